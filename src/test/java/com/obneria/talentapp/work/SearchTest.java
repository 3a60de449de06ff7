/*
 * Tests the search screen, whose two fragments show icons from the local database and news from
 * the test server. setUp starts the server, runs IconTest.startApp so the icon table is filled,
 * builds the screen and takes the two lists from its fragments. search types a keyword and fires
 * the IME search action. The tests cover an empty keyword, matches in both lists, paging of the
 * news list, and a destroyed screen that no longer takes keywords.
 */
package com.obneria.talentapp.work;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.view.search.SearchApplyFragment;
import com.obneria.talentapp.view.search.SearchContentActivity;
import com.obneria.talentapp.view.search.SearchInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;


import static com.obneria.talentapp.AppTestSupport.texts;
import static com.obneria.talentapp.AppTestSupport.waitFor;
import static com.obneria.talentapp.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A keyword finds the local icons and the news; and the news list's paging.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set in setUp; each fragment's root view is the RecyclerView itself, hence the casts.
     */
    private SearchContentActivity activity;
    private RecyclerView icons;
    private RecyclerView news;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        IconTest.startApp();
        activity = Robolectric.buildActivity(SearchContentActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchApplyFragment) icons = (RecyclerView) fragment.getView();
            if (fragment instanceof SearchInfoFragment) news = (RecyclerView) fragment.getView();
        }
    }

    @Test
    public void keywordFindsIconsAndNews() throws Exception {
        // An empty keyword is refused with a toast, and the icon list stays empty.
        search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, icons.getChildCount());

        search("落户");
        waitForTexts(news, "人才落户手续再简化", "高校毕业生落户实施办法", "落户新政问答");
        // 落户 matches news but no icon, so the icon list holds only its end row.
        assertEquals(Arrays.asList("没有更多了"), texts(icons));

        search("人才");
        waitForTexts(icons, "高层次人才计划", "人才认定", "人才档案", "人才统计");
        List<String> found = texts(icons);
        // Icons whose names lack 人才 are left out, and the earlier keyword's news is replaced
        // rather than appended.
        assertFalse(found.contains("青年英才计划"));
        assertFalse(found.contains("岗位需求"));
        waitForTexts(news, "一图读懂生活补贴新政");
        assertFalse(texts(news).contains("高校毕业生落户实施办法"));
    }

    @Test
    public void newsPagingStopsOnAShortPage() throws Exception {
        // 18 articles: a full page of 11 leaves paging on, the second page of 7 ends it
        search("人才");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 19 is the 18 articles of both pages plus one end row; scrolling to the last item
                // on each poll makes the list fetch the next page.
                news.scrollToPosition(news.getAdapter().getItemCount() - 1);
                return news.getAdapter().getItemCount() == 19;
            }
        });
        // Once the short page has arrived, the end row must be shown.
        waitForTexts(news, "落户新政问答", "没有更多了");
    }

    @Test
    public void aClosedSearchScreenNoLongerSearches() throws Exception {
        ActivityController<SearchContentActivity> closed = Robolectric.buildActivity(SearchContentActivity.class).setup();
        RecyclerView closedNews = null;
        RecyclerView closedIcons = null;
        for (Fragment fragment : closed.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchInfoFragment) closedNews = (RecyclerView) fragment.getView();
            if (fragment instanceof SearchApplyFragment) closedIcons = (RecyclerView) fragment.getView();
        }
        // The news count before the screen is destroyed, compared after the new search.
        int shown = closedNews.getAdapter().getItemCount();
        closed.pause().stop().destroy();
        // a closed screen takes no keyword; with requests in line a request of its would be answered first
        AppTestSupport.requestsInLine();
        search("落户");
        waitForTexts(news, "人才落户手续再简化");
        // The destroyed screen's news count is unchanged and its icon list is still empty, so the
        // keyword reached only the live screen.
        assertEquals(shown, closedNews.getAdapter().getItemCount());
        assertEquals(0, closedIcons.getAdapter().getItemCount());
    }

    private void search(String keyword) {
        EditText box = activity.findViewById(R.id.searchEv);
        box.setText(keyword);
        // The lookup is started by the IME search action after the text is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
