package me.didit.sdk.core.wallet

import android.content.Context
import android.util.Log
import me.didit.sdk.core.utils.SdkLogger

/** Runs a transaction's wallet-ownership check in-app; [onDone] is called when the user leaves it. */
interface WalletOwnershipLauncher {
    fun present(context: Context, widgetToken: String, baseUrl: String, onDone: (Boolean) -> Unit)
}

/**
 * Picks the wallet-ownership module at runtime by reflection, so the SDK compiles and runs
 * without it; without the module, [create] gives null and actions open in the browser.
 */
object WalletOwnershipLauncherLoader {
    private const val LAUNCHER_CLASS = "me.didit.sdk.features.walletownership.DefaultWalletOwnershipLauncher"

    fun create(): WalletOwnershipLauncher? = try {
        val constructor = Class.forName(LAUNCHER_CLASS).getDeclaredConstructor()
        constructor.isAccessible = true
        constructor.newInstance() as? WalletOwnershipLauncher
    } catch (e: ReflectiveOperationException) {
        if (SdkLogger.isEnabled) Log.d("DiditSDK", "[WalletOwnership] module not present: ${e.javaClass.simpleName}")
        null
    }
}
