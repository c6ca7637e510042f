/*
 * Shows one car record with its seller and buyer details, read only, loaded by the id passed in
 * the intent. onCreate reads infoid, binds the views, shows loading and calls queryByOwnercarID.
 * On a reply, setInfo2View fills the text fields, and for each non-empty image URL it loads the
 * picture and makes it open ImageWatchActivity with that single image. The screen is launched for
 * a result under REQUEST_FLUSH.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageWatchActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.result.CarInfoResult2;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarInfoShowActivity extends BaseActivity {
    public static void start(Activity activity, String infoid) {
        Intent intent = new Intent(activity, CarInfoShowActivity.class);
        intent.putExtra("infoid", infoid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, REQUEST_FLUSH);
    }

    /**
     * 这里显示车辆信息以及买卖双方信息，
     * 不需要进行相关的添加修改操作
     */
    String infoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_info_show_layout);
        infoid = getIntent().getStringExtra("infoid");
        ButterKnife.bind(this);
        initTitle("车辆信息");
        // Loading is dismissed in both callbacks; in back this happens only after the views are
        // filled.
        showloading();
        HttpRequestHelper.queryByOwnercarID(this, infoid, new HttpRequestHelper.CallBack<CarInfoResult2>() {
            @Override
            public void back(CarInfoResult2 data) {
                // A null data payload makes setInfo2View return at once, leaving every view at its
                // layout default with no message.
                setInfo2View(data.getData());
                dismissloading();
            }

            @Override
            public void error(String msg) {
                dismissloading();
                // A null or empty error message closes loading without a toast.
                if (!StringCheck.isEmptyString(msg))
                    ToastUtils.showToast(CarInfoShowActivity.this, msg);
            }
        });

    }

    @BindView(R.id.eci_img)
    ImageView eci_img;//行驶证照片
    @BindView(R.id.eci_edit1)
    TextView eci_edit1;//车辆牌照
    @BindView(R.id.eci_edit2)
    TextView eci_edit2;//车辆类型
    @BindView(R.id.eci_edit3)
    TextView eci_edit3;//品牌型号
    @BindView(R.id.eci_edit4)
    TextView eci_edit4;//车辆识别代码
    /**
     * Receives the record's certificatenum value.
     */
    @BindView(R.id.eci_edit5)
    TextView eci_edit5;
    @BindView(R.id.eci_edit6)
    TextView eci_edit6;//成交价格
    /**
     * Receives sellpic; eci_mimg gets buypic, eci_ssimg sellcardpic and eci_msimg buycardpic, each
     * only when its URL is non-empty.
     */
    @BindView(R.id.eci_simg)
    ImageView eci_simg;
    @BindView(R.id.eci_mimg)
    ImageView eci_mimg;
    @BindView(R.id.eci_ssimg)
    ImageView eci_ssimg;
    @BindView(R.id.eci_msimg)
    ImageView eci_msimg;
    /**
     * s1 to s4 show the seller's card, name, address and phone, and m1 to m4 show the buyer's same
     * four fields in that order.
     */
    @BindView(R.id.eci_edit_s1)
    TextView eci_edit_s1;
    @BindView(R.id.eci_edit_s2)
    TextView eci_edit_s2;
    @BindView(R.id.eci_edit_s3)
    TextView eci_edit_s3;
    @BindView(R.id.eci_edit_s4)
    TextView eci_edit_s4;
    @BindView(R.id.eci_edit_m1)
    TextView eci_edit_m1;
    @BindView(R.id.eci_edit_m2)
    TextView eci_edit_m2;
    @BindView(R.id.eci_edit_m3)
    TextView eci_edit_m3;
    @BindView(R.id.eci_edit_m4)
    TextView eci_edit_m4;

    /**
     * bean is final because the click listeners capture it; an image whose URL is empty gets
     * neither a picture nor a listener, so tapping it does nothing.
     */
    private void setInfo2View(final CarInfoResult2.Info bean) {
        if (bean == null) return;
        if (!StringCheck.isEmptyString(bean.getDrivinglicense())) {
            ImageHelper.display(bean.getDrivinglicense(), eci_img);
            eci_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a fresh one-element list, so index 0 always points to the
                    // tapped picture, and the tapped ImageView is passed along with it.
                    List<String> list = new ArrayList<>();
                    list.add(bean.getDrivinglicense());
                    ImageWatchActivity.startOssImg(CarInfoShowActivity.this, 0, list, eci_img);
                }
            });
        }
        // Text fields are set without checks; a null value shows as empty text.
        eci_edit1.setText(bean.getCarnumber());
        eci_edit2.setText(bean.getCartype());
        eci_edit3.setText(bean.getBrandmodel());
        eci_edit4.setText(bean.getIdcode());
        eci_edit5.setText(bean.getCertificatenum());
        eci_edit6.setText(bean.getTranprice());

        if (!StringCheck.isEmptyString(bean.getSellpic())) {
            ImageHelper.display(bean.getSellpic(), eci_simg);
            eci_simg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.getSellpic());
                    ImageWatchActivity.startOssImg(CarInfoShowActivity.this, 0, list, eci_simg);
                }
            });
        }
        if (!StringCheck.isEmptyString(bean.getBuypic())) {
            ImageHelper.display(bean.getBuypic(), eci_mimg);
            eci_mimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.getBuypic());
                    ImageWatchActivity.startOssImg(CarInfoShowActivity.this, 0, list, eci_mimg);
                }
            });
        }
        if (!StringCheck.isEmptyString(bean.getSellcardpic())) {
            ImageHelper.display(bean.getSellcardpic(), eci_ssimg);
            eci_ssimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.getSellcardpic());
                    ImageWatchActivity.startOssImg(CarInfoShowActivity.this, 0, list, eci_ssimg);
                }
            });
        }
        if (!StringCheck.isEmptyString(bean.getBuycardpic())) {
            ImageHelper.display(bean.getBuycardpic(), eci_msimg);
            eci_msimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(bean.getBuycardpic());
                    ImageWatchActivity.startOssImg(CarInfoShowActivity.this, 0, list, eci_msimg);
                }
            });
        }

        eci_edit_s1.setText(bean.getSellcard());
        eci_edit_s2.setText(bean.getSellname());
        eci_edit_s3.setText(bean.getSelladdress());
        eci_edit_s4.setText(bean.getSellphone());

        eci_edit_m1.setText(bean.getBuycard());
        eci_edit_m2.setText(bean.getBuyname());
        eci_edit_m3.setText(bean.getBuyaddress());
        eci_edit_m4.setText(bean.getBuyphone());
    }

}
