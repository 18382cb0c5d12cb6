// Stand-in for the Flutter engine's MethodChannel.
package io.flutter.plugin.common

/**
 * Unlike Flutter's MethodChannel, this one cannot be passed a null handler to clear it.
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }
}
