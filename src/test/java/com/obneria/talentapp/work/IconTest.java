package com.obneria.talentapp.work;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.GreenDaoManager;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.IconCustomBean;
import com.obneria.talentapp.source.gen.DaoSession;
import com.obneria.talentapp.view.icon.IconActivity;
import com.obneria.talentapp.view.icon.IconEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
 * Job 26: all services, then my icons picked, reordered and saved, kept in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class IconTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void pickReorderAndSave() throws Exception {
        AppTestSupport.login("13900030031");
        IconActivity all = Robolectric.buildActivity(IconActivity.class).setup().get();
        final RecyclerView groups = all.findViewById(R.id.rcView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                groups.scrollToPosition(3);
                return texts(groups).containsAll(Arrays.asList("人才管理系统", "人才档案"));
            }
        });
        // the groups 首页默认图标 and 更多 are left out
        assertEquals(4, groups.getAdapter().getItemCount());

        seedLocalIcons(1L, 5L);
        click(all.findViewById(R.id.button));
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(IconEditActivity.class.getName(), intent.getComponent().getClassName());
        final IconEditActivity edit = Robolectric.buildActivity(IconEditActivity.class, intent).setup().get();
        RecyclerView mine = edit.findViewById(R.id.grcView);
        assertEquals(Arrays.asList("-", "高层次人才计划", "-", "人才认定"), texts(mine));

        // pick 岗位需求 from the third section, then drag it to the front
        RecyclerView sections = edit.findViewById(R.id.rcView);
        sections.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView third = sections.getLayoutManager().findViewByPosition(2).findViewById(R.id.grcView);
        assertEquals(Arrays.asList("+", "岗位需求", "+", "项目对接"), texts(third));
        click(third.getChildAt(0));
        assertEquals(3, mine.getChildCount());
        drag(mine, mine.getChildAt(2), -2.5f * mine.getChildAt(2).getWidth());
        assertEquals(Arrays.asList("-", "岗位需求", "-", "高层次人才计划", "-", "人才认定"), texts(mine));

        click(edit.findViewById(R.id.saveBtn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        DaoSession dao = GreenDaoManager.getInstance().getDaoSession();
        List<Long> stored = new ArrayList<>();
        for (IconCustomBean bean : dao.getIconCustomBeanDao().loadAll()) stored.add(bean.getIconId());
        assertEquals(Arrays.asList(9L, 1L, 5L), stored);
        assertTrue(dao.getIconBeanDao().load(9L).getIsCustom());
    }

    /**
     * Fills the local icon tables, which nothing in the app's code fills: groups 1 to 4 as the
     * server lists them, two icons a group, with the given icons as the user's own, in that order.
     */
    static void seedLocalIcons(Long... customs) {
        String[] names = {"高层次人才计划", "青年英才计划", "人才认定", "生活补贴", "岗位需求", "项目对接", "人才档案", "人才统计"};
        long[] ids = {1, 2, 5, 6, 9, 10, 13, 14};
        GreenDaoManager.getInstance().closeDaoSession();
        DaoSession dao = GreenDaoManager.getInstance().getDaoSession();
        dao.getIconBeanDao().deleteAll();
        dao.getIconCustomBeanDao().deleteAll();
        for (int i = 0; i < ids.length; i++) {
            dao.getIconBeanDao().insert(new IconBean(ids[i], names[i], AppTestSupport.server.baseUrl() + "files/icon.png",
                    Arrays.asList(customs).contains(ids[i]), "http://news.example/pagetpl.aspx?cate=" + ids[i], i / 2 + 1));
        }
        for (Long id : customs) dao.getIconCustomBeanDao().insert(new IconCustomBean(null, id));
    }

    // long-presses the item and drags it dx pixels sideways, as a finger would
    private static void drag(RecyclerView list, View item, float dx) {
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long now = SystemClock.uptimeMillis();
        // the first move only hands the gesture to the drag helper; the second moves the item
        for (int i = 0; i < 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + dx, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
