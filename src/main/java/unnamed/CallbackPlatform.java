package unnamed;

import java.util.concurrent.Executor;

/** Retrofit's platform: where callbacks of Call.enqueue run (the caller's thread here). */
public final class CallbackPlatform {
    public static final CallbackPlatform current = new CallbackPlatform();

    private CallbackPlatform() {
    }

    public Executor callbackExecutor() {
        return Runnable::run;
    }
}
