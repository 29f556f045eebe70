@file:JvmName("AutocaptureHooksKt")

package me.didit.sdk.signals

import android.app.Activity

/** Puts a [TouchObserver] in front of the activity window's callback, once per window. */
fun observeTouches(activity: Activity, engine: AutocaptureEngine) {
    val window = activity.window ?: return
    val current = window.callback ?: return
    if (current is TouchObserver) return
    window.callback = TouchObserver(current, engine)
}
