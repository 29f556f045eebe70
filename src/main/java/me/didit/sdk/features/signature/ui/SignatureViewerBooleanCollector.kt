package me.didit.sdk.features.signature.ui

// Suspending predicate that returns the given flag unchanged.
internal class SignatureViewerBooleanCollector : suspend (Boolean) -> Boolean {

    /**
     * As a filter predicate this keeps true values and drops false ones.
     */
    override suspend fun invoke(value: Boolean): Boolean {
        return value
    }
}
