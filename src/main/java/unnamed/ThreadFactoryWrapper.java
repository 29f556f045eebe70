/*
 * Thread factory with two behaviours chosen by kind. Kind 0 makes a thread at priority 10,
 * Thread.MAX_PRIORITY, named by arg. Any other kind delegates to TinyEngineHost with arg as the
 * host.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import me.didit.sdk.autodetection.ml.TinyEngineHost;

public final class ThreadFactoryWrapper implements ThreadFactory {
    public final Object arg;
    public final int kind;

    public ThreadFactoryWrapper(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                // arg must be a String for kind 0, or this cast throws ClassCastException.
                String str = (String)arg;
                Thread thread = new Thread(runnable, str);
                thread.setPriority(10);
                return thread;
            }
            default: return TinyEngineHost.newWorkerThread((TinyEngineHost)arg, runnable);
        }
    }
}
