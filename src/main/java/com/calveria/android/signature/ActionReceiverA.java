/*
 * A broadcast receiver that reports each intent to the analytics push auto-track helper. It then
 * asks its SignatureListener to send a signature when the intent action equals the string produced
 * by decode. The listener is fixed at construction and is the receiver's only effect beyond
 * tracking.
 */
package com.calveria.android.signature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ActionReceiverA extends BroadcastReceiver {

    private static long[] keys = new long[4];

    static {
        keys[0] = 1896885100L;
        keys[1] = 128239327L;
        keys[2] = 279932449L;
        keys[3] = 269221964L;
    }

    private final SignatureListener listener;

    public ActionReceiverA(SignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Tracking runs before the action check, so every intent is reported, even ones that do
        // not trigger a signature.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Calling equals on the decoded string means a null intent action does not throw, it
        // simply fails to match.
        if (decode("").equals(intent.getAction())) {
            listener.shouldSendSignature();
        }
    }

    // Decodes an obfuscated string literal.
    public static String decode(String string) {
        StringBuilder result = new StringBuilder();
        long step;
        int inverted;
        // The index starts from a value derived from keys[0]. step and inverted feed the increment
        // and are assigned at the end of each pass.
        for (int i = (int) keys[0] ^ 0x71102b6c; i < string.length(); i = i + ((int) step ^ 0x10af6e20)
                + ((int) step ^ 0x10af6e20) + (~((int) step ^ 0x10af6e20) | inverted) + (((int) step ^ 0x10af6e20) + i
                - (((int) step ^ 0x10af6e20) + i + ((int) step ^ 0x10af6e20) + (~((int) step ^ 0x10af6e20) | inverted)))) {
            char ch = string.charAt(i);
            long offsetKey = keys[1];
            long maskKey = keys[2];
            int notCh = ~ch;
            // Unlike the sibling receivers, the char mix is XORed with the index modulo a value
            // derived from keys[3]. Because of this, the same input char can produce different
            // output at different positions.
            result.append((char) (i % ((int) keys[3] ^ 0x100cffb3) ^ ((int) offsetKey ^ 0x7a4c42a) + ch
                    + ((int) maskKey ^ 0x10af6e20) + (~((int) offsetKey ^ 0x7a4c42a) | notCh) - (((int) offsetKey ^ 0x7a4c42a) + ch
                    - (ch + ((int) offsetKey ^ 0x7a4c42a) + ((int) maskKey ^ 0x10af6e20) + (~((int) offsetKey ^ 0x7a4c42a) | notCh)))));
            step = keys[2];
            inverted = ~i;
        }
        return result.toString();
    }

}
