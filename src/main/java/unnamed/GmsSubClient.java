/*
 * Abstract BaseGmsClient base whose constructor passes null for every object argument and 0 for
 * the int.
 */
package unnamed;

public abstract class GmsSubClient extends com.google.android.gms.common.internal.BaseGmsClient {
    protected GmsSubClient() {
        super(null, null, 0, null, null, null);
    }
}
