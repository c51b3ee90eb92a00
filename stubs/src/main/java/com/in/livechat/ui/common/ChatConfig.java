// Stand-in for com.in.livechat.ui.common.ChatConfig of the maker's in-house customer-service chat client
// (no registry serves it): the settings the app hands to the chat (the app's IChatConfig), as called.
package com.in.livechat.ui.common;

import java.util.List;

public abstract class ChatConfig {

    public abstract boolean isDebug();

    /** Authority of the app's FileProvider, for sharing pictures in the chat. */
    public abstract String fileProvider();

    public abstract String getAppId();

    /** Entry mark of the chat channel. */
    public abstract String getMark();

    /** System number of the chat server. */
    public abstract String getOrgi();

    public abstract String getTitle();

    /** Base URLs of the chat server (OCSS); the first one is used. */
    public abstract List<String> OCSSUrl();

    public abstract String getLoginName();

    public abstract String getToken();

    public abstract String getPhoneNumber();

    public abstract String getEmail();

    public abstract String getWebUrl();
}
