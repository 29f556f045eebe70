/*
 * Builds one shared HTTP stack and hands out proxy-based API services. initialize creates an
 * OkHttp client whose application interceptors add headers, handle credits, connection trouble and
 * deferred steps, and log bodies when SDK logging is on. It then wraps that client, the base URL,
 * converters and call adapters in a ServiceFactory. createService turns an API interface into a
 * dynamic proxy backed by that factory, so initialize must run first. The client, the factory and
 * the header interceptor are static fields shared by every caller, and reset clears all three.
 */
package me.didit.sdk.core.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.didit.sdk.core.utils.SdkLogger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Unreachable;
import unnamed.CallbackPlatform;
import unnamed.Preconditions;
import unnamed.FallbackConverters;
import unnamed.ServiceMethodHandler;
import unnamed.ServiceFactory;
import unnamed.GsonConverters;
import unnamed.DefaultConverters;
import unnamed.DefaultCallAdapters;
import unnamed.CallAdapterFactory;
import unnamed.ExecutorCallAdapters;

/**
 * Singleton that builds the OkHttp client and the service factory once,
 * then creates service proxies on demand.
 */
public final class ApiClient {

    /**
     * The only instance, since the constructor is private; all state lives in static fields rather
     * than on this object.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    private static volatile OkHttpClient httpClient;
    private static ServiceFactory retrofit;
    /**
     * Holds the session token; null before initialize and after reset, in which case
     * getSessionToken returns null.
     */
    private static HeaderInterceptor headerInterceptor;

    private ApiClient() {}

    public void initialize(Context context) {
        // The application context is passed on so the interceptor, which lives as long as the
        // client, keeps no screen-scoped context.
        Context appCtx = context.getApplicationContext();
        headerInterceptor = new HeaderInterceptor(Objects.requireNonNull(appCtx));

        // Application interceptors run in the order they are added.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(InsufficientCredits.INSTANCE)
                .addInterceptor(ConnectionTrouble.INSTANCE)
                .addInterceptor(DeferredBackendSteps.INSTANCE);

        // Added after the other interceptors, the logger sees each request with the headers they
        // added, while the Session-Token value is masked in the output.
        if (SdkLogger.INSTANCE.isEnabled()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiClient::logHttpMessage);
            logging.level(HttpLoggingInterceptor.Level.BODY);
            logging.redactHeader("Session-Token");
            builder.addInterceptor(logging);
        }

        OkHttpClient client = builder.build();
        // The client is published here, before the base URL check, so getHttpClient can return it
        // even if the steps below stop early.
        httpClient = client;

        CallbackPlatform platform = CallbackPlatform.current;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl baseUrl = HttpUrl.get(ApiConfig.INSTANCE.getBaseUrl() + "/");
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            Unreachable.illegalArgument("baseUrl must end in /: " + baseUrl);
            return;
        }
        Objects.requireNonNull(client, "client == null");
        converterFactories.add(new GsonConverters(new Gson()));
        Executor callbackExecutor = platform.callbackExecutor();
        ArrayList callAdapters = new ArrayList<>(callAdapterFactories);
        // Caller-supplied adapters (none here) come first, then the default adapters, then one
        // that delivers results on the platform's callback executor.
        callAdapters.addAll(Arrays.asList(new CallAdapterFactory[]{
                DefaultCallAdapters.INSTANCE, new ExecutorCallAdapters(callbackExecutor)}));
        // Built-in converters first, then the Gson converter, then the fallback converters.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 2);
        DefaultConverters defaultConverters = new DefaultConverters();
        defaultConverters.enabled = true;
        converters.add(defaultConverters);
        converters.addAll(converterFactories);
        converters.addAll(Collections.singletonList(FallbackConverters.INSTANCE));
        retrofit = new ServiceFactory(client, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(callAdapters));

        if (SdkLogger.INSTANCE.isEnabled()) {
            Log.i("ExampleSDK", "ApiClient initialized with base URL: " + ApiConfig.INSTANCE.getBaseUrl());
        }
    }

    /**
     * After this, isInitialized reports false and createService fails its initialization check
     * until initialize is called again.
     */
    public final void reset$sdk_core_release() {
        retrofit = null;
        headerInterceptor = null;
        httpClient = null;
        if (SdkLogger.INSTANCE.isEnabled()) {
            Log.d("ExampleSDK", "ApiClient reset");
        }
    }

    public boolean isInitialized() {
        return retrofit != null;
    }

    /**
     * Checks the logger switch again for each line, so turning logging off after initialize
     * silences HTTP output.
     */
    private static void logHttpMessage(String str) {
        Objects.requireNonNull(str);
        if (SdkLogger.INSTANCE.isEnabled()) {
            Log.d("ExampleSDK", "HTTP: ".concat(str));
        }
    }

    public void setSessionToken(String token) {
        // Without an interceptor the token is not kept anywhere, though the update message below
        // is still logged.
        if (headerInterceptor != null) {
            headerInterceptor.setSessionToken(token);
        }
        if (token != null) {
            if (SdkLogger.INSTANCE.isEnabled()) {
                Log.d("ExampleSDK", "Session token updated");
            }
        } else {
            if (SdkLogger.INSTANCE.isEnabled()) {
                Log.d("ExampleSDK", "Session token cleared");
            }
        }
    }

    public String getSessionToken() {
        return headerInterceptor != null ? headerInterceptor.getSessionToken() : null;
    }

    public OkHttpClient getHttpClient$sdk_core_release() {
        return httpClient;
    }

    public <T> T createService(Class<T> service) {
        ServiceFactory serviceFactory = retrofit;
        if (serviceFactory != null) {
            // Walks the interface and its superinterfaces breadth-first and rejects any that
            // declares type parameters; for interface Api extends Base<String>, Base declares T,
            // so the message reads "Type parameters are unsupported on Base which is an interface
            // of Api".
            if (service.isInterface()) {
                ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
                pending.add(service);
                while (!pending.isEmpty()) {
                    Class<?> current = pending.removeFirst();
                    if (current.getTypeParameters().length != 0) {
                        StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                        sb.append(current.getName());
                        if (current != service) {
                            sb.append(" which is an interface of ").append(service.getName());
                        }
                        throw new IllegalArgumentException(sb.toString());
                    }
                    Collections.addAll(pending, current.getInterfaces());
                }
                // Every method call on the proxy is handed to a ServiceMethodHandler bound to the
                // factory read at the start of this call.
                return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                        new ServiceMethodHandler(serviceFactory, service));
            }
            Unreachable.illegalArgument("API declarations must be interfaces.");
            return null;
        }
        Preconditions.illegalState("ApiClient must be initialized before creating services. Call ApiClient.initialize(context) first.");
        return null;
    }
}
