/*
 * Shows one service platform's detail screen: a collapsing header with the platform picture, name
 * and address from the launching intent, and a tab pager with news, introduction and policy
 * fragments. initView fills the header, creates the three fragments and calls getClassId.
 * getClassId posts the intent's classid, and on the response matches each returned category to a
 * fragment by its name and hands it that category's classid; only then are the pager and tabs
 * attached. An AppBarLayout offset listener swaps the large title text for a toolbar title as the
 * header collapses, and onDestroy disposes the pending request.
 */
package com.obneria.talentapp.view.plat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.SwipeActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.StatusBarUtil;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.PlatClassBean;
import com.obneria.talentapp.view.policy.TabVpAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.FormBody;

//服务平台具体内容
public class PlatActivity extends SwipeActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.picIv)
    ImageView picIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.collToolbarLayout)
    CollapsingToolbarLayout collToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Header positions, tracked so the offset listener changes titles only when the header moves
     * into a different position class, not on every scrolled pixel.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }
    /**
     * Null until the first offset callback, so that first callback always applies one of the three
     * branches.
     */
    private CollapsingToolbarLayoutState state;
    private TabVpAdapter tabVpAdapter;
    private String title;
    private String address;

    /**
     * Tab labels in pager order; index i labels fragments entry i, so this order must match the
     * info, introduce, policy order in which onNext adds the fragments.
     */
    private ArrayList<String> titles = new ArrayList<String>(){
        {
            add("最新资讯");
            add("平台介绍");
            add("平台政策");
        }
    };
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Created in initView before getClassId runs, so onNext can set their arguments; the info and
     * introduce fragments read the "classid" argument when their views are created.
     */
    private PlatInfoFragment infoFragment;
    private PlatIntroduceFragment introduceFragment;
    private PlatPolicyFragment policyFragment;
    /**
     * Holds the getClassId subscription so onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plat);
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        ButterKnife.bind(this);
        initView();
    }

    //获取平台所有的分类id
    private void getClassId() {
        // The incoming intent's classid (0 when the extra is absent) is sent as a form field; the
        // reply lists the platform's sub-categories with their own ids.
        FormBody body = new FormBody.Builder()
                .add("classid",String.valueOf(getIntent().getIntExtra("classid",0)))
                .build();
        ServerApi.NetClient()
                .getPlatClassData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlatClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(PlatClassBean bean) {
                        // Each category is matched by its exact name, the same text as the tab
                        // labels; a category with any other name is ignored, and a fragment whose
                        // name never appears gets no arguments.
                        for (PlatClassBean.ParmaBean parmaBean : bean.getParma()) {
                            if(parmaBean.getClassname().equals("最新资讯")){
                                Bundle bundle = new Bundle();
                                bundle.putInt("classid",parmaBean.getClassid());
                                infoFragment.setArguments(bundle);
                            }
                            if(parmaBean.getClassname().equals("平台介绍")){
                                Bundle bundle = new Bundle();
                                bundle.putInt("classid",parmaBean.getClassid());
                                introduceFragment.setArguments(bundle);
                            }
                            if(parmaBean.getClassname().equals("平台政策")){
                                Bundle bundle = new Bundle();
                                bundle.putInt("classid",parmaBean.getClassid());
                                policyFragment.setArguments(bundle);
                            }
                        }
                        // Fragments go into the pager only after their arguments are set, so the
                        // pager and tabs stay empty until this response arrives, and a failure is
                        // only told in a toast.
                        fragments.add(infoFragment);
                        fragments.add(introduceFragment);
                        fragments.add(policyFragment);
                        tabVpAdapter = new TabVpAdapter(getSupportFragmentManager(),titles,fragments);
                        vPager.setAdapter(tabVpAdapter);
                        // setupWithViewPager makes the tabs follow the pager and take their labels
                        // from the adapter's page titles.
                        tabLayout.setupWithViewPager(vPager);
                        tabLayout.setTabsFromPagerAdapter(tabVpAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the pager stays without an adapter, so no tabs or pages are
                        // shown.
                        ToastUtils.showShort("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        title = getIntent().getStringExtra("classname");
        address = getIntent().getStringExtra("address");
        SpannableString spanString = new SpannableString(title+"\n\n"+address);
        // The name and address are joined by a blank line, and the span shrinks everything after
        // the name to 70%: for title "AB" and address "XYZ" the text has 7 chars and the span runs
        // from index 2 to 7, covering the two newlines and "XYZ".
        spanString.setSpan(new RelativeSizeSpan(0.7f),title.length(),title.length()+address.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleTv.setText(spanString);



        // The toolbar becomes the action bar with an up arrow and no built-in title; the
        // collapsing layout shows the title instead, and the up press is handled in
        // onOptionsItemSelected.
        if(toolBar!=null){
            setSupportActionBar(toolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ImageLoader.load(this,getIntent().getStringExtra("smallpic"),picIv);


        infoFragment = new PlatInfoFragment();
        introduceFragment = new PlatIntroduceFragment();
        policyFragment = new PlatPolicyFragment();

        getClassId();



        // verticalOffset is 0 when fully expanded and reaches minus getTotalScrollRange when fully
        // collapsed; with a range of 300, offset -300 collapses (toolbar shows the name, big text
        // hidden), -150 is intermediate, and 0 restores the big text.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        collToolbarLayout.setTitle("");
                        titleTv.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        collToolbarLayout.setTitle(title);
                        titleTv.setVisibility(View.GONE);
                    }
                } else {
                    // In between, the toolbar title is cleared but titleTv keeps whatever
                    // visibility the last full state gave it.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collToolbarLayout.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initView, handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops onNext from touching the pager and fragments after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
