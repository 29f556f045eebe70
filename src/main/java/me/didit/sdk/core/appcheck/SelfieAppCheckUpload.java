/*
 * Selfie upload whose digest, built by AppCheckDigest.computeSelfie, covers the nonce, the session
 * token, the selfie image, and the optional frontImage, two video clips and capture-integrity
 * string. The purpose is fixed to "selfie". Arrays are kept as passed rather than copied, so
 * changing them later changes later digests.
 */
package me.didit.sdk.core.appcheck;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelfieAppCheckUpload implements AppCheckUpload {
    public static final int $stable = 8;

    @Nullable
    private final String captureIntegrity;

    @NotNull
    private final String challengePurpose;

    @Nullable
    private final byte[] frontImage;

    @NotNull
    private final byte[] image;

    @NotNull
    private final String sessionToken;

    @Nullable
    private final byte[] video0;

    @Nullable
    private final byte[] video1;

    public SelfieAppCheckUpload(@NotNull String sessionToken, @NotNull byte[] image, @Nullable byte[] frontImage, @Nullable byte[] video0, @Nullable byte[] video1, @Nullable String captureIntegrity) {
        // Only sessionToken and image are null-checked; every other argument may be null and goes
        // to the digest as it is.
        sessionToken.getClass();
        image.getClass();
        this.sessionToken = sessionToken;
        this.image = image;
        this.frontImage = frontImage;
        this.video0 = video0;
        this.video1 = video1;
        this.captureIntegrity = captureIntegrity;
        // Constant for this type, so each instance requests a selfie challenge.
        this.challengePurpose = "selfie";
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
        // Only the nonce varies between calls; all other digest inputs are fixed at construction.
        return AppCheckDigest.INSTANCE.computeSelfie(nonce, getSessionToken(), this.image, this.frontImage, this.video0, this.video1, this.captureIntegrity);
    }

    @NotNull
    public final byte[] getImage() {
        return this.image;
    }

    @Nullable
    public final byte[] getFrontImage() {
        return this.frontImage;
    }

    @Nullable
    public final byte[] getVideo0() {
        return this.video0;
    }

    @Nullable
    public final byte[] getVideo1() {
        return this.video1;
    }

    @Nullable
    public final String getCaptureIntegrity() {
        return this.captureIntegrity;
    }
}
