/*
 * Tests the task screens against the test server on the date 2031-01-15. One test adds a task from
 * TaskActivity, reads it, edits it through ReadTaskActivity and deletes it. Another posts eight
 * tasks directly through ServerApi and pages through them. The third stores a stale token and
 * checks that the list posts 151 on the RxBus, clears the user and closes on confirm. Robolectric
 * only records the activities a screen starts, so start builds each one from the recorded intent,
 * and submit and receive hand the finished screen's result code and data back to its caller.
 */
package com.obneria.talentapp.work;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.task.AddTaskActivity;
import com.obneria.talentapp.view.task.ReadTaskActivity;
import com.obneria.talentapp.view.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import okhttp3.FormBody;

import static com.obneria.talentapp.AppTestSupport.click;
import static com.obneria.talentapp.AppTestSupport.login;
import static com.obneria.talentapp.AppTestSupport.texts;
import static com.obneria.talentapp.AppTestSupport.waitFor;
import static com.obneria.talentapp.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task added on a date, listed on it, read, edited and deleted; and the list's rules
 * (paging stops on a short page; an expired login clears the user and posts 151).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void addListReadEditDelete() throws Exception {
        login("13900030011");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        View root = tasks.getWindow().getDecorView();
        // Before a date is picked, the list shows its empty text.
        waitForTexts(root, "当天暂无事项");
        // The list moves to 2031-01-15, the same date the new task gets below.
        pickDate(tasks, R.id.dateTv);

        click(tasks.findViewById(R.id.creatBtn));
        AddTaskActivity add = start(tasks, AddTaskActivity.class);
        ((EditText) add.findViewById(R.id.titleEv)).setText("人才座谈会");
        ((EditText) add.findViewById(R.id.contentEv)).setText("下午三点人才大厦");
        pickDate(add, R.id.timeRl);
        submit(add, tasks);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Returning the editor's result makes the list reload and show the task on that date.
        waitForTexts(root, "人才座谈会", "2031-01-15");

        RecyclerView list = tasks.findViewById(R.id.rcView);
        click(list.getChildAt(0));
        ReadTaskActivity read = start(tasks, ReadTaskActivity.class);
        assertTrue(texts(read.getWindow().getDecorView()).containsAll(Arrays.asList("人才座谈会", "下午三点人才大厦", "2031-01-15")));
        click(read.findViewById(R.id.modifyIv));
        // The editor is started from the read screen, so its result goes back there, not to the
        // list.
        AddTaskActivity edit = start(read, AddTaskActivity.class);
        assertEquals("人才座谈会", ((EditText) edit.findViewById(R.id.titleEv)).getText().toString());
        ((EditText) edit.findViewById(R.id.titleEv)).setText("人才工作座谈会");
        submit(edit, read);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The read screen shows the new title taken from the edit result.
        assertEquals("人才工作座谈会", ((TextView) read.findViewById(R.id.tTitleTv)).getText().toString());
        read.finish();
        // The read screen's result reaches the list only after it finishes; receive forwards it so
        // the list reloads with the new title.
        receive(read, tasks);
        waitForTexts(root, "人才工作座谈会");

        // Delete asks first; the positive button confirms.
        click(list.getChildAt(0).findViewById(R.id.deleteTv));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForTexts(root, "当天暂无事项");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingStopsOnAShortPage() throws Exception {
        login("13900030012");
        for (int i = 1; i <= 8; i++) {
            // blockingFirst waits for each response, so all eight tasks exist on the test date
            // before the list loads.
            ServerApi.NetClient().postTaskData(new FormBody.Builder().add("rid", "0").add("title", "事项" + i)
                    .add("content", "内容内容内容").add("date", "2031-01-15")
                    .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                    .add("token", SharedPreferenceUtils.getInstance().getUserToken()).build()).blockingFirst();
        }
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        View root = tasks.getWindow().getDecorView();
        waitForTexts(root, "当天暂无事项");
        pickDate(tasks, R.id.dateTv);
        final RecyclerView list = tasks.findViewById(R.id.rcView);
        // a full page of 7 leaves paging on; scrolling to its end fetches the short page of 1
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // 9 items: the 8 tasks plus the end row.
                return list.getAdapter().getItemCount() == 9;
            }
        });
        waitForTexts(root, "没有更多了");
        list.scrollToPosition(0);
        // Scrolling back brings the first task into the laid-out rows that texts reads.
        waitForTexts(root, "事项1");
    }

    @Test
    public void expiredLoginClearsTheUser() throws Exception {
        login("13900030013");
        // A wrong token makes the list's first request come back as an expired login.
        SharedPreferenceUtils.getInstance().putUserToken("stale");
        final List<Integer> posted = new ArrayList<>();
        // Registered before the screen is built so the post is not missed; the error consumer
        // ignores errors.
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
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posted.contains(151);
            }
        });
        // Unsubscribed before the assertions so the listener does not outlive this test.
        RxBus.getIntanceBus().unSubscribe(RxBusMessage.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录状态已失效，请重新登录", TalentApplyTest.message(dialog));
        // The user id has been removed from preferences.
        assertFalse(SharedPreferenceUtils.getInstance().hasUserId());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(tasks.isFinishing());
    }

    // sets 2031-01-15 in the date picker the view opens
    private static void pickDate(Activity activity, int id) {
        click(activity.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January.
        picker.updateDate(2031, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // the activity the caller started for a result, started as the system would
    private static <T extends Activity> T start(Activity caller, Class<T> type) {
        // peek leaves the request queued, so receive can still take it from the caller later.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // saves the task, waits until the editor closes and hands its result to the caller
    private static void submit(final Activity editor, Activity caller) throws Exception {
        click(editor.findViewById(R.id.submitBtn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        receive(editor, caller);
    }

    private static void receive(Activity screen, Activity caller) {
        // Takes the caller's next started-for-result request and returns the screen's result code
        // and data to it; idling then runs the caller's handling.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
