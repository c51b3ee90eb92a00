/*
 * A broadcast receiver that passes every received intent to the analytics push auto-track helper.
 * It then notifies its SignatureListener when the intent action equals the string from decode.
 */
package com.calveria.android.signature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ActionReceiverC extends BroadcastReceiver {

    private static long[] keys = new long[3];

    static {
        keys[0] = 229745011L;
        keys[1] = 142143875L;
        keys[2] = 763658434L;
    }

    private final SignatureListener listener;

    public ActionReceiverC(SignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Tracking runs before the action check, so every intent is reported even when no
        // signature is requested.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent action simply fails the match, because equals is called on the decoded
        // string.
        if (decode("").equals(intent.getAction())) {
            listener.shouldSendSignature();
        }
    }

    // Decodes an obfuscated string literal.
    public static String decode(String string) {
        StringBuilder result = new StringBuilder();
        long step;
        int inverted;
        // The loop starts at an index derived from keys[0]. The increment is computed from step
        // and inverted, each assigned at the end of the body.
        for (int i = (int) keys[0] ^ 0xdb1a173; i < string.length(); i = i + ((int) step ^ 0x2d8480c3)
                + ((int) step ^ 0x2d8480c3) + (~((int) step ^ 0x2d8480c3) | inverted) + (((int) step ^ 0x2d8480c3) + i
                - (((int) step ^ 0x2d8480c3) + i + ((int) step ^ 0x2d8480c3) + (~((int) step ^ 0x2d8480c3) | inverted)))) {
            char ch = string.charAt(i);
            long offsetKey = keys[1];
            long maskKey = keys[2];
            int notCh = ~ch;
            // Each output char is an arithmetic mix of the input char with constants derived from
            // keys[1] and keys[2]. The mix does not depend on position and is cut to 16 bits.
            result.append((char) (((int) offsetKey ^ 0x8780c09) + ch + ((int) maskKey ^ 0x2d8480c3)
                    + (~((int) offsetKey ^ 0x8780c09) | notCh) - (((int) offsetKey ^ 0x8780c09) + ch
                    - (ch + ((int) offsetKey ^ 0x8780c09) + ((int) maskKey ^ 0x2d8480c3) + (notCh | ~((int) offsetKey ^ 0x8780c09))))));
            step = keys[2];
            inverted = ~i;
        }
        return result.toString();
    }

}
