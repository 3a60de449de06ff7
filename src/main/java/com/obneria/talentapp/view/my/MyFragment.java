/*
 * Profile tab that fills its header from the signed-in user's data and routes each menu entry to
 * its screen. Each time the fragment becomes visible, getData either resets the header to a login
 * prompt or asks the presenter for the user. The result comes back through showData, which fills
 * the header and stores the name and head URL for other screens. An RxBus subscription opened in
 * initView and closed in onDestroyView re-fetches or resets the header on app-wide messages,
 * including the one posted after logout. Most menu entries open LoginActivity instead of their
 * target when no user id is stored.
 */
package com.obneria.talentapp.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseApplication;
import com.obneria.talentapp.base.mvp.MvpFragment;
import com.obneria.talentapp.common.utils.CacheSizeUtils;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.dialog.PicDialog;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.UserBean;
import com.obneria.talentapp.view.apply.ApplyActivity;
import com.obneria.talentapp.view.mes.MesCenterActivity;
import com.obneria.talentapp.view.support.AboutUsActivity;
import com.obneria.talentapp.view.support.FeedBackActivity;
import com.obneria.talentapp.view.support.GetDataContract;
import com.obneria.talentapp.view.support.GetDataPresenter;
import com.obneria.talentapp.view.support.IdCardActivity;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.support.MyCollectionActivity;
import com.obneria.talentapp.view.support.UserInfoActivity;
import com.obneria.talentapp.view.support.WebViewActivity;
import com.obneria.talentapp.view.talent.TalentActivity;
import com.obneria.talentapp.view.task.TaskActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyFragment extends MvpFragment<GetDataContract.View, GetDataPresenter> implements GetDataContract.View<UserBean> {

    /**
     * Set in onCreateView and released in onDestroyView. After that, the bound views below no
     * longer point at a live layout.
     */
    Unbinder unbinder;
    @BindView(R.id.msgCountTv)
    TextView msgCountTv;
    @BindView(R.id.picIv)
    ImageView picIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.myBtnRl8)
    RelativeLayout myBtnRl8;
    @BindView(R.id.tv_loginOut)
    TextView tvLoginOut;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.myCollection)
    RelativeLayout myCollection;

    /**
     * Built once in initView and shown only by the myBtnRl6 click.
     */
    private PicDialog picDialog;
    /**
     * Kept so onDestroyView can end the same RxBus subscription that initView opened.
     */
    private Disposable disposable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.new_fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The first-visible hook and every later change to visible both go through getData, so the
     * header is rebuilt whenever the tab comes back into view.
     */
    @Override
    protected void onFirstVisible() {
        getData();
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {
        if (isVisible) {
            getData();
        }
    }

    /**
     * With no stored user id, no request is made and the header falls back to the login prompt.
     * Otherwise the presenter's reply arrives in showData, or in showErrorView if it fails.
     */
    private void getData() {
        if (!SharedPreferenceUtils.getInstance().hasUserId()) {
            showDefaultView();
            return;
        }
        mPresenter.get(100, null);

    }


    /**
     * Undoes what showData sets: default picture, login/register text, empty message count and a
     * hidden logout entry.
     */
    private void showDefaultView() {
        ImageLoader.load(getContext(),R.mipmap.default_pic, picIv);
        nameTv.setText("登录/注册");
        msgCountTv.setText("");
        tvLoginOut.setVisibility(View.GONE);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Runs from onViewCreated, after onCreateView has bound the views, so tvCache and the other
     * fields are already set.
     */
    private void initView() {
        try {
            // If reading the cache size throws, the exception is only printed and the label keeps
            // its layout text.
            tvCache.setText(CacheSizeUtils.getTotalCacheSize(BaseApplication.getAppContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This listener stays registered until onDestroyView, which unsubscribes it.
        // Message 151 is posted by logoutDialog below; ids 150, 156 and 162 trigger a re-fetch.
        disposable = RxBus.getIntanceBus().registerRxBus(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(RxBusMessage rxBusMessage) throws Exception {
                // For 151, only the view and WebView cookies are reset here, because logoutDialog
                // has already cleared the stored user before posting.
                switch (rxBusMessage.getmMsgId()) {
                    case 150:
                        getData();
                        break;
                    case 151:
                        showDefaultView();
                        CookieManager.getInstance().removeAllCookie();
                        break;
                    case 156:
                    case 162:
                        getData();
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });


        // The confirm button uses ACTION_DIAL, which opens the dialer with the number filled in
        // but does not place the call. No call permission is needed for that.
        picDialog = new PicDialog.Builder(getContext())
                .setTitle("电话一键咨询")
                .setMessage("请拨打000-0000000咨询")
                .setPicture(R.mipmap.pic_dialog)
                .setConfirmButton("一键拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("tel:000-0000000");
                        startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    }
                })
                .setCancleButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops bus messages from calling getData or showDefaultView on views
        // that unbind has just released.
        unbinder.unbind();
        RxBus.getIntanceBus().unSubscribe(disposable);
    }

    @Override
    protected GetDataPresenter createPresenter() {
        // The presenter gets this fragment as its view, which is how its results reach showData
        // and showErrorView.
        return new GetDataPresenter(this);
    }

    @OnClick({R.id.myBtnRl1, R.id.myBtnRl2, R.id.myBtnRl3, R.id.myBtnRl4, R.id.myBtnRl5, R.id.myBtnRl8,
            R.id.myBtnRl9, R.id.ll_zh, R.id.myCollection, R.id.ll_about, R.id.tv_loginOut,
            R.id.ll_clear, R.id.ll_collection, R.id.headerRl, R.id.ll_invite, R.id.myBtnRl6, R.id.ll_comment})
    public void onViewClicked(View view) {
        // The consultation dialog is handled before the switch, so it opens whether or not a user
        // is signed in.
        if (view.getId() == R.id.myBtnRl6) {
            picDialog.show();
            return;
        }
        // Entries that need an account check the stored user id and open LoginActivity and return
        // when it is missing. The about, invite, font-size and clear-cache entries skip that
        // check.
        switch (view.getId()) {

            case R.id.myBtnRl1://我的任务
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), TaskActivity.class));
                break;
            case R.id.myBtnRl2://我的人才管理
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), TalentActivity.class));
                break;
            case R.id.myBtnRl3://消息中心
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                MesCenterActivity.launch(getContext());
                break;
            case R.id.myBtnRl4://用户信息
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), UserInfoActivity.class));

                break;
            case R.id.myBtnRl5://信息反馈
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                FeedBackActivity.launch(getContext());

                break;
            case R.id.myBtnRl8://个人认证
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                IdCardActivity.launch(getContext());
                break;
            case R.id.myBtnRl9:
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), ApplyActivity.class));
                break;
            case R.id.ll_about://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_invite://邀请好友
                // WebViewActivity reads the page address, its title and a download flag from these
                // extras.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://download.example/DownLoad.aspx");
                intent.putExtra("title", "下载地址");
                intent.putExtra("download", true);
                startActivity(intent);
                break;
            case R.id.ll_zh:
                startActivity(new Intent(getActivity(), FrontSizeActivity.class));
                break;
            // Logout is guarded too, so tapping it while signed out leads to the login screen
            // rather than the confirmation dialog.
            case R.id.tv_loginOut:
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                logoutDialog();
                break;
            case R.id.ll_comment://我的评论
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getActivity(), CommentListActivity.class));
                break;
            case R.id.ll_clear:
                // The toast is shown before the cache is cleared, and the label is set to a fixed
                // zero value rather than measured again.
                ToastUtils.showShort("缓存已经清除");
                CacheSizeUtils.clearAllCache(getActivity());
                tvCache.setText("0.00MB");
                break;
            // Both the list row and the header shortcut open the same collection screen.
            case R.id.ll_collection:
            case R.id.myCollection:
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.headerRl:
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorView(String s) {
        // The error text from the presenter is shown in a dialog whose button only closes it. The
        // header is left as it was.
        CommonUtils.showErrorDialog(getContext(), s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage("是否退出当前账户?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored info is cleared only if a user id exists, but message 151 is
                        // posted either way, so the header is always reset after confirming.
                        if (SharedPreferenceUtils.getInstance().hasUserId()) {
                            SharedPreferenceUtils.getInstance().clearUserInfo();
                        }
                        // This fragment's own subscriber receives 151 and calls showDefaultView,
                        // which hides the logout entry again.
                        RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                        ToastUtils.showShort("退出成功");
                    }
                });
        builder.create().show();
    }

    @Override
    public void showData(UserBean bean) {
        // Any empty reply leaves the header unchanged, and only the first list element is used.
        // For example, a reply whose list has two entries fills the header from index 0 alone.
        if (bean == null || bean.getParma() == null || bean.getParma().isEmpty()) return;
        ImageLoader.circle(getContext(), bean.getParma().get(0).getPic(), picIv);
        // An empty username is replaced by the same fallback text both on screen and in storage.
        // MyCommentAdapter then shows that fallback for every comment row.
        nameTv.setText(TextUtils.isEmpty(bean.getParma().get(0).getUsername()) ? "佚名" : bean.getParma().get(0).getUsername());
        SharedPreferenceUtils.getInstance().setUserName(TextUtils.isEmpty(bean.getParma().get(0).getUsername()) ? "佚名" : bean.getParma().get(0).getUsername());
        // The head URL is stored so that MyCommentAdapter can load the same avatar without its own
        // request.
        SharedPreferenceUtils.getInstance().setHeadUrl(bean.getParma().get(0).getPic());
        // String.valueOf turns the count into text, so a count of 0 shows as "0" rather than an
        // empty label.
        msgCountTv.setText(String.valueOf(bean.getParma().get(0).getCount()));

        tvLoginOut.setVisibility(View.VISIBLE);
        // The myBtnRl8 entry is shown only while the user is not authenticated and is hidden once
        // the flag is true.
        if (!bean.getParma().get(0).isIsAuthentication()) {
            myBtnRl8.setVisibility(View.VISIBLE);
        } else {
            myBtnRl8.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter may call these two hooks around a request, but this screen shows no loading
     * indicator.
     */
    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }


}
