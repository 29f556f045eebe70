@file:JvmName("VfBlocksCall")

package me.didit.sdk.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowDimens
import unnamed.ComposableSlots
import unnamed.SlotCasts

/*
 * Kotlin callers' forms of the "Vf" building blocks of VfBlocksKt (Java): each hands on to the Java
 * composable with the current composer, Dp as its dp value, Color as its packed value and the
 * composable slots as the plain function types the Java invokes. An unspecified colour or a null
 * style sets the Java default bit, so the Java picks its theme default.
 */

/** The receiver of a VfList's content: each [row] call adds one composable row to the Java VfListScope. */
class VfListRows internal constructor(private val scope: VfListScope) {
    fun row(row: @Composable () -> Unit) {
        scope.row(ComposableSlots.content(row))
    }
}

/** TextAlign's code as the Java takes it (Left 1 … End 6). */
private fun TextAlign.code(): Int =
    listOf(TextAlign.Left, TextAlign.Right, TextAlign.Center, TextAlign.Justify, TextAlign.Start, TextAlign.End)
        .indexOf(this) + 1

private fun Color.packed(): Long = value.toLong()

@Composable
fun VfScreen(
    header: @Composable () -> Unit,
    actions: List<VfAction>,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    footerTop: (@Composable ColumnScope.() -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    body: @Composable ColumnScope.() -> Unit,
) {
    VfBlocksKt.VfScreen(
        ComposableSlots.content(header), actions, modifier, centered, footerTop?.let { SlotCasts.function3(it) },
        scrollState, SlotCasts.function3(body), currentComposer, 0, 0,
    )
}

@Composable
fun VfFooter(actions: List<VfAction>, footerTop: (@Composable ColumnScope.() -> Unit)? = null) {
    VfBlocksKt.VfFooter(actions, footerTop?.let { SlotCasts.function3(it) }, currentComposer, 0, 0)
}

@Composable
fun VfButton(action: VfAction, modifier: Modifier = Modifier) {
    VfBlocksKt.VfButton(action, modifier, currentComposer, 0, 0)
}

@Composable
fun VfHead(
    title: String,
    description: String? = null,
    smallTitle: Boolean = false,
    richDescription: AnnotatedString? = null,
    compact: Boolean = false,
) {
    VfBlocksKt.VfHead(title, description, smallTitle, richDescription, compact, currentComposer, 0, 0)
}

@Composable
fun VfDescription(description: String, textAlign: TextAlign = TextAlign.Start) {
    VfBlocksKt.VfDescription_5stqomU(description, textAlign.code(), currentComposer, 0, 0)
}

@Composable
fun VfDescription(description: AnnotatedString, textAlign: TextAlign = TextAlign.Start) {
    VfBlocksKt.VfDescription_5stqomU(description, textAlign.code(), currentComposer, 0, 0)
}

@Composable
fun VfLabel(text: String, modifier: Modifier = Modifier) {
    VfBlocksKt.VfLabel(text, modifier, currentComposer, 0, 0)
}

@Composable
fun VfList(modifier: Modifier = Modifier, plain: Boolean = false, content: VfListRows.() -> Unit) {
    VfBlocksKt.VfList(modifier, plain, { scope: VfListScope -> VfListRows(scope).content() }, currentComposer, 0, 0)
}

@Composable
fun VfMark(icon: Int, tone: FlowMarkTone, size: Dp = FlowDimens.INSTANCE.mark_D9Ej5fM.dp, iconSize: Dp = 30.dp) {
    VfBlocksKt.VfMark_UuyPYSY(icon, tone, size.value, iconSize.value, currentComposer, 0, 0)
}

@Composable
fun VfNote(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.didit_ic_flow_info,
    tone: FlowMarkTone? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    VfBlocksKt.VfNote(text, modifier, icon, tone, content?.let { SlotCasts.function3(it) }, currentComposer, 0, 0)
}

@Composable
fun VfNote(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int = R.drawable.didit_ic_flow_info,
    tone: FlowMarkTone? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    VfBlocksKt.VfNote(text, modifier, icon, tone, content?.let { SlotCasts.function3(it) }, currentComposer, 0, 0)
}

@Composable
fun VfNumber(number: Int) {
    VfBlocksKt.VfNumber(number, currentComposer, 0)
}

@Composable
fun VfRow(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    titleTrailing: (@Composable () -> Unit)? = null,
    titleColor: Color = Color.Unspecified,
    subtitleColor: Color = Color.Unspecified,
    subtitleStyle: TextStyle? = null,
    onClick: (() -> Unit)? = null,
) {
    val defaults = (if (titleColor == Color.Unspecified) 0x200 else 0) or
        (if (subtitleColor == Color.Unspecified) 0x400 else 0) or
        (if (subtitleStyle == null) 0x800 else 0)
    VfBlocksKt.VfRow_R3CKDEk(
        title, subtitle, modifier, icon, leading?.let { ComposableSlots.content(it) }, trailing?.let { SlotCasts.function3(it) },
        highlighted, enabled, titleTrailing?.let { ComposableSlots.content(it) }, titleColor.packed(),
        subtitleColor.packed(), subtitleStyle, onClick, currentComposer, 0, 0, defaults,
    )
}

@Composable
fun VfChip(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    leading: (@Composable () -> Unit)? = null,
    color: Color = Color.Unspecified,
    minHeight: Dp = 28.dp,
) {
    VfBlocksKt.VfChip_jgcpOPg(
        text, modifier, icon, leading?.let { ComposableSlots.content(it) }, color.packed(), minHeight.value,
        currentComposer, 0, if (color == Color.Unspecified) 0x10 else 0,
    )
}

@Composable
fun VfSmall(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    VfBlocksKt.VfSmall_FNF3uiM(text, modifier, color.packed(), currentComposer, 0, if (color == Color.Unspecified) 4 else 0)
}

@Composable
fun VfTile(
    icon: Int,
    size: VfTileSize = VfTileSize.Small,
    tint: Color = Color.Unspecified,
    background: Color = Color.Unspecified,
) {
    val defaults = (if (tint == Color.Unspecified) 4 else 0) or (if (background == Color.Unspecified) 8 else 0)
    VfBlocksKt.VfTile_eaDK9VM(icon, size, tint.packed(), background.packed(), currentComposer, 0, defaults)
}

@Composable
fun vfCompany(lowercase: Boolean = false): String = VfBlocksKt.vfCompany(lowercase, currentComposer, 0, 0)

@Composable
fun vfJoinedWithOr(items: List<String>): String? = VfBlocksKt.vfJoinedWithOr(items, currentComposer, 0)
