/*
 * Shows a menu of five publishing choices and passes one boolean flag on to whichever publishing
 * screen the user picks. A caller launches it through start, and the two-argument form stores the
 * flag under the "qiugou" extra. onCreate reads that flag, binds the views and attaches one click
 * handler per tile, and onNewIntent replaces the flag when a running instance is reused. The
 * cancel button only finishes this screen.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.helper.img.ImageHelper;

public class SendMainActivity extends BaseActivity {
    @BindView(R.id.limg_n2)
    ImageView limg_n2;

    @BindView(R.id.f2_lab1)
    RelativeLayout f2_lab1;
    @BindView(R.id.f2_lab2)
    RelativeLayout f2_lab2;
    @BindView(R.id.f2_lab3)
    RelativeLayout f2_lab3;
    @BindView(R.id.f2_body1)
    LinearLayout f2_body1;
    @BindView(R.id.f2_lab4)
    RelativeLayout f2_lab4;
    @BindView(R.id.f2_lab5)
    RelativeLayout f2_lab5;
    @BindView(R.id.f2_body2)
    LinearLayout f2_body2;

    @BindView(R.id.f2_cancel)
    ImageView f2_cancel;


    /**
     * No extra is put here, so onCreate or onNewIntent reads qiugou as its default, false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SendMainActivity.class);

        // CLEAR_TOP with SINGLE_TOP means that if an instance is already in the task, the
        // activities above it are removed and that instance gets the intent through onNewIntent
        // instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The flag handed to every publishing screen; it is false unless the launching intent carried
     * true.
     */
    boolean qiugou;

    public static void start(Activity activity, boolean qiugou) {
        Intent intent = new Intent(activity, SendMainActivity.class);

        intent.putExtra("qiugou", qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment2_layout);
        // A missing extra gives false, which is the case for the one-argument start.
        qiugou = getIntent().getBooleanExtra("qiugou", false);
        initStatBarNone();
        // Binding must follow setContentView, because it searches the layout just set; the view
        // fields used below stay null until this call.
        ButterKnife.bind(this);
        ImageHelper.displayFromDrawable(R.drawable.lg_bottom_icon, limg_n2);


        // The listener reads qiugou when clicked, so it sees the value read from the intent above,
        // or from the latest one handed to onNewIntent.
        f2_lab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendArticleActivity.start(SendMainActivity.this, qiugou);
            }
        });
        f2_lab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCircleActivity.start(SendMainActivity.this, qiugou);
            }
        });
        f2_lab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same activity as f2_lab2, but through its startAsk entry point.
                SendCircleActivity.startAsk(SendMainActivity.this, qiugou);
            }
        });
        f2_lab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendBigVideoActivity.start(SendMainActivity.this, qiugou);
            }
        });
        f2_lab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendLitVideoActivity.start(SendMainActivity.this, qiugou);
            }
        });

        f2_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance already in the task is reused (see start), so the new intent's flag is read
        // here.
        setIntent(intent);
        // An intent without the extra resets the flag to false rather than keeping the earlier
        // value.
        qiugou = intent.getBooleanExtra("qiugou", false);
    }
}
