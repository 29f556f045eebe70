package unnamed;

import java.util.concurrent.Executor;

/** Retrofit's executor call adapter (added by Retrofit.Builder itself). */
public final class ExecutorCallAdapters extends CallAdapterFactory {
    public ExecutorCallAdapters(Executor callbackExecutor) {
    }
}
