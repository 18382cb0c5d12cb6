// Stand-in for a Flutter plugin of the app's (com.github.dart_lang.jni): no registry here serves it.
package com.github.dart_lang.jni

import io.flutter.embedding.engine.plugins.FlutterPlugin

class JniPlugin : FlutterPlugin
