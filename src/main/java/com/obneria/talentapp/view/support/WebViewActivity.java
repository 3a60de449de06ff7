package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;

/**
 * Shows the "url" extra in a WebView under the "title" extra, at the text size chosen in
 * FrontSizeActivity. Article pages pass "share", which adds a share action for the page; the
 * download page passes "download", which hands the page's downloads to the system.
 */
public class WebViewActivity extends ToolbarActivity {
    private static final int MENU_SHARE = Menu.FIRST;
    /**
     * Detail page of an article that carries no url of its own.
     */
    private static final String DETAIL_URL = "http://news.example/manage/Article/News_Detail.aspx?id=";

    private WebView webView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // FrontSizeActivity stores a percentage: 70, 100, 120 or 150.
        settings.setTextZoom(SharedPreferenceUtils.getInstance().getTextSize());
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("download", false)) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("share", false)) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getTitle().toString())
                    .putExtra(Intent.EXTRA_TEXT, webView.getUrl());
            startActivity(Intent.createChooser(intent, "分享"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens an article with a share action: its own url when it has one, else its detail page.
     */
    public static void openArticle(Context context, int id, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("url", TextUtils.isEmpty(url) ? DETAIL_URL + id : url)
                .putExtra("title", "文章详情")
                .putExtra("share", true));
    }

    /**
     * Opens an icon's page as the home menu does: signed in, with the icon and user ids added to
     * its query; otherwise the login screen.
     */
    public static void openIcon(Context context, String title, String url, long id) {
        SharedPreferenceUtils user = SharedPreferenceUtils.getInstance();
        if (!user.hasUserId()) {
            context.startActivity(new Intent(context, LoginActivity.class).putExtra("login", 149));
            return;
        }
        url += (url.contains("?") ? "&id=" : "?id=") + id + "&uid=" + user.getUserId();
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }
}
