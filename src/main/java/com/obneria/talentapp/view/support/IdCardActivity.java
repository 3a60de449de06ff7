/*
 * Collects a real-name verification: the user types a name, an ID number and an email, and
 * attaches a photo of the ID card taken with the camera or picked from the gallery. Both photo
 * routes end in onActivityResult, which decodes the image file, stores its compressed, encoded
 * form in picStr and shows a preview; request codes 152 and 153 link each launch to its branch
 * there. getIdCardData posts picStr for recognition on a worker thread and fills the name and
 * number fields from the reply, moving every view change back to the UI thread. Submitting checks
 * the fields in order and hands a form to the presenter.
 */
package com.obneria.talentapp.view.support;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obneria.talentapp.R;
import com.obneria.talentapp.ali.Base64Encoder;
import com.obneria.talentapp.ali.HttpUtil;
import com.obneria.talentapp.ali.constant.Constants;
import com.obneria.talentapp.base.mvp.MvpToolbarActivity;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.FileUtils;
import com.obneria.talentapp.common.utils.IdcardValidator;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.YcEditText;
import com.obneria.talentapp.common.view.dialog.LoadDialog;
import com.obneria.talentapp.source.bean.IdCardCallBean;
import com.obneria.talentapp.source.bean.IdCardContentBean;
import com.obneria.talentapp.source.bean.RxBusMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardActivity extends MvpToolbarActivity<PostDataContract.View, PostDataPresenter> implements PostDataContract.View {
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.rnameEt)
    YcEditText rnameEt;
    @BindView(R.id.idnumEt)
    YcEditText idnumEt;
    @BindView(R.id.picIv)
    ImageView picIv;
    @BindView(R.id.idcardTv)
    TextView idcardTv;
    @BindView(R.id.emailEt)
    YcEditText emailEt;

    /**
     * Chooser built once in initView and shown each time the picture is tapped.
     */
    private AlertDialog dialog;
    private Uri uri;
    private String path;
    /**
     * Absolute path of the file the camera app writes into; it is saved under "photoPath" so a 152
     * result still finds the photo after the activity is recreated.
     */
    private String mPublicPhotoPath;
    private Bitmap sBitmap;

    private LoadDialog loadDialog;
    /**
     * Picture payload for submission: the encoded JPEG from bitmaptoString or, after a 200
     * recognition reply, the string returned by getImgsUrl. While it is null or empty, submitting
     * is refused.
     */
    private String picStr;

    /**
     * The presenter's load callbacks are left empty; progress during recognition is shown with
     * loadDialog instead.
     */
    @Override
    public void showLoadView() {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    protected PostDataPresenter createPresenter() {
        return new PostDataPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before initView so a camera result delivered to a recreated activity can still
        // read the photo file.
        if (savedInstanceState != null) {
            mPublicPhotoPath = savedInstanceState.getString("photoPath");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", mPublicPhotoPath);
    }

    private void initView() {
        setTitle("实名认证");
        CommonUtils.hideKeyboard(rootLayout, this);
        loadDialog = new LoadDialog.Builder(this).create();

        // Item 0 runs the camera route and item 1 the gallery route, matching the order of the
        // items array.
        dialog = new AlertDialog.Builder(IdCardActivity.this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showTakePicture();
                        } else if (which == 1) {
                            getImageFromAlbum();
                        }
                    }
                })
                .create();
    }

    final String[] items = new String[]{"拍照", "相册"};

    private void showTakePicture() {
        // The camera starts only once the permission is granted; a denial ends the request without
        // a message.
        new RxPermissions(this).request(permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    startTake();
                }
            }
        });

    }

    private void startTake() {
        // 自定义照片的保存位置，
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing is launched and no 152 result
        // arrives.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = FileUtils.createPublicImageFile(this);
                // The path is kept in a field, and in the saved state, because onActivityResult
                // reads the photo from this file, not from the result intent.
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Without a target file the camera isn't launched.
            if (photoFile != null) {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write through the content URI. getUriForFile
                // needs this authority to match the app's declared FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.obneria.talentapp.fileProvider", photoFile));
                startActivityForResult(intent, 152);
            }
        }
    }

    public void getImageFromAlbum() {
        // Storage permission is asked first because the chosen image is then decoded straight from
        // its file path.
        new RxPermissions(this).request(permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // 153 routes the picked image to the gallery branch, which reads its URI from
                    // the result intent.
                    startActivityForResult(intent, 153);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 152:
                // A cancelled capture leaves the earlier picture and picStr unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // mPublicPhotoPath is a plain path with no scheme, so parsing it and taking
                // getPath gives the same path back.
                uri = Uri.parse(mPublicPhotoPath);
                path = uri.getPath();
                FileUtils.addPhotoToAlbum(mPublicPhotoPath, this);
                sBitmap = BitmapFactory.decodeFile(path);

                // picStr comes from the decoded bitmap recompressed at quality 50, while the
                // preview below loads the file itself.
                picStr = bitmaptoString(sBitmap);

                Glide.with(this).load(path).into(picIv);
                break;
            case 153:
                // With no result intent, or a picture that can't be read, the previous picture and
                // picStr stay as they were.
                if (data == null) return;
                uri = data.getData();
                // Build.VERSION.SDK is the API level as a string. From level 19 (KITKAT) the URI
                // is resolved with getPath_above19, and below it with getFilePath_below19.
                if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
                    path = uri.getPath();
                    path = FileUtils.getPath_above19(this, uri);
                } else {//4.4以下下系统调用方法
                    path = FileUtils.getFilePath_below19(this, uri);
                }
                /**
                 * 得到图片的Bitmap的字节数组
                 */
                sBitmap = BitmapFactory.decodeFile(path);
                if (sBitmap == null) return;
                picStr = bitmaptoString(sBitmap);

                Glide.with(this).load(path).into(picIv);
                break;
            default:
                break;
        }
    }

    private void getIdCardData() {
        // The dialog is dismissed on each reply path: network failure, non-200 status and success.
        loadDialog.show();
        loadDialog.setCancelable();

        // The request runs on its own thread, and the callbacks below post all their view work
        // back with runOnUiThread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //拼装请求body的json字符串
                JSONObject requestObj = new JSONObject();
                try {
                    JSONObject configObj = new JSONObject();
                    JSONObject inputsObj = new JSONObject();
                    JSONArray array = new JSONArray();
                    configObj.put("side", "face");

                    inputsObj.put("image", getParam(50, picStr));
                    inputsObj.put("configure", getParam(50, configObj.toString()));

                    array.put(inputsObj);
                    requestObj.put("inputs", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadDialog.dismiss();
                }

                String body = requestObj.toString();

                Log.w("data", body);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "YOUR_APP_CODE");

                // The body bytes here and the reply text below are both converted with
                // Constants.CLOUDAPI_ENCODING.
                HttpUtil.getInstance().httpPostBytes("/rest/160601/ocr/ocr_idcard.json", null, null, body.getBytes(Constants.CLOUDAPI_ENCODING), headers, new okhttp3.Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        IdCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure closes the dialog and asks the user to type
                                // the details by hand.
                                loadDialog.dismiss();
                                ToastUtils.showShort("获取身份证信息错误，请手动输入");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only status 200 is parsed; any other status just closes the dialog
                        // without a message.
                        if (response.code() == 200) {
                            IdCardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The upload runs on the io scheduler. When it answers, it
                                    // replaces picStr, so a later submit sends the returned string
                                    // instead of the encoded image.
                                    ServerApi.NetClient().getImgsUrl(new FormBody.Builder().add("imgs", picStr).build())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    picStr = s;
                                                }
                                            });
                                }
                            });

                            // Parsing happens on the callback thread. Only the first output's
                            // dataValue is read, and that value is itself a JSON string, parsed a
                            // second time into IdCardContentBean.
                            IdCardCallBean callBack = new Gson().fromJson(new String(response.body().bytes(), Constants.CLOUDAPI_ENCODING), IdCardCallBean.class);
                            final IdCardContentBean idcard = new Gson().fromJson(callBack.getOutputs().get(0).getOutputValue().getDataValue(), IdCardContentBean.class);

                            IdCardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                    // Only the name and number are filled, and the user can still
                                    // edit both before submitting.
                                    rnameEt.setText(idcard.getName());
                                    idnumEt.setText(idcard.getNum());
                                }
                            });
                        } else {
                            IdCardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * The bitmap is compressed to JPEG at quality 50 to keep the payload small, and the bytes are
     * then turned into text by Base64Encoder.
     */
    public String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
        byte[] bytes = bStream.toByteArray();
        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(bytes);
    }

    /**
     * Wraps one input value as {"dataType": type, "dataValue": value}. On a JSONException the
     * error is only printed, and the object is returned with whatever was put so far.
     */
    public JSONObject getParam(int type, String dataValue) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("dataType", type);
            obj.put("dataValue", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds a readable report: the status code, the X-Ca-Error-Message header when the code isn't
     * 200, then the body decoded with CLOUDAPI_ENCODING. Reading the body consumes it, so it can't
     * be read again afterwards.
     */
    private static String getResultString(Response response) throws IOException {
        StringBuilder sbResult = new StringBuilder();
        sbResult.append("【服务器返回结果为】").append("\n").append("\n");
        sbResult.append("ResultCode:").append("\n").append(response.code()).append("\n").append("\n");
        if (response.code() != 200) {
            sbResult.append("错误原因：");
            sbResult.append(response.header("X-Ca-Error-Message")).append("\n").append("\n");
        }

        sbResult.append("ResultBody:").append("\n");
        sbResult.append(new String(response.body().bytes(), Constants.CLOUDAPI_ENCODING));

        return sbResult.toString();
    }

    /**
     * Starts the activity with no "type" extra, so onSuccess finishes without setting result 162.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, IdCardActivity.class));
    }

    @OnClick({R.id.picIv, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.picIv:
                dialog.show();
                break;
            case R.id.submitBtn:
                // Checks run in order and stop at the first failure, each with its own toast:
                // name, ID number, email, then picture.
                if (TextUtils.isEmpty(rnameEt.getText())) {
                    ToastUtils.showShort("姓名不可为空");
                } else if (!IdcardValidator.isValidatedAllIdcard(idnumEt.getText().toString())) {
                    ToastUtils.showShort("请输入正确身份证号码");
                } else if (!CommonUtils.isEmail(emailEt.getText().toString())) {
                    ToastUtils.showShort("请输入有效邮箱");
                } else if (TextUtils.isEmpty(picStr)) {
                    ToastUtils.showShort("请上传身份证图片");
                } else {
                    // uid and token are read from stored preferences, so the form carries the
                    // current login along with the entered fields.
                    FormBody formBody = new FormBody.Builder()
                            .add("realname", rnameEt.getText().toString())
                            .add("idNum", idnumEt.getText().toString())
                            .add("E_mail", emailEt.getText().toString())
                            .add("pic", picStr)
                            .add("uid", String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                            .add("token", SharedPreferenceUtils.getInstance().getUserToken())
                            .build();
                    mPresenter.post(110, formBody);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void showErrorView(final String err) {
        CommonUtils.showErrorDialog(this, err, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only this exact expired-login message closes the activity; any other error just
                // closes the dialog, so the user can correct the input and submit again.
                if (err.equals("登录状态已失效，请重新登录")) {
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_idcard;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showShort("认证成功");
        // The bus message 162 is posted on every success, while setResult(162) is only for callers
        // that passed type 162.
        RxBus.getIntanceBus().post(new RxBusMessage<>(162));
        if (getIntent().getIntExtra("type", 0) == 162) {
            setResult(162);
        }
        finish();
    }
}
