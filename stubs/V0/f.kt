// Stand-in for the Flutter engine's BinaryMessenger: one method handler per channel name, for the
// Dart side's part to call.
package V0

import io.flutter.plugin.common.MethodChannel

class f {
    @JvmField
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}
