/*
 * Robolectric tests drive MainActivity against the server AppTestSupport starts before each test.
 * One test clicks through the five bottom tabs, checking the pager page, the adapter's fragment
 * class and every tab's title colour and icon, then checks the two-press back exit. Another reads
 * RxBus's private subscription map to show that a destroyed screen leaves the subscription count
 * unchanged. The scan test draws a QR code into a camera frame by hand, feeds it to
 * CaptureActivity and hands the result back to MainActivity. The last two check the service grid
 * and a service page removed while it loads.
 */
package com.obneria.talentapp.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.MainActivity;
import com.obneria.talentapp.view.index.NewIndexFragment;
import com.obneria.talentapp.view.info.ServiceFragment;
import com.obneria.talentapp.view.my.MyFragment;
import com.obneria.talentapp.view.plat.PlatFragment;
import com.obneria.talentapp.view.policy.PolicyFragment;
import com.obneria.talentapp.view.support.WebViewActivity;
import com.obneria.talentapp.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and back key, the scan from the home, the service grid. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so requests made by the screens below reach AppTestSupport's
        // server.
        AppTestSupport.startServer();
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        // Seeds a non-zero unread count so the assertion below can show the screen reset it to 0;
        // seeding 0 would prove nothing.
        SharedPreferenceUtils.getInstance().putInt("message_num", 3);
        // setup() takes the activity through create, start and resume, so the pager and tab bar
        // exist before they are looked up.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // opening the main screen counts as seeing the messages
        assertEquals(0, SharedPreferenceUtils.getInstance().getInt("message_num"));
        ViewPager pager = a.findViewById(R.id.vPage);
        View bar = a.findViewById(R.id.gridLayout);
        // in page order: home, policy, service, platforms, mine
        int[] tabs = {R.id.indexFl, R.id.policyFl, R.id.infoFl, R.id.platFl, R.id.myFl};
        // Every array below keeps the order of tabs, so one index picks a tab's title view, icon
        // view, both icon resources and its expected page class.
        int[] titles = {R.id.indexTv, R.id.policyTv, R.id.infoTv, R.id.platTv, R.id.myTv};
        int[] icons = {R.id.indexIv, R.id.policyIv, R.id.infoIv, R.id.platIv, R.id.myIv};
        int[] plain = {R.mipmap.index, R.mipmap.policy, R.mipmap.info, R.mipmap.plat, R.mipmap.my};
        int[] selected = {R.mipmap.index_select, R.mipmap.policy_select, R.mipmap.info_select,
                R.mipmap.plat_select, R.mipmap.my_select};
        Class<?>[] pages = {NewIndexFragment.class, PolicyFragment.class, ServiceFragment.class,
                PlatFragment.class, MyFragment.class};
        // The visit order starts at 1 and ends back at 0, so each tab is clicked once and the
        // first page, selected at start, is also reached by a click.
        for (int page : new int[]{1, 2, 3, 4, 0}) {
            bar.findViewById(tabs[page]).performClick();
            // the click binding takes no other click until the looper has run
            shadowOf(Looper.getMainLooper()).idle();
            // Example: after clicking platFl (page 3), the pager must sit on item 3 and the
            // adapter's item 3 must be a PlatFragment.
            assertEquals(page, pager.getCurrentItem());
            assertEquals(pages[page], ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getClass());
            // Every tab is checked on each step, not just the clicked one, so a tab that stays
            // highlighted after being left also fails.
            for (int i = 0; i < tabs.length; i++) {
                // The current tab's title must use the first colour and all others the second.
                assertEquals(Color.parseColor(i == page ? "#1f5547" : "#737272"),
                        ((TextView) bar.findViewById(titles[i])).getCurrentTextColor());
                // getCreatedFromResId gives the mipmap the icon drawable was loaded from, so
                // resource ids are compared rather than images.
                assertEquals(i == page ? selected[i] : plain[i],
                        shadowOf(((ImageView) bar.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
            }
        }
        // a swipe highlights its tab too
        pager.setCurrentItem(3);
        // No tab was clicked for this change, so the highlight has to follow the page change
        // itself.
        assertEquals(Color.parseColor("#1f5547"), ((TextView) bar.findViewById(R.id.platTv)).getCurrentTextColor());

        // The clock moves three seconds ahead before the first press; the second follows with no
        // time passing, so the two count as a quick double press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        a.onBackPressed();
        // The first press only shows the exit toast and leaves the activity open.
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A closed main screen ends its bus subscriptions; another open one keeps the event class known. */
    @Test
    @SuppressWarnings("unchecked")
    public void closedMainScreenLeavesNoBusSubscription() throws Exception {
        // Reflection reads RxBus's private subscriptions map, keyed by event class with a list per
        // class; renaming the field makes this throw NoSuchFieldException.
        Field field = RxBus.class.getDeclaredField("subscriptions");
        field.setAccessible(true);
        Map<?, List<?>> subscriptions = (Map<?, List<?>>) field.get(RxBus.getIntanceBus());
        // This first screen stays open, so RxBusMessage stays a key in the map and get() below
        // returns a list rather than null.
        Robolectric.buildActivity(MainActivity.class).setup();
        int open = subscriptions.get(RxBusMessage.class).size();
        // A second screen runs its whole lifecycle through destroy; any subscription it kept would
        // leave the list longer than the count taken with one screen open.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertEquals(open, subscriptions.get(RxBusMessage.class).size());
    }

    @Test
    public void scannedCodeComesBackToTheHomeAndIsOpened() throws Exception {
        // Grants the camera permission before any screen is built, for the scan path that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens.find reaches the home fragment among the activity's fragments, then its scan
        // icon is tapped.
        Screens.find(main.getSupportFragmentManager(), NewIndexFragment.class).getView().findViewById(R.id.scanIv).performClick();
        // The scan is started for a result, so the same request intent is used both to build
        // CaptureActivity and to deliver its result back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric's camera previews at 640x480; an NV21 frame is its luminance plane and half as much colour
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // 640 * 480 * 3 / 2 = 460800 bytes: 307200 luminance bytes, then 153600 colour bytes, all
        // zero until filled.
        byte[] blank = new byte[640 * 480 * 3 / 2];
        // Only the luminance plane is set to 255, giving an all-white image; this array stays free
        // of any code and is fed first.
        Arrays.fill(blank, 0, 640 * 480, (byte) 255);
        // frame is a separate copy, so drawing the code into it leaves blank untouched.
        final byte[] frame = blank.clone();
        String url = "https://talent.example/apply?id=7";
        // encode returns a 300x300 bit matrix in which set bits are the dark parts of the code.
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
        // The offsets centre the code: (640 - 300) / 2 = 170 and (480 - 300) / 2 = 90, so a set
        // bit at (x, y) zeroes byte (y + 90) * 640 + x + 170.
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                if (code.get(x, y)) frame[(y + 90) * 640 + x + 170] = 0;
        // frames keep coming: one without a code first, then the code
        capture.onPreviewFrame(blank, null);
        // waitFor polls the callable until it returns true; each poll feeds the coded frame again,
        // and polling stops once the capture screen is finishing.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                capture.onPreviewFrame(frame, null);
                return capture.isFinishing();
            }
        });
        // The capture screen must have finished with result code 148, which is passed back
        // unchanged below.
        assertEquals(148, shadowOf(capture).getResultCode());

        // receiveResult hands the capture screen's result intent to MainActivity as the answer to
        // the original request.
        shadowOf(main).receiveResult(request.intent, 148, shadowOf(capture).getResultIntent());
        // The toast shows the result was accepted; the next started activity must then view the
        // decoded URL.
        assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void serviceTabShowsTheServerGrid() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service tab is tapped without idling the looper; the wait below covers the load.
        a.findViewById(R.id.infoFl).performClick();
        View service = Screens.find(a.getSupportFragmentManager(), ServiceFragment.class).getView();
        // Waits for the last of the texts compared below, so the list is complete when read.
        AppTestSupport.waitForTexts(service, "人才认定");
        // Only the first four texts are compared; the page may hold more after them.
        assertEquals(Arrays.asList("人才服务指南及申报平台", "高层次人才计划", "青年英才计划", "人才认定"),
                AppTestSupport.texts(service).subList(0, 4));
        RecyclerView grid = service.findViewById(R.id.rcView);
        // The adapter holds 8 items, more than the texts named above.
        assertEquals(8, grid.getAdapter().getItemCount());
        // The child at index 2 is the item whose title is asserted below, and its tap must open
        // WebViewActivity with title and url extras.
        grid.getChildAt(2).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("人才认定", page.getStringExtra("title"));
        assertEquals("http://news.example/pagetpl.aspx?tpl=service&cate=5", page.getStringExtra("url"));
    }

    @Test
    public void serviceGridClosedBeforeItsReplyComes() throws Exception {
        // requestsInLine returns a list the test expects to stay empty.
        List<Throwable> crashes = AppTestSupport.requestsInLine();
        // the service page closed while its grid loads: the late reply is dropped
        ServiceFragment service = new ServiceFragment();
        // The fragment is added and removed at once, before any reply can be handled.
        Screens.host(service).getSupportFragmentManager().beginTransaction().remove(service).commitNow();
        // Idling the main looper runs any work still queued after the removal before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), crashes);
    }
}
