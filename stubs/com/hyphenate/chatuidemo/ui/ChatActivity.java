package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.ImUserBean;

import java.util.List;

/**
 * Stand-in for the IM demo module's chat screen, written from this app's calls (helper/ImHelper
 * starts it with "userId" = the peer's phone, "chatType" = 1 (one-to-one, the only kind used),
 * "info_u" = the peer's ImUserBean). A plain screen: the conversation with that user, read from
 * the stub server when the screen shows, an input and a send button.
 */
public class ChatActivity extends AppCompatActivity {
    private String peer;
    private String peerName;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_chat);
        peer = getIntent().getStringExtra("userId");
        ImUserBean info = (ImUserBean) getIntent().getSerializableExtra("info_u");
        peerName = info != null && info.getNickName() != null ? info.getNickName() : peer;
        ((TextView) findViewById(R.id.stub_chat_title)).setText(peerName);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.stub_chat_list)).setAdapter(adapter);
        input = findViewById(R.id.stub_chat_input);
        findViewById(R.id.stub_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages are fetched only here, each time the screen shows. Unlike the IM demo's chat
        // screen, which listens for incoming messages, a message the peer sends while this screen
        // is open appears only after the screen is left and shown again.
        EMClient.getInstance().chatManager().getMessages(peer, new EMChatManager.Back<List<EMChatManager.Message>>() {
            @Override
            public void onSuccess(List<EMChatManager.Message> value) {
                adapter.clear();
                for (EMChatManager.Message m : value) {
                    adapter.add(row(m));
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        EMClient.getInstance().chatManager().sendMessage(peer, text, new EMChatManager.Back<EMChatManager.Message>() {
            @Override
            public void onSuccess(EMChatManager.Message value) {
                adapter.add(row(value));
                input.setText("");
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String row(EMChatManager.Message m) {
        String who = m.from != null && m.from.equals(EMClient.getInstance().getCurrentUser()) ? "我" : peerName;
        return who + "：" + m.text;
    }
}
