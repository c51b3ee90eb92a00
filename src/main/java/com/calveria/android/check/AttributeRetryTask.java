/*
 * A task that posts a map of attributes to an endpoint through the owning manager, unless an error
 * was recorded on it beforehand. Its call() either hands that error to the callback and returns
 * null, or returns whatever the owner's postAttributes yields, using identifiers inherited from
 * ShieldTask.
 */
package com.calveria.android.check;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldTask;

import java.util.HashMap;

final class AttributeRetryTask extends ShieldTask {

    private ShieldManager owner;

    private ShieldCallback callback;

    private String endpoint;

    private HashMap params;

    public AttributeRetryTask(ShieldManager owner, ShieldCallback callback, String endpoint, HashMap attributes) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.endpoint = endpoint;
        this.params = attributes;
    }

    @Override
    public Object call() throws Exception {
        // errorMessage is inherited and set by whoever drives the task; any non-empty value stops
        // the post. With a null callback the failure is dropped without notice.
        if (errorMessage != null && errorMessage.length() > 0) {
            if (callback != null) {
                callback.onFailure(ShieldException.unexpectedError(new Throwable(errorMessage)));
            }
            return null;
        }
        // appId, version, deviceId and token are inherited fields and must be filled in before
        // call() runs, since they are passed through unchecked.
        return owner.postAttributes(appId, version, deviceId, token, endpoint, params, callback);
    }

    private static long[] keys = new long[4];
    static {
        keys[0] = 2109462581L;
        keys[1] = 1860257997L;
        keys[2] = 658735893L;
        keys[3] = 366142167L;
    }
}
