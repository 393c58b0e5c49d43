// Flutter stand-in.
package io.flutter.plugin.common;

public record MethodChannel(BinaryMessenger messenger, String name) {
    public void setMethodCallHandler(MethodCallHandler handler) { messenger.put(name, handler); }
    public interface MethodCallHandler { void onMethodCall(MethodCall call, Result result); }
    /**
     * Lacks Flutter's error callback.
     */
    public interface Result { void success(Object result); void notImplemented(); }
}
