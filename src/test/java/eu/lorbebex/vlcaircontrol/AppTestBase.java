/*
 * Shared harness for the app's Robolectric tests. Every test gets a fresh local VlcServer before
 * it runs, and afterwards that server is stopped along with every activity started through start.
 * Tests seed stored state (app state, profile) before launching activities, as startMain does, so
 * those values are in place when the activity is created. Requests run off the main thread and
 * post their results back to it, so tests move things along with idle for queued main-thread work
 * and with waitFor for anything that depends on the server.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.utils.AesCipher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against a local VlcServer. The profile that points the app at
 * the server is saved the way the app saves it, with the password encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected VlcServer server;
    protected Context context;
    /**
     * Every controller built by start, kept so stopAll can take each one through pause, stop and
     * destroy after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new VlcServer();
        server.start();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                // A test may already have finished or destroyed the activity; the lifecycle call
                // then throws, and the controller is skipped so the remaining ones and the server
                // still shut down.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the test finished or destroyed it itself
            }
        }
        server.stop();
    }

    /** Saves the active profile for the local server, as selecting it in the profile list does. */
    protected void saveProfile() {
        ProfilData profile = new ProfilData();
        profile.setId(1);
        profile.setIp("127.0.0.1");
        // The port is the one the server got in startServer, which JUnit runs first because it is
        // marked @Before.
        profile.setPort(String.valueOf(server.port()));
        profile.setName("local");
        // Encrypted with the same ip the profile carries, following the way the app saves its
        // profiles.
        profile.setKey(new AesCipher().encrypt(VlcServer.PASSWORD, "127.0.0.1"));
        new ProfileStore(context).save(profile);
    }

    /** A returning user: tutorial and "what's new" already seen, a profile saved. */
    protected MainActivity startMain() {
        AppStateStore store = new AppStateStore(context);
        // Both values are written before start so they are already stored when the activity is
        // created.
        store.setHelpShown(true);
        store.setAppVersion(1);
        saveProfile();
        return start(MainActivity.class);
    }

    protected <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        // Runs whatever setup queued on the main looper before the test inspects the activity.
        idle();
        return controller.get();
    }

    protected void idle() {
        // Runs only the tasks due at the current clock time; delayed tasks need idleFor to move
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background requests finish and their results reach the main thread. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 8000 ms of real time. Each pass moves the looper clock 10 ms so delayed
        // main-thread work such as repeated polls also runs, checks the condition, then sleeps 20
        // ms of real time so background threads can reach the server.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The message lists every request the server received, which shows whether the app asked
        // for a wrong path or never asked at all.
        fail("timed out waiting for " + what + "; server saw " + server.requests());
    }

    protected void waitForRequest(String pathAndQuery) {
        // The string goes to server.received as is, so it has to be written in the encoded form
        // the app sends, as BrowserTest's uris are.
        waitFor(pathAndQuery, () -> server.received(pathAndQuery));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // findViewById returns null for an id missing from the layout, which would end in a
        // NullPointerException here rather than a silent no-op.
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        // The cast is unchecked, so asking for the wrong fragment type fails with
        // ClassCastException only where the result is assigned. A tag with no fragment gives null.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
