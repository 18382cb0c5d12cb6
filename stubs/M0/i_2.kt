// Stand-in for a channel reply wrapper: hands the reply to the callback.
package M0

import io.flutter.plugin.common.BasicMessageChannel

class i_2(private val callback: (Any?) -> Unit, private val mode: Int) : BasicMessageChannel.Reply {
    override fun reply(reply: Any?) = callback(reply)
}
