package unnamed;

import retrofit2.Converter;

/** Retrofit's BuiltInConverters (added by Retrofit.Builder itself); converts nothing here. */
public final class DefaultConverters extends Converter.Factory {
    public boolean enabled;
}
