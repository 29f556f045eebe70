/*
 * Process-wide singleton that builds app-check collaborators from an Android Context and lazily
 * creates one IntegrityTokenSource that they all share. Each attestor call makes a fresh
 * AppCheckAttestor and challenge client but reuses the cached token source. livenessHandoff wraps
 * such an attestor, and warmUp primes that same source before it is used.
 */
package me.didit.sdk.core.appcheck;

import android.content.Context;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppCheckProvider {
    public static final int $stable = 8;

    @NotNull
    public static final AppCheckProvider INSTANCE = new AppCheckProvider();

    @Nullable
    private static volatile IntegrityTokenSource integrity;

    private AppCheckProvider() {
    }

    @NotNull
    public final AppCheckAttestor attestor(@NotNull Context context) {
        context.getClass();
        return new AppCheckAttestor(new AppCheckChallengeClient(), integrity(context), Objects.requireNonNull(context.getPackageName()), AppCheckAttestor.TOKEN_TIMEOUT_MS);
    }

    @NotNull
    public final LivenessHandoffClient livenessHandoff(@NotNull Context context) {
        context.getClass();
        return new LivenessHandoffClient(attestor(context));
    }

    public final void warmUp(@NotNull Context context) {
        context.getClass();
        integrity(context).warmUp();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the source is set, and the
     * re-read inside the lock stops two racing threads from creating two sources. Only the first
     * call's Context reaches PlayIntegrityTokenSource; later contexts are ignored.
     */
    private final IntegrityTokenSource integrity(Context context) {
        IntegrityTokenSource integrityTokenSource = integrity;
        if (integrityTokenSource == null) {
            synchronized (this) {
                integrityTokenSource = integrity;
                if (integrityTokenSource == null) {
                    integrityTokenSource = new PlayIntegrityTokenSource(context);
                    integrity = integrityTokenSource;
                }
            }
        }
        return integrityTokenSource;
    }
}
