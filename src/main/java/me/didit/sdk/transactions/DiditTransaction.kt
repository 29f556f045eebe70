package me.didit.sdk.transactions

/**
 * The transaction sent to `POST /v1/transactions/`: its JSON fields by name, as the transactions API
 * takes them (the device fingerprint is added when it is sent).
 */
class DiditTransactionPayload(fields: Map<String, Any?>) : LinkedHashMap<String, Any?>(fields)

/** The server's view of a transaction; [actionRequired] is set while the user still has to act. */
data class DiditTransactionResult(
    val transactionId: String,
    val status: String? = null,
    val travelRuleStatus: String? = null,
    val actionRequired: DiditTransactionActionRequired? = null,
)

/** What the user has to do for a transaction (for example `wallet_ownership`), and where. */
data class DiditTransactionActionRequired(
    val type: String,
    val url: String? = null,
    val sessionId: String? = null,
    val sessionToken: String? = null,
    val status: String? = null,
    val widgetSessionId: String? = null,
    val expiresAt: String? = null,
)

/**
 * How a required action is run: in the wallet-ownership module when [useNativeWalletOwnership] and
 * the module is present, else in the browser; [onTransactionUpdated] gets the result polled after it.
 */
data class DiditTransactionOptions(
    val useNativeWalletOwnership: Boolean = true,
    val onTransactionUpdated: ((DiditTransactionResult) -> Unit)? = null,
)

/** Why a transaction call failed. */
sealed class DiditTransactionException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    /** The call did not complete, or its answer could not be read. */
    class Network(cause: Throwable) : DiditTransactionException(cause.message, cause)

    /** The transaction token was refused. */
    class InvalidToken(message: String) : DiditTransactionException(message)

    /** The transaction token has expired. */
    class ExpiredToken(message: String) : DiditTransactionException(message)

    /** The payload was refused; [errors] holds the server's error body by field. */
    class Validation(val errors: Map<String, Any>, message: String) : DiditTransactionException(message)
}
