package me.didit.sdk.features.idmethods

import me.didit.sdk.models.session.WalletProvider

/** How the ConnectID intro presents a provider, from what the provider entry sends. */
internal object ConnectIdPresentation {
    /** The wallet button's label: the provider's own, else its name. */
    fun buttonLabel(provider: WalletProvider): String = provider.buttonLabel ?: provider.name

    /** Whether the "available on" info block is shown. */
    fun showsAvailableOn(provider: WalletProvider): Boolean = provider.showInfoContent

    /** Whether the info block says that no banking details are shared (the non-bank intro text). */
    fun showsNoBankingInfo(provider: WalletProvider): Boolean = provider.introTextType == "no_banking_info"
}
