/*
 * Base event loop that counts active users in activeCount and keeps a lazily created first-in,
 * first-out queue of tasks. acquire and release change the count by 1 or by 2^32, and shutdown
 * runs when the count drops to zero or below after a non-unconditional acquire.
 */
package unnamed;

public abstract class EventLoop extends TaskDispatcher {
    public static final int NONE = 0x00000000;
    public long activeCount;
    public boolean shutdownPending;
    public ObjectDeque taskQueue;

    public EventLoop() {
    }

    public abstract void shutdown();

    public abstract long nextTimeNanos();

    @Override
    public final TaskDispatcher setCapacity(int capacity) {
        // Only validates the requested capacity; the loop itself is returned unchanged.
        CoroutineBuilders.checkParallelism(capacity);
        return this;
    }

    public final void release(boolean unconditional) {
        // Must match the flag given to acquire; for example acquire(false) makes the count 1 and
        // sets shutdownPending, then release(false) brings it to 0 and triggers shutdown.
        activeCount -= (unconditional ? 0x100000000L : 0x00000001L);
        if (activeCount <= 0) {
            if (shutdownPending) {
                shutdown();
            }
        }
    }

    public final void enqueue(QueuedTask task) {
        if (taskQueue == null) {
            taskQueue = new ObjectDeque();
        }
        ObjectDeque queue = taskQueue;
        queue.addLast(task);
    }

    public final void acquire(boolean unconditional) {
        activeCount += (unconditional ? 0x100000000L : 0x00000001L);
        if (!unconditional) {
            shutdownPending = true;
        }
    }

    public final boolean runNextTask() {
        ObjectDeque queue = taskQueue;
        if (queue != null) {
            // Takes from the head, so tasks run in the order enqueue added them; an empty or
            // absent queue returns false.
            QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
            if (task != null) {
                task.run();
                return true;
            }
        }
        return false;
    }
}
