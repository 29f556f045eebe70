package me.didit.sdk.features.location

/** State for the location step. */
sealed interface LocationScreen {
    /** Whether the "continue" escape hatch shows. */
    val canSkip: Boolean get() = false

    /** Shown while the step is still being prepared. */
    data object Loading : LocationScreen

    /** Intro screen before verification starts. */
    data class Intro(override val canSkip: Boolean = false) : LocationScreen

    /** Shown while the location sample is being collected. */
    data class Locating(
        val accuracyM: Float? = null,
        /** Whether the accuracy hint uses imperial units. */
        val imperial: Boolean = false,
    ) : LocationScreen

    /** Location verified. */
    data class Verified(
        val place: GeolocationPlace?,
        val accuracyM: Double?,
        val imperial: Boolean,
        val checkedAtMillis: Long,
    ) : LocationScreen

    /** Accuracy below the required minimum, or no fix at all when [noFix] is set. */
    data class LowAccuracy(
        val accuracyM: Double?,
        val requiredM: Int,
        val imperial: Boolean,
        val attempt: Int,
        val maxAttempts: Int,
        val noFix: Boolean = false,
        override val canSkip: Boolean = false,
    ) : LocationScreen

    /** The location is outside the accepted areas. */
    data class OutsideArea(
        val place: GeolocationPlace?,
        val areas: List<GeolocationArea>,
        override val canSkip: Boolean = false,
        /** Support URI, if any. */
        val supportUri: String? = null,
    ) : LocationScreen

    /** Location permission or services off. */
    data class AccessOff(
        val servicesOff: Boolean,
        val openSettings: Boolean,
        override val canSkip: Boolean,
    ) : LocationScreen

    /** VPN guidance screen. */
    data class Vpn(override val canSkip: Boolean = false) : LocationScreen
}
