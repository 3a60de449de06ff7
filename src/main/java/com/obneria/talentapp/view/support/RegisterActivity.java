/*
 * Registers a new account from a phone number, password and verification code. The send-code
 * button checks the number, starts a 61-tick countdown in time() and requests a code in sendVer().
 * Both subscriptions are kept in fields so a rejected request can stop the countdown and onDestroy
 * can cancel both. The register button validates the form and passes a form body to the presenter,
 * whose outcome arrives through showErrorView() or onSuccess().
 */
package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.server.NetMgr;
import com.obneria.talentapp.common.utils.CommonUtils;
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
 * <p>描述：注册界面</p>
 */
public class RegisterActivity extends MvpActivity<PostDataContract.View,PostDataPresenter>
        implements PostDataContract.View {

    @BindView(R.id.phoneEt)
    YcEditText phoneEt;
    @BindView(R.id.pwdEt)
    YcEditText pwdEt;
    @BindView(R.id.verCodeEt)
    YcEditText verCodeEt;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.sendVerBtn)
    Button sendVerBtn;
    
    /**
     * Countdown subscription from time(); the request callbacks dispose it to cut the countdown
     * short, and onDestroy disposes it too.
     */
    private Disposable disposable;
    /**
     * Subscription of the code request from sendVer(), disposed in onDestroy so a late reply is
     * not delivered.
     */
    private Disposable verDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and bound here, and binding must come before initView(), which reads
        // the bound fields.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        CommonUtils.hideKeyboard(rootLayout, this);
        phoneEt.setHint(CommonUtils.initNoPicSpannableStr("手机号",1f));
        pwdEt.setHint(CommonUtils.initNoPicSpannableStr("密码",1f));
        verCodeEt.setHint(CommonUtils.initNoPicSpannableStr("验证码",1f));
        // The cursor stays hidden until the first tap on the phone field, when the listener turns
        // it on.
        phoneEt.setCursorVisible(false);
        phoneEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneEt.isCursorVisible()){
                    phoneEt.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    /**
     * For register, checks run in order and stop at the first failure: phone format, then a
     * non-empty code, then a password of at least 6 characters. There is no confirmation field, so
     * a valid form posts tel, pass and code with request code 102.
     */
    @OnClick({R.id.closeIv, R.id.registerBtn, R.id.sendVerBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeIv:
                finish();
                break;
            case R.id.registerBtn:
                if (!CommonUtils.isMobileNO(phoneEt.getText().toString())){
                    ToastUtils.showShort("请输入正确手机格式");
                    return;
                }
                
                if (verCodeEt.getText().length()==0){
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                if (pwdEt.getText().toString().length()<6){
                    ToastUtils.showShort("密码不可小于6位");
                    return;
                }
                FormBody body = new FormBody.Builder()
                        .add("tel",phoneEt.getText().toString())
                        .add("pass",pwdEt.getText().toString())
                        .add("code",verCodeEt.getText().toString())
                        .build();
                mPresenter.post(102,body);
                break;
            case R.id.sendVerBtn:
                sendVer();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVer(){
        // An invalid number returns before the countdown starts, leaving the button enabled.
        if (!CommonUtils.isMobileNO(phoneEt.getText().toString())){
            ToastUtils.showShort("请输入正确手机格式");
            return;
        }
        // The countdown starts first so the button is disabled while the request is pending.
        time();
        // Requests the code with first argument 1 (the password screen passes 2), on an IO thread,
        // with the reply handled on the main thread where the button is changed.
        verDisposable = NetMgr.getInstance().getRetrofit("http://server.example/")
                .create(ServerApi.ExecuteInterface.class)
                .sendVerCode(1, phoneEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean bean) throws Exception {
                        if (bean!=null){
                            // State 200 only confirms. State 300 shows the server's message,
                            // cancels the countdown and re-enables the button with retry text.
                            // Other states leave the countdown running.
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
                        // A request error takes the same path as state 300 but with a fixed
                        // message.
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
        // With take(61) the interval emits 0 to 60, and map turns these into 60 down to 0. The
        // button shows "60S" at once and "0S" after 60 seconds, and then onComplete restores the
        // label and enables it.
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
                    // Stored so the request callbacks and onDestroy can cancel the countdown;
                    // cancelling skips onComplete, so those callbacks reset the button themselves.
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

    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    /**
     * The dialog's button only dismisses it, so the filled form stays and the user can correct it
     * and retry.
     */
    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called after the presenter's post succeeds; the screen closes without returning a result.
     */
    @Override
    public void onSuccess() {
        ToastUtils.showShort("注册成功");
        finish();
    }

    /**
     * Disposes the countdown and the code request so neither touches the views after destruction.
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
    
    /**
     * Needs no extras, since the screen has a single mode.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
