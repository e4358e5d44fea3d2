/*
 * Takes the launcher activity's class name from the package's launch intent and loads it by
 * reflection. It starts the activity through an ActivityController. It then alternates 100 ms of
 * main-looper time with 100 ms of real sleep until the time limit. It finally prints the bar
 * title, the attached support fragments and every activity the launcher started, then tears the
 * activity down.
 */
package eu.lorbebex.vlcaircontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part only: starts the launcher activity that the manifest names, keeps its main
 * looper running for a few seconds (-Dstart.seconds) and prints what the screen shows. Run it
 * with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launcher intent: " + launch.getComponent().getClassName());
        // asSubclass fails with ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the whole start-up sequence up to a resumed, visible activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        Activity activity = controller.get();
        System.out.println("started: " + activity.getClass().getName());

        // Integer.getInteger reads the start.seconds system property; without it the run lasts 5
        // s.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        while (System.currentTimeMillis() < end) {
            // idleFor runs main-looper tasks due within the next 100 ms. The real sleep lets
            // background threads finish, so their posts are picked up on the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        TextView title = activity.findViewById(R.id.text_context);
        // Prints "-" when the current layout has no text_context view.
        System.out.println("bar title: " + (title == null ? "-" : title.getText()));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("fragment: " + fragment.getClass().getSimpleName() + " (" + fragment.getTag() + ")");
            }
        }
        Intent next;
        // Drains Robolectric's queue of started activities, printing each in start order.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("opened activity: " + next.getComponent().getClassName());
        }
        // Takes the activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }
}
