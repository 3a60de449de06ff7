/*
 * Collects user feedback and posts it to the server. The suggestion must be at least five
 * characters long. The contact is optional, but when given it must pass the phone or the email
 * check. A valid form is posted with the user id as request 108 through PostDataPresenter. Success
 * shows a thank-you toast and closes the screen. An error shows a dialog whose button also closes
 * it.
 */
package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;

import okhttp3.FormBody;

public class FeedBackActivity extends MvpToolbarActivity<PostDataContract.View, PostDataPresenter>
        implements PostDataContract.View{
    @BindView(R.id.SuggestEv)
    EditText SuggestEv;
    @BindView(R.id.contactEv)
    EditText contactEv;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;

    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound views, so it has to run after super.onCreate.
        initView();
    }
    private void initView() {
        setTitle("意见反馈");
        CommonUtils.hideKeyboard(rootLayout, this);
        // The cursor stays hidden until the field is first tapped, and the click listener below
        // then turns it on.
        SuggestEv.setCursorVisible(false);
        SuggestEv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SuggestEv.isCursorVisible()){
                    SuggestEv.setCursorVisible(true);
                }
            }
        });
        // Both hints go through the spannable helper with a factor of 1.0f rather than being set
        // as plain text.
        SuggestEv.setHint(CommonUtils.initNoPicSpannableStr("请留下您的宝贵意见或建议，我们将努力改进(不少于五个字)", 1.0f));
        contactEv.setHint(CommonUtils.initNoPicSpannableStr("手机号/邮箱(选填，方便我们联系你)", 1.0f));
    }
    public static void launch(Context context){
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(FeedBackActivity.this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing the error closes the whole screen, so the typed text is not kept for
                // a retry.
                finish();
            }
        });

    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // Length counts characters. Example: "abcd" has 4, so the toast shows and nothing is sent.
        if (SuggestEv.getText().length() < 5 ){
            ToastUtils.showShort("建议内容不可为少于5个字");
            return;
        }
        // The contact may be left empty. Otherwise it has to pass either the phone check or the
        // email check, or no request is sent.
        if (contactEv.getText().length() > 0 && !CommonUtils.isMobileNO(contactEv.getText().toString()) && !CommonUtils.isEmail(contactEv.getText().toString())){
            ToastUtils.showShort("请输入正确的联系方式");
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("uid",String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("contact",contactEv.getText().toString())
                .add("text",SuggestEv.getText().toString())
                .build();
        mPresenter.post(108, body);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("感谢您的反馈，我们将及时处理");
        finish();
    }
}
