// Flutter stand-in.
package io.flutter.plugin.common;

public record EventChannel(BinaryMessenger messenger, String name) {
    public void setStreamHandler(StreamHandler handler) { messenger.put(name, handler); }
    public interface StreamHandler { void onListen(Object arguments, EventSink events); void onCancel(Object arguments); }
    /**
     * Lacks Flutter's error and endOfStream.
     */
    public interface EventSink { void success(Object event); }
}
