/*
 * A contract for computing a digest string from three non-null string inputs, returning a non-null
 * result.
 */
package com.calveria.android.signature;

import org.jetbrains.annotations.NotNull;

public interface DigestProvider {

    /**
     * @return digest string
     */
    @NotNull
    public String onDigestRequired(@NotNull String first, @NotNull String second, @NotNull String third);
}
