/*
 * Shows one platform's introduction as a single record: title, address, HTML introduction text and
 * three pictures. onFirstVisible asks the presenter once for type 2 with the classid that
 * PlatActivity stored in the arguments, and showData fills the bound views. Paging, refresh and
 * the loading indicator do nothing, because there is only the one record.
 */
package com.obneria.talentapp.view.plat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.source.bean.PlatIntroduceBean;

//服务平台--平台介绍详情
public class PlatIntroduceFragment extends MvpFragment<PlatContract.View,
        PlatPresenter> implements PlatContract.View<PlatIntroduceBean> {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.picIv1)
    ImageView picIv1;
    @BindView(R.id.picIv2)
    ImageView picIv2;
    @BindView(R.id.picIv3)
    ImageView picIv3;
    @BindView(R.id.picLl)
    LinearLayout picLl;
    Unbinder unbinder;

    /**
     * Category id of the introduction, taken from the "classid" argument PlatActivity sets after
     * its lookup.
     */
    private int classid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plat_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read only while attached, and they must be read here before onFirstVisible
        // uses classid.
        if (isAdded()) {
            classid = getArguments().getInt("classid");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void showData(PlatIntroduceBean bean) {
        // A missing body leaves the layout's default views in place, with no message shown.
        if(bean == null || bean.getParma() == null){
            return;
        }
        titleTv.setText(bean.getParma().getTitle());
        addressTv.setText(String.format("地址：%s",bean.getParma().getAddress()));
        // Html.fromHtml parses the introduction and %s takes its text form, so HTML tags are
        // dropped and only plain text follows the prefix.
        contentTv.setText(String.format("简介：%s", Html.fromHtml(bean.getParma().getIntroduction())));
        // Each of the three picture URLs goes to its own fixed ImageView.
        ImageLoader.load(getContext(),bean.getParma().getPic1(),picIv1);
        ImageLoader.load(getContext(),bean.getParma().getPic2(),picIv2);
        ImageLoader.load(getContext(),bean.getParma().getPic3(),picIv3);
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void loadMoreView() {

    }

    @Override
    protected PlatPresenter createPresenter() {
        return new PlatPresenter(this);
    }


    @Override
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    protected void onFirstVisible() {
        // Requested directly on first visibility, with no timer or retry; refreshView is empty, so
        // nothing else in this class reloads the content.
        mPresenter.getData(2, classid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
