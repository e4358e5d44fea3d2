package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class PlayerStatusTest extends AppTestBase {

    @Test
    public void pollShowsStatusOnThePlayer() {
        MainActivity activity = startMain();
        TextView title = activity.findViewById(R.id.title);
        waitFor("status shown", () -> "Some Album".equals(title.getText().toString()));
        waitForRequest("/art");
    }
}
