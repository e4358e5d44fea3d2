/*
 * Dialog that shows one string resource as its body text. The text can be given before or after
 * the view exists: setTextResource stores it when the text view cannot be found yet, and
 * onViewCreated applies it. Like RateDialog, it closes on stop and sets all buttons to null
 * listeners on destroy.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.os.Bundle;
import android.view.View;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

public class TextDialog extends BaseDialog {

    // region Private Fields
    private int textRes;
    // endregion

    // region Lifecycle
    public TextDialog() {
        super();
        // -1 means no text was requested.
        textRes = -1;
    }
    // endregion

    // region Lifecycle
    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        setContentLayout(R.layout.dialog_text);

        // Applies text that was set before the view existed.
        if(textRes != -1) {
            setTextResource(textRes);
        }
    }
    // endregion

    // region Accessors & Mutators
    public void setTextResource(final int textRes) {
        // Returns null before onCreateView, because the content container is not assigned yet.
        final TypefacedTextView textView = (TypefacedTextView) findContentView(R.id.text_dialog);
        // The id is stored only in this deferred case. Once the view exists, the text is set
        // directly and textRes keeps its old value.
        if (textView == null) {
            this.textRes = textRes;
        } else {
            textView.setText(textRes);
        }
    }
    // endregion

    // region Overridden Methods
    @Override
    public void onStop() {
        super.onStop();
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setButtonOne(android.R.string.untitled, null);
        setButtonTwo(android.R.string.untitled, null);
        setButtonThree(android.R.string.untitled, null);
    }
    // endregion
}
