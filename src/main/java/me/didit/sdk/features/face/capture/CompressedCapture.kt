package me.didit.sdk.features.face.capture

/** The compressor's JPEG and its outcome trace (null when the input was already within budget). */
class CompressedCapture internal constructor(
    val jpeg: ByteArray,
    internal val compressor: CompressorOutcome?,
)
