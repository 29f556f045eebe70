package me.didit.sdk.core.network;

public final class SessionStatusMonitorKt {

    public static final double jitteredDelaySeconds(int attempt, double random) {
        return (random + 0.5d) * Math.min(Math.pow(2.0d, attempt - 1), 30.0d);
    }
}
