/*
 * Collects a vehicle-transfer record and posts it with addOwnercar. The record holds a licence
 * photo, six required vehicle fields, and optional buyer and seller details with four more photos.
 * Each image button raises one of five flags and opens a camera-or-album chooser. The picked path
 * comes back through onActivityResult to setImage2view, which uploads it with upImage and stores
 * the returned URL in the field that flag names. The licence image is also base64-encoded and sent
 * to an OCR call whose result pre-fills the first four edit texts. comit posts only once the
 * licence URL is set and the six vehicle fields are non-empty, and it finishes the screen on
 * success.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CarInfoResult;
import com.velnevex.gaowei.bean.result.UpImageResult;
import com.velnevex.gaowei.helper.HttpHelper;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.retrofithttp.FileUploadHelper;
import com.velnevex.gaowei.util.ParseFilePath;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.apache.commons.codec.binary.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showloading, dismissloading, initTitle, the dialog field and the REQUEST_FLUSH and
 * REQUEST_CODE_CAMERA codes are inherited from BaseActivity.
 */
public class EditCarInfoActivity extends BaseActivity {

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.eci_img)
    ImageView eci_img;
    @BindView(R.id.eci_img_b)
    RelativeLayout eci_img_b;
    @BindView(R.id.eci_edit1)
    EditText eci_edit1;
    @BindView(R.id.eci_edit2)
    EditText eci_edit2;
    @BindView(R.id.eci_edit3)
    EditText eci_edit3;
    @BindView(R.id.eci_edit4)
    EditText eci_edit4;
    @BindView(R.id.eci_edit5)
    EditText eci_edit5;
    @BindView(R.id.eci_edit6)
    EditText eci_edit6;
    @BindView(R.id.eci_simg)
    ImageView eci_simg;
    @BindView(R.id.eci_simg_b)
    RelativeLayout eci_simg_b;
    @BindView(R.id.eci_mimg)
    ImageView eci_mimg;
    @BindView(R.id.eci_mimg_b)
    RelativeLayout eci_mimg_b;
    @BindView(R.id.eci_ssimg)
    ImageView eci_ssimg;
    @BindView(R.id.eci_ssimg_b)
    RelativeLayout eci_ssimg_b;
    @BindView(R.id.eci_msimg)
    ImageView eci_msimg;
    @BindView(R.id.eci_msimg_b)
    RelativeLayout eci_msimg_b;
    @BindView(R.id.eci_edit_s1)
    EditText eci_edit_s1;
    @BindView(R.id.eci_edit_s2)
    EditText eci_edit_s2;
    @BindView(R.id.eci_edit_s3)
    EditText eci_edit_s3;
    @BindView(R.id.eci_edit_s4)
    EditText eci_edit_s4;
    @BindView(R.id.eci_edit_m1)
    EditText eci_edit_m1;
    @BindView(R.id.eci_edit_m2)
    EditText eci_edit_m2;
    @BindView(R.id.eci_edit_m3)
    EditText eci_edit_m3;
    @BindView(R.id.eci_edit_m4)
    EditText eci_edit_m4;
    @BindView(R.id.bp_comit)
    TextView bp_comit;

    /**
     * Record id taken from the launching intent and passed unchanged to addOwnercar.
     * getStringExtra gives null when the extra is absent.
     */
    String infoid;
    /**
     * Starts the screen for a result under REQUEST_FLUSH. With CLEAR_TOP plus SINGLE_TOP, an
     * instance already in the task has the activities above it cleared and is reused rather than
     * recreated.
     */
    public static void start(Activity activity,String infoid) {
        Intent intent = new Intent(activity, EditCarInfoActivity.class);
        intent.putExtra("infoid",infoid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent,REQUEST_FLUSH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_info_layout);
        infoid = getIntent().getStringExtra("infoid");
        // Binding must come before initView, which sets listeners on the bound views and would
        // otherwise dereference null fields.
        ButterKnife.bind(this);
        initTitle("车辆信息采集");
        initView();
    }

    private void initView(){
        eci_img_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button lowers the other flags and raises its own. setImage2view checks the
                // flags in a fixed order and clears the first one it finds, so each picked image
                // feeds the slot whose button was tapped last.
                img1s = img2s = img3s = img4s = false;
                img_select = true;
                showSelect();
            }
        });
        eci_simg_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select = img2s = img3s = img4s = false;
                img1s = true;
                showSelect();
            }
        });
        eci_mimg_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select = img1s = img3s = img4s = false;
                img2s = true;
                showSelect();
            }
        });
        eci_ssimg_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select = img1s = img2s = img4s = false;
                img3s = true;
                showSelect();
            }
        });
        eci_msimg_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select = img1s = img2s = img3s = false;
                img4s = true;
                showSelect();
            }
        });
        bp_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });
    }

    /**
     * These are filled from the edit texts only inside comit. The exception is drivinglicense,
     * which setImage2view sets to the uploaded licence URL.
     */
    String drivinglicense,carnumber,cartype,brandmodel,Idcode,certificatenum,tranprice,//行驶证
            buycard,buyname,buyaddress,buyphone,//买方信息
            sellcard,sellname,selladdress,sellphone;//卖方信息
    /**
     * Uploaded URLs of the four optional photos. Each stays null until its upload returns, and it
     * is passed to addOwnercar whatever it holds.
     */
    String sellpic,buypic,sellcardpic,buycardpic;

    /**
     * Validates in screen order and stops at the first gap with a toast, so a tap shows at most
     * one message. Example: the licence is uploaded and eci_edit3 is blank. carnumber and cartype
     * are stored, brandmodel fails, and no request is sent.
     */
    private void comit(){
        // If an upload returned no URL, drivinglicense is still null, so this check also blocks
        // submission in that case.
        if (StringCheck.isEmptyString(drivinglicense)) {
            ToastUtils.showToast(this,"请上传行驶证照片");
            return;
        }else {
            // Trimming first means a field holding only spaces fails the emptiness check.
            carnumber = eci_edit1.getText().toString().trim();
            if (StringCheck.isEmptyString(carnumber)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt1_t));
                return;
            }
            cartype = eci_edit2.getText().toString().trim();
            if (StringCheck.isEmptyString(cartype)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt2_t));
                return;
            }
            brandmodel = eci_edit3.getText().toString().trim();
            if (StringCheck.isEmptyString(brandmodel)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt3_t));
                return;
            }
            Idcode = eci_edit4.getText().toString().trim();
            if (StringCheck.isEmptyString(Idcode)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt4_t));
                return;
            }
            certificatenum = eci_edit5.getText().toString().trim();
            if (StringCheck.isEmptyString(certificatenum)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt5_t));
                return;
            }
            tranprice = eci_edit6.getText().toString().trim();
            if (StringCheck.isEmptyString(tranprice)) {
                ToastUtils.showToast(this,getString(R.string.lab_txt6_t));
                return;
            }
            // The buyer and seller fields are read without any check and may be sent empty.
            buycard = eci_edit_m1.getText().toString().trim();
            buyname = eci_edit_m2.getText().toString().trim();
            buyaddress = eci_edit_m3.getText().toString().trim();
            buyphone = eci_edit_m4.getText().toString().trim();
            sellcard = eci_edit_s1.getText().toString().trim();
            sellname = eci_edit_s2.getText().toString().trim();
            selladdress = eci_edit_s3.getText().toString().trim();
            sellphone = eci_edit_s4.getText().toString().trim();
            // Both callbacks hide the loader. On success the screen closes. On error it stays open
            // with the typed data intact and shows the message only when one is given.
            showloading();
            HttpRequestHelper.addOwnercar(this,infoid, drivinglicense,carnumber,cartype,
                    brandmodel,Idcode,certificatenum,tranprice,buycardpic,buycard,buyname,buyaddress,
                    buyphone,buypic,sellcardpic,sellcard,sellname,selladdress,sellphone,sellpic,
                    new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult result) {
                    dismissloading();
                    finish();
                }

                @Override
                public void error(String errorType) {
                    dismissloading();
                    if (!StringCheck.isEmptyString(errorType)) {
                        ToastUtils.showToast(EditCarInfoActivity.this,errorType);
                    }
                }
            });
        }
    }

    /**
     * The OCR host comes from HostConfig.ocr(). A non-null result overwrites the edit texts. An
     * error only hides the loader and leaves the fields as typed.
     */
    private void send2OCR(String path){
        showloading();
        HttpRequestHelper.ocr(this, com.velnevex.gaowei.helper.HostConfig.ocr(),
                img_base64(path), new HttpRequestHelper.CallBack<CarInfoResult>() {
            @Override
            public void back(CarInfoResult result) {
                dismissloading();
                if (result != null) {
                    setinfo2view(result);
                }
            }

            @Override
            public void error(String errorType) {
                dismissloading();
            }
        });
    }

    /**
     * Only eci_edit1 to eci_edit4 are filled, and any text already typed there is replaced.
     * eci_edit5 and eci_edit6 are left for the user.
     */
    private void setinfo2view(CarInfoResult result){
        if (result == null) {
            return;
        }
        eci_edit1.setText(result.getPlate_num());
        eci_edit2.setText(result.getVehicle_type());
        eci_edit3.setText(result.getModel());
        eci_edit4.setText(result.getVin());
    }

    /**
     * img_select routes a picked image to drivinglicense. img1s to img4s route it to sellpic,
     * buypic, sellcardpic and buycardpic in that order. setImage2view clears the flag it uses, so
     * a second result without a new tap is ignored.
     */
    private boolean img_select;
    private boolean img1s,img2s,img3s,img4s;

    /**
     * A path starting with "http" is returned unchanged. Otherwise the whole file is read into a
     * buffer sized from File.length and Base64-encoded, so 3 bytes become 4 characters. A missing
     * file raises FileNotFoundException, an IOException, and the method then returns "". A null
     * path throws at startsWith.
     */
    public static String img_base64(String path){
        if (path.startsWith("http"))return path;
        try {
            File f = new File(path);
            byte[] bt = new byte[(int)f.length()];
            FileInputStream fis = new FileInputStream(f);
            fis.read(bt);
            fis.close();
            return new String(Base64.encodeBase64(bt));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a multipart body with a "file" part and a "token" text part. The callback gets the
     * returned URL, or null on network failure or an answer without one. On Android, Retrofit
     * delivers both on the main thread.
     */
    public void upImage(String path, final CallBack callBack){
        // The token is read from SpHelper on every call, so each upload carries the token stored
        // at that moment.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(FileUploadHelper.files2Part("file",path));
        FileUploadHelper.addTextPart(parts,"token",SpHelper.getToken(this));
        HttpHelper.getFileUpService().uploadRichTxtPic(HttpRequestHelper.getUpUrl(this),parts)
                .enqueue(new Callback<UpImageResult>() {
            @Override
            public void onResponse(Call<UpImageResult> call, Response<UpImageResult> response) {
                UpImageResult body = response.body();
                // Retrofit gives a null body for non-2xx responses, so HTTP errors also reach the
                // callback as null.
                callBack.path(body == null || body.getData() == null ? null : body.getData().getUrl());
            }

            @Override
            public void onFailure(Call<UpImageResult> call, Throwable t) {
                callBack.path(null);
            }
        });
    }

    /**
     * Uses the first raised flag and clears it before the upload starts. The URL is written from
     * the callback. The preview is drawn from the local path, so it appears even when the URL
     * comes back null. With no flag raised the call does nothing.
     */
    public void setImage2view(String path){
        if (img_select) {
            img_select = false;
            showloading();
            upImage(path, new CallBack() {
                @Override
                public void path(String url) {
                    // This branch leaves the loader showing. send2OCR shows it again and hides it
                    // in its own callbacks.
                    drivinglicense = url;
                    ImageHelper.displayFromSDCard(path, eci_img);
                    // OCR reads the local file, not the uploaded URL, so it runs whatever the
                    // upload returned.
                    send2OCR(path);
                }
            });
        }else if (img1s) {
            img1s = false;
            showloading();
            upImage(path, new CallBack() {
                @Override
                public void path(String url) {
                    dismissloading();
                    sellpic = url;
                    ImageHelper.displayFromSDCard(path, eci_simg);
                }
            });
        }else if (img2s) {
            img2s = false;
            showloading();
            upImage(path, new CallBack() {
                @Override
                public void path(String url) {
                    dismissloading();
                    buypic = url;
                    ImageHelper.displayFromSDCard(path, eci_mimg);
                }
            });
        }else if (img3s) {
            img3s = false;
            showloading();
            upImage(path, new CallBack() {
                @Override
                public void path(String url) {
                    dismissloading();
                    sellcardpic = url;
                    ImageHelper.displayFromSDCard(path, eci_ssimg);
                }
            });
        }else if (img4s) {
            img4s = false;
            showloading();
            upImage(path, new CallBack() {
                @Override
                public void path(String url) {
                    dismissloading();
                    buycardpic = url;
                    ImageHelper.displayFromSDCard(path, eci_msimg);
                }
            });
        }
    }

    /**
     * Choice 0 goes through the permission check to camera capture. Any other choice opens the
     * album with a count of 1, and onActivityResult reads only the first returned path.
     */
    private void showSelect(){
        String[] strings = new String[]{"拍照","相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    callCaptureRequest();
                }else {
                    ImageSelectViewActivty.start2Selects(EditCarInfoActivity.this,1);
                }
            }
        });
        dialog = builder.show();
    }

    /**
     * Collects the permissions still missing. Both storage permissions are added when either is
     * missing, and CAMERA is added when it is missing. Capture starts at once only when all three
     * are granted. Example: camera granted but read storage denied requests WRITE and READ, and
     * onRequestPermissionsResult continues from there.
     */
    private void callCaptureRequest(){
        boolean bs =  (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean bs1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        String[] strings=new String[]{};
        if (bs1) {
            if (bs) {
                callCapture();
            }else {
                strings=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            }
        }else {
            if (bs) {
                strings=new String[]{Manifest.permission.CAMERA};
            }else {
                strings=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
            }
        }
        // The array stays empty only in the all-granted branch, where capture has already run.
        if (strings.length != 0) {
            ActivityCompat.requestPermissions(this, strings, REQUEST_CODE_CAMERA);
        }
    }

    private void callCapture(){
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(this,"异常请重试");
        }
    }

    /**
     * Counts granted entries and captures only if the count equals permissions.length. Example:
     * three requested and two granted gives i = 2, so the toast shows instead of the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            int i = 0;
            for (int j=0;j<permissions.length;j++){
                if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    i++;
                }
            }
            if (i == permissions.length) {
                callCapture();
            }else {
                ToastUtils.showToast(this,"没有权限无法拍照");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is checked first. If it doesn't match, the same result is offered to
        // PicSelectHelper as a camera result.
        if (ImageSelectViewActivty.checkOnResult(requestCode,resultCode,data)) {
            String path = ImageSelectViewActivty.getBackPaths(data).get(0);
            setImage2view(path);
        }else {
            Uri uri = null;
            try {
                uri = PicSelectHelper.onResult(this,requestCode,resultCode,data,false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null Uri, including one left null after an IOException, skips the update entirely.
            if (uri != null) {
                // The content Uri is turned into a file path because both upload and img_base64
                // read from the file system.
                setImage2view(ParseFilePath.getPathFromUri(this,uri));
            }
        }
    }

    /**
     * On each touch-down, hides the keyboard when SoftInputMethodUtil judges the touch to be
     * outside the focused view. The event is then passed on as usual, so taps still reach their
     * targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = this.getCurrentFocus();
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)){
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * upImage delivers the uploaded image URL through this, or null when none came back.
     */
    public interface CallBack{
        void path(String path);
    }
}
