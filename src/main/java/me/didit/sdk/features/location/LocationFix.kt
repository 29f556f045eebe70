package me.didit.sdk.features.location

/** One location sample from the device, as submitted to the geolocation step. */
data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    /** Horizontal accuracy (68 % radius) in metres; null when not measured. */
    val accuracyM: Float?,
    /** Wall-clock time of the fix, epoch millis. */
    val fixTimeMs: Long,
    /** Elapsed-realtime of the fix in millis; null when unknown. */
    val monotonicTimeMs: Long?,
    val altitudeM: Double?,
    val speedMps: Float?,
    val bearingDeg: Float?,
    /** "gps", "fused", "network" or "unknown". */
    val provider: String,
    /** Whether a mock provider produced the fix; null when unknown. */
    val isMock: Boolean?,
)
