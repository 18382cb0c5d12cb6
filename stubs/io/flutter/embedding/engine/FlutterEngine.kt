// Stand-in for the Flutter engine (FlutterEngine): its messenger and plugin registry.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    @JvmField
    val dartExecutor = DartExecutor()

    @JvmField
    val plugins = PluginRegistry()

    class DartExecutor {
        @JvmField
        val binaryMessenger = BinaryMessenger()
    }

    class PluginRegistry {
        @JvmField
        val added = ArrayList<FlutterPlugin>()

        /**
         * This stub only records the plugin, even a repeated one, unlike Flutter, which skips a
         * class it already holds and calls onAttachedToEngine.
         */
        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
        }
    }
}
