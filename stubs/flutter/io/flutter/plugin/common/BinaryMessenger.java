// Stand-in for the Flutter engine's messenger (the Flutter engine is a host program that can't be
// had here). It plays the Dart side in-process: Dart calls reach a channel's handler through
// call(), and what the plugin sends to Dart is kept in sent(), in order.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<MethodCall> sent = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    void send(String channel, MethodCall call) {
        synchronized (sent) { sent.add(call); }
    }

    /** Dart calls [method] on [channel]; false when no handler is set there. */
    public boolean call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return false;
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }

    /** The calls the plugin made to Dart so far. */
    public List<MethodCall> sent() {
        synchronized (sent) { return new ArrayList<>(sent); }
    }
}
