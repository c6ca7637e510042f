/*
 * Lets the signed-in user change their nickname, introduction, sex, region and avatar, and sends
 * the whole profile to the server after every change. initView fills the rows from the
 * UserInfoBean held by BaseApplication. Each row opens a dialog, and confirming a choice writes it
 * into that row's TextView and calls comit. comit reads all the TextViews back, merges in a
 * freshly picked city and hands the full set to comit2Net. On success, comit2Net copies the values
 * into the shared bean and sets RESULT_OK. A new avatar goes from camera or gallery to
 * CropActivity, then to an OSS upload whose returned URL is committed the same way.
 */
package com.velnevex.gaowei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.CropActivity;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.ParseFilePath;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;

import java.io.IOException;

public class EditeUserActivity extends BaseActivity {

    @BindView(R.id.eu_body)
    LinearLayout eu_body;
    @BindView(R.id.eu_img)
    CircleImageView eu_img;
    @BindView(R.id.eu_name)
    TextView eu_name;
    @BindView(R.id.eu_item1)
    RelativeLayout eu_item1;
    @BindView(R.id.eu_content)
    TextView eu_content;
    @BindView(R.id.eu_item2)
    RelativeLayout eu_item2;
    @BindView(R.id.eu_sex)
    TextView eu_sex;   
    @BindView(R.id.eu_item3)
    RelativeLayout eu_item3;
    @BindView(R.id.eu_adress)
    TextView eu_adress;
    @BindView(R.id.eu_item4)
    RelativeLayout eu_item4;
    @BindView(R.id.eu_comit)
    TextView eu_comit;
    /**
     * Profile loaded from BaseApplication in initView. updateUser writes committed values into it
     * and sets it back on the app.
     */
    UserInfoBean bean;
    /**
     * Avatar URL sent with every commit. It starts as the stored picUrl and is replaced by the URL
     * an OSS upload returns, just before that upload's commit.
     */
    String pic;
    /**
     * province, city and carType hold the values last loaded or committed. When a city has been
     * picked, comit overwrites all three from cityBean, and carType then takes the city bean's
     * pcode.
     */
    String province;//省
    String city;//城市
    String carType;//车型

    /**
     * Started for a result so the calling fragment gets REQUEST_EDIT back. RESULT_OK is set only
     * after a successful commit, so leaving without any saved change returns the default canceled
     * result.
     */
    public static void start(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), EditeUserActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing instance of this screen forward
        // instead of stacking a second editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_layout);
        // Binding has to follow setContentView so the @BindView ids resolve, and precede initView,
        // which uses those views right away.
        ButterKnife.bind(this);
        initTitle("编辑资料");
        initView();
    }

    private void initView() {
        // Requires BaseApplication to already hold a profile, because the bean's getters are
        // called below without a null check.
        bean = BaseApplication.getApp().getInfoBean();
        pic = bean.getPicUrl();
        province = bean.getProvince();
        city = bean.getCity();
        carType = bean.getCarType();
        ImageHelper.display(pic, eu_img, R.mipmap.header_defult, R.mipmap.header_defult);
        eu_name.setText(bean.getNickName());
        eu_content.setText(bean.getIntroduce());
        eu_sex.setText(bean.getSex());
        eu_adress.setText(bean.getProvince() + " " + bean.getCity() + " ");
        eu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelect();
            }
        });
        //名字
        eu_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEdit();
            }
        });
        // Second row edits the introduction shown in eu_content.
        eu_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentEdit();
            }
        });
        //性别
        eu_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSelectt();
            }
        });

        // Fourth row picks the province and city.
        eu_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect();
            }
        });
        // The submit button resends the current row values even when nothing was edited.
        eu_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });

    }

    /**
     * Edits the nickname in a one-line dialog prefilled with the current name. Confirming a
     * non-empty value puts it in eu_name and commits at once. Any dialog still open in the
     * inherited dialog field is closed first, because that field is reassigned below.
     */
    private void showNameEdit() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        View v = getLayoutInflater().inflate(R.layout.dialog_edit_layout, null);
        final EditText dialog_edit = v.findViewById(R.id.dialog_edit);
        dialog_edit.setText(eu_name.getText().toString().trim());
        dialog_edit.setLines(1);
        dialog_edit.setMaxLines(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入用户名");
        builder.setView(v);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = dialog_edit.getText().toString();
                // What counts as empty is decided by StringCheck. On rejection only a toast
                // appears and eu_name keeps its old text.
                if (StringCheck.isEmptyString(s)) {
                    ToastUtils.showToast(EditeUserActivity.this, "请输入用户名");
                } else {
                    dialog.dismiss();
                    SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
                    eu_name.setText(s);
                    // comit sends the whole profile, not just the new name.
                    comit();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
            }
        });
        dialog = builder.show();
        // Hides the keyboard however the dialog closes, including back press or an outside tap
        // that bypass both buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
            }

        });
        // The delay gives the newly shown dialog time to attach its EditText before the keyboard
        // is requested for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputMethodUtil.showSoftInput(EditeUserActivity.this, dialog_edit);
            }
        }, 200);
    }


    /**
     * Same flow as showNameEdit, but for the introduction, with a two-line editor and its own
     * empty-input message.
     */
    private void showContentEdit() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        View v = getLayoutInflater().inflate(R.layout.dialog_edit_layout, null);
        final EditText dialog_edit = v.findViewById(R.id.dialog_edit);
        dialog_edit.setText(eu_content.getText().toString().trim());
        dialog_edit.setLines(2);
        dialog_edit.setMaxLines(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入介绍信息");
        builder.setView(v);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = dialog_edit.getText().toString();
                if (StringCheck.isEmptyString(s)) {
                    ToastUtils.showToast(EditeUserActivity.this, "请输入介绍信息");
                } else {
                    dialog.dismiss();
                    SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
                    eu_content.setText(s);
                    comit();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
            }
        });
        dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputMethodUtil.hideSoftInput(EditeUserActivity.this, getWindow().getDecorView().getWindowToken());
            }

        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputMethodUtil.showSoftInput(EditeUserActivity.this, dialog_edit);
            }
        }, 200);
    }

    /**
     * Tapping an entry commits immediately. The chosen label itself, 男 or 女, is what eu_sex holds
     * and what comit sends.
     */
    private void showSexSelectt() {
        final String[] items = new String[]{"男", "女"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String item = items[which];
                eu_sex.setText(item);
                dialog.dismiss();
                comit();
            }
        });
        // The previous dialog is closed only here, after the new builder is ready, and the field
        // then tracks the list dialog.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = listDialog.show();
    }

    /**
     * City picked in the dialog but not yet committed. comit copies from it, and a successful
     * commit clears it, so later commits reuse the copied province and city.
     */
    CityBean cityBean;

    /**
     * Picking a city shows it as "province city" and commits right away. The callback-taking
     * showCitySelect overload is inherited.
     */
    private void showCitySelect() {
        showCitySelect(new CitySelectDialog.CitySelectCallBack() {
            @Override
            public void select(String country, CityBean bean) {
                cityBean = bean;
                eu_adress.setText(bean.getProvince() + " " + bean.getCity());
                comit();
            }
        });

    }

    /**
     * Builds the request from what the rows display rather than from bean, so every value a dialog
     * has written to a TextView is included. Country is always sent as 中国.
     */
    private void comit() {
        Sys.out("comit");
        String user = eu_name.getText().toString().trim();
        String content = eu_content.getText().toString().trim();
        String sex = eu_sex.getText().toString().trim();
        String adress = eu_adress.getText().toString().trim();
        // Example: the user picks a new city, so cityBean is set and province, city and carType
        // are copied here. After a successful commit cityBean is null again, and these fields keep
        // the new values for the next commit.
        if (null != cityBean) {
            province = cityBean.getProvince();
            city = cityBean.getCity();
            carType = cityBean.getPcode();
        }
        comit2Net(user, sex, "中国", province, city, content, carType, pic);
    }

    /**
     * Copies the sent values into the in-memory profile and stores it on BaseApplication. It is
     * called only from the success callback of comit2Net.
     */
    public void updateUser(String nickName, String sex, String country, String province, String city, String introduce, String carType, String picUrl) {
        bean.setNickName(nickName);
        bean.setSex(sex);
        bean.setCountry(country);
        bean.setProvince(province);
        bean.setCity(city);
        bean.setIntroduce(introduce);
        bean.setCarType(carType);
        bean.setPicUrl(picUrl);
        BaseApplication.getApp().setInfoBean(bean);
    }

    /**
     * The loading indicator stays up until either callback runs.
     */
    private void comit2Net(final String nickName, final String sex, final String country, final String province, final String city, final String introduce, final String carType, final String picUrl) {
        showloading();
        HttpRequestHelper.updateUserInfoByUid(this, nickName, sex, country, province, city, introduce, carType, picUrl, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                // Reaching back() counts as success, and the local profile is updated with exactly
                // the values that were sent.
                updateUser(nickName, sex, country, province, city, introduce, carType, picUrl);
                dismissloading();
                ToastUtils.showToast(EditeUserActivity.this, "修改成功！");
                // Cleared so the next commit starts from the province and city just saved in the
                // fields.
                cityBean = null;
                // Marks the result OK for the fragment that started this screen. A later failed
                // commit does not reset it.
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                if (null != msg)
                    ToastUtils.showToast(EditeUserActivity.this, msg);
            }
        });
    }

    /**
     * Item 0 takes the camera path through the permission checks, and item 1 opens the
     * single-image picker. Both paths come back through onActivityResult.
     */
    private void showSelect() {
        final String[] items = new String[]{"拍照", "相册"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    callCaptureRequest();
                } else {
                    ImageSelectViewActivty.start2SelectOneNoSelect(EditeUserActivity.this);
                }
            }
        });
        dialog = listDialog.show();
    }

    /**
     * Capture needs the camera permission plus both storage permissions. If all are granted,
     * capture starts now. Otherwise only the missing group is requested and
     * onRequestPermissionsResult resumes the flow. Example: camera granted and storage not, so
     * only WRITE and READ are requested.
     */
    private void callCaptureRequest() {

        //拍照需要存储读写权限和相机权限
        boolean sdCardWritePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
        // Storage counts as granted only when both read and write are.
        sdCardWritePermission = sdCardWritePermission && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        boolean cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;

        // Stays empty when everything is already granted, which skips the request below.
        String up[] = {};

        if (cameraPermission && sdCardWritePermission) {
            callCapture();
        } else if (cameraPermission) {
            up = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (sdCardWritePermission) {
            up = new String[]{Manifest.permission.CAMERA};
        } else {
            up = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        if (up.length != 0)
            ActivityCompat.requestPermissions(this, up, REQUEST_CODE_CAMERA);

    }

    /**
     * An IOException while starting the capture only shows a retry toast, and nothing else
     * changes.
     */
    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(this, "异常请重试");
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Check that all requested permissions have been granted
            int count = 0;
            // Counts the granted entries. Capture starts only if the count equals the number of
            // permissions returned, so one denial out of three shows the no-permission toast.
            for (int n = 0; n < permissions.length; n++) {
                if (grantResults[n] == PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
            }
            if (count == permissions.length) {
                // All permissions granted, start the camera
              callCapture();
            } else {
                //Permission not granted
                ToastUtils.showToast(this, "没有权限无法拍照");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks run in order and each one returns. A crop result uploads the cropped file, and a
        // gallery pick goes to cropping. Anything else is passed to PicSelectHelper as a possible
        // camera result, which also goes to cropping.
        if (CropActivity.checkRsult(requestCode, resultCode, data)) {
            upLoadHeader(CropActivity.getCropPath(data));
            return;
        }
        if (ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data)) {
            CropActivity.start(this,ImageSelectViewActivty.getBackPath(data));
            return;
        }
        // A null uri, or an IOException that is only printed, leaves the avatar unchanged.
        Uri uri = null;
        try {
            uri = PicSelectHelper.onResult(this, requestCode, resultCode, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (uri != null) {
            // The camera uri is converted to a file path because CropActivity.start takes a path
            // string.
            CropActivity.start(this, ParseFilePath.getPathFromUri(this, uri));
        }
    }


    /**
     * Uploads the cropped avatar and commits its URL once the upload reports success. With no
     * OssHelper on the app the method returns, and nothing is uploaded or previewed.
     */
    private void upLoadHeader(String path) {
        Sys.out("path:" + path);
        if (null == BaseApplication.getApp().getOssHelper()) return;
        // The progress, retry and error callbacks are empty. A failed upload therefore shows no
        // message, and pic keeps its previous URL.
        BaseApplication.getApp().getOssHelper().upLoadHeader(path, new OssHelper.CallBack() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onRetryCallback() {
            }

            @Override
            public void scuess(final String url) {
                pic = url;
                Sys.out("scuess-url:" + url);
                // comit reads TextViews and shows the loading view, so it is posted to the UI
                // thread rather than run directly inside the upload callback.
                EditeUserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        comit();
                    }
                });
            }

            @Override
            public void error() {
            }
        });
        // The preview is drawn from the local file right after the upload call and does not wait
        // for scuess.
        ImageHelper.displayFromSDCard(path, eu_img, R.mipmap.header_defult, R.mipmap.header_defult);
    }
}
