/*
 * Declares the suspending calls the ID-method flow makes to list banks, submit and poll lookups,
 * and start, poll and act on wallet verifications; each returns a Result, so callers handle
 * failure as a value.
 */
package me.didit.sdk.features.idmethods

import com.google.gson.JsonObject

/**
 * Transport boundary for the ID-method flow.
 */
internal interface IdMethodsTransport {
    suspend fun connectIdBanks(countryCode: String? = null, bankIdCzServices: List<String>? = null): Result<List<ConnectIdBank>>
    suspend fun submitLookup(sessionId: String, countryCode: String, fields: Map<String, String>, lookupId: String? = null): Result<IdLookupResponse>
    /**
     * Takes only a lookup id, so a caller must already hold one to poll.
     */
    suspend fun lookupStatus(lookupId: String): Result<IdLookupResponse>
    suspend fun startWallet(sessionToken: String, providerKey: String, countryCode: String, device: WalletDevice, returnUrl: String, authorisationServerId: String? = null): Result<WalletStartResult>
    suspend fun walletStatus(sessionId: String, providerId: String): Result<WalletStatusResult>
    suspend fun walletAction(sessionToken: String, verificationId: String, action: WalletAction, personalCode: String? = null, phoneNumber: String? = null, credential: JsonObject? = null): Result<WalletActionResult>
}
