/*
 * Opens a chat list screen: onCreate sets the title through initCircleTitle and adds a new
 * ConversationListFragment into the cl_body container through the support fragment manager.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;

public class ChartListActivity extends BaseActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChartListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_list_layout);
        initCircleTitle("聊天");

        conversationListFragment = new ConversationListFragment();

        // add (not replace) is committed asynchronously, so the fragment is not yet attached when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.cl_body,conversationListFragment).commit();
    }
    /**
     * Only assigned in onCreate and otherwise unused in this class.
     */
    ConversationListFragment conversationListFragment;
}
