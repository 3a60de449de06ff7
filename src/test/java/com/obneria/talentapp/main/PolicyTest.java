/*
 * Robolectric tests cover the policy tab's strip and lists, the HbFragment and NewJdFragment lists
 * hosted alone through Screens.host, and the sort order of the two article beans. titles reads
 * each row's first text above the footer, and opensArticle taps the second row and checks the
 * WebViewActivity URL; both rely on the h1600dp screen laying out every row. Other tests rebuild
 * the policy view by detach and attach, remove screens before their replies arrive, and send a
 * first request to an unreachable address before pulling to refresh.
 */
package com.obneria.talentapp.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.source.bean.PolicyArticleListBean;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.policy.BasePolicyFragment;
import com.obneria.talentapp.view.policy.FwFragment;
import com.obneria.talentapp.view.policy.HbFragment;
import com.obneria.talentapp.view.policy.NewJdFragment;
import com.obneria.talentapp.view.policy.PolicyFragment;
import com.obneria.talentapp.view.support.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The policy tab, and the policy lists that nothing starts. Each list is one
 * short page, after which it shows no more; the screen is tall enough to show it whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PolicyTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void policyClassesAndConsultTabListTheirItems() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper idling here; the wait below holds until the strip has filled.
        a.findViewById(R.id.policyFl).performClick();
        PolicyFragment policy = Screens.find(a.getSupportFragmentManager(), PolicyFragment.class);
        AppTestSupport.waitForTexts(policy.getView(), "政策咨询");
        SlidingTabLayout strip = policy.getView().findViewById(R.id.tabLayout);
        // The strip must hold exactly these four titles, in this order.
        assertEquals(Arrays.asList("人才政策", "政策汇编", "政策解读", "政策咨询"), AppTestSupport.texts(strip));

        // Screens.find returns the first added BasePolicyFragment it meets while searching the
        // fragment tree.
        View first = Screens.find(a.getSupportFragmentManager(), BasePolicyFragment.class).getView();
        // Waiting for the footer's no-more text means the last page has loaded, so the rows are
        // final when read.
        AppTestSupport.waitForTexts(first, "没有更多了");
        assertEquals(Arrays.asList("高校毕业生落户实施办法", "人才安家补贴管理办法", "科技创新团队资助办法"), titles(first));

        // Tapping the strip's fourth title must move the pager to page 3.
        strip.getTitleView(3).performClick();
        assertEquals(3, ((ViewPager) policy.getView().findViewById(R.id.vPager)).getCurrentItem());
        View consult = Screens.find(a.getSupportFragmentManager(), FwFragment.class).getView();
        AppTestSupport.waitForTexts(consult, "没有更多了");
        assertEquals(Arrays.asList("咨询：博士后能否申请安家补贴？", "咨询：外地社保是否影响认定？"), titles(consult));
    }

    @Test
    public void unstartedPolicyListsShowTheirItems() throws Exception {
        // HbFragment's first request waits a second
        HbFragment hb = new HbFragment();
        // Screens.host adds the fragment to a plain activity, so no pager or parent screen starts
        // it.
        Screens.host(hb);
        AppTestSupport.waitForTexts(hb.getView(), "没有更多了");
        assertEquals(Arrays.asList("人才政策汇编（2024版）", "创业扶持政策汇编"), titles(hb.getView()));
        // 1402 is the article id expected in the second row's URL.
        opensArticle(hb.getView(), 1402);

        NewJdFragment jd = new NewJdFragment();
        Screens.host(jd);
        AppTestSupport.waitForTexts(jd.getView(), "没有更多了");
        assertEquals(Arrays.asList("一图读懂生活补贴新政", "人才认定标准解读", "落户新政问答"), titles(jd.getView()));
        opensArticle(jd.getView(), 1502);
    }

    @Test
    public void articlesSortByTheirClassOrder() {
        // 32 articles of mixed class orders: news go up by the order, policy articles down
        List<ArticleListBean.ParmaBean> news = new ArrayList<>();
        List<PolicyArticleListBean.ParmaBean> policy = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            ArticleListBean.ParmaBean n = new ArticleListBean.ParmaBean();
            n.classX = new ArticleListBean.ParmaBean.ClassBean();
            // i * 7 % 10 cycles 0, 7, 4, 1, 8, 5, 2, 9, 6, 3, so the 32 values cover every order
            // from 0 to 9, with repeats, and arrive unsorted.
            n.classX.sorts = i * 7 % 10;
            news.add(n);
            PolicyArticleListBean.ParmaBean p = new PolicyArticleListBean.ParmaBean();
            p.classX = new PolicyArticleListBean.ParmaBean.ClassBean();
            p.classX.sorts = i * 7 % 10;
            policy.add(p);
        }
        // Each list is sorted by its bean's own natural ordering.
        Collections.sort(news);
        Collections.sort(policy);
        // Adjacent pairs are compared with <= and >=, so ties are allowed: news orders never fall
        // and policy orders never rise.
        for (int i = 1; i < 32; i++) {
            assertTrue(news.get(i - 1).classX.sorts <= news.get(i).classX.sorts);
            assertTrue(policy.get(i - 1).classX.sorts >= policy.get(i).classX.sorts);
        }
    }

    @Test
    public void policyTabsComeBackOnceWithTheirPages() throws Exception {
        PolicyFragment policy = new PolicyFragment();
        FragmentManager fm = Screens.host(policy).getSupportFragmentManager();
        // Both a tab title and a row of the first list must show before the view is torn down.
        AppTestSupport.waitForTexts(policy.getView(), "政策咨询", "高校毕业生落户实施办法");
        // the view is made again, as when the screen is shown anew
        fm.beginTransaction().detach(policy).commitNow();
        // Detach destroys the view and attach makes a new one, with the same fragment instance.
        fm.beginTransaction().attach(policy).commitNow();
        AppTestSupport.waitForTexts(policy.getView(), "政策咨询", "高校毕业生落户实施办法");
        // Exact equality fails if the rebuilt strip repeats its titles.
        assertEquals(Arrays.asList("人才政策", "政策汇编", "政策解读", "政策咨询"),
                AppTestSupport.texts(policy.getView().findViewById(R.id.tabLayout)));
    }

    @Test
    public void screensLeftBeforeTheirRepliesDoNotCrash() throws Exception {
        // requestsInLine returns the list the test expects to stay empty after the late replies
        // are handled.
        List<Throwable> crashes = AppTestSupport.requestsInLine();
        // each asks the server as it is shown, and is closed at once
        for (Fragment f : new Fragment[]{new PolicyFragment(), new NewJdFragment()})
            Screens.host(f).getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // Idling runs work still queued for the removed fragments before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void interpretationListRefreshesAfterAFailure() throws Exception {
        // a short screen, where the list runs past its bottom
        NewJdFragment jd = new NewJdFragment();
        final SwipeRefreshLayout pull;
        // Points requests at port 1 on the loopback address, where nothing is expected to listen,
        // so the first load fails.
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            // Hosting the fragment makes its first request while the bad address is set.
            Screens.host(jd);
            pull = jd.getView().findViewById(R.id.srLayout);
            // the spinner stops when the request fails
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !pull.isRefreshing();
                }
            });
        } finally {
            // Restored in finally, so later requests and tests reach AppTestSupport's server even
            // if waiting throws.
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
        }
        // This pull reaches the restored server and must bring in the first item.
        AppTestSupport.pull(pull);
        AppTestSupport.waitForTexts(jd.getView(), "一图读懂生活补贴新政");
        // pulled again, the list is scrolled down before the reply comes
        AppTestSupport.pull(pull);
        ((RecyclerView) jd.getView().findViewById(R.id.rcView)).scrollBy(0, 500);
        // The 500-pixel scroll made during the refresh must not keep the reply from showing the
        // item.
        AppTestSupport.waitForTexts(jd.getView(), "一图读懂生活补贴新政");
    }

    /** The titles of a list's rows, shown above its footer. */
    static List<String> titles(View page) {
        RecyclerView list = page.findViewById(R.id.rcView);
        // One slot fewer than the child count leaves out the footer, the last child; only laid-out
        // children are counted, hence the tall screen.
        String[] out = new String[list.getChildCount() - 1];
        for (int i = 0; i < out.length; i++)
            out[i] = AppTestSupport.texts(list.getChildAt(i)).get(0);
        return Arrays.asList(out);
    }

    /** A tap on the second row opens that article. */
    static void opensArticle(View page, int id) {
        RecyclerView list = page.findViewById(R.id.rcView);
        // Child 1 is the second row; the started activity is read from the application because the
        // hosting activity is not passed in.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL is a fixed prefix followed by the article id.
        assertEquals("http://articles.example/manage/Article/News_Detail.aspx?id=" + id, intent.getStringExtra("url"));
    }
}
