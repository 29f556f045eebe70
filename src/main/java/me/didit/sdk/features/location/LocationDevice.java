/*
 * Suspending members take a Kotlin Continuation and return Object, so Kotlin callers see them as
 * suspend functions.
 */
package me.didit.sdk.features.location;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

/**
 * Access to the device's location services and location permission.
 */
public interface LocationDevice {

    /**
     * Resolves to one LocationFix. timeoutMillis and priority go to the implementation, and
     * onFirstFix receives a Float.
     */
    Object collect(long timeoutMillis, int priority, Function1<? super Float, kotlin.Unit> onFirstFix, Continuation<? super LocationFix> $completion);

    boolean hasProvider(LocationGrant grant);

    LocationGrant grant();

    boolean permissionDeclared();

    boolean promptBlocked();

    Object requestPermission(Continuation<? super Map<String, Boolean>> $completion);

    boolean servicesEnabled();
}
