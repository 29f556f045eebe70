/*
 * Pairs an owner with an executor function; a static insertion-ordered set and a lock are shared
 * by every instance.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class TaskRegistry {

    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();
    public final ResultSupplier owner;
    public final Function1 executor;

    public TaskRegistry(ResultSupplier owner) {
        // Each instance starts with a new CaseFunction built with case 22.
        CaseFunction initialExecutor = new CaseFunction(22);
        this.executor = initialExecutor;
        this.owner = owner;
    }
}
