package me.didit.sdk.core.network;

import okhttp3.WebSocket;

public final class ListenerTask implements Runnable {
    public final int kind;
    public final SessionStatusMonitor monitor;
    public final WebSocket socket;

    public ListenerTask(SessionStatusMonitor sessionStatusMonitor, WebSocket webSocket, int i) {
        this.kind = i;
        this.monitor = sessionStatusMonitor;
        this.socket = webSocket;
    }

    @Override
    public final void run() {
        int i = this.kind;
        WebSocket webSocket = this.socket;
        SessionStatusMonitor sessionStatusMonitor = this.monitor;
        switch (i) {
            case 0:
                SessionStatusMonitor.Listener.dispatchFailure(sessionStatusMonitor, webSocket);
                return;
            case 1:
                SessionStatusMonitor.Listener.dispatchClosed(sessionStatusMonitor, webSocket);
                return;
            default:
                SessionStatusMonitor.Listener.dispatchOpen(sessionStatusMonitor, webSocket);
                return;
        }
    }
}
