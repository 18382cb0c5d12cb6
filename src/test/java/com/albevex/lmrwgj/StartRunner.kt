package com.albevex.lmrwgj

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): launches MainActivity and plays the Dart side, sending each call of -Dcalls
 * (a method name, then a url where it takes one) to the "fanhua/app_control" handler.
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("title: ${activity.title}")
        val handler = activity.engine!!.c.e.handlers.getValue("fanhua/app_control")
        val words = System.getProperty("calls", "").split(' ').filter { it.isNotEmpty() }
        var i = 0
        while (i < words.size) {
            val method = words[i++]
            val url = if (i < words.size && ':' in words[i]) words[i++] else null
            var answered = false
            handler.onMethodCall(MethodCall(method, url?.let { mapOf("url" to it) }), object : MethodChannel.Result {
                override fun success(result: Any?) = println("$method -> ${show(result)}").also { answered = true }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    println("$method -> error $errorCode: $errorMessage").also { answered = true }
                override fun notImplemented() = println("$method -> not implemented").also { answered = true }
            })
            for (wait in 1..250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (answered) break
                Thread.sleep(20)
            }
        }
    }

    private fun show(value: Any?): Any? = when (value) {
        is ByteArray -> "<${value.size} bytes>"
        is List<*> -> value.map(::show)
        is Map<*, *> -> value.mapValues { show(it.value) }
        else -> value
    }
}
