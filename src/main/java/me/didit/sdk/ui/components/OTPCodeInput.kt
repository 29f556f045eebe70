/*
 * Draws a one-time-code entry as a row of boxes, one per character of a value the caller owns. An
 * invisible text field lies over the boxes and takes keyboard, autofill and accessibility input. A
 * gesture layer above it handles taps and a long-press paste menu. Every keystroke, paste or
 * autofill result is turned into a code of the wanted length by parseOtpInput or applyOtpEdit,
 * then passes a guard that drops it while the input is locked. Effects keyed on the value report
 * each new complete code once and close the paste menu; a complete code in error makes the row
 * shake and then clears it. DigitBox and LandingDigit animate each box's border colour, the
 * staggered landing of each digit and its fade-out, and they shorten this motion when the system
 * animator scale is zero.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.TextToolbar
import android.provider.Settings
import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.ThemeManager
import java.io.IOException
import java.util.regex.Pattern

private fun handlePasteRequest(
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    clipboard: ClipboardManager,
    platformToolbar: TextToolbar,
    currentLocked: State<Boolean>,
    pasteMenuShown: MutableState<Boolean>,
    rowBounds: MutableState<Rect>,
    acceptInput: (String) -> Unit,
    codeLength: Int,
    alphanumeric: Boolean,
    currentCode: State<String>
) {
    focusRequester.requestFocus()
    if (!currentLocked.value) {
        if (clipboard.hasText()) {
            pasteMenuShown.value = true
            platformToolbar.showMenu(
                rect = rowBounds.value,
                onCopyRequested = null,
                onPasteRequested = {
                    val pastedText = clipboard.getText()?.text.orEmpty()
                    acceptInput(
                        applyOtpEdit(currentCode.value, currentCode.value + pastedText, codeLength, alphanumeric)
                    )
                },
                onCutRequested = null,
                onSelectAllRequested = null,
            )
        }
    }
}

// Long press offers the paste menu; a tap hides it, focuses the field and shows the keyboard.
private suspend fun pasteMenuEffect(
    scope: PointerInputScope,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    clipboard: ClipboardManager,
    platformToolbar: TextToolbar,
    currentLocked: State<Boolean>,
    pasteMenuShown: MutableState<Boolean>,
    rowBounds: MutableState<Rect>,
    acceptInput: (String) -> Unit,
    codeLength: Int,
    alphanumeric: Boolean,
    currentCode: State<String>,
    hidePasteMenu: () -> Unit,
    keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
) = scope.detectTapGestures(
    onDoubleTap = null,
    onLongPress = {
        handlePasteRequest(
            focusRequester,
            clipboard,
            platformToolbar,
            currentLocked,
            pasteMenuShown,
            rowBounds,
            acceptInput,
            codeLength,
            alphanumeric,
            currentCode,
        )
    },
    onTap = {
        hidePasteMenu()
        focusRequester.requestFocus()
        keyboardController?.show()
    },
)


/**
 * Test tags for the outer container and for the hidden text field.
 */
const val OTP_CODE_INPUT_TAG = "OTP_CODE_INPUT"
const val OTP_CODE_FIELD_TAG = "OTP_CODE_FIELD"

/** Box height used by the grouped layout. */
internal val OTP_GROUPED_BOX_HEIGHT = 55.dp

/** Per-box landing-animation stagger (ms) and motion timings. */
const val OTP_STAGGER_MS = 30
/**
 * Landing motion for a new digit uses this easing over 160 ms. With reduced motion a 100 ms fade
 * replaces it, and the same fade is used when a box is cleared. The shake takes 240 ms, a border
 * colour change takes 120 ms and the caret toggles every 500 ms.
 */
private val OTP_LAND_EASING = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)
private const val OTP_LAND_MS = 160
private const val OTP_FADE_MS = 100
private const val OTP_SHAKE_MS = 240
private const val OTP_BORDER_MS = 120
private const val OTP_CARET_BLINK_MS = 500L
/**
 * Character drawn in place of every entered character when masked is set.
 */
private const val OTP_MASK = '\u2022'

/** Hides the selection highlight and handles of the invisible text field. */
private val NoSelectionColors = TextSelectionColors(
    handleColor = Color.Transparent,
    backgroundColor = Color.Transparent
)

/**
 * Pulls a code of length characters out of free text such as an SMS or clipboard text. In
 * digits-only mode (uppercase false) it takes the first standalone run of exactly length digits
 * after joining split groups. Failing that, it takes the first length digits found anywhere:
 * ("Code 12345, ref 9", 6) gives "123459". The result can be shorter than length, or empty.
 */
fun parseOtpInput(raw: String, length: Int, uppercase: Boolean = false): String {
    // Joins digit groups split by a space, no-break space or hyphen ("123 456" -> "123456").
    val withoutInternalSpaces = Pattern.compile("(?<=\\d)[\\s\u00A0-](?=\\d)").matcher(raw).replaceAll("")
    // In alphanumeric mode a standalone run of exactly length digits still wins. Otherwise it
    // takes the first word of exactly length letters and digits that mixes both, so "Your code:
    // ab12cd" with 6 gives "AB12CD". Failing that, it takes the first length letters and digits of
    // raw, upper-cased. These fallbacks read raw rather than the joined text.
    return if (uppercase) {
        val joinedAlnumRegex = Pattern.compile(
            "(?<![0-9A-Za-z])\\d{$length}(?![0-9A-Za-z])"
        )
        when {
            // group() needs a successful find on the same matcher, so a fresh matcher is searched
            // again before reading the match.
            joinedAlnumRegex.matcher(withoutInternalSpaces).find() ->
                joinedAlnumRegex.matcher(withoutInternalSpaces).also { it.find() }.group()!!
            else -> {
                Regex("[A-Za-z0-9]+").findAll(raw)
                    .map { it.value }
                    .firstOrNull { it.length == length && "[0-9]".toRegex().containsMatchIn(it) && "[A-Za-z]".toRegex().containsMatchIn(it) }
                    ?.uppercase()
                    ?: raw.filter { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' }
                        .take(length).uppercase()
            }
        }
    } else {
        extractOtpCode(withoutInternalSpaces, length) ?: sanitizeOtpDigits(raw, length)
    }
}

/**
 * When incoming only appends to current, as with typing or pasting at the end, the appended part
 * is parsed alone first, and a full code from it replaces current. For example, current "12" plus
 * pasted "987654" gives "987654"; parsing the whole text "12987654" would find no standalone
 * 6-digit run and give "129876". Otherwise the whole incoming text is parsed: "12" becoming "123"
 * gives "123".
 */
fun applyOtpEdit(current: String, incoming: String, length: Int, uppercase: Boolean = false): String {
    if (incoming.length > current.length && incoming.startsWith(current)) {
        val appended = parseOtpInput(incoming.substring(current.length), length, uppercase)
        if (appended.length == length) return appended
    }
    return parseOtpInput(incoming, length, uppercase)
}

/**
 * Returns the first run of exactly [length] digits that has no digit directly before or
 * after it, or null when there is none.
 */
fun extractOtpCode(raw: String, length: Int): String? {
    // The look-behind and look-ahead reject runs that belong to a longer number. ("a1234567", 6)
    // finds nothing, while ("id 123456.", 6) finds "123456".
    val pattern = Pattern.compile("(?<!\\d)\\d{$length}(?!\\d)")
    val matcher = pattern.matcher(raw)
    return if (matcher.find()) matcher.group() else null
}

/**
 * Keeps only the ASCII digits 0-9, in order, and cuts them to length: ("a1b2c3", 2) gives "12".
 * With fewer digits the result is shorter.
 */
@Throws(IOException::class)
fun sanitizeOtpDigits(raw: String, length: Int): String = raw.filter { it in '0'..'9' }.take(length)

/** True when the system ANIMATOR_DURATION_SCALE is 0 ("remove animations"). */
@Composable
private fun rememberReducedMotion(): Boolean {
    val resolver = LocalContext.current.contentResolver
    // The setting is read on first composition and read again only if the content resolver
    // changes. A missing setting counts as scale 1, and any failure to read it counts as motion
    // not reduced.
    return remember(resolver) {
        try {
            Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
        } catch (e: Throwable) {
            false
        }
    }
}

@Composable
private fun BlinkingCaret() {
    var on by remember { mutableStateOf(true) }
    // Flips every 500 ms, giving a one-second blink cycle. The loop ends when the caret leaves
    // composition and its effect is cancelled.
    LaunchedEffect(Unit) { while (true) { delay(OTP_CARET_BLINK_MS); on = !on } }
    Box(
        modifier = Modifier
            .width(2.dp)
            .height(24.dp)
            .background(if (on) ThemeManager.pillText else Color.Transparent)
    )
}

@Composable
private fun LandingDigit(char: Char, delayMs: Int, reducedMotion: Boolean, color: Color) {
    val progress = remember { Animatable(0f) }
    // Runs once per instance from 0 to 1. DigitBox wraps this composable in key() so that a new
    // character gets a new instance and replays the animation. With reduced motion the stagger
    // delay is ignored.
    LaunchedEffect(Unit) {
        if (reducedMotion) {
            progress.animateTo(1f, tween(OTP_FADE_MS))
        } else {
            progress.animateTo(1f, tween(OTP_LAND_MS, delayMillis = delayMs, easing = OTP_LAND_EASING))
        }
    }
    val liftPx = with(LocalDensity.current) { 4.dp.toPx() }
    Text(
        text = char.toString(),
        modifier = Modifier.graphicsLayer {
            val p = progress.value
            alpha = p
            // Without reduced motion the digit also drops into place and grows to full size.
            if (!reducedMotion) {
                // At p = 0 the glyph is transparent, 4 dp lower and at 92% size. At p = 0.5 it is
                // half visible, 2 dp lower and at 96% size. At p = 1 it sits at rest at full size.
                translationY = (1f - p) * liftPx
                scaleX = p * 0.08f + 0.92f
                scaleY = scaleX
            }
        },
        color = color,
        style = TextStyle(
            fontSize = 27.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace
        )
    )
}

/**
 * Draws one box, with its border, background, a landing or fading character and a caret. The
 * border colour is chosen by priority: error first, then focused, then 0.6 or 0.3 opacity for
 * filled or empty. A focused box in error therefore gets the error colour.
 */
@Composable
internal fun DigitBox(
    char: Char?,
    focused: Boolean,
    isError: Boolean,
    landDelayMs: Int,
    reducedMotion: Boolean,
    locked: Boolean,
    modifier: Modifier,
    background: Color
) {
    // A settled digit: present, not in error and not the active box.
    val filled = char != null && !isError && !focused
    val target = when {
        isError -> DiditColors.error
        focused -> ThemeManager.button1.copy(alpha = 0.85f)
        else -> ThemeManager.onBackground.copy(alpha = if (filled) 0.6f else 0.3f)
    }
    // Committed border color; on a newly filled box the change waits for the digit's
    // landing delay so the colour follows the cascade.
    val borderColor = remember { Animatable(target) }
    // Re-runs on each new target, cancelling a running change and continuing from the current
    // colour. The landing delay applies only when the new target is the filled colour and motion
    // is not reduced. Error, focused and empty colours apply at once.
    LaunchedEffect(target) {
        borderColor.animateTo(
            target,
            tween(
                OTP_BORDER_MS,
                delayMillis = if (filled && !reducedMotion) landDelayMs else 0,
                easing = FastOutSlowInEasing
            )
        )
    }
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    // Hold the last typed char for a short fade-out after backspace so the glyph doesn't
    // pop out instantly.
    val lastChar = remember { mutableStateOf(char) }
    // Only a non-null char overwrites lastChar. After a backspace it still holds the removed
    // glyph, so AnimatedVisibility has something to fade out.
    if (char != null) lastChar.value = char

    Box(
        modifier = modifier
            .background(if (locked) ThemeManager.surface2 else background, shape)
            .border(1.dp, borderColor.value, shape),
        contentAlignment = Alignment.Center
    ) {
        // Digit lands on entry and fades out (OTP_FADE_MS) when backspace clears the box.
        AnimatedVisibility(
            visible = char != null,
            enter = EnterTransition.None,
            exit = fadeOut(tween(OTP_FADE_MS))
        ) {
            // When the shown character changes, LandingDigit is recreated, which restarts its
            // landing animation.
            key(lastChar.value) {
                LandingDigit(
                    char = lastChar.value ?: ' ',
                    delayMs = landDelayMs,
                    reducedMotion = reducedMotion,
                    color = when {
                        // Digit colour is chosen by priority: error first, then locked, then the
                        // normal pill text colour.
                        isError -> DiditColors.error
                        locked -> ThemeManager.secondary
                        else -> ThemeManager.pillText
                    }
                )
            }
        }
        // Caret blinks when focused & empty.
        if (focused && char == null) BlinkingCaret()
    }
}

/**
 * The caller owns value and receives every change through onValueChange. The boxes show the error
 * state only when value is also complete (see shouldShake). onCodeComplete fires once for each
 * distinct complete value.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun OTPCodeInput(
    value: String,
    onValueChange: (String) -> Unit,
    codeLength: Int = 6,
    onCodeComplete: ((String) -> Unit)? = null,
    autoFocus: Boolean = true,
    autofillEnabled: Boolean = false,
    uppercase: Boolean = false,
    isError: Boolean = false,
    masked: Boolean = false,
    errorMessage: String? = null,
    modifier: Modifier = Modifier,
    grouped: Boolean = false,
    locked: Boolean = false,
    extra: (@Composable () -> Unit)? = null,
) {
    // A single focus requester is shared by autofocus, the tap handler, the paste handler and the
    // hidden field.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // These holders keep one identity across recompositions while their value follows the latest
    // argument. Lambdas and effects created once, such as the lock guard, autofill onFill and
    // gesture handlers, therefore always read the current callback and lock state.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentOnCodeComplete = rememberUpdatedState(onCodeComplete)
    val currentLocked = rememberUpdatedState(locked)
    // Drops edits while the input is locked.
    val guardedOnValueChange: (String) -> Unit = remember(currentLocked, currentOnValueChange) {
        { next: String ->
            if (!currentLocked.value) currentOnValueChange.value(next)
        }
    }
    // Read once here and passed to every box, so all boxes follow the same setting.
    val effectiveReducedMotion = rememberReducedMotion()
    val autofill = if (autofillEnabled) LocalAutofill.current else null
    val autofillNode = if (autofillEnabled) {
        // The node is rebuilt only when codeLength changes. Its onFill turns the filled text into
        // a code and sends it through the lock guard.
        val node = remember(codeLength) {
            AutofillNode(
                autofillTypes = listOf(AutofillType.SmsOtpCode),
                onFill = { filledText -> guardedOnValueChange(parseOtpInput(filledText, codeLength, uppercase)) }
            )
        }
        val autofillTree = LocalAutofillTree.current
        DisposableEffect(node) {
            // The node stays registered under node.id while in composition. Because the effect is
            // keyed on node, an old node is removed before a rebuilt one is added.
            autofillTree.children[node.id] = node
            onDispose { autofillTree.children.remove(node.id) }
        }
        node
    } else {
        null
    }

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val isFocused = remember { mutableStateOf(false) }
    // Reading the keyboard inset here makes the effect below re-run whenever the keyboard height
    // changes, not only when focus changes.
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
    // Keeps the boxes visible above the keyboard while the field is focused.
    LaunchedEffect(isFocused.value, imeBottom) {
        if (isFocused.value) bringIntoViewRequester.bringIntoView()
    }

    val textToolbar = LocalTextToolbar.current
    val clipboardManager = LocalClipboardManager.current
    val currentValue = rememberUpdatedState(value)
    // Bounds of the gesture overlay in root coordinates, used as the anchor rectangle for the
    // paste menu.
    var fieldBounds by remember { mutableStateOf(Rect.Zero) }
    var pasteMenuShown by remember { mutableStateOf(false) }
    // Asks the toolbar to hide only when this component opened the menu, then clears the flag. The
    // flag is read at call time, so the remembered lambda never goes stale.
    val hidePasteMenu: () -> Unit = remember(textToolbar) {
        {
            if (pasteMenuShown) textToolbar.hide()
            pasteMenuShown = false
        }
    }
    // Any change of value closes an open paste menu, and so does leaving composition.
    LaunchedEffect(value) { hidePasteMenu() }
    DisposableEffect(Unit) { onDispose { hidePasteMenu() } }

    // Autofocus applies only to an empty input that is not in error. The effect re-runs when this
    // flag flips, and it skips the request when the field already has focus.
    val shouldAutoFocus = autoFocus && value.isEmpty() && !isError
    LaunchedEffect(shouldAutoFocus) {
        if (shouldAutoFocus && !isFocused.value) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // Remembers the last reported complete code so it is reported once. With codeLength 6,
    // "123456" fires the callback, and recomposing with the same value does not. Dropping to
    // "12345" resets the memory, so returning to "123456" fires again. Pasting "654321" over
    // "123456" also fires, because the value differs.
    val lastSubmittedCode = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(value) {
        when {
            value.length == codeLength && value != lastSubmittedCode.value -> {
                lastSubmittedCode.value = value
                currentOnCodeComplete.value?.invoke(value)
            }
            value.length < codeLength -> {
                lastSubmittedCode.value = null
            }
        }
    }

    // Length at the previous composition; only boxes beyond it play the staggered landing.
    var previousLength by remember { mutableIntStateOf(value.length) }
    // SideEffect runs after each successful composition, so during composition previousLength
    // still holds the old length. For example, when a paste takes the length from 2 to 6, boxes 2
    // to 5 get delays of 0, 30, 60 and 90 ms.
    SideEffect { previousLength = value.length }

    // Shake on a complete code in error, then clear the code.
    val shakeOffset = remember { Animatable(0f) }
    val shouldShake = isError && value.length == codeLength
    // The offset runs 0, -1, 1, -1, 0 at 0, 60, 120, 180 and 240 ms, multiplied by 6 dp. With
    // reduced motion the row stays still and the code is cleared at once.
    LaunchedEffect(shouldShake) {
        if (shouldShake) {
            if (!effectiveReducedMotion) {
                shakeOffset.snapTo(0f)
                shakeOffset.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
                        durationMillis = OTP_SHAKE_MS
                        -1f at OTP_SHAKE_MS / 4
                        1f at OTP_SHAKE_MS / 2
                        -1f at OTP_SHAKE_MS * 3 / 4
                    }
                )
            }
            // Clearing calls the unguarded callback, so it happens even while locked. The empty
            // value then turns shouldShake false.
            currentOnValueChange.value("")
        }
    }
    val shakeDistancePx = with(LocalDensity.current) { 6.dp.toPx() }

    // Bumped to rebuild the field value, which keeps the cursor pinned to the end.
    var fieldResetKey by remember { mutableIntStateOf(0) }
    // The text field always gets its selection collapsed at the end. Bumping fieldResetKey builds
    // a new value even when the text is unchanged, which overwrites any cursor move or selection
    // made inside the field.
    val fieldValue = remember(fieldResetKey, value) {
        TextFieldValue(text = value, selection = TextRange(value.length))
    }

    var inputModifier = modifier
        .testTag(OTP_CODE_INPUT_TAG)
        .bringIntoViewRequester(bringIntoViewRequester)
    if (autofillNode != null) {
        // The autofill service receives the container's position in window coordinates.
        inputModifier = inputModifier.onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
    }

    Box(modifier = inputModifier) {
        // Left-to-right is forced so that box index order matches reading order of the code in
        // right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer { translationX = shakeOffset.value * shakeDistancePx },
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    repeat(codeLength) { index ->
                        val char = value.getOrNull(index)
                        // Only the box at index value.length shows focus and the caret, so a full
                        // value shows neither. Error styling comes from shouldShake rather than
                        // isError.
                        DigitBox(
                            char = if (masked && char != null) OTP_MASK else char,
                            focused = isFocused.value && index == value.length,
                            isError = shouldShake,
                            landDelayMs = if (index >= previousLength) (index - previousLength) * OTP_STAGGER_MS else 0,
                            reducedMotion = effectiveReducedMotion,
                            locked = locked,
                            modifier = Modifier
                                .weight(1f)
                                .then(if (grouped) Modifier.height(OTP_GROUPED_BOX_HEIGHT) else Modifier.aspectRatio(1f)),
                            background = Color.Transparent
                        )
                    }
                }
                extra?.invoke()
            }
        }

        // Hidden text field on top: transparent text, cursor and selection, so only the
        // boxes show while the keyboard, autofill and accessibility work on the real field.
        CompositionLocalProvider(
            LocalTextSelectionColors provides NoSelectionColors,
            LocalTextToolbar provides NoTextToolbar.INSTANCE
        ) {
            // Edits that change the text are closed out by hidePasteMenu and then normalised by
            // applyOtpEdit. An edit that only moves the cursor or selection bumps the reset key,
            // which pins the cursor back to the end.
            BasicTextField(
                value = fieldValue,
                onValueChange = { incoming ->
                    hidePasteMenu()
                    if (incoming.text != value) {
                        val next = applyOtpEdit(value, incoming.text, codeLength, uppercase)
                        guardedOnValueChange(next)
                    } else {
                        fieldResetKey++
                    }
                },
                readOnly = locked,
                singleLine = true,
                modifier = Modifier
                    .matchParentSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged { state ->
                        isFocused.value = state.isFocused
                        // The autofill request is made while the field has focus and cancelled
                        // when focus leaves.
                        if (autofillEnabled && autofill != null && autofillNode != null) {
                            if (state.isFocused) {
                                autofill.requestAutofillForNode(autofillNode)
                            } else {
                                autofill.cancelAutofillForNode(autofillNode)
                            }
                        }
                    }
                    .semantics { if (errorMessage != null) error(errorMessage) }
                    .testTag(OTP_CODE_FIELD_TAG),
                textStyle = TextStyle(color = Color.Transparent, fontSize = 1.sp),
                cursorBrush = SolidColor(Color.Transparent),
                keyboardOptions = KeyboardOptions(
                    keyboardType = when {
                        // Alphanumeric mode needs letters, so uppercase takes precedence over
                        // masked when choosing the keyboard type.
                        uppercase -> KeyboardType.Ascii
                        masked -> KeyboardType.NumberPassword
                        else -> KeyboardType.Number
                    },
                    imeAction = ImeAction.Done,
                )
            )
        }

        // Tap focuses the field; long press offers a paste menu.
        Box(
            modifier = Modifier
                .matchParentSize()
                .onGloballyPositioned { fieldBounds = it.boundsInRoot() }
                .pointerInput(codeLength, uppercase) {
                    // This layer sits above the text field and receives the taps. It restarts when
                    // codeLength or uppercase changes, so its handlers capture the current values.
                    detectTapGestures(
                        onTap = {
                            hidePasteMenu()
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        },
                        onLongPress = {
                            if (!currentLocked.value) {
                                focusRequester.requestFocus()
                                // Offers only a paste action. Clipboard text is appended to the
                                // current value and then normalised, so an empty value plus "Code:
                                // 123-456" gives "123456".
                                textToolbar.showMenu(
                                    rect = fieldBounds,
                                    onPasteRequested = {
                                        val pasted = clipboardManager.getText()?.text.orEmpty()
                                        val current = currentValue.value
                                        guardedOnValueChange(applyOtpEdit(current, current + pasted, codeLength, uppercase))
                                        hidePasteMenu()
                                    }
                                )
                                // Set after the menu opens, so hidePasteMenu knows to hide it on
                                // the next edit, tap or value change.
                                pasteMenuShown = true
                            }
                        }
                    )
                }
        )
    }
}
