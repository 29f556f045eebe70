/*
 * Disposable handle that undoes a registration when dispose is called, in one of two ways set by
 * the constructor.
 */
package unnamed;

import java.util.Map;

public final class SubscriptionHandle implements yk0 {
    public final Object key;
    public final int kind;
    public final Object owner;
    public final Object registry;

    /**
     * Kind 1: owner is an sr2 entry and registry is a tr2 holder.
     */
    public SubscriptionHandle(sr2 owner, tr2 registry, Object key) {
        this.kind = 1;
        this.owner = owner;
        this.registry = registry;
        this.key = key;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object key = this.key;
        Object registry = this.registry;
        Object owner = this.owner;
        switch (kind) {
            // Kind 0 removes the key from the f53 owner, then calls g with the same key on the kc
            // registry's c.
            case 0:
                ((f53) owner).remove(key);
                ((kc) registry).c.g(key);
                return;
            default:
                sr2 entry = (sr2) owner;
                tr2 holder = (tr2) registry;
                Map map = holder.a;
                // Saved data is written only when entry.b is true: an empty map from entry.c.d()
                // removes entry.a from holder.a, and a non-empty one is stored under it.
                if (entry.b) {
                    Map saved = entry.c.d();
                    if (saved.isEmpty()) {
                        map.remove(entry.a);
                    } else {
                        map.put(entry.a, saved);
                    }
                }
                // The key leaves holder.b whether or not any data was saved.
                holder.b.remove(key);
                return;
        }
    }

    public SubscriptionHandle(f53 owner, Object key, kc registry) {
        this.kind = 0;
        this.owner = owner;
        this.key = key;
        this.registry = registry;
    }
}
