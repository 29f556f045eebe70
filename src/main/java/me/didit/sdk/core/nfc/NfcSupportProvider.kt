package me.didit.sdk.core.nfc

import android.content.Context

/** Implemented by the NFC module (loaded by name): whether this device can read a chip. */
interface NfcSupportProvider {
    fun isAvailable(context: Context): Boolean
}
