@file:JvmName("VfActionCall")

package me.didit.sdk.ui.components

/**
 * Kotlin callers' form of the VfAction constructor (VfAction.java) with its defaults, so they can
 * name the arguments: hands on to the Java constructor's default-mask form (mask 0: every value
 * as given).
 */
fun VfAction(
    label: String,
    style: FlowButtonKind = FlowButtonKind.PRIMARY,
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: Int? = null,
    onClick: () -> Unit,
): VfAction = VfAction(label, style, enabled, loading, icon, onClick, 0, null)
