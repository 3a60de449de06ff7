/*
 * Shows the logged-in user's profile and lets them change the avatar, nickname and sex, then posts
 * all of these in one form. `initView` runs from `onCreate` and ends with `getData`, whose
 * presenter reply arrives in `showData`. `showData` fills the views and the shared state `picStr`,
 * `phoneStr`, `hasNickname` and `sex`. Each edit opens another screen, and its result comes back
 * through `onActivityResult` by request code (153 album, 152 camera, 154 nickname, 155 sex, 106
 * password, 162 real-name), which updates the views and reveals `saveTv`. Tapping `saveTv` runs
 * `updataUserInfo`, which validates the fields and posts them.
 */
package com.obneria.talentapp.view.support;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obneria.talentapp.R;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.Base64Utils;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.FileUtils;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.UserInfoBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;

/**
 * Implements the view contract for `UserInfoBean`, so the presenter's reply to request 103 arrives
 * typed in `showData`.
 */
public class UserInfoActivity extends MvpToolbarActivity<GetDataContract.View, GetDataPresenter> implements GetDataContract.View<UserInfoBean> {

    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.picIv)
    ImageView picIv;
    @BindView(R.id.rnameTv)
    TextView rnameTv;
    @BindView(R.id.unameTv)
    TextView unameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.uInfoRl1)
    RelativeLayout uInfoRl1;
    /**
     * Avatar value sent as "pic". It holds the server's value after `showData`, or the Base64 of a
     * downscaled bitmap after a pick or capture. Null or empty blocks saving.
     */
    private String picStr;
    /**
     * Phone from the server, passed on to `PwdActivity`.
     */
    private String phoneStr;
    /**
     * True once the server returned a non-null username. It blocks a second nickname edit and
     * changes how `updataUserInfo` treats the placeholder text.
     */
    private boolean hasNickname;
    /**
     * 0 until set to 1 or 2 by `showData` or the sex editor, and sent as a string.
     */
    private int sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before `initView` so that a camera result (case 152) arriving after the
        // activity was recreated can still find the file it asked the camera to write.
        if (savedInstanceState != null) {
            mPublicPhotoPath = savedInstanceState.getString("photoPath");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in `onCreate`.
        outState.putString("photoPath", mPublicPhotoPath);
    }

    @Override
    protected GetDataPresenter createPresenter() {
        return new GetDataPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Loading callbacks are empty, so no progress is shown while request 103 runs.
     */
    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    private void initView() {
        setTitle("账号管理");
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataUserInfo();
            }
        });
        // Built once and reused by the uInfoRl0 click. `items` is an instance field, so it is
        // already set when this runs.
        dialog = new AlertDialog.Builder(this).setTitle("选择头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //0：拍照，1：相册
                        if (which == 0) {
                            showTakePicture();
                        } else if (which == 1) {
                            getImageFromAlbum();
                        }
                    }
                }).create();
        getData();
    }

    /**
     * Without a stored user id the screen closes. Otherwise request 103 goes through the
     * presenter, and its reply is handled in `showData`. This also runs again after a real-name
     * result (162).
     */
    private void getData() {
        if (!SharedPreferenceUtils.getInstance().hasUserId()) {
            ToastUtils.showShort("请先登录");
            finish();
            return;
        }
        mPresenter.get(103, null);
    }

    /**
     * Checks run in order (avatar, nickname, sex, login), and the first one that fails shows a
     * toast and stops the save.
     */
    private void updataUserInfo() {
        if (picStr == null || picStr.length() == 0) {
            ToastUtils.showShort("请添加个人头像");
            return;
        }
        // With no nickname from the server unameTv shows the placeholder, which is not a nickname.
        if (unameTv.getText().length() == 0 || (!hasNickname && unameTv.getText().toString().equals("昵称仅修改一次"))) {
            ToastUtils.showShort("请添加个人昵称");
            return;
        }
        if (sexTv.getText().length() == 0) {
            ToastUtils.showShort("请添加性别");
            return;
        }
        if (!SharedPreferenceUtils.getInstance().hasUserId()) {
            ToastUtils.showShort("登录已失效,请重新登录");
            finish();
            return;
        }
        // Every field comes from the views or the cached state, so a value loaded by `showData` is
        // sent back unchanged unless it was edited.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pic", picStr)
                .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("username", unameTv.getText().toString())
                .add("sex", String.valueOf(sex))
                .add("token", SharedPreferenceUtils.getInstance().getUserToken());
        FormBody body = builder.build();

        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views and call `finish`.
        ServerApi.NetClient().postUpdataUserData(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommonBean bean) {
                if (bean != null) {
                    // State 200 posts message 156 and closes the screen. State 300 shows the
                    // server's message. State 10041 clears the stored user and posts 151. Any
                    // other state, or a null bean, does nothing.
                    switch (bean.getState()) {
                        case 200:
                            ToastUtils.showShort("修改成功");
                            RxBus.getIntanceBus().post(new RxBusMessage(156));
                            finish();
                            break;
                        case 300:
                            showErrorView(bean.getMsg());
                            break;

                        case 10041:
                            showErrorView("登录状态已失效，请重新登录");
                            if (SharedPreferenceUtils.getInstance().hasUserId())
                                SharedPreferenceUtils.getInstance().clearUserInfo();
                            RxBus.getIntanceBus().post(new RxBusMessage(151));
                            break;

                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any network or parse failure shows a generic dialog. Since `showErrorView`
                // finishes on click, the screen then closes.
                showErrorView("服务器错误，请联系管理员");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private AlertDialog dialog;
    /**
     * The order matters: index 0 starts the camera and index 1 the album in the dialog handler.
     */
    final String[] items = {"拍照","相册"};

    /**
     * Only a granted camera permission leads to `startTake`. A denial does nothing.
     */
    private void showTakePicture() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startTake();
                        }
                    }
                });
    }

    /**
     * Asks for storage read permission, then opens an image picker whose result returns as request
     * 153.
     */
    public void getImageFromAlbum() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            UserInfoActivity.this.startActivityForResult(intent, 153);
                        }
                    }
                });
    }

    /**
     * 当前拍照图片绝对路径
     */
    private String mPublicPhotoPath;

    /**
     * Proceeds only if some app handles the capture intent and the target file was created. An
     * `IOException` leaves `photoFile` null, so no intent is sent.
     */
    private void startTake() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = FileUtils.createPublicImageFile(this);
                // The camera writes to this path, and case 152 reads it back.
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write through the content URI. The authority
                // string must match a `FileProvider` declared for this app, or `getUriForFile`
                // throws.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri outputFileUri = FileProvider.getUriForFile(this, "com.obneria.talentapp.fileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(takePictureIntent, 152);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases 154, 155, 106 and 162 act only when the child screen returns a result code equal
        // to its request code. Case 153 checks only for null data, and case 152 checks for
        // `RESULT_OK`.
        switch (requestCode) {
            //点击相册后回调
            case 153:
                if (data == null) {
                    return;
                }
                uri = data.getData();

                // `Build.VERSION.SDK` is a string, so it is parsed before comparing against KitKat
                // (19). Devices at 19 or above resolve the URI with `getPath_above19`.
                if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
                    path = uri.getPath();
                    path = FileUtils.getPath_above19(UserInfoActivity.this, uri);
                } else {
                    path = FileUtils.getFilePath_below19(UserInfoActivity.this, uri);
                }
                // The upload uses a bitmap downscaled toward 100 by 80, while Glide below shows
                // the full image from `path`.
                sBitmap = FileUtils.getSmallBitmap(path, targetW, targetH);
                picStr = Base64Utils.bitmapToBase64(sBitmap);
                Glide.with(this).load(path).into(picIv);
                // Any accepted change reveals the save button if it was hidden.
                if (saveTv.getVisibility() == View.GONE)
                    saveTv.setVisibility(View.VISIBLE);
                break;
            //点击拍照后回调
            case 152:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // `mPublicPhotoPath` is a plain absolute path. Parsing it gives a URI with no
                // scheme whose `getPath` returns the same path.
                uri = Uri.parse(mPublicPhotoPath);
                path = uri.getPath();
                FileUtils.addPhotoToAlbum(mPublicPhotoPath, this);
                sBitmap = FileUtils.getSmallBitmap(path, targetW, targetH);
                picStr = Base64Utils.bitmapToBase64(sBitmap);
                Glide.with(this).load(path).into(picIv);
                if (saveTv.getVisibility() == View.GONE)
                    saveTv.setVisibility(View.VISIBLE);
                break;
            // The nickname editor returns the new text under "value".
            case 154:
                if (resultCode == 154) {
                    unameTv.setText(data.getStringExtra("value"));
                    if (saveTv.getVisibility() == View.GONE)
                        saveTv.setVisibility(View.VISIBLE);
                }
                break;
            // Only 1 and 2 update `sex` and the label. Any other value still reveals save but
            // leaves both unchanged.
            case 155:
                if (resultCode == 155) {
                    if (data. getIntExtra("value",0)==1) {
                        sex = 1;
                        sexTv.setText("男");
                    } else if (data. getIntExtra("value",0)==2) {
                        sex = 2;
                        sexTv.setText("女");
                    }
                    if (saveTv.getVisibility() == View.GONE)
                        saveTv.setVisibility(View.VISIBLE);
                }
                break;
            // The password screen finished successfully. Message 151 is posted and this screen
            // closes.
            case 106:
                if (resultCode == 106) {
                    RxBus.getIntanceBus().post(new RxBusMessage(151));
                    finish();
                }
                break;
            // After real-name verification the profile is reloaded. `showData` arrives later, and
            // if the real name is still empty it sets a new click listener, which makes uInfoRl1
            // clickable again.
            case 162:
                if (resultCode == 162) {
                    getData();
                    uInfoRl1.setClickable(false);
                }

                break;
        }
    }

    /**
     * Scratch state from the last album or camera result, overwritten on each one.
     */
    private Bitmap sBitmap;
    private String path;
    private Uri uri;


    /**
     * Target size handed to `getSmallBitmap` before Base64 encoding.
     */
    private int targetW = 100;
    private int targetH = 80;


    /**
     * uInfoRl1 has no case below, so clicking it does nothing unless `showData` replaces its
     * listener.
     */
    @OnClick({R.id.uInfoRl0, R.id.uInfoRl2, R.id.uInfoRl3, R.id.uInfoRl4, R.id.uInfoRl1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uInfoRl0:
                dialog.show();
                break;
            case R.id.uInfoRl2:
                // A nickname already set on the server can't be edited again. The editor receives
                // the current text as "value".
                if (hasNickname) {
                    ToastUtils.showShort("昵称仅修改一次");
                    return;
                }
                startActivityForResult(new Intent(this, InfoChangeActivity.class)
                        .putExtra("type", 154).putExtra("value", unameTv.getText().toString()), 154);
                break;
            case R.id.uInfoRl3:
                // The current sex (0, 1 or 2) is passed so the editor can show it.
                startActivityForResult(new Intent(this, InfoChangeActivity.class).putExtra("type", 155)
                        .putExtra("value", sex), 155);
                break;
            case R.id.uInfoRl4:
                // Type 1 and the stored phone go to the password screen, whose success returns as
                // 106.
                startActivityForResult(new Intent(this, PwdActivity.class)
                        .putExtra("type", 1).putExtra("phone", phoneStr), 106);
                break;

        }
    }

    /**
     * Every error path ends here, and the dialog's button closes the activity.
     */
    @Override
    public void showErrorView(String msg) {
        CommonUtils.showErrorDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Returns early on a null bean or null payload, leaving the views and state as they were.
     */
    @Override
    public void showData(UserInfoBean bean) {
        if (bean == null || bean.getParma() == null)
            return;
        phoneStr = bean.getParma().getTelphone();
        // Keeping the server's avatar lets a save pass the avatar check without picking a new
        // image.
        picStr = bean.getParma().getPic();
        ImageLoader.load(this, bean.getParma().getPic(), picIv);
        // A missing real name turns uInfoRl1 into a prompt that opens `IdCardActivity`, whose
        // result returns as 162.
        if (bean.getParma().getRealname() == null || bean.getParma().getRealname().length() == 0) {
            rnameTv.setText("点击认证");
            uInfoRl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showErrorDialog(UserInfoActivity.this, "请先进行实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(UserInfoActivity.this, IdCardActivity.class);
                            startActivityForResult(intent.putExtra("type", 162), 162);
                        }
                    });
                }
            });
        } else {
            rnameTv.setText(bean.getParma().getRealname());
        }
        // Only null counts as no nickname. For example, an empty username sets `hasNickname` true
        // and leaves `unameTv` empty, so editing is blocked and `updataUserInfo` fails its length
        // check.
        if (bean.getParma().getUsername() != null)
            hasNickname=true;
        unameTv.setText(bean.getParma().getUsername() == null ? "昵称仅修改一次" : bean.getParma().getUsername());
        // A server value other than 1 or 2 leaves `sex` and `sexTv` as they were.
        if (bean.getParma().getSex() == 1) {
            sex = 1;
            sexTv.setText("男");
        } else if (bean.getParma().getSex() == 2) {
            sex = 2;
            sexTv.setText("女");
        }
        // A null phone shows "未绑定", while `phoneStr` stays null and is passed to `PwdActivity` as
        // null.
        if (bean.getParma().getTelphone() == null) {
            phoneTv.setText("未绑定");
        } else {
            phoneTv.setText(bean.getParma().getTelphone());
        }
    }
}
