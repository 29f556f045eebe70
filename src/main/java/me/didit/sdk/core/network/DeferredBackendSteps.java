package me.didit.sdk.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the {@link #HEADER} header with the value "1" to every request
 * that carries a `Session-Token` header; other requests pass unchanged.
 */
public final class DeferredBackendSteps implements Interceptor {

    public static final String HEADER = "X-Didit-Deferred-Backend-Steps";

    public static final DeferredBackendSteps INSTANCE = new DeferredBackendSteps();

    private DeferredBackendSteps() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.getClass();
        Request request = chain.request();
        // Depends on Session-Token being already present. If an earlier interceptor adds it, this
        // one must stay after that interceptor in the chain.
        if (request.header("Session-Token") != null) {
            // header() replaces any existing value, so the request carries exactly one.
            request = request.newBuilder()
                    .header(HEADER, "1")
                    .build();
        }
        return chain.proceed(request);
    }
}
