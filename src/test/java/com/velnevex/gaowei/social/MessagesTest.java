/*
 * Exercises messages and chat from the "my" tab with two fresh accounts per test. The account me
 * runs the app, while ta acts only through server routes such as makeComment, im/login and
 * im/send. All server-side setup comes before me.startApp, so the first load of the tab already
 * sees it. Lists, counts and conversations load asynchronously, so checks poll with
 * Host.waitUntil, and server state is read back through getMyMessageCount and im/messages.
 */
package com.velnevex.gaowei.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.ChartListActivity;
import com.velnevex.gaowei.activity.MsgActivity;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.social.ProfileTest.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages and chat (F1-F3), from the main screen against the stub server and its IM part. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** F1: the unread count on the main screen, the list, reading one opens its item, the count goes. */
    @Test
    public void notificationsReadAndOpened() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String article = me.publish("图文", "F1文章", "二手车");
        // A single comment by ta on my article makes exactly one unread notification, so the badge
        // below reads "1".
        ta.post("makeComment", "topicId", article, "content", "F1评论");
        MainActivity main = me.startApp();
        Steps.myTab(main);
        Host.waitUntil(() -> main.findViewById(R.id.f4_msg_num).getVisibility() == View.VISIBLE);
        assertEquals("1", Host.text(main, R.id.f4_msg_num));

        main.findViewById(R.id.f4_item5).performClick();
        MsgActivity msgs = Host.follow(main, MsgActivity.class);
        String content = ta.nick + "评论了你的动态：F1评论";
        View row = Host.row(msgs, content);
        // The cm1_content view in the row holds the read state, which is "未读" before the tap.
        assertEquals("未读", ((TextView) row.findViewById(R.id.cm1_content)).getText().toString());
        row.performClick();
        // One tap both marks the row read and opens the commented item. The server count must then
        // drop to "0".
        Host.waitUntil(() -> Host.find(msgs, "已读") != null);
        ZiXunDetialActivity item = Host.follow(msgs, ZiXunDetialActivity.class);
        Host.waitUntil(() -> Host.find(item, "F1文章") != null);
        Host.waitUntil(() -> me.post("getMyMessageCount").getAsJsonObject().get("unreadMessageCount").getAsString().equals("0"));

        msgs.findViewById(R.id.title_back).performClick();
        // Going back returns the result to the main screen, whose badge must then be GONE rather
        // than merely empty.
        Host.result(msgs, main);
        Host.waitUntil(() -> main.findViewById(R.id.f4_msg_num).getVisibility() == View.GONE);
    }

    /** F1: the list of my messages pages on after a page that failed to load. */
    @Test
    public void messagesPageOnAfterAFailedPage() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String article = me.publish("图文", "F1b文章", "二手车");
        // Eleven comments give the list enough rows to page. Host.retried then checks that after a
        // failed page the list still shows the first comment's row.
        for (int i = 1; i <= 11; i++) {
            ta.post("makeComment", "topicId", article, "content", "F1b评论" + i);
        }
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item5).performClick();
        MsgActivity msgs = Host.follow(main, MsgActivity.class);
        Host.retried(msgs.findViewById(R.id.fl_list), "加载失败，请点我重试", ta.nick + "评论了你的动态：F1b评论1");
    }

    /** F2: my conversations, listed from the IM server; one opens with its messages. */
    @Test
    public void chatListOpensAConversation() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        // im/login returns the IM token that im/send and im/messages need.
        String im = ta.post("im/login", "username", ta.phone, "password", ta.password).getAsString();
        ta.post("im/send", "imtoken", im, "to", me.phone, "text", "F2你好");
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item6).performClick();
        ChartListActivity chats = Host.follow(main, ChartListActivity.class);
        // A conversation row shows the peer's phone, a newline, then the last message.
        Host.waitUntil(() -> Host.find(chats, ta.phone + "\nF2你好") != null);
        ListView list = chats.findViewById(android.R.id.list);
        // Clicking the first child at position 0 opens that conversation.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = Host.follow(chats, ChatActivity.class);
        Host.waitUntil(() -> Host.find(chat, ta.phone + "：F2你好") != null);
    }

    /** F3: a private chat from a user's profile; the message is stored by the IM server and listed. */
    @Test
    public void chatWithAUserFromTheirProfile() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        ta.profile("车友F3", "浙江", "杭州", "");
        ta.publish("图文", "F3图文", "二手车");
        MainActivity main = me.startApp();
        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> Host.text(profile, R.id.ui_name).equals("车友F3"));
        profile.findViewById(R.id.ui_msg).performClick();
        ChatActivity chat = Host.follow(profile, ChatActivity.class);
        // The chat title shows the nickname set through profile, not the phone.
        assertEquals("车友F3", Host.text(chat, R.id.stub_chat_title));
        Host.type(chat, R.id.stub_chat_input, "F3消息");
        chat.findViewById(R.id.stub_chat_send).performClick();
        Host.waitUntil(() -> Host.find(chat, "我：F3消息") != null);
        String im = ta.post("im/login", "username", ta.phone, "password", ta.password).getAsString();
        // The stored message is checked from ta's side, using ta's own IM token with me as the
        // peer.
        assertTrue(ta.post("im/messages", "imtoken", im, "peer", me.phone).toString().contains("F3消息"));
    }
}
