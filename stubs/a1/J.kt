// Stand-in for a Flutter plugin of the app's (a1): no registry here serves it.
package a1

import io.flutter.embedding.engine.plugins.FlutterPlugin

class J : FlutterPlugin
