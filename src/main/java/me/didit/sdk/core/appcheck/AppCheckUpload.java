/*
 * Upload to attest, described by its challenge purpose, its session token and a digest bound to a
 * nonce.
 */
package me.didit.sdk.core.appcheck;

import org.jetbrains.annotations.NotNull;

public interface AppCheckUpload {
    @NotNull
    String getChallengePurpose();

    @NotNull
    String getSessionToken();

    @NotNull
    String digest(@NotNull String nonce);
}
