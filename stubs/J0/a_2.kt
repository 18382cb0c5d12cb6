// Stand-in for the Flutter engine's BasicMessageChannel, which CallbackRunner mode 11 calls.
package J0

class a_2(messenger: V0.f, name: String, codec: Any?, taskQueue: Any?) {
    /** No Dart side listens here, so the reply is null, as the engine gives for an unhandled channel. */
    fun f(message: Any?, reply: M0.i_2) {
        reply.a(null)
    }
}
