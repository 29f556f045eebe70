package me.didit.sdk.features.bank

import kotlinx.coroutines.flow.update
import me.didit.sdk.core.network.ApiException

internal suspend fun BankCoordinator.bankCoordinatorSubmitFallback(
    request: suspend (String) -> Result<BankAnswer<BankStatus>>,
    token: String,
    method: String,
) {
    val result = request(token)
    // The action job and spinner are reset before the outcome is handled, whichever way it goes.
    actionJob = null
    _state.update { it.copy(isSubmitting = false) }
    // An answer that handle does not settle falls through to polling.
    result.fold(
        onSuccess = { if (!handle(it)) startPolling() },
        onFailure = { error ->
            val code = (error as? ApiException)?.errorCode
            // Codes and statuses that mean the chosen method cannot be used here.
            val methodUnavailable =
                code in BankMethod.UNAVAILABLE_CODES ||
                    code == "fallback_requires_paid_attempt" ||
                    (error as? ApiException)?.statusCode == 404
            // Anything but a 4xx (408 aside) is worth retrying.
            val retryable =
                (error as? ApiException)?.let { it.statusCode !in 400..499 || it.statusCode == 408 } ?: true
            _state.update {
                // The method joins this country's refused list only when it is unavailable. A 500,
                // a 408 or a non-API error stays retryable and a 422 does not. Retry is never
                // offered once a verification id exists.
                it.copy(
                    refusedMethods =
                        it.refusedMethods + (
                            it.fallbackCountry to
                                (
                                    it.refusedMethods[it.fallbackCountry].orEmpty() +
                                        listOfNotNull(if (methodUnavailable) method else null)
                                )
                        ),
                    // The backend error code is the reason when it has one;
                    // the status class is the fallback.
                    fallbackError =
                        when {
                            // Unavailability outranks the raw code, so a plain 404 reads as
                            // method_not_available.
                            methodUnavailable -> "method_not_available"
                            code != null -> code
                            error is ApiException ->
                                if (error.statusCode in 400..499) "validation_failed" else "request_failed"
                            else -> "request_failed"
                        },
                    fallbackRetryable = retryable && verificationId == null,
                )
            }
            // A verification that was already started keeps being polled.
            if (verificationId != null) startPolling()
            // An unauthorized or forbidden token is reported as an error.
            if ((error as? ApiException)?.statusCode == 401 || (error as? ApiException)?.statusCode == 403) {
                onError?.invoke()
            }
        },
    )
}
