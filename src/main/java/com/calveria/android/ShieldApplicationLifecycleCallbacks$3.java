package com.calveria.android;

import android.telephony.PhoneStateListener;

import java.util.HashMap;

final class ShieldApplicationLifecycleCallbacks$3 extends PhoneStateListener {
    private static long[] keyTable = new long[5];

    static {
        keyTable[0] = 1486992617L;
        keyTable[1] = 1533199997L;
        keyTable[2] = 1178570205L;
        keyTable[3] = 463004439L;
        keyTable[4] = 111272478L;
    }

    private ShieldApplicationLifecycleCallbacks callbacks;

    public ShieldApplicationLifecycleCallbacks$3(ShieldApplicationLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        if (state == ((int) keyTable[0] ^ 0x58A1B4EB) && ShieldApplicationLifecycleCallbacks.getCallState(callbacks) != ((int) keyTable[0] ^ 0x58A1B4EB)) {
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(decodeText(""), decodeText(""));
            this.callbacks.getEventReporter().sendEvent(this.callbacks.activityReference.get(), eventData);
        }
        ShieldApplicationLifecycleCallbacks.setCallState(this.callbacks, state);
    }

    public static String decodeText(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = (int) keyTable[1] ^ 0x5B62C67D; i < str.length(); i += (int) keyTable[3] ^ 0x1B98E316) {
            char c = str.charAt(i);
            int key = (int) keyTable[2] ^ 0x463F6DE9;
            int offset = (int) keyTable[3] ^ 0x1B98E316;
            // each character is mixed with a table-derived key and its position
            int mixed = key + c + offset + (~key | ~c);
            sb.append((char) ((i % ((int) keyTable[4] ^ 0x6A11DE1)) ^ (mixed - (key + c - mixed))));
        }
        return sb.toString();
    }
}
