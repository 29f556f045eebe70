/*
 * Thread that runs its Runnable at a lowered priority.
 */
package unnamed;

public final class PriorityThread extends Thread {
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // Process.setThreadPriority applies to the calling thread, so it must run here inside run
        // and not in the constructor, which executes on the creating thread.
        android.os.Process.setThreadPriority(10);
        super.run();
    }

    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
    }
}
