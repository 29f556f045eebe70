package me.didit.sdk.core.network

/**
 * Where the SDK talks to: the verification API ([baseUrl]) and the web app ([webUrl]) of the
 * selected [environment].
 *
 * [serverOverride] points both at another server instead, e.g. the local stand-in server
 * (`http://127.0.0.1:PORT`). It starts from the system property `didit.server` and can be set in
 * code before a verification starts; the environment's hosts stay as they are.
 */
object ApiConfig {

    const val SERVER_PROPERTY = "didit.server"

    /** The workflow a verification is started from (`didit.workflow` system property by default). */
    const val WORKFLOW_PROPERTY = "didit.workflow"

    const val ENDPOINT_DOCUMENT_UPLOAD = "/v1/kyc/ocr/"

    const val HEADER_APP_CHECK_ASSERTION = "X-Didit-App-Check-Assertion"
    const val HEADER_APP_CHECK_NONCE = "X-Didit-App-Check-Nonce"
    const val HEADER_APP_CHECK_KEY_ID = "X-Didit-App-Check-Key-Id"

    var environment: SdkEnvironment = SdkEnvironment.PRODUCTION

    var serverOverride: String? = System.getProperty(SERVER_PROPERTY)

    var workflowId: String? = System.getProperty(WORKFLOW_PROPERTY)

    val baseUrl: String
        get() = serverOverride?.trimEnd('/') ?: environment.verificationBaseUrl

    val webUrl: String
        get() = serverOverride?.trimEnd('/') ?: environment.webBaseUrl

    /** Absolute URL of an API [path] ("/v1/…"). */
    fun url(path: String): String = baseUrl + path

    /**
     * The current session's page in the web app, which the user can open on another device.
     * Null without a session.
     */
    fun sessionPageUrl(): String? = ApiClient.INSTANCE.sessionToken?.let { "$webUrl/session/$it" }

    object Endpoints {
        fun workflowSession(workflowId: String) = "/v2/workflows/$workflowId/session/"

        fun bankStatus(verificationId: String) = "/v2/session/bank-verification/$verificationId/status/"
        fun bankSelectAccount(verificationId: String) = "/v2/session/bank-verification/$verificationId/select-account/"
        fun bankSubmitCredentials(verificationId: String) = "/v2/session/bank-verification/$verificationId/credentials/"
        fun bankSubmitAccount(verificationId: String) = "/v2/session/bank-verification/$verificationId/account/"
        fun bankCancel(verificationId: String) = "/v2/session/bank-verification/$verificationId/cancel/"
        fun bankConfirmHolder(verificationId: String) = "/v2/session/bank-verification/$verificationId/confirm-holder/"
        fun bankVerifyDeposits(verificationId: String) = "/v2/session/bank-verification/$verificationId/verify-deposits/"

        fun signatureConsent(documentId: String) = "/v2/session/signature/documents/$documentId/consent/"
        fun signatureDocument(documentId: String) = "/v2/session/signature/documents/$documentId/"
    }
}
