/*
 * Lists every service icon group the server returns, apart from two groups excluded by title, in
 * one vertical RecyclerView. initView sets up the adapter with an empty list and then calls
 * getIconData, which shows a cancelable loading dialog, fetches the menu icon data off the main
 * thread, appends the kept groups to beanList and refreshes the adapter. The dialog is closed on
 * every result path and on error. The button leads to IconEditActivity when a user id is stored,
 * otherwise to LoginActivity.
 */
package com.obneria.talentapp.view.icon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.dialog.LoadDialog;
import com.obneria.talentapp.source.bean.MenuIconBean;
import com.obneria.talentapp.view.support.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * IconActivity
 * 全部服务
 */

public class IconActivity extends ToolbarActivity {

    @BindView(R.id.rcView)
    RecyclerView rcView;

    private IconAllAdapter allAdapter;
    private LinearLayoutManager layoutManager;

    private LoadDialog loadDialog;
    /**
     * Collects the groups kept by getIconData; the same list object is given to IconAllAdapter at
     * construction and again after loading.
     */
    private List<MenuIconBean.GroupBean> beanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_icon;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("全部服务");

        loadDialog = new LoadDialog.Builder(this).create();
        layoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(layoutManager);
        allAdapter = new IconAllAdapter(beanList);
        rcView.setAdapter(allAdapter);

        getIconData();
    }

    // 获取图标数据
    private void getIconData() {
        loadDialog.show();
        loadDialog.setCancelable();
        // The request runs on the io scheduler, and onNext and onError are delivered on the main
        // thread, where the adapter and dialog are updated.
        ServerApi.NetClient().getMenuIconData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuIconBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MenuIconBean menuIconBean) {
                        // A null bean or null group list only closes the dialog; the list stays
                        // empty.
                        if (null == menuIconBean || null == menuIconBean.getGroup()) {
                            loadDialog.dismiss();
                            return;
                        }
                        // Groups are added only when the response state is 200; any other state
                        // leaves the list unchanged but still closes the dialog.
                        if (menuIconBean.getState() == 200) {
                            for (MenuIconBean.GroupBean bean : menuIconBean.getGroup()) {
                                // Two groups are left out by exact title match, "更多" and "首页默认图标";
                                // every other group is appended in response order.
                                if (!bean.getGroupTitle().equals("更多") && !bean.getGroupTitle().equals("首页默认图标")) {
                                    beanList.add(bean);
                                }
                            }
                            allAdapter.setBeanList(beanList);
                            allAdapter.notifyDataSetChanged();
                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request closes the dialog and shows a short toast; the list
                        // keeps whatever it already held.
                        loadDialog.dismiss();
                        ToastUtils.showShort("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        // Editing needs a stored user id; without one the user goes to LoginActivity with the
        // extra "login" set to 149.
        if (SharedPreferenceUtils.getInstance().hasUserId()) {
            startActivity(new Intent(this, IconEditActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class).putExtra("login", 149));
        }

    }

    /**
     * Static entry point so callers need only a Context to open this screen.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, IconActivity.class));
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
