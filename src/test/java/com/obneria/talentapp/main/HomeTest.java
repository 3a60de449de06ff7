package com.obneria.talentapp.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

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
        AppTestSupport.startServer();
    }

    @Test
    public void homeClassesBecomeTabsListingTheirArticles() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewIndexFragment home = Screens.find(a.getSupportFragmentManager(), NewIndexFragment.class);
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
        assertEquals(1, Collections.frequency(AppTestSupport.texts(top), "人才公寓第二批配租公告"));

        strip.getTitleView(1).performClick();
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(sp(a, 18), strip.getTitleView(1).getTextSize(), 0.01);
        assertEquals(sp(a, 17), strip.getTitleView(0).getTextSize(), 0.01);
        AppTestSupport.waitForTexts(tab(home, "人才动态").getView(), "我市举办人才工作座谈会", "博士后工作站新增五家");
    }

    /** On a later start the network's first page replaces the cached one. */
    @Test
    public void cachedHeadlinePageIsReplacedNotRepeated() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitForTexts(first.get().getWindow().getDecorView(), "大学生创业扶持计划发布");
        first.pause().stop().destroy();
        assertTrue(SharedPreferenceUtils.getInstance().getIndexNewsData().contains("人才公寓第二批配租公告"));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        final NewIndexFragment home = Screens.find(a.getSupportFragmentManager(), NewIndexFragment.class);
        // the cached page shows at once; once the network's page is in, a scroll to the end finds no more
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment top = tab(home, "头条");
                if (top == null || top.getView() == null) return false;
                ((RecyclerView) top.getView().findViewById(R.id.rcView)).scrollBy(0, 3000);
                return AppTestSupport.texts(top.getView()).contains("没有更多了");
            }
        });
        RecyclerView list = tab(home, "头条").getView().findViewById(R.id.rcView);
        assertEquals("the headlines, two articles and the footer", 4, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void oldDashboardShowsBannerIconsTasksAndArticles() throws Exception {
        int uid = AppTestSupport.login("13900010001");
        ServerApi.NetClient().postTaskData(new FormBody.Builder().add("rid", "0").add("title", "提交年度人才报告")
                .add("content", "交到人才办").add("date", "2099-01-01").add("uid", String.valueOf(uid))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken()).build()).blockingFirst();

        final IndexFragment dashboard = new IndexFragment();
        Screens.host(dashboard);
        final View root = dashboard.getView();
        // the new user's icons are the default ones; one task to come; the newest headlines
        AppTestSupport.waitForTexts(root, "人才申报", "政策查询", "高层次人才计划", "人才认定", "更多", "1", "资讯",
                "我市出台高层次人才引进新政", "人才公寓第二批配租公告");
        // the task list opens from its header
        assertFalse(AppTestSupport.texts(root).contains("提交年度人才报告"));
        root.findViewById(R.id.headerRl).performClick();
        assertTrue(AppTestSupport.texts(root).contains("提交年度人才报告"));

        // three banners, the first shown; a tap opens its article
        ViewPager banner = root.findViewById(R.id.view_pager);
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.circle)).getChildCount());
        View current = null;
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) current = banner.getChildAt(i);
        current.performClick();
        Intent page = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://articles.example/manage/Article/News_Detail.aspx?id=1001", page.getStringExtra("url"));
    }

    /** A stored login the server no longer knows: the tasks say so, the user is cleared, default icons show. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void dashboardWithStaleLoginFallsBackToDefaults() throws Exception {
        SharedPreferenceUtils.getInstance().putUserId(1);
        SharedPreferenceUtils.getInstance().putUserToken("stale");
        IndexFragment dashboard = new IndexFragment();
        Screens.host(dashboard);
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
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof IndexTabNewsFragment && classname.equals(f.getArguments().getString("classname")))
                return f;
        return null;
    }

    static float sp(MainActivity a, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, a.getResources().getDisplayMetrics());
    }
}
