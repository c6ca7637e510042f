/*
 * Lets the user crop an image file into a 640 by 640 oval-framed JPEG and returns the new file's
 * path to the caller. start() passes the source path in, and onCreate reads its EXIF orientation
 * and loads it asynchronously. onSetImageUriComplete applies the rotation and marks the image
 * ready, and the title's confirm button calls cropImg to start an asynchronous save.
 * onCropImageComplete then puts the saved path in the result and finishes. Callers check the
 * result with checkRsult and read it with getCropPath.
 */
package com.velnevex.gaowei.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.linchaolong.android.imagepicker.cropper.Utils;

import java.io.File;
import java.io.IOException;

public class CropActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    @BindView(R.id.cropview)
    CropImageView cropview;

    /**
     * The same key carries the source path in and the cropped path back out.
     */
    private static final String EXTRA_PATH = "path";
    /**
     * Used both as the 1:1 aspect ratio and as the requested output width and height in pixels.
     */
    private static final int SIZE = 640;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // checkRsult later expects REQUEST_CODE_CROP as the request code.
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatBar();
        setContentView(R.layout.image_crop);
        ButterKnife.bind(this);
        initTitle(getString(R.string.crop), getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // outPath is set only here; it stays null if the image has not finished
                    // loading, and in that case no save is started.
                    outPath = cropImg();
                } catch (IOException e) {
                    ToastUtils.showToast(CropActivity.this, "图片编辑错误");
                    e.printStackTrace();
                }
            }
        });

        String path = getIntent().getStringExtra(EXTRA_PATH);
        // A missing, empty or nonexistent path closes the screen at once with an error toast and
        // no result set.
        if (StringCheck.isEmptyString(path)) {
            ToastUtils.showToast(this, "图片数据异常");
            finish();
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showToast(this, "图片数据异常");
            finish();
            return;
        }
        Uri uri = Uri.fromFile(file);
        try {
            // EXIF orientation maps to 90, 180 or 270 degrees; any other value, or a read error,
            // leaves degrees at 0. The rotation is applied only once loading completes.
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90)
                degrees = 90;
            else if (rotation == ExifInterface.ORIENTATION_ROTATE_180)
                degrees = 180;
            else if (rotation == ExifInterface.ORIENTATION_ROTATE_270)
                degrees = 270;
        } catch (IOException e) {
            e.printStackTrace();
        }

        cropview.setImageUriAsync(Utils.getIntentUri(this, uri));

        cropview.setAutoZoomEnabled(true);
        cropview.setMultiTouchEnabled(false);//多点触控
        cropview.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        // Equal width and height lock the crop window to a square, which the oval shape then fits.
        cropview.setAspectRatio(SIZE, SIZE);
        cropview.setMaxZoom(5);
        cropview.setCropShape(CropImageView.CropShape.OVAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached only between onStart and onStop, so load and crop results reach
        // this activity only while it is visible.
        cropview.setOnSetImageUriCompleteListener(this);
        cropview.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropview.setOnSetImageUriCompleteListener(null);
        cropview.setOnCropImageCompleteListener(null);
    }

    /**
     * Becomes true only after a successful load; cropImg refuses to run until then.
     */
    boolean loadingdone = false;
    int degrees = 0;

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // After a failed load the flag stays false, so the confirm button does nothing.
        if (error != null) {
            return;
        }
        loadingdone = true;
        cropview.setRotatedDegrees(degrees);
    }

    String outPath = null;

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Success needs both a crop without error and a path set by the confirm click; otherwise
        // only a toast is shown and the screen stays open.
        if (result.getError() == null && !StringCheck.isEmptyString(outPath)) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PATH, outPath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(this, "图片编辑错误");
        }
    }

    private String cropImg() throws IOException {
        if (!loadingdone) {
            return null;
        }
        File cacheFile = FileUtils.getImgFile(this);
        Uri cropOutputUri = Uri.fromFile(cacheFile);
        Uri uri = Utils.getIntentUri(this, cropOutputUri);
        // Saves as JPEG at quality 100, resized to fit within 640 by 640; the write finishes later
        // and is reported to onCropImageComplete.
        cropview.saveCroppedImageAsync(uri, Bitmap.CompressFormat.JPEG, 100, SIZE, SIZE, CropImageView.RequestSizeOptions.RESIZE_FIT);
        // The path is returned before the file is written, and it goes into the result only after
        // onCropImageComplete reports success.
        return cacheFile.getPath();
    }


    public static String getCropPath(Intent intent) {
        return intent.getStringExtra(EXTRA_PATH);
    }

    /**
     * True only for this activity's request code, RESULT_OK and a non-null intent; check this
     * before calling getCropPath.
     */
    public static boolean checkRsult(int requestCode, int resultCode, Intent intent) {
        return requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK && intent != null;
    }

}
