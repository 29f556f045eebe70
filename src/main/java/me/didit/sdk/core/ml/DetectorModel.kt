package me.didit.sdk.core.ml

/**
 * A detection model the SDK downloads: [variants] are tried in order, each a list of files that
 * load together (the weights, then the detector metadata where the model has one).
 */
class DetectorModel(
    val name: String,
    val variants: List<List<ModelAsset>>,
) {
    companion object {
        val TINY_DOCUMENT = DetectorModel(
            "TINY_DOCUMENT",
            listOf(listOf(ModelAsset("models/tiny_document.bin"), ModelAsset("models/tiny_document.meta"))),
        )
        val TINY_FACE = DetectorModel(
            "TINY_FACE",
            listOf(listOf(ModelAsset("models/tiny_face.bin"), ModelAsset("models/tiny_face.meta"))),
        )
        val TINY_POSE = DetectorModel(
            "TINY_POSE",
            listOf(listOf(ModelAsset("models/tiny_pose.bin"))),
        )
    }
}
