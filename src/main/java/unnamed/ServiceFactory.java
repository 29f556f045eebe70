package unnamed;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** A Retrofit instance made from the parts ApiClient assembles (client, base URL, factories). */
public final class ServiceFactory {
    final Retrofit retrofit;

    public ServiceFactory(OkHttpClient client, HttpUrl baseUrl, List<? extends Converter.Factory> converters,
            List<? extends CallAdapter.Factory> callAdapters) {
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(baseUrl);
        for (Converter.Factory factory : converters) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapters) {
            builder.addCallAdapterFactory(factory);
        }
        this.retrofit = builder.build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
