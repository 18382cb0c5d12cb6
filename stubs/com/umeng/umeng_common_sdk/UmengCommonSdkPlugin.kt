// Stand-in for a Flutter plugin of the app's (com.umeng.umeng_common_sdk): no registry here serves it.
package com.umeng.umeng_common_sdk

import io.flutter.embedding.engine.plugins.FlutterPlugin

class UmengCommonSdkPlugin : FlutterPlugin
