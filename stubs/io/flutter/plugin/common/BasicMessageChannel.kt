// Stand-in for the Flutter engine's BasicMessageChannel, which CallbackRunner mode 11 calls.
package io.flutter.plugin.common

class BasicMessageChannel(messenger: BinaryMessenger, name: String, codec: Any?, taskQueue: Any?) {
    /** No Dart side listens here, so the reply is null, as the engine gives for an unhandled channel. */
    fun send(message: Any?, callback: Reply) {
        callback.reply(null)
    }

    fun interface Reply {
        fun reply(reply: Any?)
    }
}
