/*
 * Hosts a five-tab home screen: a ViewPager of five fragments with a bottom bar of icon-and-label
 * tabs kept in step with it. onCreate sets the layout, binds views and builds the pager in
 * initView. It then offers a settings dialog if notifications are off, and fetches the menu icon
 * groups, copying their icons into the local IconBean table on first run. Tab taps and page swipes
 * both end in setTabSelected, which restyles the bar and the status bar. Resuming clears the
 * launcher badge and the stored message count, and destroying releases the RxBus registration made
 * in initView.
 */
package com.obneria.talentapp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.ColorUtils;
import com.obneria.talentapp.common.utils.DoubleClickExit;
import com.obneria.talentapp.common.utils.GreenDaoManager;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.MenuIconBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.gen.IconBeanDao;
import com.obneria.talentapp.view.index.NewIndexFragment;
import com.obneria.talentapp.view.info.ServiceFragment;
import com.obneria.talentapp.view.my.MyFragment;
import com.obneria.talentapp.view.plat.PlatFragment;
import com.obneria.talentapp.view.policy.PolicyFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.vPage)
    ViewPager vPage;
    @BindView(R.id.indexIv)
    ImageView indexIv;
    @BindView(R.id.indexTv)
    TextView indexTv;
    @BindView(R.id.indexFl)
    LinearLayout indexFl;
    @BindView(R.id.infoIv)
    ImageView infoIv;
    @BindView(R.id.infoTv)
    TextView infoTv;
    @BindView(R.id.infoFl)
    LinearLayout infoFl;
    @BindView(R.id.policyIv)
    ImageView policyIv;
    @BindView(R.id.policyTv)
    TextView policyTv;
    @BindView(R.id.policyFl)
    LinearLayout policyFl;
    @BindView(R.id.platIv)
    ImageView platIv;
    @BindView(R.id.platTv)
    TextView platTv;
    @BindView(R.id.platFl)
    LinearLayout platFl;
    @BindView(R.id.myIv)
    ImageView myIv;
    @BindView(R.id.myTv)
    TextView myTv;
    @BindView(R.id.myFl)
    LinearLayout myFl;
    @BindView(R.id.gridLayout)
    LinearLayout gridLayout;
    private VPageAdapter pageAdapter;
    private NewIndexFragment indexFragment;
    private ServiceFragment infoFragment;
    private PolicyFragment policyFragment;
    private PlatFragment platFragment;
    private MyFragment myFragment;
    /**
     * Icon groups from each successful getIconData reply. Each reply is appended to the list
     * rather than replacing it.
     */
    private List<MenuIconBean.GroupBean> beanList = new ArrayList<>();
    /**
     * Pages in pager order: 0 index, 1 policy, 2 info (ServiceFragment), 3 plat, 4 my.
     * onViewClicked and setTabSelected use the same positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept from initView so that onDestroy can unsubscribe this registration.
     */
    private Disposable rxBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // because initView uses vPage and its page listener restyles the tab views.
        setContentView(R.layout.activity_main);
        ColorUtils.setStatusBar(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        initView();
        checkNotifySetting();
        getIconData();
    }

    // 获取图标数据: a new install stores every icon of every group for search and the icon editor
    private void getIconData() {
        ServerApi.NetClient().getMenuIconData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuIconBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MenuIconBean iconBean) {
                        if (null == iconBean || null == iconBean.getGroup() || iconBean.getState() != 200) {
                            return;
                        }
                        // Groups are added to beanList before the table check, so the in-memory
                        // list is filled on every successful launch even when the table already
                        // holds icons.
                        beanList.addAll(iconBean.getGroup());
                        IconBeanDao dao = GreenDaoManager.getInstance().getDaoSession().getIconBeanDao();
                        // The table is seeded only when empty; later replies never add or update
                        // rows, so once filled it keeps its first contents. Each icon's int id is
                        // widened to the long key, and the icon is tagged with its group's id.
                        if (dao.count() == 0) {
                            for (MenuIconBean.GroupBean bean : beanList)
                                for (MenuIconBean.GroupBean.IconsBean icon : bean.getIcons())
                                    dao.insert(new IconBean((long) icon.getId(), icon.getTitle(), icon.getIcon(), false, icon.getNetUrl(), bean.getGroupId()));
                        }
                    }

                    // Failures are ignored: beanList is unchanged, and an empty table stays empty
                    // until a later launch succeeds.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the front, the launcher badge is set to 0 and the stored
        // message_num counter is reset to 0.
        ShortcutBadger.applyCount(this, 0);
        SharedPreferenceUtils.getInstance().putInt("message_num", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription kept from initView, whose anonymous consumers hold a reference
        // to this activity.
        RxBus.getIntanceBus().unSubscribe(rxBusDisposable);
    }

    private void checkNotifySetting() {
        // The dialog appears on every creation of the activity while notifications are off; no
        // earlier refusal is recorded.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showNotiDialog();
        }
    }

    private void showNotiDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("未开启通知权限，是否前去开启?");
        alert.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // First opens the per-app notification settings, passing the package and uid under
                // both the platform extra names and the app_package/app_uid keys. If startActivity
                // throws, for example because no activity handles that action, the catch opens the
                // app-details settings page for this package instead.
                try {
                    Intent localIntent = new Intent();
                    //直接跳转到应用通知设置的代码：
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    localIntent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
                    localIntent.putExtra("app_package", getPackageName());
                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }

            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        // Touches outside the dialog do not close it; the two buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initView() {
        // The returned Disposable is stored for onDestroy. Both consumers accept their input and
        // take no action.
        rxBusDisposable = RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage rxBusMessage) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        indexFragment = new NewIndexFragment();
        infoFragment = new ServiceFragment();
        policyFragment = new PolicyFragment();
        platFragment = new PlatFragment();
        myFragment = new MyFragment();

        // Insertion order fixes the page positions. Policy is added before info, so policy is page
        // 1 and info is page 2 even though infoFragment is created first.
        fragments.add(indexFragment);
        fragments.add(policyFragment);
        fragments.add(infoFragment);
        fragments.add(platFragment);
        fragments.add(myFragment);

        pageAdapter = new VPageAdapter(getSupportFragmentManager());
        // With five pages, a limit of 4 keeps every other page in range from any current page. For
        // example, from page 0, pages 1–4 are all retained, so all five stay instantiated.
        vPage.setOffscreenPageLimit(4);
        vPage.setAdapter(pageAdapter);
        vPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes arrive here, keeping the tab bar in step with the visible page.
                setTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Each tap styles its tab, then jumps without animation. If the page actually changes,
     * onPageSelected calls setTabSelected again with the same index, which only reapplies the same
     * styles.
     */
    @OnClick({R.id.indexFl, R.id.infoFl, R.id.policyFl, R.id.platFl, R.id.myFl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.indexFl:
                setTabSelected(0);
                vPage.setCurrentItem(0, false);
                break;
            case R.id.policyFl:
                setTabSelected(1);
                vPage.setCurrentItem(1, false);
                break;
            case R.id.infoFl:
                setTabSelected(2);
                vPage.setCurrentItem(2, false);
                break;
            case R.id.platFl:
                setTabSelected(3);
                vPage.setCurrentItem(3, false);
                break;
            case R.id.myFl:
                setTabSelected(4);
                vPage.setCurrentItem(4, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When DoubleClickExit.check() returns true, the activity stays open and shows the exit
        // hint; only a false result finishes it.
        if (DoubleClickExit.check()) {
            ToastUtils.showShort(getString(R.string.exit));
        } else {
            finish();
        }
    }

    /**
     * Serves the prebuilt instances from fragments, so each position always maps to the same
     * Fragment object.
     */
    class VPageAdapter extends FragmentStatePagerAdapter {
        /**
         * True while this adapter considers page 0 instantiated and not yet destroyed.
         */
        private boolean isIndex;

        public VPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Marks page 0 as live before the base class attaches or re-creates it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0&&!isIndex) {
                isIndex = true;
            }
            return super.instantiateItem(container, position);
        }

        // Only the first page is ever released; the other pages stay attached.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base destroyItem runs only for page 0 while it is marked live, and clearing the
            // flag stops a second removal. For positions 1–4 the call is ignored.
            if (position == 0&&isIndex) {
                super.destroyItem(container, position, object);
                isIndex = false;

            }
        }
    }

    /**
     * Resets all five icons to their plain images and grey labels, then highlights only the given
     * position. It sets the status bar to white for page 0 and colorDefault for pages 1–4. A
     * position outside 0–4 leaves every tab unhighlighted and the status bar unchanged.
     */
    private void setTabSelected(int position) {
        indexIv.setImageResource(R.mipmap.index);
        indexTv.setTextColor(Color.parseColor("#737272"));
        infoIv.setImageResource(R.mipmap.info);
        infoTv.setTextColor(Color.parseColor("#737272"));
        policyIv.setImageResource(R.mipmap.policy);
        policyTv.setTextColor(Color.parseColor("#737272"));
        platIv.setImageResource(R.mipmap.plat);
        platTv.setTextColor(Color.parseColor("#737272"));
        myIv.setImageResource(R.mipmap.my);
        myTv.setTextColor(Color.parseColor("#737272"));

        switch (position) {
            case 0:
                ColorUtils.setStatusBar(this, getResources().getColor(R.color.white));
                indexIv.setImageResource(R.mipmap.index_select);
                indexTv.setTextColor(Color.parseColor("#1f5547"));
                break;
            case 2:
                ColorUtils.setStatusBar(this, getResources().getColor(R.color.colorDefault));
                infoIv.setImageResource(R.mipmap.info_select);
                infoTv.setTextColor(Color.parseColor("#1f5547"));
                break;
            case 1:
                ColorUtils.setStatusBar(this, getResources().getColor(R.color.colorDefault));
                policyIv.setImageResource(R.mipmap.policy_select);
                policyTv.setTextColor(Color.parseColor("#1f5547"));
                break;
            case 3:
                ColorUtils.setStatusBar(this, getResources().getColor(R.color.colorDefault));
                platIv.setImageResource(R.mipmap.plat_select);
                platTv.setTextColor(Color.parseColor("#1f5547"));
                break;
            case 4:
                ColorUtils.setStatusBar(this, getResources().getColor(R.color.colorDefault));
                myIv.setImageResource(R.mipmap.my_select);
                myTv.setTextColor(Color.parseColor("#1f5547"));
                break;

        }
    }

}
