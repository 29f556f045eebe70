/*
 * Declares the suspend network calls the bank flow makes, each taking a session token. Results
 * mostly arrive wrapped in BankAnswer, while skip returns a bare, nullable NextStepResponse. Seven
 * calls have no body, so every transport must implement them. The other seven have default bodies
 * that a transport overrides only for the steps it supports.
 */
package me.didit.sdk.features.bank

import java.math.BigDecimal
import me.didit.sdk.models.NextStepResponse

/**
 * Everything Bank Verification needs from the network. Every call answers with a [Result];
 * the optional calls fail with [UnsupportedOperationException] unless a transport implements them.
 */
internal interface BankTransport {

    // --- Reading ---------------------------------------------------------------------

    suspend fun config(sessionToken: String): Result<BankAnswer<BankConfig>>

    /** The picker behind "choose your bank". */
    suspend fun institutions(sessionToken: String, sessionId: String?, query: String?): Result<BankAnswer<BankInstitutions>>

    // --- Moving ----------------------------------------------------------------------

    suspend fun start(sessionToken: String, institution: BankInstitution, workflowId: String): Result<BankAnswer<BankStart>>

    /**
     * Here sessionId is required, whereas institutions and uploadStatement accept a null one.
     */
    suspend fun status(sessionToken: String, sessionId: String): Result<BankAnswer<BankStatus>>

    suspend fun cancel(sessionToken: String, sessionId: String): Result<BankAnswer<BankStatus>>

    /**
     * Both ids default to null, so a caller may skip with the token alone; a successful result can
     * still carry no next step.
     */
    suspend fun skip(sessionToken: String, sessionId: String? = null, stepId: String? = null): Result<NextStepResponse?>

    // --- The next step --------------------------------------------------------------------

    suspend fun submitCredentials(sessionToken: String, sessionId: String, fields: Map<String, String>): Result<BankAnswer<BankStatus>> {
        // The default returns the failure as a Result value instead of throwing, so callers handle
        // it through the Result failure path.
        return Result.failure(UnsupportedOperationException())
    }

    suspend fun startAccountLookup(sessionToken: String, sessionId: String, institutionId: String): Result<BankAnswer<BankStart>> {
        return Result.failure(UnsupportedOperationException())
    }

    /** Confirms, or rejects, the holder name the bank returned. */
    suspend fun confirmHolder(sessionToken: String, sessionId: String, confirmed: Boolean): Result<BankAnswer<BankStatus>> {
        return Result.failure(UnsupportedOperationException())
    }

    /**
     * Unlike its neighbours, selectAccount has no default body.
     */
    suspend fun selectAccount(sessionToken: String, sessionId: String, accountId: String): Result<BankAnswer<BankStatus>>

    suspend fun submitAccount(sessionToken: String, sessionId: String, fields: Map<String, String>): Result<BankAnswer<BankStatus>> {
        return Result.failure(UnsupportedOperationException())
    }

    suspend fun sendDeposits(sessionToken: String, sessionId: String, input: BankDepositInput): Result<BankAnswer<BankStatus>> {
        return Result.failure(UnsupportedOperationException())
    }

    /**
     * BigDecimal keeps each entered amount exact, with no binary rounding.
     */
    suspend fun verifyDeposits(sessionToken: String, sessionId: String, amounts: List<BigDecimal>): Result<BankAnswer<BankStatus>> {
        return Result.failure(UnsupportedOperationException())
    }
    /**
     * The session id is optional here, so a statement may be sent without one.
     */
    suspend fun uploadStatement(sessionToken: String, sessionId: String?, statement: BankStatement): Result<BankAnswer<BankStatus>> {
        return Result.failure(UnsupportedOperationException())
    }
}
