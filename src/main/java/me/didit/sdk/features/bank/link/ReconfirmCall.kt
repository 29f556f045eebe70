/*
 * Passes the acceptance flag to session.reconfirm and returns its nullable state.
 */
package me.didit.sdk.features.bank.link

private suspend fun reconfirmCall(
    session: BankLinkSession,
    accepted: Boolean,
): LinkSessionState? = session.reconfirm(accepted)
