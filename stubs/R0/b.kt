// Stand-in for the Flutter engine's FlutterPlugin type.
package R0

interface b
