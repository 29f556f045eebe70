package me.didit.sdk.features.document.upload

import android.util.Base64
import java.security.SecureRandom

private val random = SecureRandom()

/** A fresh request nonce: 32 random bytes, base64url without padding (43 characters). */
internal fun b64url32(): String {
    val bytes = ByteArray(32)
    random.nextBytes(bytes)
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
