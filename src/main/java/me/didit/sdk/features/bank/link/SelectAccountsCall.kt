/*
 * Passes the token list to session.selectAccounts and returns its nullable state.
 */
package me.didit.sdk.features.bank.link

private suspend fun selectAccountsCall(
    session: BankLinkSession,
    tokens: List<String>,
): LinkSessionState? = session.selectAccounts(tokens)
