// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (not served by any registry): no Dart runtime runs
// here; the type only lets native code hold and pass an engine.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    public FlutterEngine(Context context) {
    }
}
