/*
 * Document-capture upload whose digest covers the nonce, the session token, the still image, up to
 * two optional video clips, the capture method, the video-unavailable flag and an optional
 * capture-integrity string, all passed to AppCheckDigest.compute. The purpose is fixed to
 * "capture". Arrays are kept as passed rather than copied, so changing them after construction
 * changes later digests.
 */
package me.didit.sdk.core.appcheck;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OcrAppCheckUpload implements AppCheckUpload {
    public static final int $stable = 8;

    @Nullable
    private final String captureIntegrity;

    @NotNull
    private final String captureMethod;

    @NotNull
    private final String challengePurpose;

    @NotNull
    private final byte[] image;

    @NotNull
    private final String sessionToken;

    @Nullable
    private final byte[] video0;

    @Nullable
    private final byte[] video1;
    /**
     * Part of the digest, so flipping it changes the result even when both videos are null.
     */
    private final boolean videoRecordingUnavailable;

    public OcrAppCheckUpload(@NotNull String sessionToken, @NotNull byte[] image, @Nullable byte[] video0, @Nullable byte[] video1, @NotNull String captureMethod, boolean videoRecordingUnavailable, @Nullable String captureIntegrity) {
        // Only sessionToken, image and captureMethod are null-checked; the videos and
        // captureIntegrity may be null.
        sessionToken.getClass();
        image.getClass();
        captureMethod.getClass();
        this.sessionToken = sessionToken;
        this.image = image;
        this.video0 = video0;
        this.video1 = video1;
        this.captureMethod = captureMethod;
        this.videoRecordingUnavailable = videoRecordingUnavailable;
        this.captureIntegrity = captureIntegrity;
        this.challengePurpose = "capture";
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
        // The nonce is the only input that varies per call; everything else is fixed at
        // construction, so two calls with the same nonce pass identical inputs.
        return AppCheckDigest.INSTANCE.compute(nonce, getSessionToken(), this.image, this.video0, this.video1, this.captureMethod, this.videoRecordingUnavailable, this.captureIntegrity);
    }

    @NotNull
    public final byte[] getImage() {
        return this.image;
    }

    @Nullable
    public final byte[] getVideo0() {
        return this.video0;
    }

    @Nullable
    public final byte[] getVideo1() {
        return this.video1;
    }

    @NotNull
    public final String getCaptureMethod() {
        return this.captureMethod;
    }

    public final boolean getVideoRecordingUnavailable() {
        return this.videoRecordingUnavailable;
    }

    // Default-argument constructor: bit 6 of the mask means captureIntegrity was omitted.
    public OcrAppCheckUpload(String sessionToken, byte[] image, byte[] video0, byte[] video1, String captureMethod, boolean videoRecordingUnavailable, String captureIntegrity, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 64 turns any captureIntegrity passed in into null, and a mask of 0
        // keeps it. No other bit is checked, so the remaining arguments are always used as given.
        this(sessionToken, image, video0, video1, captureMethod, videoRecordingUnavailable, (mask & 64) != 0 ? null : captureIntegrity);
    }

    @Nullable
    public final String getCaptureIntegrity() {
        return this.captureIntegrity;
    }
}
