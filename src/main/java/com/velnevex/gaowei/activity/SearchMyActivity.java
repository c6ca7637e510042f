/*
 * Takes a search word and passes it to MyListActivity, then finishes so that Back from the list
 * skips this screen. The search button passes the trimmed text even when it is empty, while search
 * drops empty text first.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.util.StringCheck;

public class SearchMyActivity extends BaseActivity {

    public static void start(Activity mContext){
        Intent intent = new Intent(mContext,SearchMyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }


    @BindView(R.id.sl_search)
    TextView sl_search;

    @BindView(R.id.sl_edit)
    EditText sl_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which shares the sl_search and sl_edit ids with the main search
        // screen.
        setContentView(R.layout.activity_search4my_layout);

        ButterKnife.bind(this);
        initTitle("搜索");

        initView();
    }

    private void initView(){

        sl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = sl_edit.getText().toString().trim();
                MyListActivity.start(SearchMyActivity.this,key);
                // Finishing right after the start keeps only the list screen on the back stack.
                finish();
            }
        });
    }

    private void search(String text){

        if(StringCheck.isEmptyString(text)) return;

        MyListActivity.start(this,text);
        finish();
    }


}
