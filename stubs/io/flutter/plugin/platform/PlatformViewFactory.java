// Flutter stand-in.
package io.flutter.plugin.platform;

public abstract class PlatformViewFactory {
    /**
     * Ignores the codec, which Flutter keeps for creation arguments.
     */
    public PlatformViewFactory(Object createArgsCodec) {}
    public abstract PlatformView create(android.content.Context context, int viewId, Object args);
}
