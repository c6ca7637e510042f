/*
 * Shows a search box and two groups of hot-search chips fetched from the server when the screen is
 * created. The search button opens the result list with the trimmed box text. Tapping a chip opens
 * the list with that chip's word through search, which drops empty words. set2HotWrods rebuilds
 * each FlowLayout from the response and hides a group whose list is null.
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
import com.velnevex.gaowei.bean.HotWordBean;
import com.velnevex.gaowei.bean.result.HotResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.view.FlowLayout;

public class SearchActivity extends BaseActivity {

    public static void start(Activity mContext){
        Intent intent = new Intent(mContext,SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }


    @BindView(R.id.sl_flow1)
    FlowLayout sl_flow1;

    @BindView(R.id.sl_flow2)
    FlowLayout sl_flow2;

    @BindView(R.id.sl_search)
    TextView sl_search;

    @BindView(R.id.sl_edit)
    EditText sl_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);

        ButterKnife.bind(this);
        initTitle("搜索");

        initView();
    }

    private void initView(){

        sl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = sl_edit.getText().toString().trim();
                // The typed key is passed on as it is, even when empty, while the chip path goes
                // through search.
                SearchListActivity.start(SearchActivity.this,key);
            }
        });
        // If the request fails, both flow layouts stay as the layout file defines them.
        HttpRequestHelper.hotWords(this, new HttpRequestHelper.CallBack<HotResult>() {
            @Override
            public void back(HotResult result) {
                set2HotWrods(result.getData());
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void search(String text){

        // Empty words are dropped here, so tapping a chip with empty text does nothing.
        if(StringCheck.isEmptyString(text)) return;

        SearchListActivity.start(this,text);
    }

    private void set2HotWrods(HotWordBean bean){

        // A response with no data leaves both groups untouched.
        if(bean==null) return;

        //hotWord //hotAddress

        if(bean.getHotWord()==null){
            sl_flow1.setVisibility(View.GONE);
        }else {
            // Clearing first means a repeated call replaces the chips instead of adding to them.
            sl_flow1.removeAllViews();
            sl_flow1.setVisibility(View.VISIBLE);

            for(int i=0;i<bean.getHotWord().size();i++){

                // The item is inflated without a parent, so the layout attributes on its root are
                // not applied.
                View view = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);

                ((TextView) view.findViewById(R.id.txt)).setText(bean.getHotWord().get(i));
                view.setTag(bean.getHotWord().get(i));
                // The index is copied into a final local so each listener captures its own chip's
                // position. The word is read from the list again when the chip is clicked.
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(bean.getHotWord().get(index));
                    }
                });
                sl_flow1.addView(view);
            }

        }

        // The address group follows the same steps as the word group, with its own null check.
        if(bean.getHotAddress()==null){
            sl_flow2.setVisibility(View.GONE);
        }else {
            sl_flow2.removeAllViews();
            sl_flow2.setVisibility(View.VISIBLE);

            for(int i=0;i<bean.getHotAddress().size();i++){

                View view = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);

                ((TextView) view.findViewById(R.id.txt)).setText(bean.getHotAddress().get(i));
                view.setTag(bean.getHotAddress().get(i));
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(bean.getHotAddress().get(index));
                    }
                });
                sl_flow2.addView(view);
            }

        }

    }
}
