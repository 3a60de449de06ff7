/*
 * Collects a title, detail text and date, checks them, and sends them as a form through
 * PostDataPresenter, then reports the outcome to the caller and over RxBus. initView fills the
 * fields from the intent extras in edit mode, or with the current date otherwise, and prepares a
 * date picker that writes back into timeTv. A submit click builds the form body, and the presenter
 * then calls back either onSuccess, which sets a result code and finishes, or showErrorView, which
 * shows a dialog. The intent extras "modify", "task" and "isIndexCome" decide which result codes
 * and bus messages are sent.
 */
package com.obneria.talentapp.view.task;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.support.PostDataContract;
import com.obneria.talentapp.view.support.PostDataPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.FormBody;

/**
 * Adds a task, or edits one when the "modify" extra is 158. ReadTaskActivity passes that same
 * value as the extra and as the request code, and expects it back as the result code.
 */
public class AddTaskActivity extends MvpToolbarActivity<PostDataContract.View, PostDataPresenter> implements PostDataContract.View {

    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.contentEv)
    EditText contentEv;
    @BindView(R.id.titleEv)
    EditText titleEv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**
     * Shared by initView and the date listener: the listener overwrites its year, month and day,
     * and the formatter turns it into the yyyy-MM-dd text in timeTv.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Rebuilt on every submit that passes the checks, just before it is posted.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_task_add;
    }

    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    private void initView() {
        CommonUtils.hideKeyboard(rootLayout, this);

        // The title cursor stays hidden until the field is first tapped; the click listener only
        // ever turns it on.
        titleEv.setCursorVisible(false);
        titleEv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!titleEv.isCursorVisible()) {
                    titleEv.setCursorVisible(true);
                }
            }
        });

        titleEv.setHint(CommonUtils.initNoPicSpannableStr("点击输入标题", 1.0f));
        contentEv.setHint(CommonUtils.initNoPicSpannableStr("请输入详细内容，不少于5个字...", 1.0f));

        calendar = Calendar.getInstance();
        // With a fixed locale the date text has the same form on every device; this one formatter
        // serves both the initial text and the picker callback.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // Edit mode copies the passed title, content and date as they are, and leaves calendar at
        // the current time rather than the passed date.
        if (getIntent().getIntExtra("modify", 0) == 158) {
            setTitle("修改事项");
            titleEv.setText(getIntent().getStringExtra("title"));
            contentEv.setText(getIntent().getStringExtra("content"));
            timeTv.setText(getIntent().getStringExtra("date"));

        } else {
            setTitle("添加事项");
            calendar.setTimeInMillis(System.currentTimeMillis());
            timeTv.setText(format.format(calendar.getTime()));
        }
        // The picker's starting day is read from calendar once, here, so in both modes it opens on
        // the current date.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month arrives 0-based, as Calendar.set expects, and the pattern MM prints it
                // 1-based, so month index 0 shows as 01.
                calendar.set(year, month, dayOfMonth);
                timeTv.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.submitBtn, R.id.timeRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Checks run in order, so an empty title is reported before short content. The
                // length counts every character, spaces included, so five spaces pass.
                if (titleEv.getText().length() == 0) {
                    ToastUtils.showShort("标题不可为空");
                } else if (contentEv.getText().length() < 5) {
                    ToastUtils.showShort("内容不可少于5个字");
                } else {
                    // Both branches send the same fields, and only rid differs: it is taken from
                    // the intent in edit mode and is "0" for a new task. uid and token come from
                    // SharedPreferenceUtils.
                    if (getIntent().getIntExtra("modify", 0) == 158) {
                        body = new FormBody.Builder().add("rid", String.valueOf(getIntent().getIntExtra("rid", 0)))
                                .add("title", titleEv.getText().toString()).add("content", contentEv.getText().toString())
                                .add("date", timeTv.getText().toString()).add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                                .add("token", SharedPreferenceUtils.getInstance().getUserToken()).build();
                    } else {
                        body = new FormBody.Builder().add("rid", "0").add("title", titleEv.getText().toString())
                                .add("content", contentEv.getText().toString())
                                .add("date", timeTv.getText().toString()).add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                                .add("token", SharedPreferenceUtils.getInstance().getUserToken()).build();
                    }

                    // Sends the form under request code 104; the presenter answers through
                    // onSuccess or showErrorView.
                    mPresenter.post(104, body);
                }
                break;
            case R.id.timeRl:
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void showErrorView(final String err) {
        CommonUtils.showErrorDialog(this, err, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the exact login-expired message closes the screen. In edit mode it first
                // returns 151 to ReadTaskActivity, and when opened from the index it also posts
                // 151 on RxBus. Any other message except the server-error one leaves the dialog
                // action doing nothing.
                if (err.equals("登录状态已失效，请重新登录")) {
                    if (getIntent().getIntExtra("modify", 0) == 158) {
                        setResult(151);
                    }
                    if (getIntent().getIntExtra("isIndexCome", 0) == 1) {
                        RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                    }
                    finish();
                } else if (err.equals("服务器错误，请联系管理员")) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showLoadView() {
    }

    @Override
    public void dismissLoadView() {
    }

    @Override
    public void onSuccess() {
        // Add mode is recognized by a "task" extra of 157, checked apart from "modify". The two
        // checks are independent, so an intent with neither extra only finishes, and one with both
        // ends with result 158.
        if (getIntent().getIntExtra("task", 0) == 157) {
            ToastUtils.showShort("添加成功");
            setResult(157);
            if (getIntent().getIntExtra("isIndexCome", 0) == 1) {
                RxBus.getIntanceBus().post(new RxBusMessage<>(161));
            } else {
                RxBus.getIntanceBus().post(new RxBusMessage<>(160));
            }
        }
        if (getIntent().getIntExtra("modify", 0) == 158) {
            ToastUtils.showShort("修改成功");
            // The launching intent itself is returned, with title, content and date overwritten by
            // the edited values, so its other extras such as rid travel back as well.
            setResult(158, getIntent().putExtra("title", titleEv.getText().toString()).
                    putExtra("content", contentEv.getText().toString()).
                    putExtra("date", timeTv.getText().toString()));
            // Posts 161 when the screen was opened from the index, and 160 otherwise.
            if (getIntent().getIntExtra("isIndexCome", 0) == 1) {
                RxBus.getIntanceBus().post(new RxBusMessage<>(161));
            } else {
                RxBus.getIntanceBus().post(new RxBusMessage<>(160));
            }
        }
        // Runs after every success, whichever mode matched.
        finish();
    }

}
