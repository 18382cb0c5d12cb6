// Stand-in for a Flutter plugin of the app's (E0): no registry here serves it.
package E0

import io.flutter.embedding.engine.plugins.FlutterPlugin

class a_2 : FlutterPlugin
