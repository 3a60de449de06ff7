/*
 * Drives the home screens against the local test server started in setUp: NewIndexFragment builds
 * one IndexTabNewsFragment tab per news class, and IndexFragment is a dashboard with a banner
 * carousel, icons, tasks and articles. Screens.host and Screens.find place or locate fragments,
 * and AppTestSupport.waitForTexts and waitFor poll until asynchronous replies are shown. Several
 * tests point the talentapp.server property at an unreachable address and restore it in finally.
 * One test edits the backend's seed through reflection with field and puts it back, since the
 * server is shared. Cached data in CacheUtils and SharedPreferenceUtils is seeded or checked to
 * test the offline and later-start paths.
 */
package com.obneria.talentapp.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CacheUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.index.IndexFragment;
import com.obneria.talentapp.view.index.IndexTabNewsFragment;
import com.obneria.talentapp.view.index.NewIndexFragment;
import com.obneria.talentapp.view.support.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's news tabs; the old home dashboard that nothing starts, and its fall-back when the login is stale. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Every test talks to this local server, so it is started before each one.
        AppTestSupport.startServer();
    }

    @Test
    public void homeClassesBecomeTabsListingTheirArticles() throws Exception {
        // setup runs create through resume, so the home fragment is attached and its requests
        // start.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewIndexFragment home = Screens.find(a.getSupportFragmentManager(), NewIndexFragment.class);
        // Waiting for the last class's title means all classes have arrived before the strip is
        // read.
        AppTestSupport.waitForTexts(home.getView(), "通知公告");
        SlidingTabLayout strip = home.getView().findViewById(R.id.tb_main);
        assertEquals(Arrays.asList("头条", "人才动态", "通知公告"), AppTestSupport.texts(strip));

        // the four pictured headlines head the list, the other articles follow
        View top = tab(home, "头条").getView();
        AppTestSupport.waitForTexts(top, "我市出台高层次人才引进新政", "人才落户手续再简化", "青年人才生活补贴开始申报",
                "科技人才创新大赛启动", "大学生创业扶持计划发布");
        // scrolling to the end asks for the next page, and the server has no more
        ((RecyclerView) top.findViewById(R.id.rcView)).scrollBy(0, 3000);
        AppTestSupport.waitForTexts(top, "没有更多了");
        // The next page brought nothing new, so this article appears exactly once.
        assertEquals(1, Collections.frequency(AppTestSupport.texts(top), "人才公寓第二批配租公告"));

        // Tapping a title moves the pager to that index.
        strip.getTitleView(1).performClick();
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.vp_main)).getCurrentItem());
        // The selected title is drawn at 18sp and the rest at 17sp; sp converts both to pixels for
        // this display.
        assertEquals(sp(a, 18), strip.getTitleView(1).getTextSize(), 0.01);
        assertEquals(sp(a, 17), strip.getTitleView(0).getTextSize(), 0.01);
        AppTestSupport.waitForTexts(tab(home, "人才动态").getView(), "我市举办人才工作座谈会", "博士后工作站新增五家");
    }

    /** On a later start the network's first page replaces the cached one. */
    @Test
    public void cachedHeadlinePageIsReplacedNotRepeated() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitForTexts(first.get().getWindow().getDecorView(), "大学生创业扶持计划发布");
        // Destroying the first activity leaves its headline page in preferences for the next
        // start.
        first.pause().stop().destroy();
        assertTrue(SharedPreferenceUtils.getInstance().getIndexNewsData().contains("人才公寓第二批配租公告"));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        final NewIndexFragment home = Screens.find(a.getSupportFragmentManager(), NewIndexFragment.class);
        // the cached page shows at once; once the network's page is in, a scroll to the end finds no more
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab may not exist yet while the classes load, so a missing tab is polled
                // past instead of failing.
                Fragment top = tab(home, "头条");
                if (top == null || top.getView() == null) return false;
                ((RecyclerView) top.getView().findViewById(R.id.rcView)).scrollBy(0, 3000);
                return AppTestSupport.texts(top.getView()).contains("没有更多了");
            }
        });
        RecyclerView list = tab(home, "头条").getView().findViewById(R.id.rcView);
        // Had the network page been appended to the cached one, the count would be larger than
        // four.
        assertEquals("the headlines, two articles and the footer", 4, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void oldDashboardShowsBannerIconsTasksAndArticles() throws Exception {
        int uid = AppTestSupport.login("13900010001");
        // Creates one future-dated task for the new user directly through the API, blocking until
        // it is stored, so the dashboard has a task to count.
        ServerApi.NetClient().postTaskData(new FormBody.Builder().add("rid", "0").add("title", "提交年度人才报告")
                .add("content", "交到人才办").add("date", "2099-01-01").add("uid", String.valueOf(uid))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken()).build()).blockingFirst();

        TestScheduler clock = new TestScheduler();
        // Computation-scheduler work created after this runs on the TestScheduler, so the carousel
        // moves only when the test advances clock; it must be set before the dashboard is hosted.
        RxJavaPlugins.setComputationSchedulerHandler(to(clock));
        final IndexFragment dashboard = new IndexFragment();
        Screens.host(dashboard);
        final View root = dashboard.getView();
        // the new user's icons are the default ones; one task to come; the newest headlines
        AppTestSupport.waitForTexts(root, "人才申报", "政策查询", "高层次人才计划", "人才认定", "更多", "1", "资讯",
                "我市出台高层次人才引进新政", "人才公寓第二批配租公告");
        // the task list opens from its header
        assertFalse(AppTestSupport.texts(root).contains("提交年度人才报告"));
        // The task titles stay hidden until the header is tapped.
        root.findViewById(R.id.headerRl).performClick();
        assertTrue(AppTestSupport.texts(root).contains("提交年度人才报告"));

        // three banners, the first shown; a tap opens its article
        ViewPager banner = root.findViewById(R.id.view_pager);
        // The indicator holds one dot per banner, so three children mean three banners.
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.circle)).getChildCount());
        View current = null;
        // The pager may hold several pages; the one whose left edge equals the scroll offset is
        // the page on screen.
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) current = banner.getChildAt(i);
        current.performClick();
        Intent page = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://articles.example/manage/Article/News_Detail.aspx?id=1001", page.getStringExtra("url"));

        // three turns of the carousel bring the first banner back, and a tap opens its article again
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        // The 9 seconds advanced above are three 3-second ticks, so with three banners the pager
        // comes round to the first; idle runs the page changes posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) current = banner.getChildAt(i);
        current.performClick();
        assertEquals(page.getStringExtra("url"),
                shadowOf(dashboard.getActivity()).getNextStartedActivity().getStringExtra("url"));

        // once the dashboard is gone its carousel stands still and bus events leave it alone
        int shown = banner.getCurrentItem();
        // commitNow removes the fragment at once, so everything below acts on a detached
        // dashboard.
        dashboard.getFragmentManager().beginTransaction().remove(dashboard).commitNow();
        // Anything that lands in this list from here on fails the final assertion.
        List<Throwable> crashes = AppTestSupport.requestsInLine();
        // A stale token and a bus message with id 161 give a live dashboard something to react to;
        // the removed one must not.
        SharedPreferenceUtils.getInstance().putUserToken("stale");
        RxBus.getIntanceBus().post(new RxBusMessage(161));
        // A further tick's worth of time must leave the page index unchanged.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, banner.getCurrentItem());
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Home data cached with one article; once the cache is old a refresh brings the server's six. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void dashboardRefreshTakesAnotherArticleCount() throws Exception {
        // Seeds the home-data cache with a one-article reply in the server's shape; the picture
        // points at the same unreachable address the offline tests use.
        CacheUtils.SaveCache("HomeData", "{\"state\":200,\"parma\":{"
                + "\"picList\":[{\"smallpic\":\"http://127.0.0.1:1/a.png\",\"url\":\"\"}],"
                + "\"articleList\":[{\"dataid\":1,\"title\":\"旧资讯\",\"ly\":\"\",\"time\":\"\"}]}}");
        IndexFragment dashboard = new IndexFragment();
        Screens.host(dashboard);
        AppTestSupport.waitForTexts(dashboard.getView(), "旧资讯");
        // A modification time of zero makes the cache far older than the ten-minute window, so
        // refreshView must fetch from the server instead of reading it.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache_HomeData").setLastModified(0);
        dashboard.refreshView();
        AppTestSupport.waitForTexts(dashboard.getView(), "我市出台高层次人才引进新政",
                "人才公寓第二批配租公告");
        // The server's reply replaces the cached article list entirely.
        assertFalse(AppTestSupport.texts(dashboard.getView()).contains("旧资讯"));
    }

    /** The server out of reach when the dashboard loads: the spinner stops and the error shows. */
    @Test
    public void dashboardOfflineStopsLoadingAndSaysSo() throws Exception {
        // Every request now goes to an address where no server answers; finally restores the
        // shared server for later tests.
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            IndexFragment dashboard = new IndexFragment();
            Screens.host(dashboard);
            final SwipeRefreshLayout spinner = dashboard.getView().findViewById(R.id.srLayout);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A dialog shown together with the spinner stopped means the failure path both
                    // reports and resets loading.
                    return ShadowDialog.getLatestDialog() != null && !spinner.isRefreshing();
                }
            });
        } finally {
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
        }
    }

    /** The home left before its classes come in drops the late reply. */
    @Test
    public void homeLeftBeforeItsClassesComeDropsTheReply() throws Exception {
        List<Throwable> crashes = AppTestSupport.requestsInLine();
        NewIndexFragment home = new NewIndexFragment();
        // Removed in the same step it was added, before any reply can arrive.
        Screens.host(home).getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Running the looper delivers the late reply to the removed fragment; the crash list must
        // stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The server out of reach: a home with nothing cached says so, one with a cache shows it and stops loading. */
    @Test
    public void offlineHomeSaysSoOrShowsItsCache() throws Exception {
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            NewIndexFragment bare = new NewIndexFragment();
            Screens.host(bare);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "服务器错误，请联系管理员".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // The progress view is hidden once the failure has been handled.
            assertEquals(View.GONE, bare.getView().findViewById(R.id.ll_progress).getVisibility());

            // cached: one class, and a headline page whose only two pictured articles head it
            SharedPreferenceUtils.getInstance().setHomeIndexList(
                    "{\"parma\":[{\"classid\":194,\"classname\":\"头条\"}]}");
            // Only two of the three cached articles are pictured (type 1), fewer than the four
            // pictured headlines a full page has.
            SharedPreferenceUtils.getInstance().setIndexNewsData("{\"parma\":["
                    + "{\"type\":1,\"img\":\"http://127.0.0.1:1/a.png\",\"title\":\"图文一\"},"
                    + "{\"type\":1,\"img\":\"http://127.0.0.1:1/b.png\",\"title\":\"图文二\"},"
                    + "{\"type\":0,\"img\":\"\",\"title\":\"文字三\"}]}");
            final NewIndexFragment home = new NewIndexFragment();
            Screens.host(home);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Fragment top = tab(home, "头条");
                    // The cached page must show, and its spinner stop, even though the network
                    // request fails.
                    return top != null && top.getView() != null && AppTestSupport.texts(top.getView())
                            .containsAll(Arrays.asList("图文一", "图文二", "文字三"))
                            && !((SwipeRefreshLayout) top.getView().findViewById(R.id.srLayout)).isRefreshing();
                }
            });
        } finally {
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
        }
    }

    /** A class whose first page has fewer than four pictured articles shows them at its head. */
    @Test
    public void fewPicturedArticlesHeadTheirTab() throws Exception {
        // for this test one article of the talent news is a pictured headline
        Object meeting = null;
        // Searches the server's seed by reflection for article 1101; if none matches, meeting
        // stays null and the field calls below throw.
        for (Object article : (List<?>) field(field(AppTestSupport.server, "seed", null), "articles", null))
            if (field(article, "id", null).equals(1101)) meeting = article;
        // Type 1 with a picture makes this article count as a pictured headline.
        field(meeting, "type", 1);
        field(meeting, "img", "http://127.0.0.1:1/a.png");
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            final NewIndexFragment home = Screens.find(a.getSupportFragmentManager(), NewIndexFragment.class);
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tab(home, "人才动态") != null;
                }
            });
            ((SlidingTabLayout) home.getView().findViewById(R.id.tb_main)).getTitleView(1).performClick();
            AppTestSupport.waitForTexts(tab(home, "人才动态").getView(), "我市举办人才工作座谈会",
                    "博士后工作站新增五家");
        } finally {
            // Puts the seed back so later tests on the shared server see it unchanged.
            field(meeting, "type", 0);
            field(meeting, "img", "");
        }
    }

    /**
     * Builds an RxJavaPlugins handler that ignores the default scheduler and always returns the
     * given one.
     */
    static Function<Scheduler, Scheduler> to(final Scheduler scheduler) {
        return new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler s) {
                return scheduler;
            }
        };
    }

    /** A field of the backend's store: its value, set anew when value is not null. */
    static Object field(Object o, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(o);
        // A null value means read only, so this helper cannot set a field to null.
        if (value != null) f.set(o, value);
        // Returns the value from before any change.
        return old;
    }

    /** A stored login the server no longer knows: the tasks say so, the user is cleared, default icons show. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void dashboardWithStaleLoginFallsBackToDefaults() throws Exception {
        // An id and token the backend does not accept, the same setup ReplyStatesTest uses for an
        // expired login.
        SharedPreferenceUtils.getInstance().putUserId(1);
        SharedPreferenceUtils.getInstance().putUserToken("stale");
        IndexFragment dashboard = new IndexFragment();
        Screens.host(dashboard);
        // The default icons appear even though the stored login is stale.
        AppTestSupport.waitForTexts(dashboard.getView(), "人才申报");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("登录状态已失效，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        assertFalse(AppTestSupport.texts(dashboard.getView()).contains("岗位需求"));
    }

    /** The home's tab page of that class. */
    static Fragment tab(NewIndexFragment home, String classname) {
        // Matches tabs by the classname argument each one carries; returns null while that tab is
        // not created yet.
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof IndexTabNewsFragment && classname.equals(f.getArguments().getString("classname")))
                return f;
        return null;
    }

    static float sp(MainActivity a, int sp) {
        // Converts sp to pixels with the activity's display metrics, the unit TextView.getTextSize
        // returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, a.getResources().getDisplayMetrics());
    }
}
