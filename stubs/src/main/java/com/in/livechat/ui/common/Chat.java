// Stand-in for com.in.livechat.ui.common.Chat of the maker's in-house customer-service chat client (no
// registry serves it): keeps the app's ChatConfig and opens the chat screen (ChatActivity, the chat server's
// page at the OCSS URL in a WebView); the server named by the site info (setDynamicOCSS) wins over the config's.
package com.in.livechat.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.in.livechat.ui.chat.activity.ChatActivity;

import java.util.List;

public final class Chat {
    private static volatile ChatConfig config;
    private static volatile Context context;
    private static volatile String dynamicOcss;

    private Chat() {
    }

    public static void init(Context appContext, ChatConfig chatConfig) {
        context = appContext == null ? null : appContext.getApplicationContext();
        config = chatConfig;
    }

    public static ChatConfig getConfig() {
        return config;
    }

    public static void setDynamicOCSS(String ocssUrl) {
        dynamicOcss = ocssUrl;
    }

    /** The chat server to use: the one set by setDynamicOCSS, else the config's first, else null. */
    public static String getOcssUrl() {
        if (dynamicOcss != null && !dynamicOcss.trim().isEmpty()) {
            return dynamicOcss.trim();
        }
        List<String> urls = config == null ? null : config.OCSSUrl();
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    /** Opens the chat screen on the chat server's page. */
    public static void startChat(Activity activity) {
        String ocss = getOcssUrl();
        Context from = activity != null ? activity : context;
        if (ocss == null || from == null) {
            Log.w("Chat", "no chat server or context, chat not opened");
            return;
        }
        Intent intent = new Intent(from, ChatActivity.class).putExtra(ChatActivity.EXTRA_URL, ocss);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("Chat", "chat screen not opened for " + ocss + ": " + e);
        }
    }
}
