/*
 * Builds the policy screen's tabs from the server. It requests the article classes for "1" when
 * the view is created, makes one BasePolicyFragment page per class plus a final FwFragment page,
 * and shows them in a ViewPager tied to a SlidingTabLayout. Pager and tabs are set up only when
 * the response holds at least one class, so an empty or failed response leaves the pager without
 * an adapter. Hiding the fragment resets the pager to its first page, and the search area opens
 * SearchContentActivity.
 */
package com.obneria.talentapp.view.policy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseFragment;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.ArticleClassesBean;
import com.obneria.talentapp.view.search.SearchContentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PolicyFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vPager)
    ViewPager vPager;
    private TabVpAdapter vpAdapter;
    /**
     * titles and fragments are paired by index. Each successful getClasses fills both anew.
     */
    private ArrayList<String> titles=new ArrayList<>();
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private YlFragment ylFragment;
    private NewJdFragment jdFragment;
    private HbFragment hbFragment;
    private FwFragment fwFragment;
    /**
     * Holds the class request's subscription so that it can be disposed with the view.
     */
    private Disposable disposable;
    public PolicyFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_policy,container,false);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        getClasses();
    }

    private void getClasses() {
        ServerApi.NetClient().getArticleClasses("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleClassesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ArticleClassesBean articleClassesBean) {
                        // An empty or null class list changes nothing, so any tabs already shown
                        // stay.
                        if (articleClassesBean.parma!=null&&articleClassesBean.parma.size()>0){
                            titles.clear();
                            fragments.clear();
                            for (ArticleClassesBean.ParmaBean classBean:articleClassesBean.parma
                                 ) {
                                titles.add(classBean.classname);
                                // The class id goes to the page as a string, together with the
                                // class name that also labels the tab.
                                fragments.add(BasePolicyFragment.getInstance(classBean.classid+"",classBean.classname));
                            }
                            // The last tab is fixed in code rather than coming from the server.
                            titles.add("政策咨询");
                            fragments.add(new FwFragment());

                            // The limit equals the class count, one less than the page count,
                            // which keeps every page alive: with 4 classes there are 5 pages, and
                            // every page is within 4 of the current one.
                            vPager.setOffscreenPageLimit(articleClassesBean.parma.size());
                            // The pages are held by this fragment's child fragment manager.
                            vpAdapter=new TabVpAdapter(getChildFragmentManager(),titles,fragments);
                            vPager.setAdapter(vpAdapter);
                            tabLayout.setViewPager(vPager);

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only shows a toast; no tabs are built.
                        ToastUtils.showShort("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onFirstVisible() {


    }

    @Override
    protected void onVisibleChange(boolean isVisibleToUser) {
        // Returning to this screen after it was hidden starts again at the first tab.
        if (!isVisibleToUser)
        vPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing the pending class request keeps onNext from touching views cleared by unbind.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Opens the search screen when the llSearch area is tapped.
     */
    @OnClick(R.id.llSearch)
    public void onViewClicked() {
        SearchContentActivity.launch(getContext());
    }
}
