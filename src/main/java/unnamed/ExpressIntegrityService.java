/*
 * Manages a lazily bound connection to an integrity service and queues work until binding
 * completes. runWhenBound starts a bind and queues the task, queues it while a bind is in
 * progress, or runs it at once when a service reference is already present. Handlers are cached in
 * a static map keyed by tag. Because the tag is fixed, every instance shares one background
 * handler thread. completeRequest removes a request from the active set under the instance lock
 * and then posts a follow-up task to that handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExpressIntegrityService {
    /**
     * Shared by all instances and guarded by its own monitor in getHandler; maps a tag to a
     * handler running on its own thread.
     */
    public static final HashMap handlerCache = new HashMap();
    public final String tag;
    public final Context context;
    public final ServiceLogger logger;
    public final ServiceCallback callback;
    public final ArrayList pendingTasks = new ArrayList();
    public final Intent bindIntent;
    public final WeakReference weakRef; // empty
    public final ServiceDeathRecipient deathRecipient;
    public IntegrityServiceInterface service;

    public final HashSet activeRequests = new HashSet();
    /**
     * Set just before bindService and cleared here if the bind cannot start; while it is true,
     * runWhenBound queues tasks instead of running them.
     */
    public boolean isBinding;
    public final java.util.concurrent.atomic.AtomicInteger retryCount;
    public final Object lock = new Object();
    public IntegrityServiceConnection connection;

    public ExpressIntegrityService(Context ctx, ServiceLogger logger, Intent bindIntent, ServiceCallback callback) {
        this.logger = logger;
        this.context = ctx;
        this.tag = "ExpressIntegrityService";
        this.bindIntent = bindIntent;
        this.callback = callback;
        this.weakRef = new WeakReference(null);
        this.deathRecipient = new ServiceDeathRecipient(this);
        this.retryCount = new AtomicInteger(0);
    }

    public static final void runWhenBound(ExpressIntegrityService service, ServiceTask task) {
        // With no service and no bind under way, this task becomes the first pending one and a new
        // connection is created.
        if (service.service == null && !service.isBinding) {
            service.logger.log("Initiate binding to the service.");
            service.pendingTasks.add(task);
            service.connection = new IntegrityServiceConnection(service);
            service.isBinding = true;
            // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the bind could not start,
            // so the flag is reset and queued tasks are failed.
            if (!service.context.bindService(service.bindIntent, service.connection, 1)) {
                service.logger.log("Failed to bind to the service.");
                service.isBinding = false;

                // Fail every queued task when binding could not be started
                int i = 0;
                int size = service.pendingTasks.size();
                while (i < size) {
                    Object pending = service.pendingTasks.get(i);
                    i++;
                    ((FailableTask) pending).fail(new ServiceException("Failed to bind to the service."));
                }

                // Clearing the queue after the loop leaves it empty, so a later call can start a
                // fresh bind.
                service.pendingTasks.clear();
            }
        } else if (service.isBinding) {
            service.logger.log("Waiting to bind to the service.");
            service.pendingTasks.add(task);
        } else {
            // A service reference exists, so the task runs at once on the caller's thread.
            task.run();
        }
    }

    public final Handler getHandler() {
        HashMap cache = ExpressIntegrityService.handlerCache;
        synchronized (cache) {
            String key = tag;
            if (!cache.containsKey(key)) {
                // Priority 10 is the Android background thread priority; the thread must be
                // started before its looper can be read.
                HandlerThread thread = new HandlerThread(key, 10);
                thread.start();
                Handler handler = new Handler(thread.getLooper());
                cache.put(key, handler);
            }

            return (Handler) cache.get(key);
        }
    }

    public final void completeRequest(IntegrityRequest request) {
        synchronized (lock) {
            // Removal happens under the lock and apart from the follow-up, which runs later on the
            // handler thread.
            activeRequests.remove(request);
        }

        PostedServiceTask r = new PostedServiceTask(this);

        getHandler().post(r);
    }
}
