package me.didit.sdk.sdk_flutter

/**
 * Contract between the Dart wrapper and the runner, as plain maps.
 *
 * The runner serialises [Outcome]/[Event] into maps for the wrapper.
 */
internal object BankLinkWire {
    /** How the session ended. */
    sealed class Outcome {
        /**
         * Every map carries a "type" key, either "success" or "exit", which tells the wrapper what
         * shape the rest of the map has.
         */
        abstract fun toMap(): Map<String, Any?>

        data class Success(
            val linkId: String,
            val connectionId: String?,
            val checkId: String?,
            val resumed: Boolean,
        ) : Outcome() {
            // Nullable fields are stored as null values rather than left out, so the wrapper
            // always sees every key.
            override fun toMap(): Map<String, Any?> = mapOf(
                "type" to "success",
                "linkId" to linkId,
                "connectionId" to connectionId,
                "checkId" to checkId,
                "resumed" to resumed,
            )
        }

        data class Exit(
            val reason: String,
            val step: String?,
            val resumed: Boolean,
        ) : Outcome() {
            override fun toMap(): Map<String, Any?> = mapOf(
                "type" to "exit",
                "reason" to reason,
                "step" to step,
                "resumed" to resumed,
            )
        }
    }

    /** An event emitted while the session runs. */
    data class Event(val name: String, val data: Map<String, Any?>) {
        /**
         * Nesting the data under "data" means its keys can never clash with "name".
         */
        fun toMap(): Map<String, Any?> = mapOf("name" to name, "data" to data)
    }
}
