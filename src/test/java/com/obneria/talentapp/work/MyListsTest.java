/*
 * Checks three list screens of the signed-in user against the test server. The message centre
 * marks a tapped message read and opens its detail. My collection lists articles newest first and
 * ends on an empty page, and refreshing it onto a page that is not JSON empties the list and ends
 * it. A comment opens its article. row finds rows through list, a depth-first search of the decor
 * view for the first RecyclerView, and opensArticle checks the WebView intent a tapped row fires.
 */
package com.obneria.talentapp.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.view.mes.MesCenterActivity;
import com.obneria.talentapp.view.mes.MesDetailActivity;
import com.obneria.talentapp.view.my.CommentListActivity;
import com.obneria.talentapp.view.support.MyCollectionActivity;
import com.obneria.talentapp.view.support.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import static com.obneria.talentapp.AppTestSupport.click;
import static com.obneria.talentapp.AppTestSupport.login;
import static com.obneria.talentapp.AppTestSupport.texts;
import static com.obneria.talentapp.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre, my collection and my comments.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void tappedMessageIsMarkedReadAndOpened() throws Exception {
        login("13900030021");
        MesCenterActivity centre = Robolectric.buildActivity(MesCenterActivity.class).setup().get();
        View root = centre.getWindow().getDecorView();
        waitForTexts(root, "请完成实名认证", "欢迎使用人才服务");
        // Before the tap, the first row begins with the unread label and its title; subList limits
        // the check to those two texts.
        assertEquals(Arrays.asList("未读", "请完成实名认证"), texts(row(root, 0)).subList(0, 2));
        click(row(root, 0));
        // The read label is polled because marking a message read goes through the server; the
        // second row still says unread, so only the tapped message changed.
        waitForTexts(row(root, 0), "已读");
        assertTrue(texts(row(root, 1)).contains("未读"));
        // The tap also records a detail intent, which is built into its own activity to show the
        // title and body.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MesDetailActivity.class.getName(), detail.getComponent().getClassName());
        MesDetailActivity shown = Robolectric.buildActivity(MesDetailActivity.class, detail).setup().get();
        waitForTexts(shown.getWindow().getDecorView(), "请完成实名认证", "完成实名认证后即可申报人才项目，请在“我的”页面进行认证。");
    }

    @Test
    public void collectionListsFavouritesNewestFirst() throws Exception {
        login("13800000001");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        View root = collection.getWindow().getDecorView();
        // the second page is empty, which ends the list
        waitForTexts(root, "高校毕业生落户实施办法", "没有更多了");
        List<String> texts = texts(root);
        // Order is checked by index in the flat text list: each title must appear before the next
        // one in the expected order.
        assertTrue(texts.indexOf("高校毕业生落户实施办法") < texts.indexOf("海外人才对接会成功举行"));
        assertTrue(texts.indexOf("海外人才对接会成功举行") < texts.indexOf("我市出台高层次人才引进新政"));
        // The top row opens article 1301.
        opensArticle(collection, row(root, 0), "1301");
    }

    @Test
    public void collectionRefreshedOntoAnErrorPageEndsTheList() throws Exception {
        login("13800000001");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        View root = collection.getWindow().getDecorView();
        waitForTexts(root, "高校毕业生落户实施办法", "没有更多了");
        // a refresh clears the shown rows at once; a page that is not JSON in place of the list ends it
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "<html>502 Bad Gateway</html>".getBytes();
                // Status 200 with an HTML body, so the failure comes from the content rather than
                // from the HTTP status.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        page.start();
        System.setProperty("talentapp.server", "http://127.0.0.1:" + page.getAddress().getPort() + "/");
        try {
            // The refresh runs while the property points at the HTML page, so its request goes
            // there.
            AppTestSupport.pull((SwipeRefreshLayout) root.findViewById(R.id.sw_main));
            waitForTexts(root, "没有更多了");
        } finally {
            // The property is restored and the page server stopped even when the wait fails, so
            // later tests are unaffected.
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
            page.stop(0);
        }
        // The old first title is gone, so the refresh cleared the rows before the failed load.
        assertFalse(texts(root).contains("高校毕业生落户实施办法"));
    }

    @Test
    public void commentOpensItsArticle() throws Exception {
        login("13800000001");
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        View root = comments.getWindow().getDecorView();
        waitForTexts(root, "新政策力度很大，点赞！", "请问落户需要哪些材料？");
        opensArticle(comments, row(root, 1), "1301");
    }

    /**
     * Clicking the row must start WebViewActivity with a URL ending in the article id and the
     * fixed title 文章详情.
     */
    private static void opensArticle(Activity activity, View row, String id) {
        click(row);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("News_Detail.aspx?id=" + id));
        assertEquals("文章详情", intent.getStringExtra("title"));
    }

    // a row of the screen's list
    private static View row(View root, int position) {
        // getChildAt counts only laid-out children, so position matches the adapter position only
        // while the list is scrolled to the top.
        return list(root).getChildAt(position);
    }

    /**
     * Searches the view tree depth-first and returns the first RecyclerView met in child order, or
     * null if there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
