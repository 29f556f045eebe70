package me.didit.sdk.core.localization

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/**
 * The flow's context: a bundled string whose key (its resource entry name) is in
 * [CopyOverrides.active] reads as the dashboard's text, in Compose's stringResource and in
 * getString alike; every other resource is the base context's.
 */
internal class CopyOverrideContext(base: Context) : ContextWrapper(base) {
    @Suppress("DEPRECATION")
    private val overridden = object : Resources(base.resources.assets, base.resources.displayMetrics, base.resources.configuration) {
        // getString(id) and getString(id, args) read their text here.
        override fun getText(id: Int): CharSequence =
            CopyOverrides.active.takeIf { it.isNotEmpty() }?.get(getResourceEntryName(id)) ?: super.getText(id)
    }

    override fun getResources(): Resources = overridden
}
