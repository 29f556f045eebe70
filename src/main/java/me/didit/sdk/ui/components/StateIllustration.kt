package me.didit.sdk.ui.components

import android.content.Context
import android.provider.Settings

/** True when the device turned animations off (animator duration scale 0). */
fun animationsDisabled(context: Context): Boolean =
    Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
