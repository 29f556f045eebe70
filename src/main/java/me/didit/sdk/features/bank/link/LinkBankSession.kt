/*
 * Drives a bank link session on the server through a thin stateless wrapper: each method makes
 * exactly one api.call, passing the HTTP method, a path under /v3/bank/link-session/, the
 * credential given at construction and a Gson TypeToken naming the class the reply is read into.
 * The two constructor values are the only state and never change, so an instance keeps no progress
 * of its own. The session's progress lives on the server and comes back as LinkSessionState from
 * poll and from most POST calls. No order between calls is enforced here; any sequencing comes
 * from the server's answers.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.reflect.TypeToken

/**
 * The [BankLinkSession] implementation. Holds the session credential and
 * the API gateway, and delegates every method to a single HTTP call.
 */
internal class LinkBankSession(
    private val api: LinkBankApi,
    private val credential: String,
) : BankLinkSession {

    /**
     * A GET with no body or query that reads the current server state, for example to refresh
     * after a step whose returned state was not kept.
     */
    override suspend fun poll(): LinkSessionState =
        api.call(
            method = "GET",
            path = "/v3/bank/link-session/",
            credential = credential,
            type = TypeToken.get(LinkSessionState::class.java),
        )

    /**
     * A GET on the summary sub-path; its reply is read as LinkSummary rather than
     * LinkSessionState.
     */
    override suspend fun summary(): LinkSummary =
        api.call(
            method = "GET",
            path = "/v3/bank/link-session/summary/",
            credential = credential,
            type = TypeToken.get(LinkSummary::class.java),
        )

    /**
     * The tokens are sent as given under selection_tokens; an empty list is passed on unchanged
     * and duplicates are not removed here.
     */
    override suspend fun selectAccounts(selectionTokens: List<String>): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/accounts/select/",
            credential = credential,
            body = mapOf("selection_tokens" to selectionTokens),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    override suspend fun reconfirm(accepted: Boolean): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/reconfirm/",
            credential = credential,
            body = mapOf("accepted" to accepted),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    override suspend fun segment(segment: String): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/segment/",
            credential = credential,
            body = mapOf("segment" to segment),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    override suspend fun consent(
        consentVersion: String,
        accepted: Boolean,
        institutionId: String?,
    ): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/consent/",
            credential = credential,
            body = mutableMapOf<String, Any>(
                "consent_version" to consentVersion,
                "accepted" to accepted,
            ).apply {
                // The key is added only for a non-null id, so a null institutionId leaves
                // institution_id out of the body entirely instead of sending it with a null value.
                if (institutionId != null) put("institution_id", institutionId)
            },
            type = TypeToken.get(LinkSessionState::class.java),
        )

    /**
     * ifEmpty maps an empty search string to null, so query "" and query null yield the same q
     * entry, for example institutions("ES", "", null) sends q as null. country and cursor are
     * passed through unchanged, nulls included.
     */
    override suspend fun institutions(country: String?, query: String?, cursor: String?): LinkInstitutionList =
        api.call(
            method = "GET",
            path = "/v3/bank/link-session/institutions/",
            credential = credential,
            query = mapOf(
                "country" to country,
                "q" to query?.ifEmpty { null },
                "cursor" to cursor,
            ),
            type = TypeToken.get(LinkInstitutionList::class.java),
        )

    /**
     * Unlike the other POST calls that take an institution, this one is read into LinkChosen, not
     * LinkSessionState.
     */
    override suspend fun chooseInstitution(institutionId: String): LinkChosen =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/institution/",
            credential = credential,
            body = mapOf("institution_id" to institutionId),
            type = TypeToken.get(LinkChosen::class.java),
        )

    /**
     * kind and accepted go together in one body, so a single endpoint serves every confirmation
     * kind the caller names.
     */
    override suspend fun confirm(kind: String, accepted: Boolean): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/confirm/",
            credential = credential,
            body = mapOf("kind" to kind, "accepted" to accepted),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    override suspend fun email(email: String): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/email/",
            credential = credential,
            body = mapOf("email" to email),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    override suspend fun verifyEmail(code: String): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/email/verify/",
            credential = credential,
            body = mapOf("code" to code),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    /**
     * A POST that carries nothing but still passes an empty map as its body, as cancel and decline
     * do, whereas the GET calls pass no body at all.
     */
    override suspend fun resumeCode(): LinkResumeCodeAnswer =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/resume-code/",
            credential = credential,
            body = emptyMap<String, Any>(),
            type = TypeToken.get(LinkResumeCodeAnswer::class.java),
        )

    /**
     * Besides the chosen institution, the body always carries the fixed values platform "android"
     * and return_mode "native"; callers cannot change them.
     */
    override suspend fun bankStart(institutionId: String): LinkStartAnswer =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/bank-start/",
            credential = credential,
            body = mapOf(
                "institution_id" to institutionId,
                "platform" to "android",
                "return_mode" to "native",
            ),
            type = TypeToken.get(LinkStartAnswer::class.java),
        )

    /**
     * The body is empty; the returned LinkSessionState is the server's state after cancelling.
     */
    override suspend fun cancel(): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/cancel/",
            credential = credential,
            body = emptyMap<String, Any>(),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    /** The customer declines to share: the server ends the link as declined, not as cancelled. */
    override suspend fun decline(): LinkSessionState =
        api.call(
            method = "POST",
            path = "/v3/bank/link-session/decline/",
            credential = credential,
            body = emptyMap<String, Any>(),
            type = TypeToken.get(LinkSessionState::class.java),
        )

    /**
     * A GET whose reply is read as LinkOfferedAccounts; the tokens a caller later sends to
     * selectAccounts are expected to come from it.
     */
    override suspend fun accounts(): LinkOfferedAccounts =
        api.call(
            method = "GET",
            path = "/v3/bank/link-session/accounts/",
            credential = credential,
            type = TypeToken.get(LinkOfferedAccounts::class.java),
        )
}
