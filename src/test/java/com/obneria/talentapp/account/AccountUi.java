/*
 * Holds the helpers that the account UI tests share, on top of AppTestSupport. Before each test,
 * startServer resets the app singletons. Every activity is started through start, so closeAll can
 * destroy it after the test. The helpers click, type, read texts and poll the main looper until a
 * toast, a text or a dialog appears. next and pickFromAlbum read what an activity asked
 * Robolectric to start and answer it, so they run after the click that made the request.
 */
package com.obneria.talentapp.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.my.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.obneria.talentapp.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests: the backend replacement, the activities a test starts (destroyed after
 * it, which stops their timers), and the steps the tests share.
 */
abstract class AccountUi {
    /**
     * Static so the static helpers can add to it. It is shared by all the tests of a class and
     * emptied after each one.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Runs before each subclass @Before, so subclasses see fresh preferences and a fresh event
        // bus.
        AppTestSupport.startServer();
    }

    @After
    public void closeAll() {
        // Destroyed in start order; clear keeps the next test from destroying them again.
        for (ActivityController<?> c : started) c.destroy();
        started.clear();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup brings the activity through creation to resumed and visible, so its views can be
        // found and clicked at once.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** MainActivity as the launcher starts it, switched to its 我的 tab; returns that tab's fragment. */
    static MyFragment openProfile() {
        // A null intent starts it as the launcher would, with no extras.
        MainActivity main = start(MainActivity.class, null);
        // click idles the looper, so the tab's fragment transaction has run before the fragments
        // are scanned.
        click(main.findViewById(R.id.myFl));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no profile tab");
    }

    /** Starts the activity that `from` last asked for, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each request is
        // answered once. If nothing was started it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The latest dialog of the process, which may be an earlier one already dismissed or null;
     * waitDialog checks both.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Compares only the newest toast, so an older toast with the same text satisfies it at once.
     * ProfileTest.feedback resets the toasts before its second submit for that reason.
     */
    static void waitToast(final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Reads the view again on each poll, so it works for texts filled in by late replies.
     */
    static void waitText(final View root, final int id, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    /**
     * Checks isShowing so a dismissed dialog from an earlier step cannot match.
     */
    static void waitDialog(final String msg) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null && dialog().isShowing() && msg.equals(message(dialog()));
            }
        });
    }

    /**
     * Taps opener, chooses "相册" in the dialog it shows and answers the album request with a
     * JPEG file.
     */
    static void pickFromAlbum(Activity a, int opener) throws Exception {
        // The read permission is granted before the tap, so a permission check on the way to the
        // album passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(opener));
        // Position and id 1 pick the dialog's second entry, the 相册 choice named above; the clicked
        // view may be null here.
        dialog().getListView().performItemClick(null, 1, 1);
        // The ForResult variant keeps the request code with the intent, and receiveResult needs it
        // to route the answer back.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // A small solid 160 by 120 image is enough to give the screen a real JPEG to read.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(a.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers with RESULT_OK and a file Uri, as an album picker returns its choice.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
