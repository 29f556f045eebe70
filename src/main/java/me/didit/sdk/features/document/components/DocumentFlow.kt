package me.didit.sdk.features.document.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType

/**
 * What the document step's screens may offer besides retrying: the chosen document and country,
 * and the ways out of a problem (another document, another country, upload instead of the
 * camera). A null callback means the step doesn't allow that way out.
 */
class DocumentFlow(
    selectedType: DocumentType? = null,
    val country: Country? = null,
    @get:JvmName("getChooseAnother") val onChooseAnother: (() -> Unit)? = null,
    @get:JvmName("getChangeCountry") val onChangeCountry: (() -> Unit)? = null,
    @get:JvmName("getUploadInstead") val onUploadInstead: (() -> Unit)? = null,
    val availableDocumentTypes: Set<DocumentType> = emptySet(),
) {
    /** The chosen document type, if any. */
    val documentType: DocumentType? = selectedType

    /** The documents the user could switch to: the available ones other than the chosen one. */
    val otherDocuments: List<DocumentType>
        get() = availableDocumentTypes.filter { it != documentType }
}

/**
 * The document flow of the enclosing document step. Screens without a provider get a flow with
 * no document and no callbacks, so every way out is hidden.
 */
val LocalDocumentFlow: ProvidableCompositionLocal<DocumentFlow> = staticCompositionLocalOf { DocumentFlow() }
