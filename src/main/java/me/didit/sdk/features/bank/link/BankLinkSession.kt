/*
 * Declares the suspending calls of a bank link session with no implementation of its own. Ten of
 * the sixteen calls return a LinkSessionState, while summary, resumeCode, institutions,
 * chooseInstitution, bankStart and accounts each return their own answer type.
 */
package me.didit.sdk.features.bank.link

/** The calls a bank link session makes, independent of how they are carried out. */
internal interface BankLinkSession {
    suspend fun summary(): LinkSummary
    suspend fun email(address: String): LinkSessionState
    suspend fun verifyEmail(code: String): LinkSessionState
    suspend fun resumeCode(): LinkResumeCodeAnswer
    suspend fun reconfirm(alternative: Boolean): LinkSessionState
    suspend fun segment(segment: String): LinkSessionState
    /**
     * Each of the three filters is nullable, so a caller may leave any of them unset.
     */
    suspend fun institutions(country: String?, query: String?, cursor: String?): LinkInstitutionList
    /**
     * wizard defaults to null, so callers may pass only the two required arguments.
     */
    suspend fun consent(ddtAnonymousId: String, canUseDdt: Boolean, wizard: String? = null): LinkSessionState
    suspend fun chooseInstitution(id: String): LinkChosen
    suspend fun bankStart(id: String): LinkStartAnswer
    suspend fun accounts(): LinkOfferedAccounts
    suspend fun selectAccounts(accountIds: List<String>): LinkSessionState
    suspend fun confirm(confirmation: String, userReviewed: Boolean): LinkSessionState
    suspend fun poll(): LinkSessionState
    suspend fun cancel(): LinkSessionState
    suspend fun decline(): LinkSessionState
}
