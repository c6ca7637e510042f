package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.ImUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM demo module's conversation list, written from this app's calls
 * (activity/ChartListActivity hosts it). A plain list of the logged-in user's conversations, read
 * from the stub server when it shows (newest first); a tap opens ChatActivity with the extras
 * helper/ImHelper uses. Names come from the app's own IM user cache.
 */
public class ConversationListFragment extends ListFragment {
    private List<EMChatManager.Conversation> conversations = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().getConversations(new EMChatManager.Back<List<EMChatManager.Conversation>>() {
            @Override
            public void onSuccess(List<EMChatManager.Conversation> value) {
                if (!isAdded()) return;
                conversations = value;
                List<String> rows = new ArrayList<>();
                for (EMChatManager.Conversation c : value) {
                    rows.add(name(c.peer) + "\n" + c.last);
                }
                setEmptyText("暂无会话");
                setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(int code, String msg) {
                if (!isAdded()) return;
                conversations = new ArrayList<>();
                setEmptyText(msg);
                setListAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1));
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String peer = conversations.get(position).peer;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("userId", peer);
        intent.putExtra("chatType", 1);
        intent.putExtra("info_u", BaseApplication.getApp().getImUserByPhone(peer));
        startActivity(intent);
    }

    private String name(String peer) {
        ImUserBean user = BaseApplication.getApp().getImUserByPhone(peer);
        return user != null && user.getNickName() != null ? user.getNickName() : peer;
    }
}
