/*
 * Robolectric tests check the platform list and a platform's own screen against AppTestSupport's
 * server. The first opens the platforms tab, taps the first row, scrolls until the no-more footer
 * shows, then builds PlatActivity from the captured intent and walks its three tabs. The second
 * adds 22 news articles straight into the server's seed list under the server's lock, pages
 * through them in PlatInfoFragment and removes them again in finally.
 */
package com.obneria.talentapp.main;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.plat.PlatActivity;
import com.obneria.talentapp.view.plat.PlatFragment;
import com.obneria.talentapp.view.plat.PlatInfoFragment;
import com.obneria.talentapp.view.plat.PlatIntroduceFragment;
import com.obneria.talentapp.view.plat.PlatPolicyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The platform list, paged 11 at a time, and a platform's page with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PlatTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void platformListPagesToItsEndAndOpensAPlatform() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.platFl).performClick();
        // Idling the looper lets the tab switch settle before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PlatFragment plat = Screens.find(a.getSupportFragmentManager(), PlatFragment.class);
        final RecyclerView list = plat.getView().findViewById(R.id.rcView);
        // the first page comes a second after the tab is first shown
        AppTestSupport.waitForTexts(list, "人才服务中心");
        // The first row is tapped before paging, and the intent it starts is kept for the second
        // half of the test.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();

        // 22 platforms: two full pages, then page 3 finds no more
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls 5000 pixels down, past the current end, and polling stops once
                // the footer's no-more text appears.
                list.scrollBy(0, 5000);
                return AppTestSupport.texts(list).contains("没有更多了");
            }
        });
        // 22 platforms at 11 per page give two full pages; 22 rows plus the footer make 23 items.
        assertEquals(23, list.getAdapter().getItemCount());
        // The last platform's name shows the second page really arrived, not just the footer.
        assertTrue(AppTestSupport.texts(list).contains("人才驿站22"));

        // The intent kept from the first row's tap must target PlatActivity, which is then built
        // from it.
        assertEquals(PlatActivity.class.getName(), open.getComponent().getClassName());
        PlatActivity page = Robolectric.buildActivity(PlatActivity.class, open).setup().get();
        // The title joins the platform name and its address with a blank line between them.
        assertEquals("人才服务中心\n\n高新区人才大厦1楼", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        AppTestSupport.waitForTexts(tabs, "最新资讯", "平台介绍", "平台政策");
        // Waiting for all three titles first keeps this count from catching the tabs half built.
        assertEquals(3, tabs.getTabCount());
        AppTestSupport.waitForTexts(Screens.find(page.getSupportFragmentManager(), PlatInfoFragment.class).getView(), "人才服务中心上线预约办理");

        tabs.getTabAt(1).select();
        // Selecting a tab must also move the pager to the same index.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vPager)).getCurrentItem());
        View intro = Screens.find(page.getSupportFragmentManager(), PlatIntroduceFragment.class).getView();
        AppTestSupport.waitForTexts(intro, "人才服务中心", "地址：高新区人才大厦1楼");
        // The third text on the introduction page is checked only by its start, so any text after
        // it is allowed.
        assertTrue(AppTestSupport.texts(intro).get(2).startsWith("简介：人才服务中心提供人才认定、落户、补贴申领等一站式服务。"));

        tabs.getTabAt(2).select();
        AppTestSupport.waitForTexts(Screens.find(page.getSupportFragmentManager(), PlatPolicyFragment.class).getView(), "人才服务中心服务事项清单");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void platformNewsPagesToItsEnd() throws Exception {
        // 22 news items for 人才驿站3: two full pages, then page 3 finds no more
        List<Object> articles = (List<Object>) HomeTest.field(HomeTest.field(AppTestSupport.server, "seed", null), "articles", null);
        // before marks where the added articles start, so finally removes only those.
        int before = articles.size();
        // The list is changed only while holding the server object's lock, as are the removals in
        // finally.
        synchronized (AppTestSupport.server) {
            // i runs from 10 to 31: 22 articles with ids 9010 to 9041 and the same classId, each
            // parsed by Gson into the server's nested Article class loaded by name.
            for (int i = 10; i < 32; i++)
                articles.add(new Gson().fromJson("{id:" + (9000 + i) + ",classId:3311,title:'驿站动态" + i
                        + "',content:'',pubTime:'2024-03-01 09:00:00'}", Class.forName("backend.BackendServer$Article")));
        }
        try {
            // The intent carries the class id, name and address extras that a tapped platform row
            // would otherwise supply.
            Intent open = new Intent().putExtra("classid", 331).putExtra("classname", "人才驿站3").putExtra("address", "人才驿站3号");
            PlatActivity page = Robolectric.buildActivity(PlatActivity.class, open).setup().get();
            AppTestSupport.waitForTexts(page.findViewById(R.id.tabLayout), "最新资讯");
            final RecyclerView list = Screens.find(page.getSupportFragmentManager(), PlatInfoFragment.class).getView().findViewById(R.id.rcView);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    list.scrollBy(0, 5000);
                    return AppTestSupport.texts(list).contains("没有更多了");
                }
            });
            // The 22 added articles at 11 per page make two full pages; with the footer that is 23
            // items.
            assertEquals(23, list.getAdapter().getItemCount());
        } finally {
            synchronized (AppTestSupport.server) {
                // Clearing the sub-list removes just the added articles, so the shared seed is as
                // before even when an assertion fails.
                articles.subList(before, articles.size()).clear();
            }
        }
    }
}
