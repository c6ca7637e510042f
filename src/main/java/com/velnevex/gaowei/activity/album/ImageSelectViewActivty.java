/*
 * Shows a grid of local images or videos, or of a list of paths the caller gives, and returns the
 * chosen path or paths as the activity result. The static start methods set the extras that
 * onCreate reads into the mode fields. Once read-storage permission is granted, loadImgs fills the
 * grid adapter and, for media read from storage, the group list adapter. Taps and selection
 * callbacks end in setReslutPath, which sets RESULT_OK and finishes. Callers test the result with
 * checkOnResult or checkOnResult2 and read it with getBackPath or getBackPaths.
 */
package com.velnevex.gaowei.activity.album;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.imgsread.ImageInfoBean;
import com.velnevex.gaowei.activity.album.imgsread.ImageReadHelper;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.example.alproject.AlControlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageSelectViewActivty extends BaseActivity {

    /**
     * Intent keys; EXTRA_PATH and EXTRA_PATHS also carry the result back, one for a single path
     * and one for a list.
     */
    private static final String EXTRA_MAX = "select_max";
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_SHOW_SELECT = "show_select";
    private static final String EXTRA_SELECT_VIDEO = "video";
    private static final String EXTRA_SELECT_EDIT = "edit";
    private static final String EXTRA_PATHS = "paths";


    @BindView(R.id.select_number)
    TextView select_number;
    @BindView(R.id.is_bottom)
    RelativeLayout is_bottom;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_rtxt)
    TextView title_rtxt;
    @BindView(R.id.is_group)
    TextView is_group;
    @BindView(R.id.is_group_list)
    ListView is_group_list;
    @BindView(R.id.is_gridview)
    GridView is_gridview;

    /**
     * adapter drives the grid and must exist before any group is picked, since picking a group
     * swaps its list; gAdapter drives the group list.
     */
    private Adapter adapter;
    private GAdapter gAdapter;

    /**
     * Maximum number of items the grid adapter allows; it defaults to 1 when the extra is absent.
     */
    private int selectNumber;
    /**
     * When false, selection markers are drawn transparent and tapping an image returns it at once
     * instead of opening a preview.
     */
    private boolean showSelect = true;
    /**
     * Chooses which media the storage read looks for: videos when true, images otherwise.
     */
    private boolean selectVideo = false;
    /**
     * Matters only for videos: when true, tapping a video opens the editor instead of returning
     * it.
     */
    private boolean edit = false;

    /**
     * Paths passed in by the caller; when non-null they replace the storage read entirely.
     */
    ArrayList<String> list;
    String titleName;

    /**
     * Multi-select entry; results arrive under REQUEST_CODE_ALBUM and are read with getBackPaths
     * when the adapter reports a list, or getBackPath when it reports one image.
     */
    public static void start2Selects(Activity activity, int number) {
        Intent intent = new Intent(activity, ImageSelectViewActivty.class);
        intent.putExtra(EXTRA_MAX, number);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    public static void start2SelectOne(Activity activity) {
        start2Selects(activity, 1);
    }

    /**
     * Picks one entry from the given paths, titled with name and with markers hidden; it uses
     * REQUEST_CODE_ALBUM2, so the caller must test the result with checkOnResult2.
     */
    public static void start2SelectOne(Activity activity, ArrayList<String> list, String name) {
        Intent intent = new Intent(activity, ImageSelectViewActivty.class);
        intent.putExtra(EXTRA_MAX, 1);
        intent.putExtra(EXTRA_SHOW_SELECT, false);
        intent.putExtra(EXTRA_SHOW_NAME, name);
        intent.putStringArrayListExtra(EXTRA_SHOW_LIST, list);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM2);
    }

    /**
     * Single pick with hidden markers, so the first tap on an image returns it.
     */
    public static void start2SelectOneNoSelect(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectViewActivty.class);
        intent.putExtra(EXTRA_MAX, 1);
        intent.putExtra(EXTRA_SHOW_SELECT, false);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Same as the single pick above but reads videos; because editing is off, tapping a video
     * returns its path.
     */
    public static void start2SelectOneVideoNoSelect(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectViewActivty.class);
        intent.putExtra(EXTRA_MAX, 1);
        intent.putExtra(EXTRA_SHOW_SELECT, false);
        intent.putExtra(EXTRA_SELECT_VIDEO, true);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Video pick with editing on: tapping a clip with a duration of at most 30000 opens the editor
     * instead of returning a path.
     */
    public static void start2SelectOneVideoNoSelectEdit(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectViewActivty.class);
        intent.putExtra(EXTRA_MAX, 1);
        intent.putExtra(EXTRA_SHOW_SELECT, false);
        intent.putExtra(EXTRA_SELECT_VIDEO, true);
        intent.putExtra(EXTRA_SELECT_EDIT, true);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * EXTRA_SHOW_NAME sets the title; EXTRA_SHOW_LIST supplies paths that skip the storage read.
     */
    private static final String EXTRA_SHOW_NAME = "name";
    private static final String EXTRA_SHOW_LIST = "list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select_view_layout);
        initStatBar();
        ButterKnife.bind(this);
        selectVideo = getIntent().getBooleanExtra(EXTRA_SELECT_VIDEO, false);
        list = getIntent().getStringArrayListExtra(EXTRA_SHOW_LIST);
        // Absent extras fall back to one item, markers shown, no video and no editing; a null
        // title or list keeps the default behaviour below.
        selectNumber = getIntent().getIntExtra(EXTRA_MAX, 1);
        showSelect = getIntent().getBooleanExtra(EXTRA_SHOW_SELECT, true);
        titleName = getIntent().getStringExtra(EXTRA_SHOW_NAME);
        edit = getIntent().getBooleanExtra(EXTRA_SELECT_EDIT, false);


        // An empty or missing name falls back to the album title string.
        if (!StringCheck.isEmptyString(titleName)) {
            initTitle(titleName);
        } else {
            initTitle(getString(R.string.album_title));
        }
        title_rtxt.setVisibility(View.VISIBLE);
        // The send button starts disabled, and selectState enables it once at least one item is
        // picked.
        title_rtxt.setEnabled(false);
        title_rtxt.setClickable(false);
        title_rtxt.setBackgroundResource(R.color.transparent);
        title_rtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any adapter exists are ignored; otherwise the adapter is asked for
                // its selection.
                if (adapter != null) {
                    adapter.getSelectImgs();
                }
            }
        });


        // Without read-storage permission, loading is deferred to onRequestPermissionsResult under
        // REQUEST_CODE_READ_IMGS.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_IMGS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_IMGS);
            }
        } else {
            loadImgs();
        }
        // The same listener pauses image loading while either list scrolls.
        is_gridview.setOnScrollListener(onScrollListener);
        is_group_list.setOnScrollListener(onScrollListener);

        is_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupOrClose();
            }
        });
    }

    private void loadImgs() {
        // Caller-supplied paths become beans holding only the path; this branch shows no loading
        // dialog and builds no group adapter, so the group list stays empty.
        if (list != null) {
            List<ImageInfoBean> lists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageInfoBean bean = new ImageInfoBean();
                bean.setFilePath(list.get(i));
                lists.add(bean);
            }
            set2Adapter(lists);
        } else {
            // The loading dialog opened here is dismissed in done once the background read
            // returns.
            showloading();
            ImageReadHelper imageReadHelper = new ImageReadHelper();
            if (selectVideo) {
                imageReadHelper.loadImageOnBackground(this, false, ImageReadHelper.ReadMode.FIND_VIDEO_ONLEY, new ImageReadHelper.StateListener() {
                    @Override
                    public void done(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> allList, List<ImageInfoBean> videoList) {
                        // set2Adapter must run before set2GAdapter, because picking a group calls
                        // into adapter; the grid starts with every item in allList.
                        set2Adapter(allList);
                        set2GAdapter(map, allList);
                        dialog.dismiss();
                    }

                    @Override
                    public void reading() {

                    }

                    @Override
                    public void error() {

                    }
                });
            } else {
                // Image mode works the same way except for the read mode.
                imageReadHelper.loadImageOnBackground(this, false, ImageReadHelper.ReadMode.FIND_IMAGE_ONLEY, new ImageReadHelper.StateListener() {
                    @Override
                    public void done(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> allList, List<ImageInfoBean> videoList) {
                        set2Adapter(allList);
                        set2GAdapter(map, allList);
                        dialog.dismiss();
                    }

                    @Override
                    public void reading() {

                    }

                    @Override
                    public void error() {

                    }
                });
            }
        }
    }

    /**
     * Toggles the group list; the list also closes after a group is picked and on the back key.
     */
    private void showGroupOrClose() {
        if (is_group_list.getVisibility() == View.GONE) {
            is_group_list.setVisibility(View.VISIBLE);
        } else {
            is_group_list.setVisibility(View.GONE);
        }
    }

    private void set2Adapter(List<ImageInfoBean> lists) {
        // The same list is passed as both the shown list and the full list.
        adapter = new Adapter(ImageSelectViewActivty.this, lists, lists, selectNumber, new ImageSelectViewAdapter.SelectedListener() {

            @Override
            public void selectedImgs(List<String> imgsPaths) {
                setReslutPath(imgsPaths);
            }

            @Override
            public void selectedImg(String imgPath) {
                setReslutPath(imgPath);
            }

            @Override
            public void selectState(boolean selectOrNo, int selectNumbers) {
                // With items selected, the button shows the count over the maximum and becomes
                // clickable; for example, 3 picked with selectNumber 9 gives "发送\t3/9". At zero it
                // returns to the disabled state.
                if (selectOrNo) {
                    title_rtxt.setText("发送\t" + selectNumbers + "/" + selectNumber);
                    title_rtxt.setEnabled(true);
                    title_rtxt.setClickable(true);
                } else {
                    title_rtxt.setText("发送");
                    title_rtxt.setEnabled(false);
                    title_rtxt.setClickable(false);
                }
            }

            @Override
            public void select2Max() {

            }
        });
        is_gridview.setAdapter(adapter);
    }

    private void set2GAdapter(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> allList) {
        gAdapter = new GAdapter(ImageSelectViewActivty.this, map, allList, new ImageSelectViewGroupAdapter.GroupSelectListener() {
            @Override
            public void select(List<ImageInfoBean> lists, String name) {
                // Closes the list, then replaces the grid contents with the chosen group's items
                // and shows the group name on the toggle.
                showGroupOrClose();
                adapter.setList(lists);
                adapter.notifyDataSetChanged();
                is_group.setText(name);
            }
        });
        is_group_list.setAdapter(gAdapter);
    }

    class Adapter extends ImageSelectViewAdapter {

        public Adapter(Context context, List<ImageInfoBean> list, List<ImageInfoBean> allList, int max, SelectedListener selectedListener) {
            super(context, list, allList, max, selectedListener);
        }

        @Override
        public int selectRes() {
            // With showSelect false, both states use the same transparent shape, so no marker
            // appears.
            if (!showSelect) {
                return R.drawable.shape_transparent_bg;
            } else {
                return R.drawable.shape_circle_select;
            }
        }

        @Override
        public int unselectRes() {
            if (!showSelect) {
                return R.drawable.shape_transparent_bg;
            } else {
                return R.drawable.shape_circle_unselect;
            }
        }

        @Override
        public void showImage(final String path, boolean isNet, ImageView img, boolean typeVideo, final int duration) {
            Sys.out("????path:" + path);
            // Local items load from storage; for network items, only paths starting with http are
            // fetched, and anything else gets the placeholder image.
            if (!isNet) {
                ImageHelper.displayFromSDCard(path, img);
            } else {
                if (path.startsWith("http")) {
                    ImageHelper.display(path, img);
                } else {
                    img.setImageResource(R.drawable.img_bg);
                }
            }
            // Videos and images get different tap handlers, and the listener is replaced each time
            // the cell is bound.
            if (typeVideo) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edit) {
                            // Editing refuses durations over 30000 with a toast; otherwise the
                            // editor is launched and the picker stays open.
                            if (duration > 30000) {
                                ToastUtils.showToast(ImageSelectViewActivty.this, "小视频不能大于30秒");
                            } else {
                                jump2VideoEdit(path, duration);
                            }
                        } else {
                            setReslutPath(path);
                        }
                    }
                });
            } else {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showSelect) {
                            String s = path;
                            // A null path is replaced so the preview always receives a non-null
                            // argument; with markers shown, a tap previews the image rather than
                            // returning it.
                            if (s == null) {
                                s = new String();
                            }
                            ImageWatchActivity.start(ImageSelectViewActivty.this, s, v, false);
                        } else {
                            // With markers hidden, a tap returns this image at once.
                            setReslutPath(path);
                        }
                    }
                });
            }
        }

        @Override
        public void imagePathError() {

        }
    }

    private void jump2VideoEdit(String path, int duration) {
        // Passes the video path and its duration to the editor without returning a result from
        // this picker.
        AlControlHelper.startEditor(this, path, duration);
    }

    class GAdapter extends ImageSelectViewGroupAdapter {

        public GAdapter(Context context, Map<String, List<ImageInfoBean>> maps, List<ImageInfoBean> allLists, GroupSelectListener groupSelectListener) {
            super(context, maps, allLists, groupSelectListener);
        }

        @Override
        public void showImage(String path, ImageView img) {
            // A group without a cover path shows the placeholder.
            if (path != null) {
                ImageHelper.displayFromSDCard(path, img);
            } else {
                img.setImageResource(R.drawable.img_bg);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_READ_IMGS) {
            // A grant loads the media. A refusal shows a toast only when the system reports that
            // no rationale should be shown; in either refusal case nothing is loaded.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImgs();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.showToast(this, "没有权限无法加载图片");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this picker when a child returns 900 as both request and result code; other
        // results are ignored.
        if (requestCode == 900 && resultCode == 900) {
            finish();
        }
    }

    private void setReslutPath(List paths) {
        Intent intent = new Intent();
        // paths must be an ArrayList, or this cast throws ClassCastException.
        intent.putStringArrayListExtra(EXTRA_PATHS, (ArrayList<String>) paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setReslutVideoPath(String path) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setReslutPath(String path) {
        Intent intent = new Intent();
        // Single results use EXTRA_PATH and list results use EXTRA_PATHS, so callers must read
        // with the matching getter.
        intent.putExtra(EXTRA_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static ArrayList<String> getBackPaths(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_PATHS);
    }

    public static String getBackPath(Intent intent) {
        return intent.getStringExtra(EXTRA_PATH);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Image loading is paused during touch scrolling and flinging and resumed when the
                // list settles, so images are fetched for the rows the user stops on.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageHelper.resumeLoad();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    // 正在滚动时调用
                    ImageHelper.pauseLoad();
                    break;
                case SCROLL_STATE_FLING:
                    ImageHelper.pauseLoad();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open group list; only a second press leaves the picker.
        if (is_group_list.getVisibility() == View.VISIBLE) {
            is_group_list.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    public static boolean checkOnResult(int requestCode, int resultCode, Intent data) {
        // Matches the start methods that use REQUEST_CODE_ALBUM; start2SelectOne with a list needs
        // checkOnResult2 instead.
        return requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null;
    }

    public static boolean checkOnResult2(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE_ALBUM2 && resultCode == RESULT_OK && data != null;
    }

}
