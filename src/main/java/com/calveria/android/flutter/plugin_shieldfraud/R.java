package com.calveria.android.flutter.plugin_shieldfraud;

public final class R {
    private R() {
    }
}
