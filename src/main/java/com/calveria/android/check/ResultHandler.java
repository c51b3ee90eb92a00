/*
 * Bridges a session and config lookup to a ShieldTask and, whatever the outcome, ends by running
 * the task's call(). On failure it logs and writes a message built from the exception's code and
 * text into the task's errorMessage, so the task takes its error branch. On success it expects a
 * Pair of Session and ShieldConfig; when both halves are present it pushes the options to the
 * manager and gives both to the task before running it.
 */
package com.calveria.android.check;

import android.util.Pair;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.Session;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.ShieldTask;
import com.calveria.android.logging.ShieldLogger;

final class ResultHandler implements ShieldCallback {

    private ShieldManager owner;

    private ShieldTask task;

    public ResultHandler(ShieldManager owner, ShieldTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onFailure(ShieldException e) {
        try {
            ShieldLogger.getInstance().log(unscramble("") + e.getLocalizedMessage(), new Object[(int) keys[0] ^ 0x50fe9ca6]);
            // Setting errorMessage before call() is what steers the task into reporting failure
            // instead of doing its work.
            task.errorMessage = unscramble("") + e.code + unscramble("") + e.message;
            // Exceptions from the task are swallowed, so nothing propagates back to whoever
            // invoked onFailure.
            task.call();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Pair or null; the cast sits outside the try, so a
        // ClassCastException would leave onSuccess uncaught.
        Pair<Session, ShieldConfig> pair = (Pair<Session, ShieldConfig>) result;
        try {
            if (pair != null) {
                // A null pair, or one missing either half, still runs the task, but without new
                // session or config.
                if (pair.first != null && pair.second != null) {
                    ShieldLogger.getInstance().log(unscramble("") + pair.first, new Object[(int) keys[0] ^ 0x50fe9ca6]);
                    // Options reach the manager before the task receives the config, so they are
                    // already in effect when call() runs.
                    owner.updateOptions(pair.second.getOptions());
                    task.setConfig(pair.first, pair.second);
                }
            }
            task.call();
        } catch (Exception e) {
            // If applying the config or the first call throws, the message becomes errorMessage
            // and the task runs again down its error path; the task may therefore run twice, and a
            // second failure is ignored.
            ShieldLogger.getInstance().log(unscramble("") + e.getLocalizedMessage(), new Object[0x50fe9ca6 ^ (int) keys[0]]);
            task.errorMessage = e.getLocalizedMessage();
            try {
                task.call();
            } catch (Exception ignored) {
            }
        }
    }

    private static long[] keys = new long[3];
    static {
        keys[0] = 1358863526L;
        keys[1] = 318828950L;
        keys[2] = 998058162L;
    }

    // Decodes an obfuscated string literal.
    public static String unscramble(String s) {
        StringBuilder src = new StringBuilder();
        for (int i = (int) keys[0] ^ 0x50fe9ca6; i < s.length(); i = i + ((int) keys[2] ^ 0x3b7d28b3) + ((int) keys[2] ^ 0x3b7d28b3) + (~((int) keys[2] ^ 0x3b7d28b3) | ~i) + (((int) keys[2] ^ 0x3b7d28b3) + i - (((int) keys[2] ^ 0x3b7d28b3) + i + ((int) keys[2] ^ 0x3b7d28b3) + (~((int) keys[2] ^ 0x3b7d28b3) | ~i)))) {
            src.append((char) (((int) keys[1] ^ 0x1300291a) + s.charAt(i) + ((int) keys[2] ^ 0x3b7d28b3) + (~((int) keys[1] ^ 0x1300291a) | ~s.charAt(i)) - (((int) keys[1] ^ 0x1300291a) + s.charAt(i) - (s.charAt(i) + ((int) keys[1] ^ 0x1300291a) + ((int) keys[2] ^ 0x3b7d28b3) + (~((int) keys[1] ^ 0x1300291a) | ~s.charAt(i))))));
        }
        return src.toString();
    }
}
