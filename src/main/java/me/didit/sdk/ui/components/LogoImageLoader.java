/*
 * Keeps one image loader for the whole process. get builds it on first use under a lock and
 * returns that same instance on every later call.
 */
package me.didit.sdk.ui.components;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.ComponentRegistry;
import unnamed.DecoderFactory;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.ServiceBuilder;

/**
 * Process-wide [ImageLoader] for logo images, created lazily with an extra [DecoderFactory] registered.
 */
public final class LogoImageLoader {
    private static volatile ImageLoader instance;
    public static final LogoImageLoader INSTANCE;

    public static final int $stable = 8;

    static {
        LogoImageLoader logoImageLoader = new LogoImageLoader();
        INSTANCE = logoImageLoader;
    }

    private LogoImageLoader() {
        super();
    }

    /**
     * Double-checked locking: the volatile field is read without the lock, then again inside it,
     * so only one thread builds the loader and later calls skip synchronization. Contexts passed
     * after the first call are not used.
     */
    public final ImageLoader get(Context context) {
        context.getClass();
        ImageLoader imageLoader = LogoImageLoader.instance;
        if (imageLoader == null) {
            synchronized (this) {
                imageLoader = LogoImageLoader.instance;
                if (imageLoader == null) {
                    // The application context is used, so the cached loader holds no reference to
                    // the caller's own context.
                    final ServiceBuilder serviceBuilder = new ServiceBuilder(Objects.requireNonNull(context.getApplicationContext()));
                    final ArrayList arrayList = new ArrayList();
                    final ArrayList arrayList2 = new ArrayList();
                    final ArrayList arrayList3 = new ArrayList();
                    final ArrayList arrayList4 = new ArrayList();
                    final ArrayList arrayList5 = new ArrayList();
                    // Only the last of the five registry lists gets an entry, the DecoderFactory;
                    // the other four stay empty.
                    arrayList5.add(new DecoderFactory());
                    serviceBuilder.config = new ComponentRegistry(ListUtils.toImmutableList(arrayList), ListUtils.toImmutableList(arrayList2), ListUtils.toImmutableList(arrayList3), ListUtils.toImmutableList(arrayList4), ListUtils.toImmutableList(arrayList5));
                    imageLoader = serviceBuilder.build();
                    LogoImageLoader.instance = imageLoader;
                }
            }
        }
        return imageLoader;
    }
}
