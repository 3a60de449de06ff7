/*
 * Builds the home screen's tabbed article pager from a list of article classes, with one
 * IndexTabNewsFragment page per class and SlidingTabLayout titles linked to the ViewPager. On
 * first visibility it first shows tabs from the JSON cached in SharedPreferenceUtils, then
 * requests the list from ServerApi; a non-empty reply overwrites the cache and rebuilds the
 * adapter and tabs. Building MyAdapter is what hides the loading view. Toolbar buttons open a
 * camera QR scanner, whose result URI is then opened with ACTION_VIEW, or article search, which
 * needs a stored user id.
 */
package com.obneria.talentapp.view.index;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.ArticleClassesBean;
import com.obneria.talentapp.view.search.SearchContentActivity;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.zxing.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewIndexFragment extends BaseFragment {
    @BindView(R.id.scanIv)
    ImageView scanIv;
    @BindView(R.id.searchIv)
    ImageView searchIv;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tb_main)
    SlidingTabLayout tbMain;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * the bound view fields.
     */
    private Unbinder bind;
    /**
     * Subscription of the article-class request, kept so onDestroyView can cancel it before
     * results reach views that are no longer bound.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_index_page, null, false);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when both codes are 148. The request code is the one the scan button passes to
        // startActivityForResult, and the scanner must also return 148 as its result code. The
        // "result" extra is parsed as a URI and opened with ACTION_VIEW.
        if (requestCode == 148 && resultCode == 148) {
            ToastUtils.showShort("扫描成功");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("result"))));
        }
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    protected void onFirstVisible() {
        // Cached tabs appear at once, so the page is not empty while the request runs. getData is
        // called in both branches, so a non-empty network list always replaces the cached one.
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getInstance().getHomeIndexList())) {
            ArticleClassesBean bean = new Gson().fromJson(SharedPreferenceUtils.getInstance().getHomeIndexList(), ArticleClassesBean.class);
            // If the parse gives null or no classes, pager setup is skipped, and the loading view
            // stays until getData succeeds or fails.
            if (bean != null && bean.parma != null && bean.parma.size() > 0) {
                // Keeps every other page alive: with 5 classes the limit is 4, so swiping never
                // recreates a tab's fragment. With 1 class the value is 0, which ViewPager raises
                // to its minimum of 1.
                vpMain.setOffscreenPageLimit(bean.parma.size() - 1);
                vpMain.setAdapter(new MyAdapter(getChildFragmentManager(), bean.parma));
                tbMain.setViewPager(vpMain);
                // Tab 0 is selected after setViewPager, so it starts at the 18sp used for the
                // selected title.
                tbMain.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Sets the selected title to 18sp and every other index below the pager's
                        // child count to 17sp. With four pages attached, selecting page 2 gives
                        // 17, 17, 18, 17.
                        for (int i = 0; i < vpMain.getChildCount(); i++) {
                            if (position == i) {
                                tbMain.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            } else {
                                tbMain.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            getData();
        } else {
            getData();
        }
    }

    private void getData() {
        ServerApi.NetClient().getArticleClasses("193")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArticleClassesBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ArticleClassesBean bean) {
                // Only a non-empty list is cached and replaces the tabs, stored as Gson JSON,
                // which is the format onFirstVisible reads back. An empty reply leaves the cached
                // tabs in place. RxJava 2 never delivers null items, so bean itself needs no null
                // check.
                if (bean.parma != null && bean.parma.size() > 0) {
                    SharedPreferenceUtils.getInstance().setHomeIndexList(new Gson().toJson(bean));
                    // Same steps as the cached path. The new adapter creates fresh fragments, and
                    // another page listener is added beside any from the cached build.
                    vpMain.setOffscreenPageLimit(bean.parma.size() - 1);
                    vpMain.setAdapter(new MyAdapter(getChildFragmentManager(), bean.parma));
                    tbMain.setViewPager(vpMain);
                    tbMain.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            for (int i = 0; i < vpMain.getChildCount(); i++) {
                                if (position == i) {
                                    tbMain.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                } else {
                                    tbMain.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

            }

            // On failure, any tabs built from the cache remain. Without them the loading view
            // gives way to an empty page, and the toast tells why.
            @Override
            public void onError(@NonNull Throwable e) {
                llProgress.setVisibility(View.GONE);
                ToastUtils.showShort("服务器错误，请联系管理员");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and disposal both run on the main thread within this call, so no result can be
        // delivered between them.
        bind.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Creates every page fragment up front in the constructor and hands them out by position. It
     * is only built once a class list is ready, so its constructor is where the loading view is
     * hidden.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        private List<ArticleClassesBean.ParmaBean> articleClasses;
        List<Fragment> fragmentList;

        MyAdapter(FragmentManager fm, List<ArticleClassesBean.ParmaBean> articleClasses) {
            super(fm);
            this.articleClasses = articleClasses;
            this.fragmentList = new ArrayList<>();
            for (ArticleClassesBean.ParmaBean classBean :
                    articleClasses) {
                // Keeps the order of articleClasses, so getItem(i) and getPageTitle(i) describe
                // the same class.
                fragmentList.add(IndexTabNewsFragment.getInstance(classBean.classid, classBean.classname));
            }
            llProgress.setVisibility(View.GONE);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than a new fragment, so a page that
            // FragmentStatePagerAdapter recreates reuses the same object.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return articleClasses.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return articleClasses.get(position).classname;
        }
    }

    @OnClick({R.id.scanIv, R.id.searchIv, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scanIv:// 扫描二维码
                // The scanner opens only after the camera permission is granted; if it is refused,
                // nothing happens.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 148);
                        }
                    }
                });
                break;
            case R.id.searchIv:// 搜索文章
                // Without a stored user id, LoginActivity opens with the "login" extra set to 149,
                // and search is not launched.
                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                    SearchContentActivity.launch(getContext());
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("login", 149));
                }
                break;
        }
    }
}
