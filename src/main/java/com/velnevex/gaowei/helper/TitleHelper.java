/*
 * Fills the shared title bar found by the ids title_content, title_back and title_rtxt in an
 * activity's or view's layout. It sets the title text and decides whether the back image shows and
 * what tapping it does. The BaseActivity versions default the back action to finishing the
 * activity; the View versions only set the text and hide the back image. The two fields are
 * overwritten by every call and keep only the last bar set up.
 */
package com.velnevex.gaowei.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;

/**
 * 标题帮助类
 */

public class TitleHelper {

    private TextView title_content;
    private ImageView title_img;

    /**
     * Leaves the back image's visibility as the layout has it and binds a tap to finish().
     */
    public void initCicleTitle(final BaseActivity baseActivity, String title) {
        title_content = baseActivity.findViewById(R.id.title_content);
        title_content.setText(title);
        title_img = baseActivity.findViewById(R.id.title_back);
        title_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });
    }

    public void initLayout(BaseActivity baseActivity, String title) {
        initLayout1(baseActivity, title, null, true);
    }

    public void initLayoutNoBack(BaseActivity baseActivity, String title) {
        initLayout1(baseActivity, title, null, false);
    }

    /**
     * For a title bar inside a plain View; the back image is hidden and given no listener.
     */
    public void initLayout(View baseActivity, String title) {
        initLayout1(baseActivity, title);
    }

    /**
     * With isBack, a given click listener replaces the default finish(); without isBack the image
     * is hidden and its listener removed.
     */
    public void initLayout1(final BaseActivity baseActivity, String title, View.OnClickListener click,boolean isBack) {
        title_content = baseActivity.findViewById(R.id.title_content);
        title_content.setText(title);
        title_img = baseActivity.findViewById(R.id.title_back);
        if(isBack) {
            title_img.setVisibility(View.VISIBLE);
            if(click!=null){
                title_img.setOnClickListener(click);
            }else{
                title_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
            }
        }else{
            title_img.setVisibility(View.GONE);
            title_img.setOnClickListener(null);
        }
    }

    /**
     * Also shows the right-hand text title_rtxt with rtext and click, while the back image always
     * finishes the activity; with a null click the text gets no listener.
     */
    public void initLayout2(final BaseActivity baseActivity, String title, String rtext, View.OnClickListener click) {
        title_content = baseActivity.findViewById(R.id.title_content);
        title_content.setText(title);

        title_img = baseActivity.findViewById(R.id.title_back);
        title_img.setVisibility(View.VISIBLE);
        title_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });
        TextView title_rtxt = baseActivity.findViewById(R.id.title_rtxt);
        title_rtxt.setVisibility(View.VISIBLE);
        title_rtxt.setText(rtext);
        title_rtxt.setOnClickListener(click);
    }

    public void initLayout1(View baseActivity, String title) {
        title_content = baseActivity.findViewById(R.id.title_content);
        title_content.setText(title);
        title_img = baseActivity.findViewById(R.id.title_back);
        title_img.setVisibility(View.GONE);

    }
}
