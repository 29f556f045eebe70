/*
 * Upload for the liveness handoff step. Its purpose string is fixed to "liveness_handoff", and its
 * digest binds the nonce to the session token and the capture-integrity string through
 * AppCheckDigest.computeLivenessHandoff.
 */
package me.didit.sdk.core.appcheck;

import org.jetbrains.annotations.NotNull;

public final class LivenessHandoffAppCheckUpload implements AppCheckUpload {
    public static final int $stable = 0;

    @NotNull
    private final String captureIntegrity;

    @NotNull
    private final String challengePurpose;

    @NotNull
    private final String sessionToken;

    public LivenessHandoffAppCheckUpload(@NotNull String sessionToken, @NotNull String captureIntegrity) {
        // The getClass calls act as null checks, so a null argument throws before any field is
        // set.
        sessionToken.getClass();
        captureIntegrity.getClass();
        this.sessionToken = sessionToken;
        this.captureIntegrity = captureIntegrity;
        // The purpose is constant for this type, so every instance asks for the same kind of
        // challenge.
        this.challengePurpose = "liveness_handoff";
    }

    @Override
    @NotNull
    public String getChallengePurpose() {
        return this.challengePurpose;
    }

    @Override
    @NotNull
    public String getSessionToken() {
        return this.sessionToken;
    }

    @Override
    @NotNull
    public String digest(@NotNull String nonce) {
        nonce.getClass();
        return AppCheckDigest.INSTANCE.computeLivenessHandoff(nonce, getSessionToken(), this.captureIntegrity);
    }

    @NotNull
    public final String getCaptureIntegrity() {
        return this.captureIntegrity;
    }
}
