/*
 * Runs a talent certification form: the user enters name, ID type and number, employer, job,
 * talent level and honour titles, attaches proof pictures, and submits everything through the
 * presenter. At creation the level list is fetched from the server and turned into a picker, and
 * each level choice rebuilds the honour multi-choice dialog, so honours can be chosen only after a
 * level. Each proof picture comes from the camera or the album. It is decoded, JPEG-compressed and
 * base64-encoded, then uploaded at once, and the returned URL is appended to picStrList, which the
 * grid adapter shows. On submit the fields are checked in a fixed order and sent as one form, with
 * the picture URLs and honour ids each joined by commas.
 */
package com.obneria.talentapp.view.talent;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obneria.talentapp.R;
import com.obneria.talentapp.ali.Base64Encoder;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.FileUtils;
import com.obneria.talentapp.common.utils.IdcardValidator;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;
import com.obneria.talentapp.common.view.dialog.LoadDialog;
import com.obneria.talentapp.source.bean.TalentListBean;
import com.obneria.talentapp.view.support.PostDataContract;
import com.obneria.talentapp.view.support.PostDataPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class TalentActivity extends MvpToolbarActivity<PostDataContract.View, PostDataPresenter> implements PostDataContract.View {

    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.grcView)
    RecyclerView grcView;
    /**
     * Shown while a picture uploads and dismissed on both success and failure.
     */
    private LoadDialog loadDialog;
    /**
     * Source chooser for a proof picture: item 0 opens the camera and item 1 the album.
     */
    private AlertDialog dialog;
    @BindView(R.id.talentTypeTv)
    TextView talentTypeTv;
    @BindView(R.id.talentHonorTv)
    TextView talentHonorTv;
    @BindView(R.id.headerTv)
    TextView headerTv;
    @BindView(R.id.nameEt)
    YcEditText nameEt;
    @BindView(R.id.cardTypeTv)
    TextView cardTypeTv;
    @BindView(R.id.cardNumEt)
    YcEditText cardNumEt;
    @BindView(R.id.companyEt)
    YcEditText companyEt;
    @BindView(R.id.dutyEt)
    YcEditText dutyEt;

    private BottomSheetDialog cardTypeDialog;
    private View cardTypeView;
    private TextView idcardTv;
    private TextView pprotTv;
    private TextView cancelTv;

    private TalentAdapter talentAdapter;
    private AlertDialog tHonorDialog;

    /**
     * Scratch values for the picture being handled in onActivityResult; picStr holds the base64
     * text that getImagUrl posts.
     */
    private String path;
    private Uri uri;
    private Bitmap sBitmap;
    private String picStr;
    /**
     * Starts at 1 and is raised each time an uploaded picture is added. Openings are refused
     * once it reaches 10, so at most nine, matching the limit in the header text.
     */
    private int count = 1;
    /**
     * Level list from the server; its indexes line up with tTypes, so a picker click maps back to
     * its level.
     */
    private List<TalentListBean.ParmaBean> beanList;
    private AlertDialog tTypeDialog;
    private String[] tTypes;
    /**
     * Id of the chosen level; it stays 0 until one is picked, and submit treats 0 as not chosen.
     */
    private int tType;
    private List<TalentListBean.ParmaBean.ChildrenBean> childrenBeanList;
    /**
     * tHonors, tHonorIds and checkItems are parallel arrays, one entry per honour of the chosen
     * level, rebuilt on every level pick.
     */
    private String[] tHonors;
    private boolean[] checkItems;
    private String tHonor;
    /**
     * Chosen honour ids, each followed by a comma, e.g. ids 3 and 7 give "3,7,"; empty means none
     * chosen and blocks submit.
     */
    private String tHonorId = "";

    private int[] tHonorIds;
    /**
     * URLs returned by the upload, in upload order; they are shown by the adapter and later joined
     * into the form's json field.
     */
    private List<String> picStrList = new ArrayList<>();
    /**
     * 1 for the ID card, 2 for the passport, 0 before a choice; submit refuses 0.
     */
    private int cardType;
    /**
     * Path of the file handed to the camera, kept in the saved state too. The camera result is read
     * back from here because the result intent is not used for it.
     */
    private String mPublicPhotoPath;

    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_talent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before initView so that a camera result arriving after recreation can still
        // find its file.
        if (savedInstanceState != null) {
            mPublicPhotoPath = savedInstanceState.getString("photoPath");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity can be recreated while the camera app is in front; onCreate
        // reads it back under the same key.
        outState.putString("photoPath", mPublicPhotoPath);
    }

    /**
     * Item order matters: the chooser's listener maps index 0 to the camera and index 1 to the
     * album.
     */
    final String[] sourceItems = new String[]{"拍照", "相册"};

    private void initView() {
        CommonUtils.hideKeyboard(rootLayout, this);
        setTitle("资料认证");

        nameEt.setHint(CommonUtils.initNoPicSpannableStr("请输入您的姓名",1.0F));
        cardNumEt.setHint(CommonUtils.initNoPicSpannableStr("请输入证件号码",1.0F));
        companyEt.setHint(CommonUtils.initNoPicSpannableStr("请输入单位名称",1.0F));
        dutyEt.setHint(CommonUtils.initNoPicSpannableStr("请输入所在单位职务",1.0F));
        // The name field starts without a cursor; the first tap turns it on.
        nameEt.setCursorVisible(false);
        nameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nameEt.isCursorVisible()) {
                    nameEt.setCursorVisible(true);
                }
            }
        });

        SpannableString ss = new SpannableString("证明材料（人才资料证明，至多9张）");
        // Shrinks everything from index 4 onward to 70% size, so the four-character title stays
        // full size and the bracketed note is smaller.
        ss.setSpan(new RelativeSizeSpan(0.7f), 4, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        headerTv.setText(ss);

        loadDialog = new LoadDialog.Builder(this)
                .create();
        dialog = new AlertDialog.Builder(TalentActivity.this)
                .setTitle("选择证明材料")
                .setItems(sourceItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showTakePicture();
                        } else if (which == 1) {
                            getImageFromAlbum();
                        }
                    }
                }).create();

        // Four pictures per row.
        grcView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts from picStrList; getImagUrl hands it the list again after each
        // upload.
        talentAdapter = new TalentAdapter(picStrList);
        grcView.setAdapter(talentAdapter);
        talentAdapter.setOnAddMoreClickListener(new TalentAdapter.OnAddMoreClickListener() {
            @Override
            public void onClick(int position) {
                if (count >= 10) {
                    ToastUtils.showShort("不能再添加了");
                    return;
                }
                dialog.show();
            }
        });

        //获取人才层次列表数据
        getTalentListData();

        initCardTypeDialog();
    }

    /**
     * Builds the talent-level picker only from a reply with state 200 and a non-null list. A failed
     * request shows the error dialog, and tTypeDialog stays null so the level row does nothing.
     */
    private void getTalentListData() {
        ServerApi.NetClient().getTalentListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TalentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TalentListBean bean) {
                        if (bean != null && bean.getState() == 200) {
                            if (bean.getParma() != null) {
                                beanList = bean.getParma();
                                initTalentTypePicker();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showErrorView("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One entry per level. Picking a level stores its id, clears the chosen honours and rebuilds the
     * honour arrays and the honour dialog with nothing checked.
     */
    private void initTalentTypePicker() {
        tTypes = new String[beanList.size()];
        for (int i = 0; i < beanList.size(); i++) {
            tTypes[i] = beanList.get(i).getTitle();
        }
        tTypeDialog = new AlertDialog.Builder(this)
                .setTitle("选择人才层次")
                .setItems(tTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        talentTypeTv.setText(tTypes[which]);
                        tType = beanList.get(which).getId();
                        childrenBeanList = beanList.get(which).getChildren();
                        tHonorId = "";
                        talentHonorTv.setText("");
                        tHonors = new String[childrenBeanList.size()];
                        tHonorIds = new int[childrenBeanList.size()];

                        checkItems = new boolean[childrenBeanList.size()];
                        for (int i = 0; i < childrenBeanList.size(); i++) {
                            tHonors[i] = childrenBeanList.get(i).getTitle();
                            tHonorIds[i] = childrenBeanList.get(i).getId();
                            checkItems[i] = false;
                        }
                        /**
                         *tHonor多选对话框
                         */
                        AlertDialog.Builder b = new AlertDialog.Builder(TalentActivity.this)
                                .setTitle("选择荣誉称号")
                                .setMultiChoiceItems(tHonors, checkItems, new DialogInterface.OnMultiChoiceClickListener() {
                                    public void onClick(DialogInterface dialog, final int which, boolean isChecked) {
                                        // Mirrors each tick into checkItems, which the OK button
                                        // reads; nothing reaches tHonorId until OK is pressed.
                                        checkItems[which] = isChecked;
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tHonor = "";
                                        tHonorId = "";
                                        // Builds both strings in list order with a trailing
                                        // separator, e.g. checked ids 3 and 7 titled A and B give
                                        // tHonorId "3,7," and tHonor "A B ".
                                        for (int i = 0; i < checkItems.length; i++) {
                                            if (checkItems[i]) {
                                                tHonorId += tHonorIds[i] + ",";
                                                tHonor += tHonors[i] + " ";
                                            }
                                        }
                                        // Long selections are cut for display only: a 25-character
                                        // tHonor shows its first 18 characters plus "...", while
                                        // tHonor itself keeps the full text.
                                        if (tHonor.length() > 18) {
                                            talentHonorTv.setText(String.format("%s...",tHonor.substring(0, 18)));
                                        } else {
                                            talentHonorTv.setText(tHonor);
                                        }
                                    }
                                });
                        // Replaces any earlier honour dialog, so ticks made under another level
                        // never carry over.
                        tHonorDialog = b.create();

                    }
                }).create();
    }

    /**
     * Bottom sheet with ID card, passport and cancel rows; each of the first two sets cardType and
     * the label, and cancel leaves both unchanged.
     */
    private void initCardTypeDialog() {
        cardTypeDialog = new BottomSheetDialog(this);
        cardTypeView = View.inflate(this, R.layout.part_talent_card_type, null);
        idcardTv = cardTypeView.findViewById(R.id.idcardTv);
        pprotTv = cardTypeView.findViewById(R.id.pprotTv);
        cancelTv = cardTypeView.findViewById(R.id.cancelTv);
        idcardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = 1;
                cardTypeTv.setText("身份证");
                cardTypeDialog.dismiss();
            }
        });

        pprotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardType = 2;
                cardTypeTv.setText("护照");
                cardTypeDialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardTypeDialog.dismiss();
            }
        });
        cardTypeDialog.setContentView(cardTypeView);
    }


    @Override
    protected boolean canBack() {
        return true;
    }


    /**
     * Asks for the camera permission first; a refusal does nothing and shows no message.
     */
    private void showTakePicture() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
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
     * Does nothing when no app handles image capture or the target file can't be created.
     */
    private void startTake() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            // Create the File where the photo should go
            try {
                photoFile = FileUtils.createPublicImageFile(this);
                // Recorded before launching so that onActivityResult, or a recreated activity, can
                // find the photo.
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes through the content URI, so it needs both the read and the
                // write grant.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // FileProvider.getUriForFile needs this authority to match a provider declared in
                // the manifest; otherwise it throws.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.obneria.talentapp.fileProvider",
                        photoFile));

                // 152 is the code that onActivityResult matches for camera results.
                startActivityForResult(takePictureIntent, 152);
            }
        }
    }

    /**
     * 从相册获取
     */
    public void getImageFromAlbum() {
        // Storage read permission is requested first; once it is granted, the system picker opens
        // for any image type and returns under code 153.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 153);
                        }
                    }
                });
    }


    /**
     * 调用相机和图库返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 152://相机
                // A cancelled or failed capture stops here.
                if (resultCode != RESULT_OK) {
                    return;
                }
                uri = Uri.parse(mPublicPhotoPath);
                path = uri.getPath();
                // Registers the file with the gallery, then decodes the full-size image from disk.
                FileUtils.addPhotoToAlbum(mPublicPhotoPath, this);
                sBitmap = BitmapFactory.decodeFile(path);
                picStr = bitmaptoString(sBitmap);

                getImagUrl();

                break;
            case 153://图库
                // A cancelled pick, or a picture that can't be read, adds nothing.
                if (data == null) {
                    return;
                }
                uri = data.getData();
                // From KitKat on, the picked URI is resolved through getPath_above19; older
                // versions use getFilePath_below19.
                if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
                    path = uri.getPath();
                    path = FileUtils.getPath_above19(this, uri);
                } else {
                    path = FileUtils.getFilePath_below19(this, uri);
                }

                sBitmap = BitmapFactory.decodeFile(path);
                if (sBitmap == null) {
                    return;
                }
                picStr = bitmaptoString(sBitmap);

                getImagUrl();

                break;
            default:
                break;
        }
    }

    /**
     * 上传图片获取图片url
     */
    private void getImagUrl() {
        // Posts picStr as the form field imgs; the reply string is kept as the picture's URL.
        loadDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add("imgs", picStr)
                .build();
        ServerApi.NetClient().getImgsUrl(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // On success the URL is appended and count is raised, so after n uploads
                        // count is n+1 (two uploads give 3), and that value becomes the adapter's
                        // item count.
                        picStrList.add(url);
                        talentAdapter.setItemCount(++count);
                        talentAdapter.setPicStrList(picStrList);
                        talentAdapter.notifyDataSetChanged();
                        loadDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed upload adds nothing and leaves count unchanged, so the slot
                        // stays free.
                        loadDialog.dismiss();
                        showErrorView("服务器错误，请联系管理员");
                    }
                });

    }


    //把bitmap转换成base64
    public String bitmaptoString(Bitmap bitmap) {
        // Compresses to JPEG at quality 50 in memory, then returns the base64 text of those bytes
        // via Base64Encoder.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();
        Base64Encoder b64 = new Base64Encoder();
        return b64.encode(bytes);
    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void showErrorView(final String err) {

        CommonUtils.showErrorDialog(this, err, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only this exact expired-login text closes the screen when the dialog button is
                // pressed; the submit branch passes the same literal, so both strings must stay
                // identical.
                if (err.equals("登录状态已失效，请重新登录")) {
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("认证成功");
        finish();
    }

    @OnClick({R.id.submitTv, R.id.uInfoRl0, R.id.uInfoRl1, R.id.uInfoRl2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.uInfoRl0://证件类型
                cardTypeDialog.show();

                break;
            case R.id.uInfoRl1://人才层次
                // the list is only built once the talent levels have loaded
                if (tTypeDialog != null)
                    tTypeDialog.show();
                break;
            case R.id.uInfoRl2:
                if (tHonorDialog != null)
                    tHonorDialog.show();
                else
                    ToastUtils.showShort("请先选择人才层次");

                break;
            // Submit validates in order (login, name, card, company, job, level, honours), and the
            // first failure shows a message and stops.
            case R.id.submitTv:
                // A missing user id shows the expired-login dialog, whose button then finishes the
                // activity.
                if (!SharedPreferenceUtils.getInstance().hasUserId()) {
                    showErrorView("登录状态已失效，请重新登录");
                    break;
                }
                if (nameEt.getText().length() == 0) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                } else {
                    // ID card numbers must pass IdcardValidator, passport numbers need only be
                    // non-empty, and a missing card type is refused.
                    if (cardType == 1) {
                        if (!IdcardValidator.isValidatedAllIdcard(cardNumEt.getText().toString())) {
                            ToastUtils.showShort("请输入正确身份证");
                            return;
                        }
                    } else if (cardType == 2) {
                        if (cardNumEt.getText().length() == 0) {
                            ToastUtils.showShort("请输入证件号码");
                            return;
                        }
                    }else{
                        ToastUtils.showShort("请选择证件类型");
                        return;
                    }
                }
                if (companyEt.getText().length() == 0) {
                    ToastUtils.showShort("请输入单位名称");
                    return;
                }
                if (dutyEt.getText().length() == 0) {
                    ToastUtils.showShort("请输入所在单位职务");
                    return;
                }
                if (tType == 0) {
                    ToastUtils.showShort("请选择人才层次");
                    return;
                }
                if (tHonorId.length() == 0) {
                    ToastUtils.showShort("请选择荣誉称号");
                    return;
                }
                // Joins the uploaded URLs with a trailing comma, e.g. two URLs give "u1,u2,"; with
                // no pictures json is empty and is still sent.
                String picJson = "";
                for (String s : picStrList) {
                    picJson = picJson + s + ",";
                }
                // IdType carries cardType, classType the level id and callType the honour id list,
                // alongside the saved user id and token.
                FormBody formBody = new FormBody.Builder()
                        .add("name", nameEt.getText().toString())
                        .add("IdType",String.valueOf(cardType))
                        .add("IdNum", cardNumEt.getText().toString())
                        .add("classType", String.valueOf(tType))
                        .add("callType", tHonorId)
                        .add("depart", companyEt.getText().toString())
                        .add("job", dutyEt.getText().toString())
                        .add("json", picJson)
                        .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                        .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                        .build();
                mPresenter.post(111, formBody);
                break;
            default:
                break;
        }
    }
}
