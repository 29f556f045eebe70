/*
 * Sends encoded method messages over a named path of a message client and installs
 * incoming-message handlers on that same path. Messages are encoded with the configured encoder,
 * which defaults to StandardCodec. Any reply reaches the caller's handler through a forwarder.
 * Handlers are registered on the handler queue when one was given.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PathMessenger {
    public final MessageClient client;
    public final String path;
    public final HandlerQueue responseHandler;
    public final MessageEncoder encoder;

    public PathMessenger(MessageClient aCommunicationClient, String sendPath, MessageEncoder encoder, HandlerQueue responseHandler) {
        this.client = aCommunicationClient;
        this.path = sendPath;
        this.encoder = encoder;
        this.responseHandler = responseHandler;
    }

    public PathMessenger(MessageClient aCommunicationClient, String sendPath) {
        // Defaults to the standard codec and no handler queue, so sendWithListener registers its
        // handler directly.
        this(aCommunicationClient, sendPath, StandardCodec.INSTANCE, null);
    }

    public final void sendMessage(String messagePath, Object messageData, MessageHandlerRef messageHandler) {
        MethodMessage message = new MethodMessage(messagePath, messageData);
        ByteBuffer messageBytes = this.encoder.encode(message);
        // Without a reply handler no forwarder is made, and the client receives a null listener.
        ReplyForwarder listener = messageHandler == null ? null : new ReplyForwarder(this, 1, messageHandler);
        this.client.send(this.path, messageBytes, listener);
    }

    public final void sendWithListener(MessageListener listener) {
        ListenerAdapter handlerWrapper = null;
        String sendPath = this.path;
        HandlerQueue responseHandler = this.responseHandler;
        MessageClient requestClient = this.client;
        if (responseHandler != null) {
            // handlerWrapper is always null, so a null listener registers null for this path;
            // otherwise the listener is wrapped in an adapter that refers back to this messenger.
            requestClient.setHandlerOnQueue(sendPath, listener != null ? new ListenerAdapter(this, listener, false, 10) : handlerWrapper, this.responseHandler);
        } else {
            requestClient.setHandler(sendPath, listener != null ? new ListenerAdapter(this, listener, false, 10) : handlerWrapper);
        }
    }
}
