/*
 * Runs digital-credential requests through Credential Manager for the SDK and maps each outcome
 * onto DigitalCredentialResult. It also builds the "android:apk-key-hash:" origin for the app from
 * its signing certificate, and it decides whether the wallet interaction is offered by checking
 * the override, the OS level and Google Play Services in that order. The only mutable state is
 * availabilityOverride, which isAvailable reads before anything else.
 */
package me.didit.sdk.features.idmethods

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.credentials.CredentialManager
import androidx.credentials.DigitalCredential
import androidx.credentials.ExperimentalDigitalCredentialApi
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetDigitalCredentialOption
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

import java.security.MessageDigest

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger

object DigitalCredentials {

    /** The interaction key for digital credentials. */
    const val INTERACTION: String = "digital_credentials"
    const val WALLET_ID: String = "google_wallet"
    /**
     * Below API 28 isAvailable reports false without asking Play Services.
     */
    private const val MIN_SDK: Int = Build.VERSION_CODES.P

    private const val ORIGIN_PREFIX = "android:apk-key-hash:"

    /** Availability override; `null` → the real Google Play Services check. */
    internal var availabilityOverride: Boolean? = null

    // eg. "android:apk-key-hash:opaque"

    fun androidOrigin(context: Context): String? = signingCertificate(context)?.let(::androidOrigin)

    @Suppress("DEPRECATION") // GET_SIGNATURES (deprecated in 28) is the pre-28 path
    private fun signingCertificate(context: Context): ByteArray? = try {
        val pm = context.packageManager
        // From API 28 signingInfo is used. With several signers the first content signer is taken.
        // Otherwise the last entry of the rotation history is taken, which is the current
        // certificate.
        val signature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signing = info.signingInfo
            when {
                signing == null -> null
                signing.hasMultipleSigners() ->
                    signing.apkContentsSigners?.takeIf { it.isNotEmpty() }?.get(0)
                else -> signing.signingCertificateHistory
                    ?.takeIf { it.isNotEmpty() }?.let { it[it.size - 1] }
            }
        } else {
            // Before API 28 the first entry of the legacy signatures array is used.
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures?.takeIf { it.isNotEmpty() }?.get(0)
        }
        // Yields null when no certificate was found, so androidOrigin(context) also returns null.
        signature?.toByteArray()
    } catch (e: PackageManager.NameNotFoundException) {
        // Only a missing package is caught. The failure is logged when logging is enabled and then
        // reported as null.
        if (SdkLogger.isEnabled()) { Log.e("DiditSDK", "[DigitalCredentials] Cannot read the signing certificate: ${e.message}") }
        null
    }

    fun androidOrigin(certificate: ByteArray): String {
        // A SHA-256 digest is 32 bytes, so the unpadded URL-safe Base64 text is always 43
        // characters and the origin is the prefix plus those 43 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate)
        val base64 = Base64.encodeToString(digest, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        return ORIGIN_PREFIX + base64
    }

    fun isAvailable(): Boolean {
        // A non-null override is returned as is and skips the OS and Play Services checks.
        availabilityOverride?.let { return it }
        if (Build.VERSION.SDK_INT < MIN_SDK) return false
        // With no application context the Play Services check cannot run, so the wallet counts as
        // unavailable.
        val ctx = DiditSdk.applicationContext ?: return false
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(ctx, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        return status == ConnectionResult.SUCCESS
    }

    // Only the wallet depends on availability; anything else stays offered
    fun isOffered(interaction: String): Boolean =
        interaction != WALLET_ID || isAvailable()

    @OptIn(ExperimentalDigitalCredentialApi::class)
    suspend fun request(activity: Activity, requestJson: String): DigitalCredentialResult = try {
        // The caller's JSON is sent as the only option, so the prompt can return only digital
        // credentials.
        val response = CredentialManager.create(activity).getCredential(
            context = activity,
            request = GetCredentialRequest(listOf(GetDigitalCredentialOption(requestJson))),
        )
        // A successful response whose credential is not a DigitalCredential is still reported as
        // NoCredential.
        when (val credential = response.credential) {
            is DigitalCredential -> DigitalCredentialResult.Credential(credential.credentialJson)
            else -> DigitalCredentialResult.NoCredential
        }
    } catch (e: GetCredentialException) {
        failure(e)
    }

    // Maps a Credential Manager failure to a result; anything unmapped becomes NoCredential
    fun failure(
        e: GetCredentialException,
    ): DigitalCredentialResult {
        // Only the exception type is logged, and only when SDK logging is on.
        if (SdkLogger.isEnabled()) {
            Log.d("DiditSDK", "[DigitalCredentials] Credential Manager refused: ${e.type}")
        }
        return when (e) {
            is GetCredentialCancellationException -> DigitalCredentialResult.Cancelled
            is GetCredentialInterruptedException -> DigitalCredentialResult.Interrupted
            else -> DigitalCredentialResult.NoCredential
        }
    }
}
