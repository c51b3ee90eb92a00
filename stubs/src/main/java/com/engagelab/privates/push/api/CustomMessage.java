// Stand-in for the EngageLab MTPush SDK's com.engagelab.privates.push.api.CustomMessage (vendor SDK, not served by any
// registry): a pass-through (custom) message.
package com.engagelab.privates.push.api;

import android.os.Bundle;

public class CustomMessage {
    private final String content;
    private final Bundle extras;

    public CustomMessage(String content, Bundle extras) {
        this.content = content;
        this.extras = extras;
    }

    public String getContent() {
        return content;
    }

    public Bundle getExtras() {
        return extras;
    }
}
