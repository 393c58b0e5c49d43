// Flutter stand-in.
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;
    private final java.util.Map<?, ?> arguments;
    public MethodCall(String method, Object arguments) { this.method = method; this.arguments = (java.util.Map<?, ?>) arguments; }
    /**
     * Fails on null arguments, where Flutter returns null.
     */
    public <T> T argument(String key) { return (T) arguments.get(key); }
}
