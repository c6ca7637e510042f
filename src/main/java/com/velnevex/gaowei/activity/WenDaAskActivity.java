/*
 * Takes an answer's text and up to nine images, reusing the circle compose layout with its title,
 * city and select rows hidden. Publishing checks the text, then compresses images with
 * CompressHelper, uploads the compressed paths through the OSS helper, and calls addAnswer with
 * the URL string the upload returns. With no images it calls addAnswer directly with an empty
 * string. Camera shots and album picks both land in GridAdapter's list, which the grid and comit
 * share, and every failure goes through fail, which turns publishing back on.
 */
package com.velnevex.gaowei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.CompressHelper;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.ParseFilePath;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.NoScrollGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an answer to the question passed in "key": text and up to nine images, uploaded as on
 * the circle compose screen. Success sets RESULT_OK without data, so the question detail reloads
 * its answers and list fragments ignore it.
 */
public class WenDaAskActivity extends BaseActivity {

    public static void start(Activity activity, ItemChildBean bean) {
        Intent intent = new Intent(activity, WenDaAskActivity.class);
        intent.putExtra("key", bean);
        activity.startActivityForResult(intent, REQUEST_FLUSH);
    }

    /**
     * Started without a result, so this caller is not told about a successful answer.
     */
    public static void start(BaseFragment fragment, ItemChildBean bean) {
        Intent intent = new Intent(fragment.getContext(), WenDaAskActivity.class);
        intent.putExtra("key", bean);
        fragment.startActivity(intent);
    }

    ItemChildBean bean;
    TextView title_right;
    EditText s_edit;
    GridAdapter adapter;
    /**
     * One compressor for the whole screen; comit replaces its callback on every publish attempt.
     */
    CompressHelper helper = new CompressHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its callers do not check the login, so it is checked here.
        if (checkIsLogin()) {
            finish();
            return;
        }
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        setContentView(R.layout.activity_send_circle_layout);
        initStatBarWhite();
        findViewById(R.id.s_edit_title).setVisibility(View.GONE);
        findViewById(R.id.s_line).setVisibility(View.GONE);
        findViewById(R.id.s_city).setVisibility(View.GONE);
        findViewById(R.id.sc_select).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_content)).setText("写回答");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        s_edit = findViewById(R.id.s_edit);
        // The hint quotes the question's content, so the question stays visible while the user
        // writes.
        s_edit.setHint("回答：" + bean.getContent());
        adapter = new GridAdapter();
        ((NoScrollGridView) findViewById(R.id.s_grid)).setAdapter(adapter);
        title_right = findViewById(R.id.title_right);
        title_right.setText("发布");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });
    }

    /**
     * The button stays off from here until success finishes the screen or a failure restores it.
     */
    private void comit() {
        final String content = s_edit.getText().toString().trim();
        if (StringCheck.isEmptyString(content)) {
            ToastUtils.showToast(this, "请输入回答内容！");
            return;
        }
        // Turned off before any asynchronous work starts, so a second tap cannot start a second
        // publish.
        title_right.setClickable(false);
        showloading();
        // With no images, compression and upload are skipped and the answer goes out with an empty
        // image string.
        if (adapter.list.size() == 0) {
            send2Net(content, "");
            return;
        }
        helper.setCompressInerface(new CompressHelper.CompressInerface() {
            @Override
            public void success(List<String> paths, boolean error) {
                // A true error flag stops the whole publish; no partial upload is tried.
                if (error) {
                    fail("处理图片异常请重试！");
                    return;
                }
                if (BaseApplication.getApp().getOssHelper() == null) {
                    fail("图片上传异常请重试！");
                    return;
                }
                // OSS answers on its own threads, so the results go back to the main thread.
                BaseApplication.getApp().getOssHelper().upLoadImgs(paths, new OssHelper.ListUpCallBack() {
                    @Override
                    public void scuess(List<String> urls, final String urlStr) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                send2Net(content, urlStr);
                            }
                        });
                    }

                    @Override
                    public void error() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fail("图片上传异常请重试！");
                            }
                        });
                    }
                });
            }
        });
        // A copy is compressed, so removing an image from the grid during compression does not
        // change what gets sent.
        helper.compressThread(this, new ArrayList<>(adapter.list));
    }

    private void send2Net(String content, String coverurl) {
        HttpRequestHelper.addAnswer(this, bean.getRealtimeinfoid(), content, coverurl, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                dismissloading();
                ToastUtils.showToast(WenDaAskActivity.this, "回答成功！");
                // No data is attached; the result code alone tells the caller that an answer was
                // added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(String msg) {
                // A null message still restores the button but shows no toast.
                fail(msg);
            }
        });
    }

    private void fail(String msg) {
        dismissloading();
        title_right.setClickable(true);
        if (msg != null) {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * The picked image paths, followed by an add tile while fewer than nine are picked. A long
     * press on an image removes it.
     */
    class GridAdapter extends BaseAdapter {
        static final int MAX = 9;
        List<String> list = new ArrayList<>();

        @Override
        public int getCount() {
            // Example: with 3 images the count is 4 and the last cell is the add tile; with 9
            // images the count is 9 and there is no add tile.
            return list.size() < MAX ? list.size() + 1 : list.size();
        }

        @Override
        public Object getItem(int i) {
            // The position stands in as both item and id; getView reads the list directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.asdk_item_send_select, null);
            }
            ImageView is_img = view.findViewById(R.id.is_img);
            ImageView is_add = view.findViewById(R.id.is_add);
            view.findViewById(R.id.is_fm).setVisibility(View.GONE);
            // This position exists only while fewer than nine images are picked, because getCount
            // only adds the extra cell then.
            if (position == list.size()) {
                is_add.setVisibility(View.VISIBLE);
                is_img.setVisibility(View.GONE);
                is_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelect();
                    }
                });
            } else {
                is_add.setVisibility(View.GONE);
                is_img.setVisibility(View.VISIBLE);
                ImageHelper.displayFromSDCard(list.get(position), is_img, R.drawable.img_bg, R.drawable.img_bg);
                is_img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dialog = new AlertDialog.Builder(WenDaAskActivity.this)
                                .setMessage("确定删除?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        // Removes the position captured when the cell was bound;
                                        // notifyDataSetChanged then rebinds every cell with its
                                        // new position.
                                        list.remove(position);
                                        notifyDataSetChanged();
                                    }
                                }).show();
                        return true;
                    }
                });
            }
            return view;
        }
    }

    private void showSelect() {
        dialog = new AlertDialog.Builder(this).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (which == 0) {
                    callCaptureRequest();
                } else {
                    // Asks the album for only the remaining slots. Example: with 4 picked, at most
                    // 5 more can be chosen.
                    ImageSelectViewActivty.start2Selects(WenDaAskActivity.this, GridAdapter.MAX - adapter.list.size());
                }
            }
        }).show();
    }

    /**
     * Camera and storage permissions are asked together under 103 when one is missing.
     */
    private void callCaptureRequest() {
        // If any one of the three permissions is missing, all three are requested together.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CAMERA);
                return;
            }
        }
        callCapture();
    }

    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(this, "异常请重试");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // A single denied permission blocks capture and shows the no-permission toast.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "没有权限无法拍照");
                return;
            }
        }
        callCapture();
    }

    /**
     * Album results come first; anything else is tried as a camera result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data)) {
            adapter.list.addAll(ImageSelectViewActivty.getBackPaths(data));
            adapter.notifyDataSetChanged();
            return;
        }
        Uri photoUri = null;
        try {
            // A null Uri adds nothing. Capture can only start from the add tile, which exists only
            // below nine images, so one more image always fits.
            photoUri = PicSelectHelper.onResult(this, requestCode, resultCode, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoUri != null) {
            adapter.list.add(ParseFilePath.getPathFromUri(this, photoUri));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Touches on the text field keep the keyboard open; any other touch the helper
            // approves hides it.
            if (SoftInputMethodUtil.isTouchView(s_edit, ev)) {
                return super.dispatchTouchEvent(ev);
            } else if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
