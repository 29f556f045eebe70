package unnamed;

/** Retrofit's DefaultCallAdapterFactory (added by Retrofit.Builder itself). */
public final class DefaultCallAdapters extends CallAdapterFactory {
    public static final DefaultCallAdapters INSTANCE = new DefaultCallAdapters();

    private DefaultCallAdapters() {
    }
}
