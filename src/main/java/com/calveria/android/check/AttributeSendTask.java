/*
 * Posts an attribute map to an endpoint through the owning manager, or reports an earlier recorded
 * error instead; its fields and call() logic match AttributeRetryTask line for line.
 */
package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldTask;

import java.util.HashMap;

final class AttributeSendTask extends ShieldTask {

    private ShieldManager owner;

    private ShieldCallback callback;

    private String endpoint;

    private HashMap params;

    public AttributeSendTask(ShieldManager owner, ShieldCallback callback, String endpoint, HashMap attributes) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.endpoint = endpoint;
        this.params = attributes;
    }

    @Override
    public Object call() throws Exception {
        // A non-empty inherited errorMessage turns the call into a failure report, and the post is
        // skipped entirely; a null callback means nobody hears of it.
        if (errorMessage != null && errorMessage.length() > 0) {
            if (callback != null) {
                callback.onFailure(ShieldException.unexpectedError(new Throwable(errorMessage)));
            }
            return null;
        }
        // The inherited identifiers go to postAttributes as they stand, so they must already be
        // set when this runs.
        return owner.postAttributes(appId, version, deviceId, token, endpoint, params, callback);
    }

    private static long[] keys = new long[4];
    static {
        keys[0] = 792329529L;
        keys[1] = 1123016288L;
        keys[2] = 1278264432L;
        keys[3] = 1015556970L;
    }
}
