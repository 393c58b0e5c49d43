// Flutter stand-in.
package io.flutter.plugin.platform;

public interface PlatformView {
    android.view.View getView();
    /**
     * This stub lacks the empty default onFlutterViewDetached that Flutter's interface also
     * declares.
     */
    default void onFlutterViewAttached(android.view.View flutterView) {}
    void dispose();
}
