/*
 * A full-screen image viewer. The static start methods pack a list of paths, a start index and
 * several flags into an Intent, and onCreate reads them back before it builds a ViewPager of
 * PhotoViews and a row of indicator dots. When deletion is enabled, the delete button removes the
 * current page from the adapter's list and sets a RESULT_OK intent holding the remaining paths. A
 * caller that used startActivityForResult reads that list back with checkOnResult and
 * getStringList. A pull-back gesture or a tap on an image closes the screen, and the fade during
 * the pull only runs when the scale-up transition is in use.
 */
package com.velnevex.gaowei.activity.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.view.PullBackLayout;
import com.velnevex.gaowei.view.watch.HackyViewPager;
import com.velnevex.gaowei.view.watch.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatchActivity extends BaseActivity{

    /**
     * The list key is used both for the paths passed in and for the list returned through
     * setResult, so getStringList reads either one.
     */
    private static final String EXTAR_LIST="list",EXTAR_POSITION="position",EXTAR_DELET="delet";
    private static final String EXTRA_ANIM="anim",EXTRA_HTTP="http",EXTRA_OSS="oss";
    /**
     * Only the Activity-based start methods use this code with startActivityForResult, and
     * checkOnResult compares against it.
     */
    private static final int REQUEST_CODE=535;

    /**
     * The same ArrayList instance is handed to WatchAdapter, so adapter.remove also shrinks this
     * list.
     */
    private ArrayList<String> imgList;
    private HackyViewPager iw_viewpager;
    private int position;
    private LinearLayout iw_selecter;
    private List<View> selectList;
    private RelativeLayout iw_delet;
    private boolean hasDelet;
    private WatchAdapter adapter;
    private PullBackLayout pullbody;
    /**
     * Ends up true only when a start method got a non-null view on JELLY_BEAN or later and the
     * list holds at most one image.
     */
    private boolean anim=false;
    private boolean http=false;
    private boolean oss=false;

    public static void startHasDelet(Activity act, int position, List<String> list, View anim){
        start(act, position, list, true, anim, false,false);
    }

    public static void start(Activity act, int position, List<String> list, View anim){
        start(act, position, list, false, anim, false,false);
    }
    /**
     * With a Context argument this resolves to the Context overload, which calls startActivity, so
     * no result comes back from deletions.
     */
    public static void startOssImg(Context context, int position, List<String> list, View anim){
        Sys.out("startOssImg----------list:"+list);
        start(context, position, list, false, anim, false,true);
    }

    public static void startHasDelet(Activity act, int position, List<String> list){
        start(act, position, list, true, null,false,false);
    }

    public static void start(Activity act, int position, List<String> list, boolean http){
        start(act, position, list, false, null, http,false);
    }

    /**
     * The list is copied into a new ArrayList for the extra. The scale-up starts from the centre
     * of the anim view at zero size, so a 200x100 view grows from its point (100,50).
     */
    public static void start(Activity act, int position, List<String> list, boolean hasDelete, View anim,boolean http,boolean oss){
        Intent intent=new Intent(act, ImageWatchActivity.class);
        intent.putStringArrayListExtra(EXTAR_LIST, new ArrayList<String>(list));
        intent.putExtra(EXTAR_DELET, hasDelete);
        intent.putExtra(EXTAR_POSITION, position);
        intent.putExtra(EXTRA_HTTP, http);
        intent.putExtra(EXTRA_OSS, oss);
        if(anim!=null&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            intent.putExtra(EXTRA_ANIM, true);
            act.startActivityForResult(intent, REQUEST_CODE, ActivityOptionsCompat.makeScaleUpAnimation(anim,anim.getWidth()/2,anim.getHeight()/2,0,0).toBundle());
        }else {
            act.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Callers that pass an Activity pick the more specific Activity overload above; only Context
     * callers reach this one, and they get no activity result.
     */
    public static void start(Context context, int position, List<String> list, boolean hasDelete, View anim,boolean http,boolean oss){
        Intent intent=new Intent(context, ImageWatchActivity.class);
        intent.putStringArrayListExtra(EXTAR_LIST, new ArrayList<String>(list));
        intent.putExtra(EXTAR_DELET, hasDelete);
        intent.putExtra(EXTAR_POSITION, position);
        intent.putExtra(EXTRA_HTTP, http);
        intent.putExtra(EXTRA_OSS, oss);
        if(anim!=null&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            intent.putExtra(EXTRA_ANIM, true);
            context.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(anim,anim.getWidth()/2,anim.getHeight()/2,0,0).toBundle());
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * No position or delete extra is set here, so getIntentInfo falls back to page 0 and no delete
     * button.
     */
    public static void start(Activity act,String path,View anim,boolean http){
        Intent intent=new Intent(act, ImageWatchActivity.class);
        ArrayList<String> list=new ArrayList<>();
        list.add(path);
        intent.putStringArrayListExtra(EXTAR_LIST, list);
        intent.putExtra(EXTRA_HTTP, http);
        if(anim!=null&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            intent.putExtra(EXTRA_ANIM, true);
            act.startActivityForResult(intent, REQUEST_CODE, ActivityOptionsCompat.makeScaleUpAnimation(anim,anim.getWidth()/2,anim.getHeight()/2,0,0).toBundle());
        }else {
            act.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads anim, imgList, position and hasDelet.
        getIntentInfo();
        initStatBarNone();
        setContentView(R.layout.image_watch);
        initView();
    }

    private void getIntentInfo() {
        if(getIntent()!=null) {
            http=getIntent().getBooleanExtra(EXTRA_HTTP,false);
            anim=getIntent().getBooleanExtra(EXTRA_ANIM,false);
            position=getIntent().getIntExtra(EXTAR_POSITION,0);
            imgList=getIntent().getStringArrayListExtra(EXTAR_LIST);
            hasDelet = getIntent().getBooleanExtra(EXTAR_DELET, false);
            oss =getIntent().getBooleanExtra(EXTRA_OSS,false);
            if(imgList==null){
                imgList=new ArrayList<>();
            }
            // the transition animation is only used for a single image
            if(imgList.size()>1){
                anim=false;
            }
        }
    }
    private void initView() {
        pullbody = findViewById(R.id.pullbody);
        pullbody.setFlag(anim);
        pullbody.setCallback(new PullBackLayout.Callback() {
            @Override
            public void onPullStart() {
            }

            // Alpha is 1 minus the progress clamped to [0,1], with a floor of 0.75. For example,
            // 0.1 gives 0.9, 0.4 gives 0.6 and is raised to 0.75, and -0.2 gives 1.
            @Override
            public void onPull(float progress) {
                if(!anim) {
                    return;
                }
                if(progress>1){
                    progress=1;
                }

                float f= 1- (progress<0?0:progress);
                if(f<0.75f){
                    f=0.75f;
                }
                pullbody.setAlpha(f);
            }

            @Override
            public void onPullCancel() {
                if(!anim) {
                    return;
                }
                pullbody.setAlpha(1);
            }

            @Override
            public void onPullComplete() {
                // Finishes through the activity transition so the scale-up can play in reverse.
                if(anim) {
                    supportFinishAfterTransition();
                }else{
                    finish();
                }
            }
        });

        iw_selecter = findViewById(R.id.iw_selecter);
        iw_viewpager = findViewById(R.id.iw_viewpager);
        iw_delet = findViewById(R.id.iw_delet);
        adapter=new WatchAdapter(this,imgList);
        iw_viewpager.setAdapter(adapter);
        // The limit equals the image count, so pages stay attached instead of being destroyed and
        // rebuilt while swiping.
        iw_viewpager.setOffscreenPageLimit(imgList.size());
        iw_viewpager.setCurrentItem(position);

        iw_selecter.removeAllViews();
        selectList=new ArrayList<View>();
        // Each page gets one dot, and selectList holds the coloured vtag views in page order,
        // which setSelectState indexes by page position.
        for(int n=0;n<imgList.size();n++){
            View v=getLayoutInflater().inflate(R.layout.home_viewpager_tag_layout,null);
            View select=v.findViewById(R.id.vtag);
            selectList.add(select);
            iw_selecter.addView(v);
        }
        // With a single image (or none) the dot row is hidden.
        if(iw_selecter.getChildCount()>1){
            iw_selecter.setVisibility(View.VISIBLE);
        }else {
            iw_selecter.setVisibility(View.GONE);
        }
        setSelectState(position);

        iw_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if(hasDelet){
            iw_delet.setVisibility(View.VISIBLE);
        }else {
            iw_delet.setVisibility(View.GONE);
        }

        iw_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the last image returns an empty list and closes the viewer instead of
                // showing an empty pager.
                if(adapter.getList().size()==1){
                    setResultListClear();
                    finish();
                }else {
                    // getItemPosition keeps the default answer, so the pages are cleared and the
                    // adapter is set again to make the pager rebuild from the shortened list.
                    iw_viewpager.removeAllViews();
                    adapter.remove(iw_viewpager.getCurrentItem());
                    iw_viewpager.setAdapter(adapter);
                    // One dot fewer, and the highlight on the page now shown.
                    iw_selecter.removeViewAt(iw_selecter.getChildCount() - 1);
                    // Dots carry no per-image data, so dropping the trailing one is enough to keep
                    // selectList the same length as the list.
                    selectList.remove(selectList.size() - 1);
                    iw_selecter.setVisibility(iw_selecter.getChildCount() > 1 ? View.VISIBLE : View.GONE);
                    setSelectState(iw_viewpager.getCurrentItem());
                    // The result is refreshed after every deletion, so leaving the screen by any
                    // route returns the current list.
                    setResultList();
                }
            }
        });
    }

    private void setResultList() {
        Intent intent=new Intent();
        intent.putStringArrayListExtra(EXTAR_LIST,adapter.getList());
        setResult(RESULT_OK,intent);
    }

    private void setResultListClear() {
        Intent intent=new Intent();
        intent.putStringArrayListExtra(EXTAR_LIST,new ArrayList<String>());
        setResult(RESULT_OK,intent);
    }
    /**
     * A position outside the dot range leaves every dot white.
     */
    private void setSelectState(int position){
        for(int n=0;n<selectList.size();n++){
            if(n==position){
                selectList.get(n).setBackgroundResource(R.drawable.shape_circle_main_color);
            }else {
                selectList.get(n).setBackgroundResource(R.drawable.shape_circle_white);
            }
        }
    }

    /**
     * Returns null if the intent carries no list, so call it only after checkOnResult has returned
     * true.
     */
    public static ArrayList<String> getStringList(Intent intent) {
        return intent.getStringArrayListExtra(EXTAR_LIST);
    }

    public static boolean checkOnResult(int requestCode, int resultCode, Intent data) {
        return requestCode==REQUEST_CODE&&resultCode==RESULT_OK&&data!=null;
    }

    /**
     * An inner class, so it reads the outer oss and http flags and calls the activity's finish.
     */
    class WatchAdapter extends PagerAdapter {

        private ArrayList<String> list;
        private Activity mActivity;

        public WatchAdapter(Activity act, ArrayList<String> list){
            this.list=list;
            this.mActivity=act;
        }

        public int getCount() {
            if(list!=null){
                return list.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            PhotoView photoView=new PhotoView(container.getContext());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                photoView.setTransitionName(getString(R.string.share_view));
            }
            container.addView(photoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            String path=list.get(position);
            Sys.out("---???---oss:"+oss);
            Sys.out("---???---path:"+path);
            if(oss){
                ImageHelper.display(path,photoView, R.mipmap.img_defult,R.mipmap.img_defult);
            }else if(http||path.startsWith("http://")){
                ImageHelper.display(path,photoView);
            }else {
                ImageHelper.displayFromSDCard(path, photoView);
            }
            // A tap closes the screen directly, without the reverse transition used by the pull
            // gesture.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return photoView;
        }

        public ArrayList<String> getList() {
            return list;
        }

        /**
         * Removes by value, so if the same path appears twice the first copy goes, whichever page
         * was shown.
         */
        public void remove(int position) {
            if(position<list.size()) {
                list.remove(list.get(position));
            }
        }

        private void creatViewList() {

        }

    }

}
