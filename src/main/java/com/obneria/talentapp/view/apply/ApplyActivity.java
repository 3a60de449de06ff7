/*
 * Hosts a three-tab pager of application lists: initView builds three ApplyFragment instances that
 * differ only in the "state" argument they carry (0, 200 and 300), pairs them by position with the
 * three tab titles in TabVpAdapter, and links the pager to the TabLayout. The titles list and the
 * fragments list are matched by index, so both must keep the same order and length.
 */
package com.obneria.talentapp.view.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.ToolbarActivity;
import com.obneria.talentapp.view.policy.TabVpAdapter;

import java.util.ArrayList;

/**
 * ApplyActivity
 * 我的申请
 */

public class ApplyActivity extends ToolbarActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vPager)
    ViewPager vPager;

    private TabVpAdapter vpAdapter;
    private ApplyFragment applyFragment, passFragment, unPassFragment;
    /**
     * Tab labels handed to TabVpAdapter together with fragments; their order must match the order
     * in which initView adds the fragments.
     */
    private ArrayList<String> titles = new ArrayList<String>() {
        {
            add("审核中");
            add("已通过");
            add("未通过");
        }
    };
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("申请列表");

        // Each fragment reads its "state" in onCreateView and sends it with every list request, so
        // the three pages show differently filtered lists.
        applyFragment = new ApplyFragment();
        passFragment = new ApplyFragment();
        unPassFragment = new ApplyFragment();
        Bundle applyArgs = new Bundle();
        applyArgs.putInt("state", 0);
        applyFragment.setArguments(applyArgs);
        Bundle passArgs = new Bundle();
        passArgs.putInt("state", 200);
        passFragment.setArguments(passArgs);
        Bundle unPassArgs = new Bundle();
        unPassArgs.putInt("state", 300);
        unPassFragment.setArguments(unPassArgs);

        fragments.add(applyFragment);
        fragments.add(passFragment);
        fragments.add(unPassFragment);

        vpAdapter = new TabVpAdapter(getSupportFragmentManager(), titles, fragments);
        vPager.setAdapter(vpAdapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so setAdapter has to run
        // before it.
        tabLayout.setupWithViewPager(vPager, true);
        tabLayout.setTabsFromPagerAdapter(vpAdapter);

    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
