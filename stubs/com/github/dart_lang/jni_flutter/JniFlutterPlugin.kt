// Stand-in for a Flutter plugin of the app's (com.github.dart_lang.jni_flutter): no registry here serves it.
package com.github.dart_lang.jni_flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin

class JniFlutterPlugin : FlutterPlugin
