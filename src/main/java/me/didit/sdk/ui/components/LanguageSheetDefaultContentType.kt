package me.didit.sdk.ui.components

// Default content type of a language row: none.
internal object LanguageSheetDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so all rows share one content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}
