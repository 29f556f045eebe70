/*
 * Opens a flutter/restoration message channel and registers its handler during construction.
 * buildMessage packages restoration bytes into the map sent over that channel.
 */
package unnamed;

import java.util.HashMap;

public final class RestorationChannel {
    public final PathMessenger channel;
    public final boolean enabled;
    public boolean pending;
    public boolean ready;
    public byte[] restorationData;
    public MessageHandlerRef messageHandler;

    public RestorationChannel(BinaryMessenger messenger, boolean enabled) {
        PathMessenger pathMessenger = new PathMessenger(messenger, "flutter/restoration", Codecs.INSTANCE, null);
        this.pending = false;
        this.ready = false;
        PathBuilder handler = new PathBuilder(23, this);
        this.channel = pathMessenger;
        this.enabled = enabled;

        // The handler is registered last, after channel and enabled are assigned, so a message
        // that arrives at once finds both fields set.
        channel.sendWithListener(handler);
    }

    public static HashMap buildMessage(byte[] restorationData) {
        HashMap<String, Object> message = new HashMap<>();
        // The map always carries enabled as TRUE, whatever the enabled field holds, and data may
        // be null.
        message.put("enabled", Boolean.TRUE);
        message.put("data", restorationData);
        return message;
    }
}
