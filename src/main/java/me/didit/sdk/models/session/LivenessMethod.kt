package me.didit.sdk.models.session

/** Face liveness method of the session (`face_liveness_method`). */
enum class LivenessMethod(val value: String) {
    PASSIVE("PASSIVE"),
    ACTIVE_3D("ACTIVE_3D"),
    FLASHING("FLASHING");

    companion object {
        fun from(value: String): LivenessMethod? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
