/*
 * Drives the login, register and password screens end to end against the backend replacement, each
 * test starting logged out. A typical test enters a phone, taps the screen's code button and reads
 * the code the replacement recorded for that phone. It then submits and checks the toast, that the
 * screen is finishing, and the stored user info. Each test uses its own phone number because the
 * replacement lives for the whole run. One test points the server setting at a dead loopback port
 * to see three code buttons recover from a failed request.
 */
package com.obneria.talentapp.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.view.my.MyFragment;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.support.PwdActivity;
import com.obneria.talentapp.view.support.RegisterActivity;
import com.obneria.talentapp.view.support.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obneria.talentapp.AppTestSupport.server;
import static com.obneria.talentapp.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code, register, reset a forgotten password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountUi {

    /**
     * Runs after AccountUi.startServer, so it clears the freshly made preferences helper.
     */
    @Before
    public void loggedOut() {
        SharedPreferenceUtils.getInstance().clearUserInfo();
    }

    // taps the screen's code button and waits for the code the replacement sent
    private static String sendCode(Activity a, int button, String tel) throws Exception {
        // The button must be disabled right after the tap. The code is read only after the success
        // toast, when the request has reached the replacement and lastCode has something to
        // return.
        click(a.findViewById(button));
        assertFalse(a.findViewById(button).isEnabled());
        waitToast("验证码发送成功");
        return server.lastCode(tel);
    }

    @Test
    public void logInFromTheProfileWithAnSmsCode() throws Exception {
        // A phone never used before, so login creates a new user with no nickname.
        String tel = "13720000007";
        MyFragment profile = openProfile();
        View root = profile.getView();
        // Waits until the header shows the logged-out text before tapping it.
        waitText(root, R.id.nameTv, "登录/注册");
        click(root.findViewById(R.id.headerRl));
        LoginActivity login = next(profile.getActivity(), LoginActivity.class);

        type(login, R.id.phoneEt, tel);
        // The login screen takes the SMS code in its pwdEt field.
        type(login, R.id.pwdEt, sendCode(login, R.id.tv_code, tel));
        click(login.findViewById(R.id.LoginBtn));
        waitToast("登陆成功");
        // A successful login finishes the login screen and stores a positive user id.
        assertTrue(login.isFinishing());
        assertTrue(SharedPreferenceUtils.getInstance().getUserId() > 0);

        // the profile hears of the login and shows the new user: no nickname yet, two messages
        waitText(root, R.id.nameTv, "佚名");
        // The message count comes from the replacement's data for a new user.
        assertEquals("2", text(root, R.id.msgCountTv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_loginOut).getVisibility());
    }

    @Test
    public void register() throws Exception {
        // A new phone, so registration is not refused as a duplicate.
        String tel = "13720000008";
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.registerTv));
        RegisterActivity register = next(login, RegisterActivity.class);

        type(register, R.id.phoneEt, tel);
        type(register, R.id.verCodeEt, sendCode(register, R.id.sendVerBtn, tel));
        type(register, R.id.pwdEt, "secret1");
        click(register.findViewById(R.id.registerBtn));
        waitToast("注册成功");
        // After registering, the reset-code request returns state 200, which the assertion uses as
        // proof that the phone is now known.
        assertTrue(register.isFinishing());
        // only a registered phone gets a password-reset code
        assertEquals(200, ServerApi.NetClient().sendVerCode(2, tel).blockingFirst().getState());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        // A phone the replacement already knows, since only a registered phone gets a reset code.
        String tel = "13800000001";
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.forgetTv));
        PwdActivity pwd = next(login, PwdActivity.class);
        // Opened from the login screen, the page carries the forgotten-password title.
        assertEquals("忘记密码", pwd.getTitle().toString());

        type(pwd, R.id.phoneEv, tel);
        type(pwd, R.id.verEt, sendCode(pwd, R.id.sendVerBtn, tel));
        type(pwd, R.id.pwdEt, "newpass1");
        type(pwd, R.id.confirmPwdEt, "newpass1");
        click(pwd.findViewById(R.id.submitBtn));
        waitToast("修改成功");
        assertTrue(pwd.isFinishing());
        // the screen's own launcher opens it for a forgotten password too
        PwdActivity.launch(login);
        // launch only asks for the activity; next starts it so its title can be read.
        assertEquals("忘记密码", next(login, PwdActivity.class).getTitle().toString());
    }

    @Test
    public void aCodeRequestThatFailsShowsTheErrorAndFreesTheButton() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        RegisterActivity register = start(RegisterActivity.class, null);
        // Started directly with the extra type set to 2, so all three code buttons can be tested
        // in one test.
        PwdActivity pwd = start(PwdActivity.class, new Intent().putExtra("type", 2));
        type(login, R.id.phoneEt, "13720000040");
        type(register, R.id.phoneEt, "13720000040");
        type(pwd, R.id.phoneEv, "13800000001");
        // Nothing listens on port 1 of loopback, so each code request fails. The setting changes
        // after the screens are up, and the failures show it is used when the clicks make their
        // requests.
        System.setProperty("talentapp.server", "http://127.0.0.1:1/");
        try {
            codeFails(login, R.id.tv_code);
            codeFails(register, R.id.sendVerBtn);
            codeFails(pwd, R.id.sendVerBtn);
        } finally {
            // Restored in finally, because the later tests of the run share this server.
            System.setProperty("talentapp.server", server.baseUrl());
        }
    }

    /**
     * A failed request must show the server-error dialog, relabel the button 重发验证码 and enable it
     * again.
     */
    private static void codeFails(Activity a, int button) throws Exception {
        click(a.findViewById(button));
        waitDialog("服务器错误，请联系管理员");
        assertEquals("重发验证码", text(a.getWindow().getDecorView(), button));
        assertTrue(a.findViewById(button).isEnabled());
        // Dismissed so the next screen's waitDialog cannot match this dialog.
        dialog().dismiss();
    }

    @Test
    public void changeThePasswordFromAccountInfo() throws Exception {
        String tel = "13720000010";
        // Logs in through the API, so the account screen opens with a stored user.
        AppTestSupport.login(tel);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        View root = info.getWindow().getDecorView();
        // Waits for the phone number, which arrives with the user info reply.
        waitText(root, R.id.phoneTv, tel);
        click(info.findViewById(R.id.uInfoRl4));
        // peek leaves the request queued for next and keeps it to answer account info later.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        PwdActivity pwd = next(info, PwdActivity.class);
        assertEquals("修改密码", pwd.getTitle().toString());
        // In change mode the phone is shown, not typed, so only the code and passwords are
        // entered.
        assertEquals(tel, text(pwd.getWindow().getDecorView(), R.id.phoneTv));

        type(pwd, R.id.verEt, sendCode(pwd, R.id.sendVerBtn, tel));
        type(pwd, R.id.pwdEt, "newpass2");
        type(pwd, R.id.confirmPwdEt, "newpass2");
        click(pwd.findViewById(R.id.submitBtn));
        waitToast("修改成功");
        assertTrue(pwd.isFinishing());
        // Changing the password clears the stored user, and PwdActivity finishes with result 106.
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        assertEquals(106, shadowOf(pwd).getResultCode());

        // account info takes the result and closes, as the user must log in again
        shadowOf(info).receiveResult(request, 106, null);
        // Receiving that same result code makes account info finish too.
        assertTrue(info.isFinishing());
    }
}
