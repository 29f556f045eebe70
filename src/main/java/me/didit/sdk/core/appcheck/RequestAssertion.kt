package me.didit.sdk.core.appcheck

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature

/** A request nonce and the id of the key that signed it. */
data class AssertionNonce(val nonce: String, val keyId: String)

/** The assertion headers of an upload: [assertion] is the nonce signed with the app's key. */
data class RequestAssertion(val assertion: String, val nonce: AssertionNonce)

/**
 * Per-request assertions: the nonce signed (ECDSA P-256) with a key kept in the Android Keystore,
 * made on first use and made again after [remint]. Null when the Keystore can't sign.
 */
internal object RequestAssertions {
    private const val KEYSTORE = "AndroidKeyStore"
    private const val ALIAS = "didit_sdk_app_check"

    @Volatile
    private var remintPending = false

    fun remint() {
        remintPending = true
    }

    @Synchronized
    fun assert(nonce: String): RequestAssertion? = runCatching {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        if (remintPending) {
            keyStore.deleteEntry(ALIAS)
            remintPending = false
        }
        if (!keyStore.containsAlias(ALIAS)) {
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE).apply {
                initialize(
                    KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build(),
                )
            }.generateKeyPair()
        }
        val key = keyStore.getKey(ALIAS, null) as PrivateKey
        val publicKey = keyStore.getCertificate(ALIAS).publicKey
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(key)
            update(nonce.toByteArray(Charsets.UTF_8))
            sign()
        }
        val keyId = b64(MessageDigest.getInstance("SHA-256").digest(publicKey.encoded))
        RequestAssertion(b64(signature), AssertionNonce(nonce, keyId))
    }.getOrNull()

    private fun b64(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
