/*
 * Passes the address to session.email and returns its nullable session state.
 */
package me.didit.sdk.features.bank.link

private suspend fun submitEmailCall(
    session: BankLinkSession,
    address: String,
): LinkSessionState? = session.email(address)
