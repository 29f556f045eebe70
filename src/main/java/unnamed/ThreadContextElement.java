/*
 * Coroutine context element that carries a fixed thread, set at construction and returned by
 * getThread.
 */
package unnamed;

public final class ThreadContextElement extends CoroutineContextElement {
    public final Thread thread;

    public ThreadContextElement(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
