/*
 * Drives the password screen in two modes chosen by the "type" intent extra. Type 1 changes the
 * password of the signed-in user, whose number arrives in the "phone" extra. Type 2 resets a
 * forgotten password for a number the user types. The send-code button starts a 61-tick countdown
 * in time() and then requests a code in sendVer(), and both use the disposable field so a rejected
 * or failed request can stop the countdown early. The submit button validates the form and hands a
 * form body to the presenter, which reports back through showErrorView() or onSuccess().
 */
package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.server.NetMgr;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;
import com.obneria.talentapp.source.bean.CommonBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

/**
 * <p>描述：忘记密码、修改密码界面</p>
 */
public class PwdActivity extends MvpToolbarActivity<PostDataContract.View, PostDataPresenter>
        implements PostDataContract.View{
    
    @BindView(R.id.phoneEv)
    YcEditText phoneEv;
    @BindView(R.id.verEt)
    YcEditText verEt;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.sendVerBtn)
    Button sendVerBtn;
    @BindView(R.id.pwdEt)
    YcEditText pwdEt;
    @BindView(R.id.confirmPwdEt)
    YcEditText confirmPwdEt;
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    
    /**
     * Countdown subscription, stored by time()'s onSubscribe; the request callbacks and onDestroy
     * dispose it to stop the timer before it finishes.
     */
    private Disposable disposable; // 发送验证码计时
    /**
     * Subscription of the code request from sendVer(); onDestroy disposes it so a reply arriving
     * after the screen is gone is no longer delivered.
     */
    private Disposable verDisposable; // 发送验证码请求
    /**
     * Rebuilt on each submit that passes validation; it holds the fields the presenter posts.
     */
    private FormBody body;
    /**
     * Number the code is sent to; sendVer() fills it from the label in mode 1 or from the input
     * field in mode 2.
     */
    private String phoneStr; // 用户手机号
    
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pwd;
    }
    
    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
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
    
    /**
     * In mode 1 the number is fixed, so the read-only label replaces the input; in mode 2 the
     * input is shown instead. Any other type leaves both views as laid out and only sets the
     * hints.
     */
    private void initView() {
        CommonUtils.hideKeyboard(rootLayout, this);
        if (getIntent().getIntExtra("type", 0) == 1) {
            // 修改密码
            setTitle("修改密码");
            phoneTv.setVisibility(View.VISIBLE);
            phoneEv.setVisibility(View.GONE);
            phoneTv.setText(getIntent().getStringExtra("phone"));
            // The cursor stays hidden until the first tap on the field, when the listener turns it
            // on; mode 2 applies the same pattern to the phone input.
            verEt.setCursorVisible(false);
            verEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!verEt.isCursorVisible()){
                        verEt.setCursorVisible(true);
                    }
                }
            });
        } else if(getIntent().getIntExtra("type", 0) == 2){
            // 忘记密码
            setTitle("忘记密码");
            phoneTv.setVisibility(View.GONE);
            phoneEv.setVisibility(View.VISIBLE);
            phoneEv.setHint(CommonUtils.initNoPicSpannableStr("请输入手机号",1f));
            phoneEv.setCursorVisible(false);
            phoneEv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!phoneEv.isCursorVisible()){
                        phoneEv.setCursorVisible(true);
                    }
                }
            });
        }
        verEt.setHint(CommonUtils.initNoPicSpannableStr("请输入验证码",1f));
        pwdEt.setHint(CommonUtils.initNoPicSpannableStr("新密码不得少于6位",1f));
        confirmPwdEt.setHint(CommonUtils.initNoPicSpannableStr("请再次输入密码",1f));
    }
    
    /**
     * For submit, checks run in order and stop at the first failure with a toast: non-empty code,
     * password of at least 6 characters, then confirmation equal to the password. For example,
     * "abc12" fails the length test before the two fields are compared.
     */
    @OnClick({R.id.sendVerBtn, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendVerBtn:
                sendVer();
                break;
            case R.id.submitBtn:
                if (verEt.getText().length()==0){
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                if (pwdEt.getText().toString().length()<6){
                    ToastUtils.showShort("密码不可小于6位");
                    return;
                }
                if (!pwdEt.getText().toString().equals(confirmPwdEt.getText().toString())){
                    ToastUtils.showShort("输入密码不一致");
                    return;
                }
                // Mode 1 identifies the user by the stored id and token plus the displayed number
                // and posts with request code 106. Mode 2 first checks the typed number's format
                // and then posts only tel, pass and code with request code 107. Any other type
                // passes validation but posts nothing.
                if (getIntent().getIntExtra("type", 0) == 1){
                    body = new FormBody.Builder()
                            .add("uid",String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                            .add("token",SharedPreferenceUtils.getInstance().getUserToken())
                            .add("tel",phoneTv.getText().toString())
                            .add("pass",pwdEt.getText().toString())
                            .add("code",verEt.getText().toString())
                            .build();
                    mPresenter.post(106,body);
                }else if (getIntent().getIntExtra("type", 0) == 2){
                    if (!CommonUtils.isMobileNO(phoneEv.getText().toString())){
                        ToastUtils.showShort("手机格式错误");
                        return;
                    }
                    body = new FormBody.Builder()
                            .add("tel",phoneEv.getText().toString())
                            .add("pass",pwdEt.getText().toString())
                            .add("code",verEt.getText().toString())
                            .build();
                    mPresenter.post(107,body);
                }
                break;
        }
    }
    
    /**
     * 发送验证码
     */
    private void sendVer(){
        // In mode 2 an invalid number returns before the countdown starts, so the button stays
        // enabled.
        if (getIntent().getIntExtra("type", 0) == 1){
            // 修改密码
            phoneStr=phoneTv.getText().toString();
        }else if (getIntent().getIntExtra("type", 0) == 2){
            if (!CommonUtils.isMobileNO(phoneEv.getText().toString())){
                ToastUtils.showShort("手机格式错误");
                return;
            }
            phoneStr= phoneEv.getText().toString();
        }
        // The countdown starts before the request is made, so the button is disabled at once and
        // cannot send a second request while the first is pending.
        time();
        // Requests the code with first argument 2 (the register screen passes 1). The call runs on
        // an IO thread and the reply is handled on the main thread, because the callbacks change
        // the button.
        verDisposable = NetMgr.getInstance().getRetrofit("http://server.example/")
                .create(ServerApi.ExecuteInterface.class)
                .sendVerCode(2, phoneStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        if (bean!=null){
                            // State 200 only confirms. State 300 shows the server's message,
                            // cancels the countdown and re-enables the button with retry text. Any
                            // other state leaves the countdown running to its end.
                            switch (bean.getState()){
                                case 200:
                                    ToastUtils.showShort("验证码发送成功");
                                    break;
                                case 300:
                                    showErrorView(bean.getMsg());
                                    if (disposable!=null && !disposable.isDisposed()){
                                        disposable.dispose();
                                    }
                                    sendVerBtn.setText("重发验证码");
                                    sendVerBtn.setEnabled(true);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from the request takes the same path as state 300 but with a
                        // fixed message; here the dialog's button also closes the screen (see
                        // showErrorView).
                        showErrorView("服务器错误，请联系管理员");
                        if (disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                        sendVerBtn.setText("重发验证码");
                        sendVerBtn.setEnabled(true);
                    }
                });
    }
    
    /**
     * 验证码倒计时
     */
    private void time(){
        // interval(0, 1s) with take(61) emits 0, 1, … 60, and map turns these into 60 down to 0.
        // The button reads "60S" at once, "59S" a second later and "0S" after 60 seconds, before
        // onComplete restores the label. The interval ticks off the main thread, so observeOn
        // moves them there before the button is touched.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so the request callbacks and onDestroy can cancel this countdown;
                        // cancelling skips onComplete, which is why those callbacks reset the
                        // button themselves.
                        disposable=d;
                        sendVerBtn.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        sendVerBtn.setText(String.format("%sS",aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        sendVerBtn.setText("验证码");
                        sendVerBtn.setEnabled(true);
                    }
                });
    }
    
    /**
     * Disposes both subscriptions so neither a timer tick nor a late reply reaches the views of a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if (verDisposable!=null && !verDisposable.isDisposed()){
            verDisposable.dispose();
        }
    }
    
    @Override
    public void showLoadView() {
        
    }
    
    @Override
    public void dismissLoadView() {
        
    }
    
    /**
     * Pressing the error dialog's button closes this screen, whereas the register screen only
     * dismisses its dialog.
     */
    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }
    
    /**
     * In mode 1 the stored user info is cleared, and result code 106 is set only when a user id
     * was stored. Mode 2 just shows the toast and finishes.
     */
    @Override
    public void onSuccess() {
        ToastUtils.showShort("修改成功");
        if (getIntent().getIntExtra("type", 0) == 1){
            if (SharedPreferenceUtils.getInstance().hasUserId()){
                SharedPreferenceUtils.getInstance().clearUserInfo();
                setResult(106);
            }
        }
        finish();
    }
    
    /**
     * Opens only the forgot-password mode (type 2); mode 1 also needs a "phone" extra, which this
     * helper does not supply.
     */
    public static void launch(Context from){
        from.startActivity(new Intent(from, PwdActivity.class).putExtra("type", 2));
    }
}
