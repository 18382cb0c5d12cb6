// Stand-in for a Flutter plugin of the app's (F0): no registry here serves it.
package F0

import io.flutter.embedding.engine.plugins.FlutterPlugin

class a_2 : FlutterPlugin
