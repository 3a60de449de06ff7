/*
 * Drives the login, code-request, profile and password screens against the test backend through
 * the AccountUi helpers to check how replies with failing states are handled. A refused login or
 * code request must show the server's own text in a dialog and leave the stored user untouched. An
 * expired token clears the stored user id on every path. On a profile load the name falls back to
 * the logged-out label; on the password submit a bus message with id 151 is posted and the
 * dialog's button closes the screen. Each test seeds SharedPreferenceUtils first, because the
 * outcome depends on whether a user is stored.
 */
package com.obneria.talentapp.account;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.support.PwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import static com.obneria.talentapp.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A reply's states in the models: 300 shows the server's message, 10041 logs the user out everywhere. */
@RunWith(RobolectricTestRunner.class)
public class ReplyStatesTest extends AccountUi {

    @Test
    public void state300ShowsTheServersMessageAndStoresNothing() throws Exception {
        // Start with no stored user, so hasUserId at the end proves the refused login stored
        // nothing rather than reading a leftover from another test.
        SharedPreferenceUtils.getInstance().clearUserInfo();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phoneEt, "13720000030");
        type(login, R.id.pwdEt, "000000");
        click(login.findViewById(R.id.LoginBtn));
        // waitDialog waits for a dialog with exactly the server's message; the test name ties this
        // phone and password pair to a state-300 reply.
        waitDialog("验证码错误");
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        // The login screen stays open so the user can correct the input and try again.
        assertFalse(login.isFinishing());

        // a code request the server refuses: its message, and the button may be pressed again
        PwdActivity pwd = start(PwdActivity.class, new Intent().putExtra("type", 2));
        type(pwd, R.id.phoneEv, "13720000031");
        click(pwd.findViewById(R.id.sendVerBtn));
        waitDialog("该手机号未注册");
        // After the refusal the button shows the resend label and stays enabled, so no countdown
        // locks it.
        assertEquals("重发验证码", text(pwd.getWindow().getDecorView(), R.id.sendVerBtn));
        assertTrue(pwd.findViewById(R.id.sendVerBtn).isEnabled());
    }

    @Test
    public void state10041OnAGetClearsTheUserAndResetsTheProfile() throws Exception {
        // A stored id with a token the backend does not accept; opening the profile sends a GET
        // with them.
        SharedPreferenceUtils.getInstance().putUserId(1);
        SharedPreferenceUtils.getInstance().putUserToken("expired");
        View root = openProfile().getView();
        waitDialog("登录状态已失效，请重新登录");
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        // waitText polls, because the name row is reset only after the reply is handled.
        waitText(root, R.id.nameTv, "登录/注册");
    }

    @Test
    public void state10041OnAPostClearsTheUserAndPosts151() throws Exception {
        // Collects the id of every RxBusMessage posted during the test; the error consumer is
        // empty because only the ids are checked.
        final List<Integer> posted = new ArrayList<>();
        RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage message) {
                posted.add(message.getmMsgId());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        SharedPreferenceUtils.getInstance().putUserId(1);
        SharedPreferenceUtils.getInstance().putUserToken("expired");
        PwdActivity pwd = start(PwdActivity.class, new Intent().putExtra("type", 1).putExtra("phone", "13800000001"));
        type(pwd, R.id.verEt, "123456");
        type(pwd, R.id.pwdEt, "newpass3");
        type(pwd, R.id.confirmPwdEt, "newpass3");
        // The submit is a POST that carries the expired token, which is the path under test.
        click(pwd.findViewById(R.id.submitBtn));
        waitDialog("登录状态已失效，请重新登录");
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        // Bus messages are delivered on the main looper, so waitFor polls until 151 arrives
        // instead of asserting at once.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posted.contains(151);
            }
        });
        // the dialog's button closes the screen
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(pwd.isFinishing());
    }
}
