package com.calveria.android;

/**
 * Result callback of the SDK's asynchronous calls: exactly one of the two methods is called.
 */
public interface ShieldCallback<T> {

    void onSuccess(T result);

    void onFailure(ShieldException exception);
}
