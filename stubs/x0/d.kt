// Stand-in for a Flutter plugin of the app's (x0): no registry here serves it.
package x0

import io.flutter.embedding.engine.plugins.FlutterPlugin

class d : FlutterPlugin
