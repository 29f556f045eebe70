package me.didit.sdk.ui.components

/**
 * One action of a Vf screen's footer, drawn as a FlowButton of [style]. Values are stored as
 * given, with no checks. (VfAction.java, the compiled form of this class, stays out of the build
 * as its second copy.)
 */
class VfAction(
    val label: String,
    val style: FlowButtonKind = FlowButtonKind.PRIMARY,
    val enabled: Boolean = true,
    val loading: Boolean = false,
    val icon: Int? = null,
    val onClick: () -> Unit,
) {
    /** Lets the button grow for a long label instead of keeping one line. */
    var expandForText: Boolean = false

    /** Test tag of the button, when set. */
    var testTag: String? = null
}
