package me.didit.sdk.core.ml

/** How a capture screen records its frames: segment length, how many recent segments are kept, and encoding. */
enum class VideoSegmentProfile(
    val segmentMs: Long,
    val maxSegments: Int,
    val frameRate: Int,
    val bitRate: Int,
) {
    /** The selfie: the last two segments of about three seconds each (uploaded as video_0, video_1). */
    FACE(3_000L, 2, 15, 1_000_000),

    /** The document scan. */
    DOCUMENT(4_000L, 2, 15, 1_500_000),
}
