// Flutter stand-in.
package io.flutter.plugin.common;

/**
 * A handler map keyed by channel name, unlike Flutter's message-sending interface.
 */
public class BinaryMessenger extends java.util.HashMap<String, Object> {}
