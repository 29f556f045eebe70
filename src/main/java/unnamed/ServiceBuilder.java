/*
 * Collects an application context, a dispatcher, an optional y50 and a kq0. build then creates a
 * qi2 from these plus three kb3 wrappers, two around yc1 factories bound to this builder and one
 * around k70.k0.
 */
package unnamed;

import android.content.Context;

public final class ServiceBuilder {
    public final Context appContext;
    public final sh0 dispatcher;
    public y50 bufferPool;
    public final kq0 componentsBuilder;

    public ServiceBuilder(Context context) {
        // Keeps the application context rather than the given one, so an Activity passed in is not
        // retained.
        this.appContext = context.getApplicationContext();
        this.dispatcher = d.a;
        this.bufferPool = null;
        this.componentsBuilder = new kq0(15);
    }

    public final qi2 build() {
        yc1 primaryFactory = new yc1(this, 0);
        kb3 primary = new kb3(primaryFactory);
        kb3 secondary = new kb3(new yc1(this, 1));
        k70 defaultFactory = k70.k0;
        kb3 fallback = new kb3(defaultFactory);
        y50 registry = this.bufferPool;
        // When bufferPool was never set, build uses a y50 filled with five yr0.L values.
        if (registry == null) {
            yr0 empty = yr0.L;
            registry = new y50(empty, empty, empty, empty, empty);
        }
        return new qi2(this.appContext, this.dispatcher, primary, secondary, fallback, registry, this.componentsBuilder);
    }
}
