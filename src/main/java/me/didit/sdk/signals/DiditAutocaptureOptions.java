/*
 * Immutable autocapture settings built around a required token supplier, with a base URL, two
 * feature switches and two integer limits. The String constructors wrap a token string into a
 * Function0 supplier and then reach the Function0 constructor, which is the only one that stores
 * fields. The mask-taking overloads fill in defaults for unset arguments before delegating, so
 * every path ends in the same null check on the token.
 */
package me.didit.sdk.signals;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import unnamed.FixedTokenSupplier;

/** Autocapture configuration. */
public final class DiditAutocaptureOptions {

    private final Function0 monitoringToken;
    private final String baseUrl;
    private final boolean screenViews;
    private final boolean behavior;
    private final int preAuthBuffer;
    private final int maxEvents;

    public DiditAutocaptureOptions(Function0 monitoringToken, String baseUrl,
                                    boolean screenViews, boolean behavior,
                                    int preAuthBuffer, int maxEvents) {
        // Only the token is checked; baseUrl may be null, and both integers are stored without any
        // range check.
        if (monitoringToken == null) throw new NullPointerException("monitoringToken");
        this.monitoringToken = monitoringToken;
        this.baseUrl = baseUrl;
        this.screenViews = screenViews;
        this.behavior = behavior;
        this.preAuthBuffer = preAuthBuffer;
        this.maxEvents = maxEvents;
    }

    public DiditAutocaptureOptions(Function0 monitoringToken, String baseUrl, boolean screenViews, boolean behavior, int preAuthBuffer, int maxEvents, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces its argument with a default: 2 gives a null baseUrl, 4 and 8
        // give true, 16 gives 25 and 32 gives 500. Bit 1 is never read because the token has no
        // default. For example, mask 48 keeps the passed baseUrl and switches but yields
        // preAuthBuffer 25 and maxEvents 500.
        this(monitoringToken, (mask & 2) != 0 ? null : baseUrl, (mask & 4) != 0 ? true : screenViews,
                (mask & 8) != 0 ? true : behavior, (mask & 16) != 0 ? 25 : preAuthBuffer,
                (mask & 32) != 0 ? 500 : maxEvents);
    }

    public DiditAutocaptureOptions(String monitoringToken, String baseUrl,
                                    boolean screenViews, boolean behavior,
                                    int preAuthBuffer, int maxEvents) {
        // A plain token string is wrapped in a FixedTokenSupplier and passed on as the Function0 token.
        this(new FixedTokenSupplier(monitoringToken, 2), baseUrl, screenViews, behavior, preAuthBuffer, maxEvents);
    }

    public DiditAutocaptureOptions(String monitoringToken, String baseUrl, boolean screenViews, boolean behavior, int preAuthBuffer, int maxEvents, int mask, DefaultConstructorMarker marker) {
        // Same mask bits and defaults as the Function0 overload, applied before the string is wrapped.
        this(monitoringToken, (mask & 2) != 0 ? null : baseUrl, (mask & 4) != 0 ? true : screenViews,
                (mask & 8) != 0 ? true : behavior, (mask & 16) != 0 ? 25 : preAuthBuffer,
                (mask & 32) != 0 ? 500 : maxEvents);
    }

    private static String _init_$lambda$0(String s) {
        return s;
    }

    /** Returns the given token unchanged; backs the supplier built for a plain token string. */
    public static String fixedToken(String s) {
        return _init_$lambda$0(s);
    }

    public Function0<String> getMonitoringToken() { return monitoringToken; }
    public String getBaseUrl() { return baseUrl; }
    public boolean getScreenViews() { return screenViews; }
    public boolean getBehavior() { return behavior; }
    public int getPreAuthBuffer() { return preAuthBuffer; }
    public int getMaxEvents() { return maxEvents; }
}
