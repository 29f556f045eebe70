package unnamed;

import me.didit.sdk.core.network.SessionStatusMonitor;

/** A compiled-output Runnable whose [kind] picks the call it makes on its target. */
public final class IndexedRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // SessionStatusMonitor's delayed reconnect.
                SessionStatusMonitor.runScheduledReconnect((SessionStatusMonitor) target);
                return;
            default:
                throw new IllegalStateException("Unknown runnable kind " + kind);
        }
    }
}
