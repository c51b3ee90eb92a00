/*
 * A broadcast receiver that forwards each intent to the analytics push auto-track helper. It calls
 * its SignatureListener when the action matches the string from decode. Here decode runs a 16-bit
 * shift-register state that advances once per character and is added into each output character,
 * so each result depends on position as well as input.
 */
package com.calveria.android.signature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ActionReceiverB extends BroadcastReceiver {

    private static long[] keys = new long[6];

    static {
        keys[0] = 481886902L;
        keys[1] = 1613853440L;
        keys[2] = 1771353411L;
        keys[3] = 1346883865L;
        keys[4] = 117846489L;
        keys[5] = 1480791134L;
    }

    private final SignatureListener listener;

    public ActionReceiverB(SignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (decode("").equals(intent.getAction())) {
            listener.shouldSendSignature();
        }
    }

    // Decodes an obfuscated string literal using a shift-register key stream.
    public static String decode(String string) {
        // The state seed is derived from keys[0] and is reset on every call, so decoding the same
        // input always gives the same output.
        int state = (int) keys[0] ^ 0x1cb90a43;
        StringBuilder result = new StringBuilder();
        long step;
        int inverted;
        for (int i = (int) keys[1] ^ 0x60317300; i < string.length(); i = i + ((int) step ^ 0x70631d8) + ((int) step ^ 0x70631d8)
                + (~((int) step ^ 0x70631d8) | inverted) + (((int) step ^ 0x70631d8) + i
                - (((int) step ^ 0x70631d8) + i + ((int) step ^ 0x70631d8) + (~((int) step ^ 0x70631d8) | inverted)))) {
            // Feedback XORs four right shifts of the state. Three of the shift amounts are derived
            // from keys, and one is a fixed 5.
            int feedback = state >> ((int) keys[1] ^ 0x60317300) ^ state >> ((int) keys[2] ^ 0x6994b541)
                    ^ state >> ((int) keys[3] ^ 0x5047d11a) ^ state >> 5;
            long shiftKey = keys[4];
            // The new state shifts right and inserts masked feedback at a bit position derived
            // from keys[5]. The char cast keeps the state within 16 bits.
            state = (char) (state >> ((int) shiftKey ^ 0x70631d8)
                    | (char) (feedback & ((int) shiftKey ^ 0x70631d8)) << ((int) keys[5] ^ 0x58431451));
            char ch = string.charAt(i);
            int sum = ch + state;
            long offsetKey = keys[4];
            // The output char combines the input char, the current state and a constant derived
            // from keys[4], truncated to 16 bits.
            int mask = ~ch | ~state;
            result.append((char) (((int) offsetKey ^ 0x70631d8) + sum + mask - (sum - (((int) offsetKey ^ 0x70631d8) + sum + mask))));
            step = keys[4];
            inverted = ~i;
        }
        return result.toString();
    }
}
