// Stand-in for a webview plugin helper (J1) that AppInfoMapper calls with a prompt's failure.
package J1

object c {
    fun c(error: Throwable): Nothing = throw error
}
