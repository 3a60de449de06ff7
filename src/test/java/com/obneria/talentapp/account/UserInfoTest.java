/*
 * Runs the account-info and real-name screens against the test backend, logged in through
 * AppTestSupport.login. Editing a row opens InfoChangeActivity for a result. openEditor stores the
 * request intent in the request field and save replays the editor's result into the info screen,
 * so each edit must call them in that order. The first test saves avatar, sex and nickname, then
 * checks a fresh screen and the picture stored on the server. The second checks that the ID-card
 * upload refuses an undecodable picture, and that a successful submit hides the profile's
 * verification row.
 */
package com.obneria.talentapp.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.view.my.MyFragment;
import com.obneria.talentapp.view.support.IdCardActivity;
import com.obneria.talentapp.view.support.InfoChangeActivity;
import com.obneria.talentapp.view.support.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import static com.obneria.talentapp.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account info (avatar, nickname, sex) and real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends AccountUi {

    /**
     * Intent of the latest startActivityForResult seen by openEditor; save needs it so
     * receiveResult matches the pending request.
     */
    private Intent request;

    // the field editor that a row of account info opens
    private InfoChangeActivity openEditor(UserInfoActivity info, int row) {
        click(info.findViewById(row));
        // peek reads the started intent without removing it from the queue, so next can still find
        // it.
        request = shadowOf(info).peekNextStartedActivityForResult().intent;
        return next(info, InfoChangeActivity.class);
    }

    // saves in the editor and hands its result back to account info
    private void save(UserInfoActivity info, InfoChangeActivity change) {
        click(change.findViewById(R.id.saveTv));
        assertTrue(change.isFinishing());
        // Robolectric does not pass results between activities by itself; this hands the editor's
        // result code and intent to the info screen's onActivityResult.
        shadowOf(info).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
    }

    @Test
    public void avatarNicknameAndSexAreSavedAndReadBack() throws Exception {
        String tel = "13720000011";
        AppTestSupport.login(tel);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        View root = info.getWindow().getDecorView();
        waitText(root, R.id.phoneTv, tel);
        // Before any edit the nickname row shows its placeholder hint, not a name.
        assertEquals("昵称仅修改一次", text(root, R.id.unameTv));

        // pickFromAlbum changes the avatar, which is what makes the save button appear.
        pickFromAlbum(info, R.id.uInfoRl0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.saveTv).getVisibility());
        InfoChangeActivity change = openEditor(info, R.id.uInfoRl3);
        click(change.findViewById(R.id.famaleRl));
        save(info, change);
        // the placeholder is no nickname
        click(info.findViewById(R.id.saveTv));
        // The save is refused here because the nickname row still holds only its placeholder.
        assertEquals("请添加个人昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        change = openEditor(info, R.id.uInfoRl2);
        // The editor opens empty, so the placeholder text was not passed on as a value.
        assertEquals("", text(change.getWindow().getDecorView(), R.id.singleEt));
        type(change, R.id.singleEt, "小王");
        save(info, change);
        assertEquals("小王", text(root, R.id.unameTv));
        assertEquals("女", text(root, R.id.sexTv));
        click(info.findViewById(R.id.saveTv));
        waitToast("修改成功");
        assertTrue(info.isFinishing());

        // A fresh screen loads from the server, so matching values prove they were saved and not
        // just held in memory.
        UserInfoActivity again = start(UserInfoActivity.class, null);
        waitText(again.getWindow().getDecorView(), R.id.unameTv, "小王");
        assertEquals("女", text(again.getWindow().getDecorView(), R.id.sexTv));
        // the avatar is stored on the server as the chosen picture, a JPEG
        String pic = ServerApi.NetClient().getUserInfoData(SharedPreferenceUtils.getInstance().getUserId(),
                SharedPreferenceUtils.getInstance().getUserToken()).blockingFirst().getParma().getPic();
        try (InputStream in = new URL(pic).openStream()) {
            // JPEG data begins with the bytes FF D8, so the first two bytes are enough to tell a
            // JPEG from other content.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void realNameVerificationSendsThePictureAndTheProfileReadsAuthenticated() throws Exception {
        AppTestSupport.login("13720000012");
        MyFragment profile = openProfile();
        final View root = profile.getView();
        // waitText waits until the profile has loaded the newly logged-in user, whose name shows
        // as the fallback.
        waitText(root, R.id.nameTv, "佚名");
        // The verification row is visible before verification; the test ends by waiting for it to
        // be gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.myBtnRl8).getVisibility());
        click(root.findViewById(R.id.myBtnRl8));
        IdCardActivity idCard = next(profile.getActivity(), IdCardActivity.class);

        type(idCard, R.id.rnameEt, "王小明");
        // This ID number passes IdcardValidator, as ContactChecksTest shows, so only the picture
        // can block the submit.
        type(idCard, R.id.idnumEt, "11010519491231002X");
        type(idCard, R.id.emailEt, "wang@example.com");
        // a picked picture that can't be read (decoded as null, as on a device) is not taken
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(idCard.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(idCard.findViewById(R.id.picIv));
        // The chooser's second item starts an activity for a picture result; storage permission is
        // granted first so the tap goes straight to that request.
        dialog().getListView().performItemClick(null, 1, 1);
        // Answers that request with a file that does not exist, so decoding it yields null.
        shadowOf(idCard).receiveResult(shadowOf(idCard).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(idCard.getFilesDir(), "missing.jpg"))));
        click(idCard.findViewById(R.id.submitBtn));
        // The unreadable picture was not kept, so the submit is stopped on the device with a
        // toast.
        assertEquals("请上传身份证图片", ShadowToast.getTextOfLatestToast());
        pickFromAlbum(idCard, R.id.picIv);
        // the replacement takes only a picture as pic (not a literal)
        click(idCard.findViewById(R.id.submitBtn));
        waitToast("认证成功");
        assertTrue(idCard.isFinishing());
        // The profile learns of the verification asynchronously, so waitFor polls until the row is
        // gone.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(R.id.myBtnRl8).getVisibility() == View.GONE;
            }
        });
    }
}
