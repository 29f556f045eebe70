/*
 * Starts a bank connection on a launched coroutine, either as an account lookup for a country or
 * as a start with a chosen institution, and then routes the outcome. A failure becomes a failure
 * result screen, and a lookup outage is also recorded for its country. A success opens a redirect
 * or hosted page URL, switches state to an account or credential form, or completes at once when
 * the step has already advanced. The job stays in startJob until the request returns, and state
 * changes only while the coroutine is still active.
 */
package me.didit.sdk.features.bank

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.utils.SdkLogger

internal fun BankCoordinator.bankCoordinatorContinueToBank(
    scope: CoroutineScope,
    token: String,
    lookupCountry: String?,
    institution: BankInstitution?,
) {
    // The country lookup wins when both inputs are given; with neither, the coroutine ends without
    // a request.
    startJob = scope.launch {
        val started =
            if (lookupCountry != null) {
                transport.startAccountLookup(token, lookupCountry, returnUrl)
            } else if (institution != null) {
                transport.start(token, institution, returnUrl)
            } else {
                return@launch
            }
        // A job cancelled while the request ran leaves startJob and the state untouched.
        if (!isActive) return@launch
        startJob = null
        _state.update { it.copy(isStarting = false) }

        val answer = started.getOrElse { error ->
            if (SdkLogger.isEnabled) Log.e("DiditSDK", "[BankCoordinator] Bank start failed")
            val code = (error as? ApiException)?.errorCode
            // A lookup refused as unavailable: remember the country and show the outage.
            if (lookupCountry != null && code in BankMethod.UNAVAILABLE_CODES) {
                _state.update {
                    it.copy(
                        refusedLookupCountries = it.refusedLookupCountries + lookupCountry,
                    )
                }
                show(
                    BankResultKind.Failure(BankFailure.OUTAGE),
                    canRetry = true,
                )
            } else {
                // Other errors are mapped from their backend code, which may be null, and that
                // mapping decides whether a retry is offered.
                val failure = BankFailure.fromStartError(code)
                show(
                    BankResultKind.Failure(failure),
                    canRetry = failure.isRetryable,
                )
            }
            return@launch
        }
        when (answer) {
            is BankAnswer.Value -> {
                verificationId = answer.value.verificationId
                // The Redirect and Stripe launchers both record the URL they open in authorizeUrl;
                // the form launchers instead clear the previous field error.
                when (val launcher = answer.value.launcher) {
                    is BankLauncher.Redirect -> open(launcher.url.also { authorizeUrl = it })
                    is BankLauncher.AccountForm ->
                        _state.update {
                            it.copy(
                                screen = BankScreen.ACCOUNT_FORM,
                                typedLaunch = true,
                                accountFields = launcher.fields,
                                accountError = null,
                            )
                        }
                    is BankLauncher.CredentialForm ->
                        _state.update {
                            it.copy(
                                screen = BankScreen.CREDENTIAL_FORM,
                                credentialLaunch = true,
                                credentialFields = launcher.fields,
                                credentialError = null,
                            )
                        }
                    is BankLauncher.Stripe ->
                        open(launcher.hostedPageUrl().also { authorizeUrl = it })
                }
            }
            is BankAnswer.StepAdvanced -> complete(answer.response)
        }
    }
}
