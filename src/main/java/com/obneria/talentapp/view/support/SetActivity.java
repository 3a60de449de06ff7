/*
 * Settings screen with three actions: an update check through Bugly's Beta.checkUpgrade, the about
 * page, and logout. Logout first asks for confirmation in a dialog. Confirming clears stored user
 * info when a user id is stored, posts a message with code 151 on RxBus and closes the screen.
 */
package com.obneria.talentapp.view.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;

/**
 * <p>描述：设置</p>
 */
public class SetActivity extends ToolbarActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        setTitle("设置");
    }
    
    /**
     * Cancel only dismisses the dialog. On confirm the bus message, toast and finish happen
     * whether or not user info was stored; only the clearing depends on the stored id.
     */
    private void logoutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("是否退出当前账户?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (SharedPreferenceUtils.getInstance().hasUserId()){
                            SharedPreferenceUtils.getInstance().clearUserInfo();
                        }
                        RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                        ToastUtils.showShort("退出成功");
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Taps are dispatched by view id; logout goes through the confirmation dialog rather than
     * acting at once.
     */
    @OnClick({R.id.versionRl, R.id.logoutBtn, R.id.aboutRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.versionRl:
                Beta.checkUpgrade();
                break;
            case R.id.logoutBtn:
                logoutDialog();
                break;
            case R.id.aboutRl:
                AboutUsActivity.launch(this);
                break;
        }
    }
}
