// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.push.api.InAppMessage (vendor SDK, not served by any
// registry): an in-app message; extras is a JSON string.
package com.engagelab.privates.push.api;

public class InAppMessage {
    private final String messageId;
    private final String content;
    private final String extras;
    private final boolean notification;

    public InAppMessage(String messageId, String content, String extras, boolean notification) {
        this.messageId = messageId;
        this.content = content;
        this.extras = extras;
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public boolean isNotification() {
        return notification;
    }
}
