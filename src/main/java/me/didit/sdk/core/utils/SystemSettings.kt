package me.didit.sdk.core.utils

import android.content.Context

/** Opens this app's details screen in the system settings. */
fun openSystemSettings(context: Context) = context.openSystemSettings()
