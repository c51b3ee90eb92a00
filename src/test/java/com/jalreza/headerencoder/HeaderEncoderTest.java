package com.jalreza.headerencoder;

import static org.junit.Assert.assertThrows;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.tortador.c66app.GatewayTestRunner;

@RunWith(GatewayTestRunner.class)
public class HeaderEncoderTest {

    /** The encoder lives in a native library that this host does not ship: the first call says so. */
    @Test
    public void encodeHeadersWithoutNativeLibraryFailsToLink() {
        assertThrows(UnsatisfiedLinkError.class,
                () -> HeaderEncoder.encodeHeaders(Collections.singletonMap("token", "abc")));
    }
}
