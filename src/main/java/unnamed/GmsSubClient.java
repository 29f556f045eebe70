package unnamed;

public abstract class GmsSubClient extends com.google.android.gms.common.internal.a {
    protected GmsSubClient() {
        super(null, null, 0, null, null, null);
    }
}
