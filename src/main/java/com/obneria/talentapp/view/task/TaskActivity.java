/*
 * Shows the signed-in user's tasks for one date, seven per page. The user can pick the date, pull
 * to refresh, scroll to load more, delete a task after confirming, or open the add and read
 * screens. Every list request goes through getData, which sends the page number and the date text
 * from dateTv to the presenter. The reply arrives in showData, which replaces the list when isInit
 * is true and appends to it otherwise. Deletion calls the server directly, and the fields page,
 * isInit, isLoading and doFirst are shared by the scroll listener, the refresh callbacks and the
 * activity results to keep paging consistent.
 */
package com.obneria.talentapp.view.task;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.RxUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.TaskListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

/**
 * 事项管理
 */
public class TaskActivity extends MvpToolbarActivity<TaskContract.View,TaskPresenter>
                                implements TaskContract.View<TaskListBean>{
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.nTaskView)
    RelativeLayout nTaskView;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.editIv)
    ImageView editIv;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;

    /**
     * Holds the selected date; the picker writes into it and dateTv shows it formatted.
     */
    private Calendar calendar ;
    private DatePickerDialog datePickerDialog;
    private LinearLayoutManager layoutManager;
    private TaskAdapter taskAdapter;
    /**
     * Rows currently shown; null until the first successful showData, which either replaces it
     * with the server's list or appends to it.
     */
    private List<TaskListBean.ParmaBean> beanList;
    /**
     * Set by the scroll listener when a next page is requested and cleared in loadMoreView once
     * getData has been called, so repeated scroll events at the bottom don't advance page more
     * than once.
     */
    private boolean isLoading ;
    /**
     * One-based page number sent with each list request; reset to 1 whenever the list is reloaded
     * from the start.
     */
    private int page = 1;
    /**
     * Stays false until initView has issued the first request, so scroll events during setup can't
     * trigger a page load.
     */
    private boolean doFirst = false;
    /**
     * Tells showData whether the next reply replaces the list (true) or is appended to it (false).
     */
    private boolean isInit;



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_task;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }



    private void initView(){
        setTitle("事项");
        // The date text is also the query value: getData sends dateTv's text as the time
        // parameter, so it must keep this yyyy-MM-dd form.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateTv.setText(format.format(calendar.getTime()));
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged.
                calendar.set(year,month,dayOfMonth);
                dateTv.setText(format.format(calendar.getTime()));
                // a new date starts again from the first page
                page = 1;
                isInit = true;
                getData();
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        if (srLayout != null){
            srLayout.setColorSchemeResources(R.color.blue,
                    R.color.red,
                    R.color.yellow,
                    R.color.green);
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshView();
                }
            });
        }
        layoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(layoutManager);
        // beanList is still null here; showData later hands the adapter its list through
        // setBeanList.
        taskAdapter = new TaskAdapter(beanList);
        rcView.setAdapter(taskAdapter);
        taskAdapter.setOnTaskClickListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onClick(int postion,int rid) {
                deleteDialog(postion,rid);
            }
        });
        taskAdapter.setOnTaskReadClickListener(new TaskAdapter.OnTaskReadClickListener() {
            @Override
            public void onClick(TaskListBean.ParmaBean bean) {
                // Request code 159 is matched in onActivityResult, where the read screen's result
                // either reloads the list or closes this screen.
                startActivityForResult(new Intent(TaskActivity.this,ReadTaskActivity.class).putExtra("rid",
                        bean.getId())
                        .putExtra("title",bean.getTitle())
                        .putExtra("content",bean.getContent())
                        .putExtra("date",bean.getTime()),159);
            }
        });

        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // True when the last row is visible, for example position 6 with 7 items, since 6
                // + 1 == 7.
                if (lastVisibleItemPosition + 1 == taskAdapter.getItemCount()) {
                    if (taskAdapter.noMore) {
                        return;
                    }
                    // No paging while a refresh is running, because the refresh resets page to 1.
                    if (srLayout.isRefreshing()){
                        taskAdapter.notifyItemRemoved(taskAdapter.getItemCount());
                        return;
                    }
                    if (!doFirst){
                        return;
                    }
                    // Switch to append mode and move to the next page before requesting it;
                    // isLoading blocks further requests until loadMoreView has sent this one.
                    if (!isLoading) {
                        isLoading = true;
                        isInit = false;
                        page++;
                        loadMoreView();
                    }
                }
            }
        });

        // Initial load of the first page for today's date; the spinner is started here, and
        // doFirst is set only afterwards so that paging is enabled once this request is out.
        page = 1;
        isInit = true;
        getData();
        if (srLayout != null) {
            srLayout.setRefreshing(true);
        }
        doFirst = true;

    }

    private void deleteDialog(final int postion, final int rid){
        new AlertDialog.Builder(this).setTitle("系统提示")
                .setMessage("是否删除本条事项")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTask(postion,rid);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The position was captured when the dialog opened, so it indexes beanList as it was at that
     * moment.
     */
    private void deleteTask(final int postion, int rid){
        FormBody body = new FormBody.Builder().add("uid",
                String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("rid",String.valueOf(rid))
                .add("token",
                        SharedPreferenceUtils.getInstance().getUserToken())
                .build();
        ServerApi.NetClient().deleteTaskData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        if (bean != null){
                            // State 200 removes the row, shows the empty view if none are left and
                            // posts bus message 160; 300 and 10041 show an error dialog that
                            // closes this screen, and 10041 also clears stored user info and posts
                            // 151. Any other state is ignored.
                            switch (bean.getState()){
                                case 200:
                                    beanList.remove(postion);
                                    taskAdapter.notifyItemRemoved(postion);
                                    ToastUtils.showShort("删除成功");
                                    if (beanList.size() == 0){
                                        nTaskView.setVisibility(View.VISIBLE);
                                        srLayout.setVisibility(View.GONE);
                                    }
                                    RxBus.getIntanceBus().post(new RxBusMessage<>(160));
                                    break;
                                case 300:
                                    showErrorView("服务器错误，请联系管理员");
                                    break;
                                case 10041:
                                    showErrorView("登录状态已失效，请重新登录");
                                    if(SharedPreferenceUtils.getInstance().hasUserId()){
                                        SharedPreferenceUtils.getInstance().clearUserInfo();
                                    }
                                    RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showErrorView("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Size 7 must match the threshold in showData: a reply with fewer than 7 rows marks the end of
     * the list.
     */
    private void getData(){
        FormBody body = new FormBody.Builder().add("uid",
                String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("page",String.valueOf(page))
                .add("size",String.valueOf(7))
                .add("time",dateTv.getText().toString())
                .add("token",
                SharedPreferenceUtils.getInstance().getUserToken())
                .build();
        // The presenter shows the loading spinner before asking the model, so every call to
        // getData, including load-more, shows it.
        mPresenter.getData(105,body);
    }


    @Override
    public void showLoadView() {
        if (srLayout != null) {
            srLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadView() {
        if (srLayout != null&&srLayout.isRefreshing()) {
            srLayout.setRefreshing(false);
        }
    }

    @Override
    public void showErrorView(String errorMsg) {
        // Confirming the dialog finishes the activity, so any error shown here closes the task
        // screen.
        CommonUtils.showErrorDialog(this,errorMsg,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void showData(TaskListBean bean) {
        // A missing reply or missing list shows the empty view instead of the list.
        if (bean != null && bean.getParma() != null){
            nTaskView.setVisibility(View.GONE);
            srLayout.setVisibility(View.VISIBLE);
            if (isInit){
                beanList = bean.getParma();
            }else {
                beanList.addAll(bean.getParma());
            }
            // A short page, for example 3 rows on page 2, sets noMore so the scroll listener stops
            // requesting; a full page of 7 allows another request.
            if (bean.getParma().size() < 7){
                taskAdapter.noMore = true;
            }else {
                taskAdapter.noMore = false;
            }
            taskAdapter.setBeanList(beanList);
            taskAdapter.notifyDataSetChanged();
            dismissLoadView();
        }else {
            nTaskView.setVisibility(View.VISIBLE);
            srLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {
        // Pull-to-refresh starts over from page 1 and replaces the list.
        page = 1;
        isInit = true;
        getData();
    }

    @Override
    public void loadMoreView() {
        // getData runs when RxUtils.Timer emits, and isLoading is cleared right after the request
        // is sent, not when its reply arrives.
        RxUtils.Timer(1)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        getData();
                        isLoading = false;
                    }
                }).subscribe();
    }

    @OnClick({R.id.dateTv, R.id.editIv,R.id.creatBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dateTv:
                datePickerDialog.show();
                break;
            // Both the edit icon and the create button open the add screen with request code 157;
            // a 157 result reloads the list from page 1.
            case R.id.editIv:
                startActivityForResult(new Intent(TaskActivity.this,AddTaskActivity.class)
                        .putExtra("task",157),157);
                break;
            case R.id.creatBtn:
                startActivityForResult(new Intent(TaskActivity.this,AddTaskActivity.class)
                                .putExtra("task",157),157);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts bus message 161 after the back press has been handled.
        RxBus.getIntanceBus().post(new RxBusMessage<>(161));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the listed request and result code pairs act; any other result, such as a cancelled
        // add screen, changes nothing.
        switch (requestCode){
            case 157:
                switch (resultCode){
                    case 157:
                        page = 1;
                        isInit = true;
                        getData();
                        break;
                }
                break;
            case 159:
                switch (resultCode){
                    case 151:
                        // Result 151 from the read screen removes all WebView cookies and closes
                        // this screen as well.
                        CookieManager.getInstance().removeAllCookie();
                        finish();
                        break;
                    case 159:
                        page = 1;
                        isInit = true;
                        getData();
                        break;
                }
                break;
        }
    }
}
