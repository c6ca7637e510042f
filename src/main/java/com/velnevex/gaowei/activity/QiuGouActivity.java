package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.fragment.HomeListnewFragment;

public class QiuGouActivity extends BaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QiuGouActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiugou_layout);
        initTitle("我要求购");
        ButterKnife.bind(this);
        // f1_search is looked up directly, because this class has no bound fields.
        View search = findViewById(R.id.f1_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(QiuGouActivity.this);
            }
        });
        // Places the list fragment into the q_body container. The whole screen content comes from
        // this fragment; on a recreation the fragment manager has already put it back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.q_body, HomeListnewFragment.newInstance("我要求购")).commit();
        }
    }
}
