// Stand-in for the Flutter engine's BinaryMessenger: one method handler per channel name, for the
// Dart side's part to call.
package io.flutter.plugin.common

class BinaryMessenger {
    @JvmField
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}
