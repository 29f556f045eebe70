/*
 * Sends the code to session.verifyEmail and returns its nullable session state.
 */
package me.didit.sdk.features.bank.link

private suspend fun submitCodeCall(
    session: BankLinkSession,
    code: String,
): LinkSessionState? = session.verifyEmail(code)
