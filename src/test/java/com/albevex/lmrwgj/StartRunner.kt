/*
 * Prints the activity title, then splits the calls property on spaces and replays it as a sequence
 * of channel calls, printing each answer.
 */
package com.albevex.lmrwgj

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): launches MainActivity and plays the Dart side, sending each call of -Dcalls
 * (a method name, then a url where it takes one) to the "fanhua/app_control" handler.
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    @Test
    fun start() {
        val activity = launch()
        println("title: ${activity.title}")
        val words = System.getProperty("calls", "").split(' ').filter { it.isNotEmpty() }
        var i = 0
        while (i < words.size) {
            val method = words[i++]
            // The next word is taken as the url only if it contains a colon. For example,
            // "openExternalUrl x:y getAppBuildNumber" sends openExternalUrl with url x:y, then
            // getAppBuildNumber with none.
            val reply = activity.call(method, if (i < words.size && ':' in words[i]) words[i++] else null)
            println("$method -> " + when {
                reply.notImplemented -> "not implemented"
                reply.code != null -> "error ${reply.code}: ${reply.message}"
                else -> show(reply.value)
            })
        }
    }

    /**
     * Byte arrays such as icons print as their size. Lists and map values are walked so that
     * nested arrays are shortened too.
     */
    private fun show(value: Any?): Any? = when (value) {
        is ByteArray -> "<${value.size} bytes>"
        is List<*> -> value.map(::show)
        is Map<*, *> -> value.mapValues { show(it.value) }
        else -> value
    }
}
