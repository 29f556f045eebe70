/*
 * Collects the string codes for camera, liveness, connectivity, manual capture, worker and OCR,
 * detector and playback events in one class with a single static instance; every value equals its
 * constant name.
 */
package me.didit.sdk.core.network;

/**
 * Canonical SDK-side camera/platform error string codes.
 *
 * Comparing to raw literals at call sites is a typo magnet, so the
 * codes live here.
 */
public final class CameraErrorCodes {

  public static final int $stable = 0;
  public static final CameraErrorCodes INSTANCE;

  // ── Camera lifecycle ──
  public static final String NO_CAMERA_FRONT_FOUND = "NO_CAMERA_FRONT_FOUND";
  /**
   * These are compile-time constants, so Java copies the strings into each class that uses them;
   * changing a value needs those classes recompiled.
   */
  public static final String MEDIA_RECORDER_START_ERROR = "MEDIA_RECORDER_START_ERROR";
  public static final String PHOTO_BLOB_NULL = "PHOTO_BLOB_NULL";
  public static final String FINISH_RECORDING_CAPTURE_ERROR = "FINISH_RECORDING_CAPTURE_ERROR";
  public static final String CAPTURE_PROCESS_DEATH = "CAPTURE_PROCESS_DEATH";
  public static final String NO_VIDEO_BLOBS = "NO_VIDEO_BLOBS";
  public static final String NO_PERMISSIONS_GIVEN = "NO_PERMISSIONS_GIVEN";
  public static final String CAMERA_TIMEOUT = "CAMERA_TIMEOUT";
  /**
   * Code that receives one of these sees only the string value, so renaming a constant leaves that
   * unchanged while editing a value changes it.
   */
  public static final String CAMERA_RECOVERED_AFTER_STALL = "CAMERA_RECOVERED_AFTER_STALL";

  // ── Liveness-screen lifecycle ──
  public static final String LIVENESS_MANUAL_ABANDON = "LIVENESS_MANUAL_ABANDON";
  public static final String LIVENESS_CAMERA_PERMISSION_PENDING = "LIVENESS_CAMERA_PERMISSION_PENDING";
  public static final String LIVENESS_CAMERA_STALLED = "LIVENESS_CAMERA_STALLED";
  /**
   * The long name wraps onto the next line; the value still matches the name exactly.
   */
  public static final String FRONT_CAMERA_SELFIE_RECOVERED_AFTER_RETRY =
      "FRONT_CAMERA_SELFIE_RECOVERED_AFTER_RETRY";

  // ── Connectivity ──
  public static final String CONNECTIVITY_PROBE_FAILED = "CONNECTIVITY_PROBE_FAILED";

  // ── Manual capture ──
  public static final String RECORDING_MANUAL_CAPTURE_FINISH_RECORDING_CAPTURE_ERROR =
      "RECORDING_MANUAL_CAPTURE_FINISH_RECORDING_CAPTURE_ERROR";

  // ── Worker / OCR ──
  public static final String WORKER_SERVICE_ERROR = "WORKER_SERVICE_ERROR";
  public static final String WORKER_SERVICE_EXCEPTION = "WORKER_SERVICE_EXCEPTION";
  public static final String OCR_SUBMIT_MISSING_DOCUMENT_CONTEXT =
      "OCR_SUBMIT_MISSING_DOCUMENT_CONTEXT";

  // ── Detector ──
  public static final String DETECTOR_ENGINE_SELECTED = "DETECTOR_ENGINE_SELECTED";
  public static final String DETECTOR_INFERENCE_LATENCY = "DETECTOR_INFERENCE_LATENCY";

  // ── Playback and unexpected errors ──
  public static final String VIDEO_PLAYBACK_START_FAILED = "VIDEO_PLAYBACK_START_FAILED";
  public static final String UNEXPECTED_CAMERA_ERROR = "UNEXPECTED_CAMERA_ERROR";

  static {
    // Created in the static initializer with a private constructor, so this is the only instance;
    // the constants themselves need no instance.
    INSTANCE = new CameraErrorCodes();
  }

  private CameraErrorCodes() {}
}
