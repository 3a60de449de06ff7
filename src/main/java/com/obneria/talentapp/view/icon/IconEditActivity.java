/*
 * Lets the user choose and order the icons in their own icon list, using the local database, a
 * remote service and two lists on screen. On creation it loads the saved custom rows, looks up the
 * matching IconBean for each to fill the top grid, and loads the four icon groups (group ids 1 to
 * 4) for the lower list. Dragging in the top grid reorders customs, tapping an icon there clears
 * its custom flag in its group, and tapping one below appends it, with every edit setting
 * isChange. Saving uploads the ids in customs order, and only a response with state 200 leads to
 * saveChange, which rewrites both local tables and closes the screen.
 */
package com.obneria.talentapp.view.icon;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.GreenDaoManager;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.IconCustomBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.gen.IconBeanDao;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

public class IconEditActivity extends ToolbarActivity {

    @BindView(R.id.myIconTv)
    TextView myIconTv;
    @BindView(R.id.grcView)
    RecyclerView grcView;
    @BindView(R.id.rcView)
    RecyclerView rcView;

    private IconEditGridRcAdapter gridRcAdapter;
    private IconEditRcAdapter rcAdapter;
    private GreenDaoManager daoManager;
    /**
     * Ordered icons of the top grid. The same instance backs gridRcAdapter and is passed to
     * rcAdapter, so swaps and appends here show in both, and its order is what gets uploaded and
     * saved.
     */
    private List<IconBean> customs = new ArrayList<>();
    /**
     * Custom rows loaded at start and edited by the click listeners, but saveChange rebuilds the
     * stored rows from customs, not from this list.
     */
    private List<IconCustomBean> customBeanList = new ArrayList<>();
    /**
     * The four group lists are replaced in initView by query results and handed to rcAdapter by
     * reference; their isCustom flags are written back to the database in saveChange.
     */
    private List<IconBean> projects = new ArrayList<>();
    private List<IconBean> services = new ArrayList<>();
    private List<IconBean> demands = new ArrayList<>();
    private List<IconBean> manages = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set by any drag, removal or addition; decides whether leaving asks to save and whether
     * saveChange writes anything.
     */
    private boolean isChange;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_icon_edit;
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
     * Clears all lists first so the screen starts from the database alone. Then it builds both
     * adapters on the shared lists, fills them, and notifies afterwards.
     */
    private void initView() {
        customs.clear();
        customBeanList.clear();
        projects.clear();
        services.clear();
        demands.clear();
        manages.clear();
        setTitle("我的分类编辑");
        SpannableString spannableString = new SpannableString("我的应用（按住拖动调整排序）");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.lighter_black));
        // Indices 0 to 4 cover the first four characters, so only the leading label is tinted and
        // the text in brackets keeps the default color.
        spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        myIconTv.setText(spannableString);
        daoManager = GreenDaoManager.getInstance();
        // Swipe flags are 0 everywhere, so the helper supports dragging only and onSwiped is never
        // needed.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The grid can drag in four directions; any other layout is limited to vertical
                // moves.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item by adjacent swaps so the others keep their relative order. For
                // example, moving from 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3), giving
                // [A,C,D,B]. Equal positions do no swap and leave isChange unset.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(customs, i, i + 1);
                        isChange = true;
                    }
                } else
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(customs, i, i - 1);
                        isChange = true;
                    }
                // Notifies only after customs is already reordered, so the adapter sees data that
                // matches the move. The helper is attached only to grcView, so gridRcAdapter is
                // the right one.
                gridRcAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Grey marks the dragged item; clearView resets it to more_lighter_gray when the
                // drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.more_lighter_gray));
            }
        });
        itemTouchHelper.attachToRecyclerView(grcView);//绑定到recyclerview
        gridRcAdapter = new IconEditGridRcAdapter(customs, 0);
        grcView.setAdapter(gridRcAdapter);
        grcView.setLayoutManager(new GridLayoutManager(this, 4));
        rcAdapter = new IconEditRcAdapter(this);
        rcView.setAdapter(rcAdapter);
        rcView.setLayoutManager(new LinearLayoutManager(this));
        // Fills customs in the order the custom rows are loaded, resolving each stored icon id to
        // its IconBean.
        customBeanList = daoManager.getDaoSession().getIconCustomBeanDao().loadAll();
        for (IconCustomBean customBean : customBeanList) {
            customs.add(daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.IconId.eq(customBean.getIconId())).unique());
        }
        gridRcAdapter.notifyDataSetChanged();
        // Group ids 1 to 4 match the four rows and titles of IconEditRcAdapter.
        projects = daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.GroupId.eq(1)).build().list();
        services = daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.GroupId.eq(2)).build().list();
        demands = daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.GroupId.eq(3)).build().list();
        manages = daoManager.getDaoSession().getIconBeanDao().queryBuilder().where(IconBeanDao.Properties.GroupId.eq(4)).build().list();
        rcAdapter.setData(projects, services, demands, manages, customs);
        rcAdapter.notifyDataSetChanged();
        gridRcAdapter.setOnCustomItemClickListenner(new IconEditGridRcAdapter.OnCustomItemClickListenner() {
            @Override
            public void onCustomItemClick(Long iconId, int groupId) {
                isChange = true;
                IconCustomBean iconCustomBean = null;
                for (int i = 0; i < customBeanList.size(); i++)
                    if (customBeanList.get(i).getIconId() == iconId)
                        iconCustomBean = customBeanList.get(i);
                if (iconCustomBean != null) {
                    customBeanList.remove(iconCustomBean);
                    switch (groupId) {
                        case 1:
                            for (IconBean iconBean : projects)
                                if (iconBean.getIconId() == iconId)
                                    iconBean.setIsCustom(false);
                            break;
                        case 2:
                            for (IconBean iconBean : services)
                                if (iconBean.getIconId() == iconId)
                                    iconBean.setIsCustom(false);
                            break;
                        case 3:
                            for (IconBean iconBean : demands)
                                if (iconBean.getIconId() == iconId)
                                    iconBean.setIsCustom(false);
                            break;
                        case 4:
                            for (IconBean iconBean : manages)
                                if (iconBean.getIconId() == iconId)
                                    iconBean.setIsCustom(false);
                            break;
                    }
                    rcAdapter.notifyDataSetChanged();
                }
            }
        });
        rcAdapter.setOnDefaultItemClickListenner(new IconEditRcAdapter.OnDefaultItemClickListenner() {
            @Override
            public void onClick(IconBean bean) {
                // Appends the bean last and notifies at getItemCount() - 1, the position it has
                // just taken. The new row's null first argument leaves that value unset for the
                // database.
                bean.setIsCustom(true);
                customBeanList.add(new IconCustomBean(null, bean.getIconId()));
                customs.add(bean);
                gridRcAdapter.notifyItemInserted(gridRcAdapter.getItemCount() - 1);
                isChange = true;
            }
        });
    }

    /**
     * Joins the ids in customs order with a trailing comma, for example "5,9,2,", or an empty
     * string when customs is empty. The request runs on the io scheduler and its result is handled
     * on the main thread.
     */
    private void updateUserIconData() {
        String iconIds = "";
        for(IconBean iconBean:customs)
            iconIds = iconIds+iconBean.getIconId()+",";
        ServerApi.NetClient()
                .updateUserIconData(new FormBody.Builder()
                        .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                        .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                        .add("iconIds", iconIds)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        // Any other state, or a null body, leaves the screen open and the database
                        // unchanged.
                        if(commonBean!=null&&commonBean.getState()==200){
                            saveChange();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With edits pending it asks first; otherwise it goes back and closes the DAO session
        // itself, since finshActivity is not used on this path.
        if (item.getItemId() == android.R.id.home) {
            if (isChange)
                initDialog();
            else {
                onBackPressed();
                daoManager.closeDaoSession();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "Cancel" discards the edits and closes the screen. "Save" closes it only after a successful
     * upload, through saveChange.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("是否保存已编辑的内容")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finshActivity();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateUserIconData();
                    }
                });
        builder.create().show();
    }

    private void saveChange() {
        // Deletes both tables and reinserts them, so the custom rows are stored in the current
        // customs order. IconBean rows come back from the four group lists with their current
        // isCustom flags. A bus message carrying 1 is then posted.
        if (isChange) {
            daoManager.getDaoSession().deleteAll(IconCustomBean.class);
            daoManager.getDaoSession().deleteAll(IconBean.class);
            for (IconBean custom : customs)
                daoManager.getDaoSession().getIconCustomBeanDao().insert(new IconCustomBean(null, custom.getIconId()));
            for (IconBean iconBean : projects)
                daoManager.getDaoSession().getIconBeanDao().insert(iconBean);
            for (IconBean iconBean : services)
                daoManager.getDaoSession().getIconBeanDao().insert(iconBean);
            for (IconBean iconBean : demands)
                daoManager.getDaoSession().getIconBeanDao().insert(iconBean);
            for (IconBean iconBean : manages)
                daoManager.getDaoSession().getIconBeanDao().insert(iconBean);
            RxBus.getIntanceBus().post(new RxBusMessage<>(1));
        }
        // Runs whether or not anything was written, so every successful upload ends the screen.
        finshActivity();
    }

    /**
     * Closes the DAO session before finish(); the dialog and save paths leave through here.
     */
    private void finshActivity() {
        daoManager.closeDaoSession();
        finish();
    }

    /**
     * Uploads even when isChange is false. In that case saveChange skips the database writes but
     * still closes the screen on success.
     */
    @OnClick(R.id.saveBtn)
    public void onViewClicked() {
        updateUserIconData();
    }
}
