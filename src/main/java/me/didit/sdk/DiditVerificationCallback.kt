package me.didit.sdk

/** Receives the result of a verification started with DiditSdk. */
fun interface DiditVerificationCallback {
    fun onResult(result: VerificationResult)
}
