/*
 * Tests the talent application form and the list of the user's own applications against the test
 * server. The main test builds TalentActivity and adds a proof picture through the gallery route,
 * after a cancelled dialog and an unreadable file have added nothing. It then sees an upload
 * error, fills and submits the form, finds the application under review in ApplyActivity, fetches
 * its page and checks the empty second tab. submitChecksTheForm walks the form's checks from an
 * expired login to a missing honour, and a third test returns a camera photo to a recreated
 * screen. pick, message and pickLevelAndHonour drive the form's dialogs; TaskTest also uses
 * message.
 */
package com.obneria.talentapp.work;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.view.apply.ApplyActivity;
import com.obneria.talentapp.view.support.WebViewActivity;
import com.obneria.talentapp.view.talent.TalentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obneria.talentapp.AppTestSupport.click;
import static com.obneria.talentapp.AppTestSupport.login;
import static com.obneria.talentapp.AppTestSupport.texts;
import static com.obneria.talentapp.AppTestSupport.waitFor;
import static com.obneria.talentapp.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talent application with a proof picture, then my applications; and the
 * rules they rest on (the form's checks, "no data" for an empty review state).
 */
@RunWith(RobolectricTestRunner.class)
public class TalentApplyTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void applicationWithProofIsListedUnderReview() throws Exception {
        login("13900030001");
        final TalentActivity activity = Robolectric.buildActivity(TalentActivity.class).setup().get();
        // Read permission is granted before any gallery pick, so the form can load the picked
        // file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final RecyclerView grid = activity.findViewById(R.id.grcView);
        // after a cancelled picture dialog, one added picture gives one picture cell and the add button
        click(grid.getChildAt(0));
        ShadowDialog.getLatestDialog().cancel();
        // a picture that can't be read (decoded as null, as on a device) adds no cell either
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(activity, grid, new File(activity.getCacheDir(), "missing.png"));
        // Still only the add button.
        assertEquals(1, grid.getChildCount());
        click(grid.getChildAt(0));
        // Item 1 of the picture dialog is the gallery entry.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1); // 相册
        File file = new File(activity.getCacheDir(), "proof.png");
        // A real 4x4 PNG is written to the cache, so decoding succeeds this time.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK and the file URI to the activity, as a picker would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two cells: the picture, then the add button, which moves to the end.
                return grid.getChildCount() == 2;
            }
        });
        // Child 0 is now the picture cell, identified by its image view.
        assertNotNull(grid.getChildAt(0).findViewById(R.id.picIv));
        // an upload that fails shows the error and adds nothing
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            pick(activity, grid, file);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // Waits for this error alert specifically, since the latest dialog may first
                    // be the picture dialog or another one.
                    return d instanceof AlertDialog && d.isShowing() && message((AlertDialog) d).equals("服务器错误，请联系管理员");
                }
            });
        } finally {
            System.setProperty("talentapp.server", AppTestSupport.server.baseUrl());
        }
        // After the error is dismissed there are still two cells, so the failed picture was not
        // added.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, grid.getChildCount());

        ((EditText) activity.findViewById(R.id.nameEt)).setText("王五");
        // uInfoRl0 opens a dialog of card types; the pprotTv option is picked before its number is
        // typed.
        click(activity.findViewById(R.id.uInfoRl0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pprotTv));
        ((EditText) activity.findViewById(R.id.cardNumEt)).setText("E1234567");
        ((EditText) activity.findViewById(R.id.companyEt)).setText("市人民医院");
        ((EditText) activity.findViewById(R.id.dutyEt)).setText("医师");
        pickLevelAndHonour(activity);
        // Submitting goes through the server; the activity finishing marks success, and only then
        // is the toast read.
        click(activity.findViewById(R.id.submitTv));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        RecyclerView list = apply.findViewById(R.id.rcView);
        // The row title joins the name and the chosen level as the server lists it.
        waitForTexts(list, "王五 · C类（省级领军人才）", "没有更多了");
        assertTrue(texts(list.getChildAt(0)).contains("审核中"));
        click(list.getChildAt(0));
        Intent page = shadowOf(apply).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // the application's page on the server shows the uploaded proof
        String html = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build())
                .execute().body().string();
        assertTrue(html, html.contains("<img src=\"" + AppTestSupport.server.baseUrl() + "files/"));

        // 已通过 holds nothing: its 10044 is "no data", not an error, so no dialog and no rows
        ((ViewPager) apply.findViewById(R.id.vPager)).setCurrentItem(1);
        final View passed = apply.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the refresh spinner to stop means the load has finished, so the
                // checks below see its final state.
                return !((SwipeRefreshLayout) passed.findViewById(R.id.srLayout)).isRefreshing();
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) passed.findViewById(R.id.rcView)).getChildCount());
    }

    @Test
    public void submitChecksTheForm() throws Exception {
        // With the user cleared, submitting checks the login before any field.
        SharedPreferenceUtils.getInstance().clearUserInfo();
        TalentActivity activity = Robolectric.buildActivity(TalentActivity.class).setup().get();
        click(activity.findViewById(R.id.submitTv));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录状态已失效，请重新登录", message(expired));
        click(expired.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the expired-login alert closes the form.
        assertTrue(activity.isFinishing());

        login("13900030002");
        activity = Robolectric.buildActivity(TalentActivity.class).setup().get();
        View submit = activity.findViewById(R.id.submitTv);
        ((EditText) activity.findViewById(R.id.nameEt)).setText("王五");
        click(activity.findViewById(R.id.uInfoRl0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.idcardTv));
        ((EditText) activity.findViewById(R.id.cardNumEt)).setText("110101199001011235");
        // This ID number fails the check and gives this toast; changing its last digit from 5 to 7
        // passes, so the next missing field reported is the level.
        click(submit);
        assertEquals("请输入正确身份证", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.cardNumEt)).setText("110101199001011237");
        ((EditText) activity.findViewById(R.id.companyEt)).setText("市人民医院");
        ((EditText) activity.findViewById(R.id.dutyEt)).setText("医师");
        click(submit);
        assertEquals("请选择人才层次", ShadowToast.getTextOfLatestToast());
        // another level drops the honours chosen under the first
        pickLevelAndHonour(activity);
        // Choosing level item 1 after C类 (item 2) clears the honour picked for C类, so submitting
        // now asks for an honour.
        click(activity.findViewById(R.id.uInfoRl1));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        click(submit);
        assertEquals("请选择荣誉称号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoIsAddedThoughTheScreenWasRecreatedMeanwhile() throws Exception {
        login("13900030003");
        ActivityController<TalentActivity> controller = Robolectric.buildActivity(TalentActivity.class).setup();
        TalentActivity activity = controller.get();
        // Camera permission is granted so the capture route can start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as on a device, the public Pictures folder lies in external storage
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Pointing external storage at the Pictures folder's parent makes the shadowed environment
        // agree with the public directory.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering a resolver for ACTION_IMAGE_CAPTURE gives the capture intent an activity to
        // resolve to; the package and class names here are arbitrary.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(((RecyclerView) activity.findViewById(R.id.grcView)).getChildAt(0));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0); // 拍照
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the camera writes to the file it was given, while the screen is recreated
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, photo.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // recreate destroys and rebuilds the activity before the result arrives, so the grid is
        // taken from the new instance.
        controller.recreate();
        final RecyclerView grid = controller.get().findViewById(R.id.grcView);
        // The result carries no data, so the new instance must find the photo from the file given
        // to the camera.
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
    }

    // chooses 相册 under the add button and answers with the file
    private static void pick(Activity activity, RecyclerView grid, File file) {
        // The add button is the last cell, so this also works after pictures have been added.
        click(grid.getChildAt(grid.getChildCount() - 1));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static String message(AlertDialog dialog) {
        // Reads the alert's body from the framework's message view; a dialog without one makes
        // findViewById return null and this line throw.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // the level list comes from the server; C类 and its first honour
    private static void pickLevelAndHonour(final TalentActivity activity) throws Exception {
        // The level list arrives from the server, so the click is repeated inside the poll until a
        // list dialog shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(activity.findViewById(R.id.uInfoRl1));
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        // Item 2 is C类; item 0 of the honours dialog is its first honour, confirmed with the
        // positive button.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        click(activity.findViewById(R.id.uInfoRl2));
        AlertDialog honours = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(honours.getListView()).performItemClick(0);
        click(honours.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
