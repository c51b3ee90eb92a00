// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (not served by any registry): what a MethodChannel
// talks through.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
