package me.didit.sdk.features.kyb.components

import androidx.compose.ui.graphics.Color

/** Text colour of an active (verified) KYB badge on the dark theme. */
@get:JvmName("getKYB_ACTIVE_TEXT_DARK")
val KYB_ACTIVE_TEXT_DARK: Color = Color(0xFF6EE7B7)
