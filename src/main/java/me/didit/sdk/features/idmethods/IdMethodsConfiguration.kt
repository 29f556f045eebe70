package me.didit.sdk.features.idmethods

import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.CountryIdMethods
import me.didit.sdk.models.session.LookupRequestField
import me.didit.sdk.models.session.WalletProvider

/**
 * ID-method configuration for one country: its methods entry, the document types
 * and whether the country can be changed.
 */
data class IdMethodsConfiguration(
    val entry: CountryIdMethods = CountryIdMethods.documentOnly(""),
    val countryCode: String = "",
    val documentTypes: List<DocumentType> = emptyList(),
    /** True when the users can change country */
    val canChangeCountry: Boolean = false,
) {
    fun groups(): List<MethodGroup> = IdMethodsModel.methodGroups(entry, documentTypes)

    fun maxAttempts(configured: Int? = null): Int = IdMethodsModel.lookupMaxAttempts(entry, configured)
    fun lookupConsent(): String? = entry.idLookup.consent
    fun lookupFields(): List<LookupRequestField> =
        IdLookupValidators.formFields(entry.idLookup.requestFields)
    /**
     * Built from the document types only, ignoring the entry's other methods.
     */
    fun documentGroups(): List<MethodGroup> = IdMethodsModel.documentGroup(documentTypes)
    fun documentIsFallbackOnly(): Boolean = IdMethodsModel.documentIsFallbackOnly(entry)

    fun canFallBackToDocument(method: IdVerificationMethod): Boolean =
        IdMethodsModel.canFallBackToDocument(entry, documentTypes, method)

    /** Whether a method other than [method] is available, see [IdMethodsModel.hasAlternativeMethod]. */
    fun hasAlternativeMethod(
        method: IdVerificationMethod,
        reference: String? = null,
        excludeCurrent: Boolean = false,
    ): Boolean = IdMethodsModel.hasAlternativeMethod(
        entry, documentTypes, method, reference, canChangeCountry && !excludeCurrent
    )
    /**
     * An id not among the entry's wallet providers still yields a provider built from the id
     * alone, so this lookup never fails.
     */
    fun provider(id: String): WalletProvider =
        IdMethodsModel.walletProviders(entry).firstOrNull { it.id == id }
            ?: WalletProvider(id, id)

    /** Only the wallet group, with several providers: show the provider list. */
    fun isWalletPicker(): Boolean =
        groups().singleOrNull()?.let {
            // False for zero or several groups, and for a single wallet group with only one
            // provider.
            it.method == IdVerificationMethod.WALLET && it.options.size > 1
        } == true
}
