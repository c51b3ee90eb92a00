/*
 * A callback that receives a ConfigFetcher.FetchStatus value whenever notifyState is invoked.
 */
package com.calveria.android.network;

public interface StateListener {
    void notifyState(ConfigFetcher.FetchStatus status);
}
