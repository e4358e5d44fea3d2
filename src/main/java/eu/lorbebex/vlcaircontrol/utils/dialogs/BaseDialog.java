/*
 * Common base for the app's DialogFragments. It inflates a shared frame with a title, a content
 * container and up to three buttons. Titles and buttons set before the view exists are stored
 * (titleRes, ButtonConfig) and replayed in onCreateView. Buttons and titles set afterwards are
 * applied directly. Subclasses add their layout with setContentLayout and look up children with
 * findContentView, both of which need onCreateView to have run.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

/**
 * The instance is retained across configuration changes, which is why pending titles and buttons
 * live in fields and not only in views.
 */
public abstract class BaseDialog extends DialogFragment {

    // region Private Fields
    private LayoutInflater inflater;

    /**
     * Null until onCreateView. The setters use this null check to decide between applying a value
     * now and storing it for later.
     */
    private LinearLayout contentContainer;
    private LinearLayout buttonContainer;
    private TypefacedTextView titleView;
    /**
     * Pending button settings, kept until views exist. They remain set afterwards and are replayed
     * on each new view.
     */
    private ButtonConfig buttonOne;
    private ButtonConfig buttonTwo;
    private ButtonConfig buttonThree;

    /**
     * -1 means no title was requested, and the title view then keeps its layout visibility.
     */
    private int titleRes;
    // endregion

    //region Lifecycle
    public BaseDialog() {
        // -1 is the "no title" marker that onCreateView checks.
        titleRes = -1;
        // Retaining the instance keeps the fragment's fields, including pending buttons, across
        // configuration changes.
        setRetainInstance(true);
    }
    // endregion

    // region L Overridden Members
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept so setContentLayout can inflate subclass content later.
        this.inflater = inflater;
        // Inflated without attaching, because the fragment framework adds the returned view
        // itself.
        final View baseView = inflater
                .inflate(R.layout.vlc_dialog, container, false);

        // remove the dialog's title
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the custom frame layout provide the dialog's visual
        // background.
        this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);

        titleView = (TypefacedTextView) baseView.findViewById(R.id.dialog_title);
        contentContainer = (LinearLayout) baseView.findViewById(R.id.main_layout_dialog);
        buttonContainer = (LinearLayout) baseView.findViewById(R.id.main_layout_dialog_buttons);
        // Replays settings that were stored while the containers were null. Now that they are
        // assigned, each setter applies its value directly.
        if(buttonOne != null) {
            setButtonOne(buttonOne.getLabelRes(), buttonOne.getListener());
        }
        if(buttonTwo != null) {
            setButtonTwo(buttonTwo.getLabelRes(), buttonTwo.getListener());
        }
        if(buttonThree != null) {
            setButtonThree(buttonThree.getLabelRes(), buttonThree.getListener());
        }
        // Same replay for a title set before the view existed.
        if (titleRes != -1) {
            setTitle(titleRes);
        }
        return baseView;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is created.
        setStyle(R.style.myDialog, 0);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss listener keeps the dismissal during view
        // teardown from reaching the fragment, so it is not removed across a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    // endregion

    // region Accessors & Mutators
    public void setTitle(final int titleRes) {
        // Checks the content container as the sign that views exist. In that case titleView was
        // assigned in the same onCreateView pass.
        if (contentContainer != null) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleRes = titleRes;
        }
    }

    /**
     * Either sets up the button right away or stores it for onCreateView. The same pattern applies
     * to buttons two and three.
     */
    public void setButtonOne(final int labelRes, final View.OnClickListener listener) {
        if (contentContainer != null && buttonContainer != null) {
            setupButton(R.id.dialog_button_one, labelRes, listener);
        } else {
            buttonOne = new ButtonConfig(this, labelRes, listener);
        }
    }

    public void setButtonTwo(final int labelRes, final View.OnClickListener listener) {
        if (contentContainer != null && buttonContainer != null) {
            setupButton(R.id.dialog_button_two, labelRes, listener);
        } else {
            buttonTwo = new ButtonConfig(this, labelRes, listener);
        }
    }

    public void setButtonThree(final int labelRes, final View.OnClickListener listener) {
        if (contentContainer != null && buttonContainer != null) {
            setupButton(R.id.dialog_button_three, labelRes, listener);
        } else {
            buttonThree = new ButtonConfig(this, labelRes, listener);
        }
    }

    /**
     * Only valid after onCreateView, because both inflater and contentContainer are assigned
     * there. Each call appends another child to the container.
     */
    protected void setContentLayout(final int resource) {
        // A null parent inflates a detached view, which is then added explicitly.
        final View inflated = inflater.inflate(resource, null);
        if (inflated != null) {
            contentContainer.addView(inflated);
        }
    }

    /**
     * Returns null before the view exists. TextDialog relies on this null to defer its text.
     */
    protected View findContentView(final int resource) {
        View view = null;
        if (contentContainer != null) {
            view = contentContainer.findViewById(resource);
        }
        return view;
    }
    // endregion

    // region Utility Methods
    private void setupButton(final int id, final int labelRes, final View.OnClickListener listener) {
        // Makes both the button and its container visible, so buttons that are never set stay in
        // their layout-defined state.
        final TypefacedTextView button = (TypefacedTextView) buttonContainer.findViewById(id);
        button.setOnClickListener(listener);
        button.setText(labelRes);
        button.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
    }
    // endregion

}
