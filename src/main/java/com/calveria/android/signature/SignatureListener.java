package com.calveria.android.signature;

public interface SignatureListener {

    /**
     * determine that should send signature.
     */
    public void shouldSendSignature();
}
