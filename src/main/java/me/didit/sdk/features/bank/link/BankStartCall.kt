/*
 * Forwards id to session.bankStart and returns its nullable LinkStartAnswer.
 */
package me.didit.sdk.features.bank.link

private suspend fun bankStartCall(
    session: BankLinkSession,
    id: String,
): LinkStartAnswer? = session.bankStart(id)
