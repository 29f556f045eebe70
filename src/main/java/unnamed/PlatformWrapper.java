/*
 * Wraps a platform object in xe1, or in ye1 on API 31 and later, and delegates equality, hashing
 * and text to the wrapper.
 */
package unnamed;

import android.os.Build;

public final class PlatformWrapper {
    public final xe1 impl;

    public PlatformWrapper(xe1 impl) {
        this.impl = impl;
    }

    public static PlatformWrapper wrap(Object obj) {
        // Null input gives null rather than a wrapper.
        if (obj == null) {
            return null;
        }
        return Build.VERSION.SDK_INT >= 31 ? new PlatformWrapper(new ye1(obj)) : new PlatformWrapper(new xe1(obj));
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PlatformWrapper)) {
            return false;
        }
        return this.impl.equals(((PlatformWrapper) other).impl);
    }

    @Override
    public final int hashCode() {
        // Hashes impl.a directly, while equals compares the impl objects, so impl equality must
        // agree with the hash of impl.a.
        return this.impl.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.a.toString();
    }
}
