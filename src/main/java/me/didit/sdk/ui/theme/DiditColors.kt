package me.didit.sdk.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed Didit palette. Kotlin callers read `DiditColors.background` etc.; Java callers the getters
 * under the `getX_0d7_KjU` names the compiled output uses. (DiditColors.java, the compiled form of
 * this object, stays out of the build as its second copy.)
 */
object DiditColors {
    @get:JvmName("getBackground_0d7_KjU") val background: Color = Color(0xFFFEFEFE)
    @get:JvmName("getOnBackground_0d7_KjU") val onBackground: Color = Color(0xFF191919)
    @get:JvmName("getPrimary_0d7_KjU") val primary: Color = Color(0xFF1A1A1A)
    @get:JvmName("getSecondary_0d7_KjU") val secondary: Color = Color(0xFF9DA1A1)
    @get:JvmName("getButton1_0d7_KjU") val button1: Color = Color(0xFF2667FF)
    @get:JvmName("getButton2_0d7_KjU") val button2: Color = Color(0xFFF8F8F8)
    @get:JvmName("getButtonText1_0d7_KjU") val buttonText1: Color = Color(0xFFFFFFFF)
    @get:JvmName("getButtonText2_0d7_KjU") val buttonText2: Color = Color(0xFF1A1A1A)
    @get:JvmName("getPanel_0d7_KjU") val panel: Color = Color(0xFF2667FF)
    @get:JvmName("getPanel10_0d7_KjU") val panel10: Color = Color(0xFF191919)
    @get:JvmName("getOnPanel1_0d7_KjU") val onPanel1: Color = Color(0xFF6E6E73)
    @get:JvmName("getOnPanel2_0d7_KjU") val onPanel2: Color = Color(0xFFF8F8F8)
    @get:JvmName("getPillText_0d7_KjU") val pillText: Color = Color(0xFF111827)
    @get:JvmName("getGray200_0d7_KjU") val gray200: Color = Color(0xFFE5E7EB)
    @get:JvmName("getGray400_0d7_KjU") val gray400: Color = Color(0xFF9CA3AF)
    @get:JvmName("getGray500_0d7_KjU") val gray500: Color = Color(0xFF6B7280)
    @get:JvmName("getSuccess_0d7_KjU") val success: Color = Color(0xFF41D97F)
    @get:JvmName("getError_0d7_KjU") val error: Color = Color(0xFFFF4141)
    @get:JvmName("getWarning_0d7_KjU") val warning: Color = Color(0xFFFF7426)
}
