package me.didit.sdk.features.bank

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID

/**
 * Opens the bank's approval page in a Custom Tab through the host's [registry]. The tab is
 * started for a result, so its closing comes back: the hand-off's generation is then reported as
 * dismissed. One tab at a time; [close] unregisters it.
 */
class BankRedirectLauncher(private val registry: ActivityResultRegistry) {
    private val key = "didit_bank_redirect_" + UUID.randomUUID()
    private var launcher: ActivityResultLauncher<Intent>? = null

    /** Starts [intent] for the hand-off [generation]; false when the registry refuses it. */
    fun launch(intent: Intent, generation: String, onDismiss: (String) -> Unit): Boolean {
        close()
        return try {
            val started = registry.register(key, ActivityResultContracts.StartActivityForResult()) { onDismiss(generation) }
            launcher = started
            started.launch(intent)
            true
        } catch (_: RuntimeException) {
            close()
            false
        }
    }

    /** Forgets the tab; a later closing is no longer reported. */
    fun close() {
        launcher?.unregister()
        launcher = null
    }
}
