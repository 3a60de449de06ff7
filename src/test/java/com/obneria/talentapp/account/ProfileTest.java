/*
 * Tests the profile tab and the screens it opens, each test starting from AccountUi's setup with
 * the shared backend replacement. Several tests log in through the API first. They then drive a
 * screen with clicks and typed text and check toasts, stored preferences, started intents and the
 * header's texts. The last test detaches and reattaches the profile fragment and posts bus events
 * to see when its header reacts.
 */
package com.obneria.talentapp.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.my.FrontSizeActivity;
import com.obneria.talentapp.view.my.MyFragment;
import com.obneria.talentapp.view.support.AboutUsActivity;
import com.obneria.talentapp.view.support.FeedBackActivity;
import com.obneria.talentapp.view.support.SetActivity;
import com.obneria.talentapp.view.support.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.obneria.talentapp.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's jobs: feedback, font size, clear cache, log out, settings, phone consult and invite. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountUi {

    @Test
    public void feedback() throws Exception {
        // Logged in first, so the feedback is sent as a user.
        AppTestSupport.login("13720000020");
        FeedBackActivity feedBack = start(FeedBackActivity.class, null);
        type(feedBack, R.id.SuggestEv, "希望增加夜间模式");
        type(feedBack, R.id.contactEv, "me@example.com");
        click(feedBack.findViewById(R.id.submitBtn));
        waitToast("感谢您的反馈，我们将及时处理");
        assertTrue(feedBack.isFinishing());
        // the contact is optional
        FeedBackActivity again = start(FeedBackActivity.class, null);
        type(again, R.id.SuggestEv, "希望增加字体设置");
        // Without the reset, the first submit's toast, which has the same text, would satisfy the
        // wait at once.
        ShadowToast.reset();
        click(again.findViewById(R.id.submitBtn));
        waitToast("感谢您的反馈，我们将及时处理");
        assertTrue(again.isFinishing());
    }

    @Test
    public void fontSizeIsStoredAndUsedByTheArticlePage() throws Exception {
        // Starts from 100, so the tap is seen to change the stored size to 120.
        SharedPreferenceUtils.getInstance().putTextSize(100);
        FrontSizeActivity size = start(FrontSizeActivity.class, null);
        click(size.findViewById(R.id.ll_big));
        // The choice is stored within the click, so no wait is needed.
        assertEquals(120, SharedPreferenceUtils.getInstance().getTextSize());

        // A new instance checks that the radio buttons follow the stored size.
        FrontSizeActivity again = start(FrontSizeActivity.class, null);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_big)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_mid)).isChecked());
        WebViewActivity page = start(WebViewActivity.class,
                new Intent().putExtra("url", AppTestSupport.server.baseUrl()).putExtra("title", "文章详情"));
        // The article page's text zoom equals the stored value, here 120 percent.
        assertEquals(120, ((WebView) page.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    @Test
    public void clearCache() throws Exception {
        // A 1536 × 1024 byte file (1.5 MB) is big enough to give the cache label a nonzero figure.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536 * 1024]);
        }
        SharedPreferenceUtils.getInstance().clearUserInfo();
        View root = openProfile().getView();
        assertNotEquals("0.00MB", text(root, R.id.tv_cache));
        click(root.findViewById(R.id.ll_clear));
        // The toast and the relabelled size come within the click, so they are checked without
        // waiting.
        assertEquals("缓存已经清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(root, R.id.tv_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void logOut() throws Exception {
        AppTestSupport.login("13720000023");
        View root = openProfile().getView();
        // Waits for the logged-in header before tapping log out, so the button is shown.
        waitText(root, R.id.nameTv, "佚名");
        click(root.findViewById(R.id.tv_loginOut));
        assertEquals("是否退出当前账户?", message(dialog()));
        // The positive button of the confirm dialog does the log-out.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        // The header is redrawn as logged out, and the log-out button is hidden.
        waitText(root, R.id.nameTv, "登录/注册");
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.tv_loginOut).getVisibility());
    }

    @Test
    public void settingsChecksForUpdateOpensAboutAndLogsOut() throws Exception {
        AppTestSupport.login("13720000024");
        SetActivity set = start(SetActivity.class, null);
        assertEquals("设置", set.getTitle().toString());

        click(set.findViewById(R.id.aboutRl));
        AboutUsActivity about = next(set, AboutUsActivity.class);
        assertEquals("关于我们", about.getTitle().toString());
        // Only the prefix is checked, since the version number comes from the build.
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_version).startsWith("版本 "));

        click(set.findViewById(R.id.logoutBtn));
        // Confirms the log-out dialog; settings then finishes.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void phoneConsultDialsAndInviteOpensTheDownloadPage() throws Exception {
        MyFragment profile = openProfile();
        View root = profile.getView();
        click(root.findViewById(R.id.myBtnRl6));
        // The consult dialog is the app's own layout, so its views are found by app ids, not by
        // AlertDialog's.
        Dialog consult = ShadowDialog.getLatestDialog();
        assertEquals("电话一键咨询", text(consult.getWindow().getDecorView(), R.id.titleTv));
        click(consult.findViewById(R.id.confirmBtn));
        Intent dial = shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000000", dial.getDataString());
        // Confirming only starts the dialer with the number; the dialog stays open.
        assertTrue(consult.isShowing());

        click(root.findViewById(R.id.ll_invite));
        WebViewActivity invite = next(profile.getActivity(), WebViewActivity.class);
        assertEquals("下载地址", invite.getTitle().toString());
        // The invite page loads this fixed download URL under the 下载地址 title.
        assertEquals("http://download.example/DownLoad.aspx",
                shadowOf((WebView) invite.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void headerFollowsTheBusOnlyWhileItsViewIsShown() throws Exception {
        AppTestSupport.login("13720000025");
        MyFragment profile = openProfile();
        waitText(profile.getView(), R.id.nameTv, "佚名");
        FragmentManager fm = profile.getFragmentManager();
        // commitNow detaches at once, destroying the fragment's view while keeping the fragment.
        fm.beginTransaction().detach(profile).commitNow();
        // a search while the header's view is gone fetches nothing for it
        List<Throwable> crashes = AppTestSupport.requestsInLine();
        RxBus.getIntanceBus().post(new RxBusMessage<>(162, "人才"));
        shadowOf(Looper.getMainLooper()).idle();
        // Compared to an empty list so that a failure prints the collected errors.
        assertEquals(new ArrayList<Throwable>(), crashes);

        // Reattaching rebuilds the view, and the header loads the user again.
        fm.beginTransaction().attach(profile).commitNow();
        View root = profile.getView();
        waitText(root, R.id.nameTv, "佚名");
        SharedPreferenceUtils.getInstance().clearUserInfo();
        // With the stored user cleared, this event makes the reattached header reload and show the
        // logged-out text.
        RxBus.getIntanceBus().post(new RxBusMessage<>(151));
        waitText(root, R.id.nameTv, "登录/注册");
    }
}
