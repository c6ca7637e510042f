/*
 * Launches the system camera, the image picker and the system crop screen for an Activity or
 * Fragment, and turns their results into image Uris. A capture or a crop first stores its output
 * Uri in a static field, and the matching onResult overload reads that field back later. For that
 * reason onResult must be given the result of a request started by this class in the same process.
 * With cropping on, a capture or pick result starts a crop and yields null; the cropped image's
 * Uri comes back only when the crop's own result is passed to onResult. Each Activity method has a
 * Fragment twin that differs only in where the Context and startActivityForResult come from.
 */
package com.velnevex.gaowei.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.ParseFilePath;

import java.io.File;
import java.io.IOException;

public class PicSelectHelper {
    /**
     * Request codes that onResult matches against; the caller must forward its onActivityResult
     * arguments unchanged for them to match.
     */
    private static final int CAPTURE_REQUEST_CODE = 501;//拍照
    private static final int PIC_REQUEST_CODE = 502;//图片
    private static final int PICCROP_REQUEST_CODE = 503;//图片强制裁剪

    /**系统拍照的输出Uri*/
    private static Uri picUri;
    /**裁剪输出的Uri*/
    private static Uri finalUri;

    /**
     * Default crop output size in pixels, used by cropImage(Activity, Uri) and by the onResult
     * overloads without outX/outY; setCropOutSize changes it for all later calls.
     */
    private static int outputX = 640, outputY = 640;


    /**
     * IOException comes from FileUtils.getImgeFilePath. picUri is overwritten on every call, so
     * onResult can only resolve the latest capture.
     */
    public static void startCapture(Activity activity) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(FileUtils.getImgeFilePath(activity));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0 版本以下
            picUri = Uri.fromFile(file);
        } else {// 7.0 版本以上
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // Registers the target path as a MediaStore row so the camera writes through a content
            // Uri; insert yields null when the row can't be made.
            picUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (picUri == null) {
                // The fallback needs a FileProvider declared with the authority packageName +
                // ".fileprovider" that covers this file, else getUriForFile throws.
                picUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            }
        }
        // The camera writes the full picture to picUri instead of returning it in the result
        // Intent, so onResult reads the image from picUri and not from data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        activity.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
    }


    /**
     * The Context comes from the fragment and the result goes to the fragment's onActivityResult;
     * getContext() must be non-null, so the fragment must be attached.
     */
    public static void startCapture(Fragment mFragment) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(FileUtils.getImgeFilePath(mFragment.getContext()));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0 版本以下
            picUri = Uri.fromFile(file);
        } else {// 7.0 版本以上
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            picUri = mFragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (picUri == null) {
                picUri = FileProvider.getUriForFile(mFragment.getContext(), mFragment.getContext().getPackageName() + ".fileprovider", file);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        mFragment.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
    }


    /**
     * Opens a picker for any image type; the chosen image's Uri arrives as data.getData() in
     * onResult, so nothing is stored here.
     */
    public static void startPicSelect(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        // CATEGORY_OPENABLE limits the choices to Uris that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PIC_REQUEST_CODE);
    }


    /**
     * Fragment twin; the result is delivered to the fragment's onActivityResult.
     */
    public static void startPicSelect(Fragment fragment) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        fragment.startActivityForResult(intent, PIC_REQUEST_CODE);
    }

    /**
     * 按默认输出尺寸裁剪图片
     */
    public static void cropImage(Activity activity, Uri uri) throws IOException {
        cropImage(activity, uri, outputX, outputY);
    }

    /**
     * aspectX/aspectY are set to the output size itself, so the crop frame keeps that ratio: 640 ×
     * 640 gives a square, 800 × 600 a 4:3 frame.
     */
    public static void cropImage(Activity activity, Uri uri, int outputX, int outputY) throws IOException {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", false);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 支持放大
        intent.putExtra("return-data", false);// return-data=true时,会直接返回bitmap数据，但是大图会OOM,所以适用于小图;=false获取目录
        intent.putExtra("noFaceDetection", true);        // no face detection

        // The crop output file, kept in finalUri the same way startCapture keeps picUri; onResult
        // returns finalUri once the crop finishes, and a later crop call replaces it.
        File file = FileUtils.getImgFile(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0 版本以下
            finalUri = Uri.fromFile(file);
        } else {// 7.0 版本以上
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            finalUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (finalUri == null) {
                finalUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {// 7.0 版本以上不能传出 file:// 地址
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // setDataAndType sets both at once, because calling setType alone would clear the data
        // Uri.
        intent.setDataAndType(uri, "image/*");
        //输出文件的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
        activity.startActivityForResult(intent, PICCROP_REQUEST_CODE);
    }

    /**
     * Fragment twin of the crop; the result is delivered to the fragment.
     */
    public static void cropImage(Fragment fragment, Uri uri, int outputX, int outputY) throws IOException {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", false);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 支持放大
        intent.putExtra("return-data", false);// return-data=true时,会直接返回bitmap数据，但是大图会OOM,所以适用于小图;=false获取目录
        intent.putExtra("noFaceDetection", true);        // no face detection

        File file = FileUtils.getImgFile(fragment.getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0 版本以下
            finalUri = Uri.fromFile(file);
        } else {// 7.0 版本以上
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            finalUri = fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (finalUri == null) {
                finalUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileprovider", file);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {// 7.0 版本以上不能传出 file:// 地址
            uri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileprovider", new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //输出文件的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
        fragment.startActivityForResult(intent, PICCROP_REQUEST_CODE);
    }

    /**
     * Changes the static defaults for all later crops from any caller; the values are not checked,
     * so zero or negative sizes are passed on to the crop app.
     */
    public static void setCropOutSize(int outputX, int outputY) {
        PicSelectHelper.outputX = outputX;
        PicSelectHelper.outputY = outputY;
    }

    /**
     * 解析图片uri，获取绝对路径
     *
     * @param isCrop     是否进行裁剪
     */
    public static Uri onResult(Fragment fragment, int requestCode, int resultCode, Intent data, boolean isCrop) throws IOException {
        //读取相册缩放图片
        if (resultCode == Activity.RESULT_OK) {
            // A camera result carries the picture in picUri, set by startCapture, so data is not
            // needed here; a null picUri means no capture was started in this process.
            if (requestCode == CAPTURE_REQUEST_CODE && picUri != null) {
                Uri uri = ParseFilePath.getUri(fragment.getActivity(), picUri);
                // With isCrop set, a crop is started and the branch falls through to return null;
                // the final Uri arrives later with PICCROP_REQUEST_CODE.
                if (isCrop) {
                    cropImage(fragment, uri, outputX, outputY);
                } else {
                    return uri;
                }
            } else if (requestCode == PIC_REQUEST_CODE && data != null) {
                // A picked image's Uri is in the result Intent, so data must be non-null.
                Uri uri = ParseFilePath.getImgUri(fragment.getActivity(), data.getData());
                if (isCrop) {
                    cropImage(fragment, uri, outputX, outputY);
                } else {
                    return uri;
                }
            } else if (requestCode == PICCROP_REQUEST_CODE && data != null) {//调用系统裁剪图片
                return finalUri;
            }
        }
        // Reached for a cancelled result, an unknown request code, a missing picUri or Intent, or
        // when a crop has just been started.
        return null;
    }

    /** 解析图片uri，获取绝对路径 */
    public static Uri onResult(Activity activity, int requestCode, int resultCode, Intent data, boolean isCrop)
            throws IOException {
        //读取相册缩放图片
        if (resultCode == Activity.RESULT_OK) {
            // The crop uses the static outputX/outputY; returning null right after starting it
            // matches the fall-through in the other branches.
            if (requestCode == CAPTURE_REQUEST_CODE && picUri != null) {
                Uri uri = ParseFilePath.getUri(activity, picUri);
                if (isCrop) {
                    cropImage(activity, uri, outputX, outputY);
                    return null;
                } else {
                    return uri ;
                }
            }

            // This is a separate if rather than else-if, but the capture branch always returns, so
            // at most one branch runs, as in the Fragment overloads.
            if (requestCode == PIC_REQUEST_CODE && data != null) {
                Uri uri = ParseFilePath.getImgUri(activity, data.getData());
                if (isCrop) {
                    cropImage(activity, uri, outputX, outputY);
                } else {
                    return uri;
                }
            } else if (requestCode == PICCROP_REQUEST_CODE && data != null) {
                return finalUri;
            }
        }
        return null;
    }

    /** 解析图片uri，获取绝对路径 */
    public static Uri onResult(Activity activity, int requestCode, int resultCode, Intent data, boolean isCrop, int outX, int outY)
            throws IOException {
        //读取相册缩放图片
        if (resultCode == Activity.RESULT_OK) {
            // Same flow as the five-argument Activity overload, except that the crop size comes
            // from outX/outY for this call only, leaving the static defaults unchanged.
            if (requestCode == CAPTURE_REQUEST_CODE && picUri != null) {
                Uri uri = ParseFilePath.getUri(activity, picUri);
                if (isCrop) {
                    cropImage(activity, uri, outX, outY);
                    return null;
                } else {
                    return uri ;
                }
            }

            if (requestCode == PIC_REQUEST_CODE && data != null) {
                Uri uri = ParseFilePath.getImgUri(activity, data.getData());
                if (isCrop) {
                    cropImage(activity, uri, outX, outY);
                } else {
                    return uri;
                }
            } else if (requestCode == PICCROP_REQUEST_CODE && data != null) {
                return finalUri;
            }
        }
        return null;
    }

    /**
     * 解析图片uri，获取绝对路径
     *
     * @param isCrop     是否进行裁剪
     */
    public static Uri onResult(Fragment fragment, int requestCode, int resultCode, Intent data, boolean isCrop, int outX, int outY) throws IOException {
        //读取相册缩放图片
        if (resultCode == Activity.RESULT_OK) {
            // Fragment twin of the seven-argument overload; the Context comes from getContext(),
            // so the fragment must be attached.
            if (requestCode == CAPTURE_REQUEST_CODE && picUri != null) {
                Uri uri = ParseFilePath.getUri(fragment.getContext(), picUri);
                if (isCrop) {
                    cropImage(fragment, uri, outX, outY);
                } else {
                    return uri;
                }
            } else if (requestCode == PIC_REQUEST_CODE && data != null) {
                Uri uri = ParseFilePath.getImgUri(fragment.getContext(), data.getData());
                if (isCrop) {
                    cropImage(fragment, uri, outX, outY);
                } else {
                    return uri;
                }
            } else if (requestCode == PICCROP_REQUEST_CODE && data != null) {//调用系统裁剪图片
                return finalUri;
            }
        }
        return null;
    }

}
