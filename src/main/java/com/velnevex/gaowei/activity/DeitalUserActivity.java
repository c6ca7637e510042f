/*
 * Shows a read-only profile of the user passed in by the caller. The static start method puts a
 * UserInfoBean into the intent under "key". onCreate binds the views and then initView reads that
 * bean back to fill the avatar, name, introduction, sex and address. A tap on the avatar opens
 * that picture in the image viewer.
 */
package com.velnevex.gaowei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageWatchActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DeitalUserActivity extends BaseActivity {
    /**
     * Opens the screen for a result with the request code REQUEST_EDIT, so the calling
     * BaseActivity can react in its result callback.
     */
    public static void start(BaseActivity context,UserInfoBean bean) {
        Intent intent = new Intent(context, DeitalUserActivity.class);
        intent.putExtra("key",bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, REQUEST_EDIT);
    }

    @BindView(R.id.eu_img)
    CircleImageView eu_img;
    @BindView(R.id.eu_name)
    TextView eu_name;
    @BindView(R.id.eu_content)
    TextView eu_content;
    @BindView(R.id.eu_sex)
    TextView eu_sex;
    @BindView(R.id.eu_adress)
    TextView eu_adress;
    UserInfoBean bean;
    /**
     * Kept as a field so the avatar click handler can still reach the picture URL after initView
     * returns.
     */
    String pic;
    String province;
    String city;
    String carType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detial_layout);
        ButterKnife.bind(this);
        initTitle("个人资料");
        initView();

    }

    private void initView() {
        // The bean must be Serializable and stored under "key", the same extra name that start
        // uses.
        bean = (UserInfoBean) getIntent().getSerializableExtra("key");
        // With no bean, the screen only shows a toast. The views stay empty and the avatar gets no
        // click listener.
        if (bean == null){
            ToastUtils.showToast(this,"数据异常，请重试！");
            return;
        }
        pic = bean.getPicUrl();
        province = bean.getProvince();
        city = bean.getCity();
        carType  = bean.getCarType();

        ImageHelper.display(pic,eu_img, R.mipmap.header_defult,R.mipmap.header_defult);
        eu_name.setText(bean.getNickName());
        eu_content.setText(bean.getIntroduce());
        eu_sex.setText(bean.getSex());
        // Province "P" and city "C" give "P C ", with a trailing space.
        eu_adress.setText(bean.getProvince() + " " +bean.getCity() + " ");

        eu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The viewer gets a one-item list, and index 0 selects that only picture.
                List<String> list = new ArrayList<>();
                list.add(pic);
                ImageWatchActivity.startOssImg(DeitalUserActivity.this,0,list,eu_img);
            }
        });
    }
}
