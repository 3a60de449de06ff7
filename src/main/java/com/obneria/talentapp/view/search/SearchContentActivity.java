/*
 * Hosts the search screen: a toolbar holding a search field, with two tabs paged by a ViewPager.
 * Pressing the keyboard's search key with non-empty text hides the keyboard and posts the text as
 * RxBus message 162. SearchApplyFragment and SearchInfoFragment each listen for that id and run
 * their own search. Neither fragment is called directly, so the bus message is the only link
 * between the field and the results.
 */
package com.obneria.talentapp.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.SwipeActivity;
import com.obneria.talentapp.common.utils.ColorUtils;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.policy.TabVpAdapter;

import java.util.ArrayList;

public class SearchContentActivity extends SwipeActivity {
    @BindView(R.id.searchEv)
    YcEditText searchEv;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    private TabVpAdapter tabVpAdapter;
    /**
     * Titles are matched to fragments by index, so this order must follow the order in which the
     * fragments are added in initView.
     */
    private ArrayList<String> titles = new ArrayList<String>(){{
        add("应用");
        add("资讯");
    }};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private SearchApplyFragment applyFragment;
    private SearchInfoFragment infoFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vPager)
    ViewPager vPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rearch);
        ColorUtils.setStatusBar(this, getResources().getColor(R.color.white));
        // Binding has to follow setContentView, because the bound views must already be inflated.
        // It also has to come before initView, which uses them.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setSupportActionBar(toolBar);
        // Hiding the title and the up arrow leaves the toolbar to the search field and the back
        // icon.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        searchEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled here. Any other action returns false, so the
                // field's default handling still runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    // An empty field returns true, which consumes the key press, and only shows a
                    // prompt. Nothing is posted.
                    if(searchEv.getText().toString().equals("")){
                        ToastUtils.showShort("请输入关键字");
                        return true;
                    }
                    CommonUtils.hideSoftKeyboard(SearchContentActivity.this);
                    // A fragment receives this only while its view exists, since each one
                    // registers in onViewCreated and unsubscribes in onDestroyView.
                    RxBus.getIntanceBus().post(new RxBusMessage<>(162, searchEv.getText().toString()));
                    return false;
                }
                return false;
            }
        });
        applyFragment = new SearchApplyFragment();
        infoFragment = new SearchInfoFragment();
        // Index 0 holds the apps tab and index 1 the info tab, which matches the titles list.
        fragments.add(applyFragment);
        fragments.add(infoFragment);
        tabVpAdapter = new TabVpAdapter(getSupportFragmentManager(),titles,fragments);
        vPager.setAdapter(tabVpAdapter);
        // The tabs take their labels from the adapter, which was built from titles.
        tabLayout.setupWithViewPager(vPager);
        tabLayout.setTabsFromPagerAdapter(tabVpAdapter);
    }

    @OnClick(R.id.backIv)
    public void onViewClicked() {
        // The back icon simply closes the screen.
        finish();
    }
    /**
     * Static entry point, so callers need not build the Intent themselves.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, SearchContentActivity.class));
    }
}
