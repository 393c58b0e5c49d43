// Flutter stand-in.
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);
    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Only three of Flutter's binding getters exist here.
     */
    record FlutterPluginBinding(android.content.Context getApplicationContext, io.flutter.plugin.common.BinaryMessenger getBinaryMessenger,
                                io.flutter.plugin.platform.PlatformViewRegistry getPlatformViewRegistry) {}
}
