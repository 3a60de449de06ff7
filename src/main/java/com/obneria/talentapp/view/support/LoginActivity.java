/*
 * Signs a user in with a phone number and a one-time code, and can also start a WeChat
 * platform-info request through the Umeng share SDK. The code button first starts a 61-tick
 * countdown that disables it, then asks the server to send a code; a failure reply or an error
 * stops that countdown early and re-enables the button. The login button checks both fields and
 * hands a form body to PostDataPresenter, which reports back through onSuccess or showErrorView.
 * The two Disposable fields are shared by the countdown, the code request and onDestroy, which
 * disposes whatever is still running.
 */
package com.obneria.talentapp.view.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.server.NetMgr;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.RxBusMessage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

public class LoginActivity extends MvpActivity<PostDataContract.View, PostDataPresenter> implements PostDataContract.View {


    /**
     * Filled in by ButterKnife.bind in onCreate, so these views must not be touched before that
     * call.
     */
    @BindView(R.id.phoneEt)
    YcEditText phoneEt;
    @BindView(R.id.pwdEt)
    YcEditText pwdEt;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * The presenter takes this activity as its view and attaches it in its own constructor.
     */
    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    /**
     * Left empty, so no progress indicator appears while the login post runs.
     */
    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    /**
     * Also serves as the countdown display; its text and enabled state are set by time() and by
     * the failure paths in sendVer().
     */
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Obtained in onCreate and used only by the WeChat button.
     */
    private UMShareAPI umShareAPI;
    /**
     * Subscription of the countdown from time(), stored in onSubscribe; disposed by the failure
     * paths of sendVer and by onDestroy.
     */
    private Disposable disposable;
    /**
     * Subscription of the send-code request; disposed only in onDestroy.
     */
    private Disposable verDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        umShareAPI = UMShareAPI.get(this);
        // The share config is set here so that it is in place before the WeChat button can call
        // getPlatformInfo.
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(shareConfig);
        initView();
    }

    private void initView() {
        CommonUtils.hideKeyboard(rootLayout, this);
        phoneEt.setHint(CommonUtils.initNoPicSpannableStr("用户名", 1));
        pwdEt.setHint(CommonUtils.initNoPicSpannableStr("验证码", 1));
        // The phone field starts with no visible cursor; the first tap turns it on, and later taps
        // leave it unchanged.
        phoneEt.setCursorVisible(false);
        phoneEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneEt.isCursorVisible()) {
                    phoneEt.setCursorVisible(true);
                }
            }
        });
    }

    @OnClick({R.id.tv_weixin, R.id.LoginBtn, R.id.registerTv, R.id.forgetTv, R.id.tv_code, R.id.closeIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin:
                // The result arrives in umAuthListener; only errors and cancels show a toast.
                umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.LoginBtn:
                // Login needs a well-formed phone number and a non-empty code; if either check
                // fails, a toast is shown and nothing is sent.
                if (!CommonUtils.isMobileNO(phoneEt.getText().toString())) {
                    ToastUtils.showShort("请输入正确手机格式");
                    return;
                }
                if(pwdEt.getText().length()==0){
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // Sends tel, code and the JPush registration id as deviceId; request code 101 goes
                // through the presenter to the model.
                FormBody requestBody = new FormBody.Builder()
                        .add("tel", phoneEt.getText().toString())
                        .add("code", pwdEt.getText().toString())
                        .add("deviceId", JPushInterface.getRegistrationID(this))
                        .build();
                mPresenter.post(101, requestBody);
                break;
            case R.id.tv_code:
                sendVer();
                break;
            case R.id.registerTv:
                RegisterActivity.launch(this);
                break;
            case R.id.forgetTv:
                // Opens PwdActivity with type 2 in its intent extras.
                startActivity(new Intent(this, PwdActivity.class).putExtra("type", 2));
                break;
            case R.id.closeIv:
                finish();
                break;
        }
    }


    /**
     * Checks the number, starts the countdown, then requests a code of type 1 on an io thread and
     * handles the reply on the main thread. Because the countdown starts before the request, the
     * button is disabled at once, even if the request later fails.
     */
    private void sendVer() {
        if (!CommonUtils.isMobileNO(phoneEt.getText().toString())) {
            ToastUtils.showShort("请输入正确手机格式");
            return;
        }
        time();
        verDisposable = NetMgr.getInstance().getRetrofit(ServerApi.BASE_URL)
                .create(ServerApi.ExecuteInterface.class)
                .sendVerCode(1, phoneEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean commonBean) throws Exception {
                        // State 200 only shows a toast and leaves the countdown running. State 300
                        // shows the server message in a dialog, stops the countdown and re-enables
                        // the button with the resend label. A null bean or any other state changes
                        // nothing.
                        if (commonBean != null) {
                            if (commonBean.getState() == 200) {
                                ToastUtils.showShort("验证码发送成功");
                            } else if (commonBean.getState() == 300) {
                                LoginActivity.this.showErrorView(commonBean.getMsg());
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                                tvCode.setText("重发验证码");
                                tvCode.setEnabled(true);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Network and parse errors take the same path as state 300, but with a fixed
                    // message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoginActivity.this.showErrorView("服务器错误，请联系管理员");
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        tvCode.setText("重发验证码");
                        tvCode.setEnabled(true);
                    }
                });
    }

    // 60-second countdown on the code button before it can be pressed again
    private void time() {
        // interval emits 0, 1, 2 and so on, starting at once; take(61) keeps 61 ticks, and the map
        // turns them into 60 down to 0. So the button shows 60S first and 0S last, and then
        // onComplete restores the label. Ticks come from a computation thread and are moved to the
        // main thread before the view is touched.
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
                        // Stored so that sendVer's failure paths and onDestroy can cut the
                        // countdown short; disposing skips onComplete, so those paths re-enable
                        // the button themselves.
                        disposable = d;
                        tvCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        tvCode.setText(String.format("%sS", aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvCode.setText("验证码");
                        tvCode.setEnabled(true);
                    }
                });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the code request so neither updates views after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (verDisposable != null && !verDisposable.isDisposed()) {
            verDisposable.dispose();
        }
    }

    /**
     * Shows a dialog whose button only dismisses it; the presenter calls this on model errors, and
     * sendVer calls it when sending the code fails.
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
     * Called through the presenter once the login post succeeds. The RxBus message code follows
     * the launching intent's login extra: 149 is echoed back, and any other value, or no extra,
     * gives 150. The activity then closes.
     */
    @Override
    public void onSuccess() {
        ToastUtils.showShort("登陆成功");
        if (getIntent().getIntExtra("login", 0) == 149) {
            RxBus.getIntanceBus().post(new RxBusMessage<>(149));
        } else {
            RxBus.getIntanceBus().post(new RxBusMessage<>(150));
        }
        finish();
    }

    /**
     * Starts the activity without the login extra, so a successful login from here posts 150.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
