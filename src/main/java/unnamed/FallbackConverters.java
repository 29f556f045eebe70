package unnamed;

import retrofit2.Converter;

/** Retrofit's OptionalConverterFactory (added by Retrofit.Builder itself); converts nothing here. */
public final class FallbackConverters extends Converter.Factory {
    public static final FallbackConverters INSTANCE = new FallbackConverters();

    private FallbackConverters() {
    }
}
