/*
 * Drives the icon screens end to end under Robolectric against the test server started before each
 * test. The first test logs in and runs the launcher so icons land in the GreenDao database. It
 * then checks the all-services list, opens the editor, picks three icons from separate sections,
 * drags one to the front, saves, and reads the stored custom order back. Last, it checks that a
 * cancelled removal leaves the stored rows alone. The second test points the server property at an
 * unreachable port and expects the loading dialog to close with an error toast; startApp, section
 * and drag are shared helpers, and SearchTest also calls startApp.
 */
package com.obneria.talentapp.work;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.GreenDaoManager;
import com.obneria.talentapp.source.bean.IconCustomBean;
import com.obneria.talentapp.source.gen.DaoSession;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.icon.IconActivity;
import com.obneria.talentapp.view.icon.IconEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.obneria.talentapp.AppTestSupport.click;
import static com.obneria.talentapp.AppTestSupport.texts;
import static com.obneria.talentapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All services, then my icons picked from those the app stored at its start, reordered and saved,
 * kept in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class IconTest {

    @Before
    public void setUp() throws Exception {
        // Starts the test server before each test; the tests later restore the server property
        // from AppTestSupport.server.baseUrl().
        AppTestSupport.startServer();
    }

    @Test
    public void pickReorderAndSave() throws Exception {
        AppTestSupport.login("13900030031");
        // startApp must come after login and before the icon screens: it reopens the database and
        // waits until the launcher has stored the icons both screens read.
        startApp();
        IconActivity all = Robolectric.buildActivity(IconActivity.class).setup().get();
        final RecyclerView groups = all.findViewById(R.id.rcView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scrolling inside the polled check lets the later groups get bound, so their
                // titles show up in texts.
                groups.scrollToPosition(3);
                return texts(groups).containsAll(Arrays.asList("人才管理系统", "人才档案"));
            }
        });
        // the groups 首页默认图标 and 更多 are left out
        assertEquals(4, groups.getAdapter().getItemCount());

        click(all.findViewById(R.id.button));
        // The button only fires an intent, which Robolectric records instead of starting the
        // editor; the editor is built here from that intent, and the same intent is reused further
        // down.
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(IconEditActivity.class.getName(), intent.getComponent().getClassName());
        final IconEditActivity edit = Robolectric.buildActivity(IconEditActivity.class, intent).setup().get();
        RecyclerView mine = edit.findViewById(R.id.grcView);
        // Nothing is chosen yet, so the editor's own grid starts empty.
        assertEquals(0, mine.getChildCount());

        // the server's four sections: pick the first icon of three, then drag the last to the front
        RecyclerView sections = edit.findViewById(R.id.rcView);
        assertEquals(4, sections.getAdapter().getItemCount());
        // Picks the first icon of sections 0, 1 and 2; the assertion before the third click shows
        // section 2's cells as a '+' followed by a name, so child 0 there is 岗位需求.
        click(section(sections, 0).getChildAt(0));
        click(section(sections, 1).getChildAt(0));
        assertEquals(Arrays.asList("+", "岗位需求", "+", "项目对接"), texts(section(sections, 2)));
        click(section(sections, 2).getChildAt(0));
        assertEquals(3, mine.getChildCount());
        // A dx of -2.5 item widths moves the third chosen icon left past the two before it, which
        // the next assertion sees as 岗位需求 first while the other two keep their order.
        drag(mine, mine.getChildAt(2), -2.5f * mine.getChildAt(2).getWidth());
        // In the editor's own grid each name follows a '-', where the section grids show '+'.
        assertEquals(Arrays.asList("-", "岗位需求", "-", "高层次人才计划", "-", "人才认定"), texts(mine));

        click(edit.findViewById(R.id.saveBtn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Saving closes the editor asynchronously, so the test waits for it to finish
                // before reading the database.
                return edit.isFinishing();
            }
        });
        DaoSession dao = GreenDaoManager.getInstance().getDaoSession();
        List<Long> stored = new ArrayList<>();
        for (IconCustomBean bean : dao.getIconCustomBeanDao().loadAll()) stored.add(bean.getIconId());
        // The expected ids follow the dragged order, so 9 is the icon shown first, 岗位需求.
        assertEquals(Arrays.asList(9L, 1L, 5L), stored);
        // Besides writing the custom rows, saving also flags the icon itself in the icon table.
        assertTrue(dao.getIconBeanDao().load(9L).getIsCustom());

        // a removal that is cancelled writes nothing
        IconEditActivity again = Robolectric.buildActivity(IconEditActivity.class, intent).setup().get();
        // Clicking the first chosen icon removes it from the grid; leaving through the home item
        // then opens a dialog, and its negative button closes the screen without saving.
        click(((RecyclerView) again.findViewById(R.id.grcView)).getChildAt(0));
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
        // Still three rows, the count saved above.
        assertEquals(3, GreenDaoManager.getInstance().getDaoSession().getIconCustomBeanDao().count());
    }

    @Test
    public void allServicesWithoutNetworkCloseTheLoadingAndSaySo() throws Exception {
        // Port 1 on loopback refuses connections, so the request fails; the property is restored
        // in finally so later tests reach the test server again.
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            Robolectric.buildActivity(IconActivity.class).setup();
            // The dialog is captured right after setup, while the request is in flight, so the
            // test can later check that it was dismissed.
            final Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !loading.isShowing();
                }
            });
            assertEquals("服务器错误，请联系管理员", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
        }
    }

    /** Starts the app on a new database as the launcher does; waits until it has stored the icons. */
    static void startApp() throws Exception {
        // Closing the session lets the launcher open a new database; the poll then waits until the
        // launcher's loading has written at least one icon row.
        GreenDaoManager.getInstance().closeDaoSession();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GreenDaoManager.getInstance().getDaoSession().getIconBeanDao().count() > 0;
            }
        });
    }

    // the icon grid of the editor's section at that position
    private static RecyclerView section(RecyclerView sections, int position) {
        // scrollToPosition alone only requests a layout; idling the main looper runs it, so
        // findViewByPosition can find the row instead of returning null.
        sections.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return sections.getLayoutManager().findViewByPosition(position).findViewById(R.id.grcView);
    }

    // long-presses the item and drags it dx pixels sideways, as a finger would
    private static void drag(RecyclerView list, View item, float dx) {
        // The touch starts at the item's centre in the list's coordinates, since getLeft and
        // getTop are relative to the parent.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout, plus a 200 ms margin, lets the long press fire and
        // start the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long now = SystemClock.uptimeMillis();
        // the first move only hands the gesture to the drag helper; the second moves the item
        for (int i = 0; i < 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + dx, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All events share the same down time so they form one gesture; the final second of idling
        // lets the drop settle before the caller asserts.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
