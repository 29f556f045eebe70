package me.didit.sdk.features.idmethods

import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.WalletProvider

/** A concrete thing the user can do inside a method group. */
sealed class MethodOption {
    data class Document(val documentType: DocumentType) : MethodOption()
    /**
     * Carries no data, so one shared instance serves every use.
     */
    object IdLookup : MethodOption()
    data class Wallet(val provider: WalletProvider) : MethodOption()
}
