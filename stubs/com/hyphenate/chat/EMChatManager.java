package com.hyphenate.chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stand-in for the IM SDK's chat manager, written from this app's calls (helper/LoginHelper) and
 * the needs of the stand-in chat screens (chatuidemo.ui). Messages and conversations live on the
 * stub server; each call sends the IM token of the current login.
 */
public class EMChatManager {
    /** A stored message; time as the server gives it. */
    public static class Message {
        public String from;
        public String to;
        public String text;
        public String time;
    }

    /** One conversation of the logged-in user: the other side and the last message. */
    public static class Conversation {
        public String peer;
        public String last;
        public String time;
    }

    public interface Back<T> {
        void onSuccess(T value);

        void onError(int code, String msg);
    }

    private final EMClient client;
    private final Gson gson = new Gson();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Nothing is cached on the device: the screens read the server when they open. */
    public void loadAllConversations() {
    }

    public void sendMessage(String to, String text, Back<Message> back) {
        call("im/send", Message.class, back, "to", to, "text", text);
    }

    /** Oldest first. */
    public void getMessages(String peer, Back<List<Message>> back) {
        call("im/messages", new TypeToken<List<Message>>() {}.getType(), back, "peer", peer);
    }

    /** Newest first. */
    public void getConversations(Back<List<Conversation>> back) {
        call("im/conversations", new TypeToken<List<Conversation>>() {}.getType(), back);
    }

    private <T> void call(String method, final Type type, final Back<T> back, String... form) {
        String[] all = new String[form.length + 2];
        all[0] = "imtoken";
        all[1] = client.getImToken();
        System.arraycopy(form, 0, all, 2, form.length);
        client.post(method, new EMClient.Reply() {
            @Override
            public void done(int code, String msg, JsonElement data) {
                if (code == 200) {
                    T value = gson.fromJson(data, type);
                    back.onSuccess(value);
                } else {
                    back.onError(code, msg);
                }
            }
        }, all);
    }
}
