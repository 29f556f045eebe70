package me.didit.sdk.features.idmethods

/** Terminal destination of the ID Methods flow. */
internal sealed class IdMethodDestination {
    /** The ID Methods flow is done. */
    object Complete : IdMethodDestination()

    /**
     * Moves to another screen of the ID Methods flow instead of completing it.
     */
    data class Screen(val screen: IdMethodScreen) : IdMethodDestination()
}
