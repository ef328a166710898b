/*
 * Shared harness for the app tests. startServer and stopServer bracket each test class: the stub
 * server starts, and its url goes into the system property the app uses, so every activity built
 * afterwards talks to it. launch, login and open build activities through Robolectric's full
 * lifecycle. waitFor and settle drive the main looper while background calls finish, and toast and
 * waitForToast read toasts. askPhoto, answerPhoto and MediaScanner stand in for the camera and
 * gallery apps.
 */
package com.calravio.worker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaria.library.network.RetrofitUtil;
import com.calravio.worker.common.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Base of the tests: the stub server runs in-process for each test class, the server setting points
 * the app at it, and the app starts as Android starts it (YSJApplication, then the launcher).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String SURVEYOR = "13800000002";
    public static final String LEADER = "13800000003";
    public static final String WORKER = "13800000004";
    public static final String APPROVING = "13800000888";
    public static final String PASSWORD = "123456";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        // The property has to be in place before the first activity is built, which is why this
        // runs in @BeforeClass. The url is read from the running server.
        System.setProperty(RetrofitUtil.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps a later test class from reaching a stopped server.
        System.clearProperty(RetrofitUtil.SERVER_PROPERTY);
    }

    /** The launcher, as the manifest names it. */
    protected LoginActivity launch() {
        // setup runs create, start and resume, so the returned activity is showing and its views
        // are ready.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen and returns the activity it starts. */
    protected <T extends Activity> T login(String mobile, String password, Class<T> next) {
        LoginActivity login = launch();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // The login call finishes off the main thread, so waitFor keeps idling the looper until
        // the activity asks to start the next screen.
        Intent intent = waitFor(() -> shadowOf(login).getNextStartedActivity());
        return open(next, intent);
    }

    /** Starts the activity that the intent names, as Android would. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Comparing class names first gives a readable failure instead of the wrong screen. The
        // intent is passed on so the new activity gets its extras.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the value is non-null and not false, for at most ten seconds. */
    protected static <T> T waitFor(Callable<T> value) {
        // Each turn idles the looper once, then checks, then sleeps 20 ms, so posted callbacks
        // such as network results run between checks.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T result = value.call();
                // Treating Boolean.FALSE as not ready lets a boolean condition be waited on, as
                // waitForToast does.
                if (result != null && !Boolean.FALSE.equals(result)) {
                    return result;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error, so the catch below lets it
                    // through unchanged; only exceptions from the callable or the sleep are
                    // wrapped.
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no call is on its way to the server and nothing is due on the looper. */
    protected static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        try {
            // The loop ends only after three quiet rounds in a row, about 20 ms apart, and any
            // busy round resets the count. One empty check is not enough: draining the looper can
            // start a call, and that call's result lands back on the looper.
            for (int quiet = 0; quiet < 3; Thread.sleep(20)) {
                while (!looper.isIdle()) {
                    looper.runOneTask();
                    if (System.currentTimeMillis() > end) {
                        throw new AssertionError("the main looper never settles");
                    }
                }
                quiet = calling() ? 0 : quiet + 1;
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the calls never end");
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean calling() {
        // A thread blocked reading a socket still reports RUNNABLE, so a call waiting on the
        // server counts, while idle pool threads are waiting and do not. The name prefixes match
        // RxJava's io scheduler threads and OkHttp's threads.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t.getName().startsWith("RxIoScheduler-") || t.getName().startsWith("OkHttp"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The text of the last toast; the app's toasts carry it in their own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // When the toast's view is not a TextView, the text set on the toast is used instead. null
        // means no toast has been shown.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // The last toast is read again after the wait fails, so the message shows the final
            // one.
            throw new AssertionError("no toast \"" + text + "\"; the last one was \"" + toast() + "\"");
        }
    }

    /**
     * Picks a photo through the menu dialog that is showing (R.id.camera or R.id.gallery) and
     * answers the camera or gallery request that TakePhoto starts with a real JPEG file.
     */
    protected static void pickPhoto(Activity screen, int menuItem) {
        answerPhoto(screen, askPhoto(screen, menuItem));
    }

    /** Taps the menu dialog's camera or gallery item; returns the request TakePhoto starts. */
    protected static ShadowActivity.IntentForResult askPhoto(Activity screen, int menuItem) {
        // Registering the provider under MediaStore's authority sends the test's media store calls
        // to MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowDialog.getLatestDialog().findViewById(menuItem).performClick();
        shadowOf(screen).getNextStartedActivity();
        // The photo request is read from the for-result queue, which carries the intent that
        // answerPhoto needs.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Answers a camera or gallery request with a real JPEG file, as the camera or gallery app does. */
    protected static void answerPhoto(Activity screen, ShadowActivity.IntentForResult asked) {
        // The action tells the two requests apart. A camera request names the file to write in
        // EXTRA_OUTPUT and gets no result data; a gallery request gets the picked file's uri as
        // its data.
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction());
        try {
            File file = camera ? new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                    : File.createTempFile("picked", ".jpg");
            // A 1600 by 1200 all-black JPEG written with ImageIO is a real image file that any
            // decoder can read.
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", file);
            // receiveResult delivers the answer through the screen's onActivityResult.
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
                    camera ? null : new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's media scanner, as far as a camera request needs it: a scanned file keeps its file uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Whatever path comes in as arg is returned as a file uri under EXTRA_STREAM; the
            // other provider methods answer empty.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
