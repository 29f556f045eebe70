/*
 * Composables for a contact-entry flow. They cover a code block with its checking row and
 * wrong-code message, lede and hint texts, link lines, resend lines, a sent-to line, a country
 * mismatch notice and a tried-value card. On top of these sit a problem screen built on
 * BottomActionBarScreen and an exhausted screen that fills that screen in, plus a mapping from
 * field errors to messages. Each composable opens a restart group, builds a $dirty word from the
 * change flags, and either skips or emits its children. On exit it registers a callback that calls
 * it again with the force bit set. Several of them compose each other, e.g. ContactResendLines
 * draws through ContactLinkLine.
 */
package me.didit.sdk.features.contact;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.BottomActionBarScreenKt;
import me.didit.sdk.ui.components.OTPCodeInputKt;
import me.didit.sdk.ui.components.SecondaryButtonKt;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BoxLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.ColumnLayout;
import unnamed.ComposeCallback;
import unnamed.ComposeHelpers;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeResources;
import unnamed.ContactCodeCheckingUpdater;
import unnamed.ContactCountryNoticeUpdater;
import unnamed.ContactExhaustedScreenUpdater;
import unnamed.ContactHeadingUpdater;
import unnamed.ContactHintUpdater;
import unnamed.ContactInlineErrorUpdater;
import unnamed.ContactLedeUpdater;
import unnamed.ContactLinkLineUpdater;
import unnamed.ContactResendLinesUpdater;
import unnamed.ContactSentToLedeUpdater;
import unnamed.ContactTriedCardUpdater;
import unnamed.Equality;
import unnamed.FontWeightRef;
import unnamed.GraphicsUtils;
import unnamed.IconCache;
import unnamed.IconComposable;
import unnamed.LayoutModifiers;
import unnamed.LinkSemantics;
import unnamed.NodeFactory;
import unnamed.NodeKeys;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.PrimaryButtons;
import unnamed.PathDefaults;
import unnamed.ProgressIndicators;
import unnamed.Roles;
import unnamed.RowLayout;
import unnamed.Shapes;
import unnamed.SolidBrushes;
import unnamed.SpacedArrangement;
import unnamed.SpacerComposable;
import unnamed.SpanStyles;
import unnamed.StringResources;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.TextJoin;
import unnamed.TextSearch;
import unnamed.VectorImageBuilder;
import unnamed.VectorPathBuilder;

/**
 * Every member is static and there is no instance state. Three of the tag strings are attached
 * with testTag to the checking row, the country notice and the wrong-code message, so tests can
 * find them.
 */
public final class ContactUiKt {
    public static final String CONTACT_CODE_CHECKING_TAG = "contact_code_checking";
    public static final String CONTACT_COUNTRY_NOTICE_TAG = "phone_country_mismatch_notice";
    public static final String CONTACT_FIELD_ERROR_TAG = "contact_field_error";
    public static final String CONTACT_WRONG_CODE_TAG = "contact_wrong_code";

    /**
     * Shows a label naming the code length, the code input, and under it either the checking row
     * when isError is true, the wrong-code message when showErrorDeep is true, or nothing. isError
     * wins when both are true. Of the defaultable parameters, only callRecommended is given a
     * replacement value (false); for the others, the $default bits only affect their change flags.
     */
    public static final void ContactCodeBlock(String value, Function1 onValueChange, int length, boolean isStringCode,
            boolean autoFocus, boolean isError, boolean showSuccessIcon, boolean isReadOnly, boolean showErrorDeep,
            Integer attemptsRemaining, boolean callRecommended, Function1 onComplete, Composer composer,
            int $changed, int $changed1, int $default) {
        // Bit 0 of a flags word forces recomposition. Parameter i owns the three bits starting at
        // bit 3i+1, for i from 0 to 9 here, and later parameters spill into $changed1. An empty
        // slot is filled from the composer with 4<<3i when the value changed and 2<<3i when it did
        // not, and a defaulted parameter gets 6<<3i. For length (i = 2) that is 256, 128 or 0x180.
        int $dirty = $changed;
        value.getClass();
        onValueChange.getClass();
        onComplete.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-261974096);
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (impl.changed(value) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= impl.changedInstance(onValueChange) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= impl.changed(length) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= impl.changed(isStringCode) ? 2048 : 1024;
        }
        if (($default & 0x10) != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= impl.changed(autoFocus) ? 16384 : 8192;
        }
        if (($default & 0x20) != 0) {
            $dirty |= 0x30000;
        } else if (($changed & 0x30000) == 0) {
            $dirty |= impl.changed(isError) ? 131072 : 65536;
        }
        if (($default & 0x40) != 0) {
            $dirty |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            $dirty |= impl.changed(showSuccessIcon) ? 1048576 : 524288;
        }
        if (($default & 0x80) != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= impl.changed(isReadOnly) ? 8388608 : 4194304;
        }
        if (($default & 0x100) != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            $dirty |= impl.changed(showErrorDeep) ? 67108864 : 33554432;
        }
        if (($default & 0x200) != 0) {
            $dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            $dirty |= impl.changed(attemptsRemaining) ? 536870912 : 268435456;
        }
        // callRecommended is the first parameter of the second word, so it uses bits 1-2 of
        // $dirty1 and its default bit is 0x400 of $default.
        int callRecommendedDefault = $default & 0x400;
        int $dirty1;
        if (callRecommendedDefault != 0) {
            $dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            $dirty1 = $changed1 | (impl.changed(callRecommended) ? 4 : 2);
        } else {
            $dirty1 = $changed1;
        }
        if (($default & 0x800) != 0) {
            $dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            $dirty1 |= impl.changedInstance(onComplete) ? 32 : 16;
        }
        // 0x12492493 picks the force bit and the low bit of each of the ten slots. Matching
        // 306783378 means no force and every slot reads same or static, and $dirty1 must likewise
        // read 18 under 0x13. Only then, with a skipping composer, is the group skipped.
        if (($dirty & 0x12492493) == 306783378 && ($dirty1 & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The default is applied only on the composing path; when skipping, the incoming value
            // is kept and handed to the restart callback, which applies the default again because
            // $default is passed unchanged.
            if (callRecommendedDefault != 0) {
                callRecommended = false;
            }
            // The label picks the characters or digits string and formats it with length, so a
            // length of 6 fills its one argument with 6. The same text is also passed to
            // OTPCodeInput.
            String codeLabel = StringResources.format(isStringCode ? R.string.didit_contact_code_label_characters
                    : R.string.didit_contact_code_label_digits, new Object[]{length}, impl);
            TextStyle caption = DiditTypography.INSTANCE.getCaption();
            TextComposable.text(codeLabel, null, ThemeManager.INSTANCE.getPrimary_0d7_KjU(), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, caption, impl, 0, 0, 65530);
            float spacingMD = DiditDimensions.INSTANCE.getSpacingMD_D9Ej5fM();
            Modifier root = Modifier.Companion;
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, spacingMD));
            // The flags move each slot to the callee's position. value, onValueChange and length
            // keep bits 1-9. onComplete moves from bits 4-6 of $dirty1 up six to bits 10-12,
            // autoFocus from bits 13-15 up three to bits 16-18, and isStringCode from bits 10-12
            // up nine to bits 19-21. isReadOnly stays at bits 22-24. The input also receives
            // isError || showSuccessIcon as one argument.
            OTPCodeInputKt.OTPCodeInput(value, onValueChange, length, onComplete, false, autoFocus, isStringCode,
                    isReadOnly, false, codeLabel, null, true, isError || showSuccessIcon, null, impl,
                    $dirty & 0x3fe | $dirty1 << 6 & 0x1c00 | $dirty << 3 & 0x70000 | $dirty << 9 & 0x380000
                            | $dirty & 0x1c00000, 48, 9488);
            // Each branch opens a replace group with its own key, the empty last branch included,
            // so the composer tells the three states apart and drops the old content when the
            // state changes.
            if (isError) {
                impl.startReplaceGroup(1543300038);
                ContactCodeChecking(impl, 0);
                impl.endReplaceGroup();
            } else if (showErrorDeep) {
                impl.startReplaceGroup(1543301960);
                String wrongCode = StringResources.string(impl,
                        callRecommended ? R.string.didit_contact_wrong_code_call : R.string.didit_contact_wrong_code);
                // The nested group wraps the optional plural lookup, so attemptsRemaining turning
                // null or non-null does not shift the slots around it.
                impl.startReplaceGroup(1543310775);
                String triesLeft;
                if (attemptsRemaining == null) {
                    triesLeft = null;
                } else {
                    Object[] args = new Object[1];
                    int remaining = attemptsRemaining.intValue();
                    int triesLeftRes = R.plurals.didit_tries_left;
                    args[0] = remaining;
                    // With attemptsRemaining = 2, the plural is looked up for quantity 2 with 2 as
                    // its argument and given a leading space, so the message becomes the
                    // wrong-code sentence followed by the tries text. A null count appends
                    // nothing.
                    triesLeft = ComposeHelpers.concat(" ", StringResources.plural(triesLeftRes, remaining, args, impl));
                }
                impl.endReplaceGroup();
                ContactInlineError(TextJoin.concat(wrongCode, triesLeft == null ? "" : triesLeft),
                        TestTagKt.testTag(root, CONTACT_WRONG_CODE_TAG), impl, 48, 0);
                impl.endReplaceGroup();
            } else {
                impl.startReplaceGroup(598148337);
                impl.endReplaceGroup();
            }
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // callRecommended may have been reassigned above, so it is copied into a final local
            // for the lambda. The callback repeats the call with the original $changed, $changed1
            // and $default words.
            boolean callRecommendedValue = callRecommended;
            scope.updateScope((given0, given1) -> restartContactCodeBlock(value, onValueChange, length, isStringCode,
                    autoFocus, isError, showSuccessIcon, isReadOnly, showErrorDeep, attemptsRemaining,
                    callRecommendedValue, onComplete, $changed, $changed1, $default, (Composer) given0,
                    (Integer) given1));
        }
    }

    /**
     * Restart entry: force is ignored, bit 0 is OR-ed into $changed before ChangedFlags.update so
     * the call recomposes, and $default is passed on unchanged so defaults are resolved again.
     */
    private static final Unit ContactCodeBlock$lambda$14(String value, Function1 onValueChange, int length,
            boolean isStringCode, boolean autoFocus, boolean isError, boolean showSuccessIcon, boolean isReadOnly,
            boolean showErrorDeep, Integer attemptsRemaining, boolean callRecommended, Function1 onComplete,
            int $changed, int $changed1, int $default, Composer composer, int force) {
        ContactCodeBlock(value, onValueChange, length, isStringCode, autoFocus, isError, showSuccessIcon, isReadOnly,
                showErrorDeep, attemptsRemaining, callRecommended, onComplete, composer,
                ChangedFlags.update($changed | 1), ChangedFlags.update($changed1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws one row: a small spinner and the checking text. The only input is the flags word, so
     * the body is skipped when $changed is 0 and the composer is skipping.
     */
    public static final void ContactCodeChecking(Composer composer, int $changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-274434096);
        if ($changed == 0 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            float spacingLG = dimensions.getSpacingLG_D9Ej5fM();
            Modifier root = Modifier.Companion;
            // The padding puts spacingLG above the row, and the test tag is applied on top of the
            // padded modifier.
            Modifier modifier = TestTagKt.testTag(LayoutModifiers.paddingEdges(root, 0.0F, spacingLG, 0.0F, 0.0F, 13),
                    CONTACT_CODE_CHECKING_TAG);
            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
            float spacingMD = dimensions.getSpacingMD_D9Ej5fM();
            // Children are spaced by spacingMD and centred vertically.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(
                    new SpacedArrangement(spacingMD, true, ComposeCallback.spacedAlignment), centerVertically, impl, 54);
            // The layout node is emitted by hand in a fixed order: capture the key hash and
            // locals, materialize the modifier, start a reusable node that is created only while
            // inserting, set the measure policy, locals, key hash (if new) and modifier, emit the
            // children, then endNode.
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(impl, modifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(impl, NodeOps.setLocals, locals);
            Function2 setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeUpdater.set(impl, NodeOps.setModifier, materialized);
            Modifier spinnerModifier = LayoutModifiers.size(root, 20.0F);
            ThemeManager manager = ThemeManager.INSTANCE;
            // The spinner is 20dp with a stroke of 2, drawn in the secondary color over a
            // line-colored track.
            ProgressIndicators.circular(spinnerModifier, manager.getSecondary_0d7_KjU(), 2.0F,
                    manager.getLine_0d7_KjU(), 0, impl, 390, 16);
            String checkingText = StringResources.string(impl, R.string.didit_contact_checking_code);
            TextStyle body = DiditTypography.INSTANCE.getBody();
            TextComposable.text(checkingText, null, manager.getSecondary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, body, impl, 0, 0, 65530);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactCodeCheckingUpdater($changed, 3));
        }
    }

    /**
     * Restart entry: bit 0 is OR-ed in before ChangedFlags.update, so a forced pass does not see a
     * zero flags word.
     */
    private static final Unit ContactCodeChecking$lambda$12(int $changed, Composer composer, int force) {
        ContactCodeChecking(composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a full-width column: a row with a notice icon and a caption formatted with value, then
     * a primary button formatted with the second argument, then a tappable keep line formatted
     * with keepLabel. The button appears only when the second argument is non-null, and that
     * argument is not null-checked on entry. useEnabled enables both the button and the keep line.
     */
    public static final void ContactCountryNotice(String value, String fix, String keepLabel, boolean useEnabled,
            Function0 onFix, Function0 onKeep, Composer composer, int $changed) {
        // Fetched once and reused for the column and the row arrangements.
        Function2 alignment = ComposeCallback.spacedAlignment;
        value.getClass();
        keepLabel.getClass();
        onFix.getClass();
        onKeep.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1811565906);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (impl.changed(value) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(fix) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= impl.changed(keepLabel) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= impl.changed(useEnabled) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= impl.changedInstance(onFix) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= impl.changedInstance(onKeep) ? 131072 : 65536;
        }
        // Six slots: 0x12493 is the force bit plus the low bit of each slot, and 74898 is the same
        // low bits without the force bit.
        if ((0x12493 & $dirty) == 74898 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            Modifier root = Modifier.Companion;
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(root, 1.0F);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            // The column fills the width with spacingSM above it and carries the country-notice
            // test tag.
            Modifier noticeModifier = TestTagKt.testTag(LayoutModifiers.paddingEdges(fullWidth, 0.0F,
                    dimensions.getSpacingSM_D9Ej5fM(), 0.0F, 0.0F, 13), CONTACT_COUNTRY_NOTICE_TAG);
            float spacingMD = dimensions.getSpacingMD_D9Ej5fM();
            // Column children are spaced by spacingMD and start-aligned.
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(spacingMD, true, alignment),
                    AlignmentConstants.start, impl, 6);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(impl, noticeModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            // The node setters are kept in locals because the inner row applies the same four, in
            // the same order, as the column.
            Function2 setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.set(impl, setMeasurePolicy, columnPolicy);
            Function2 setLocals = NodeOps.setLocals;
            NodeUpdater.set(impl, setLocals, locals);
            Function2 setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            Function2 setModifier = NodeOps.setModifier;
            NodeUpdater.set(impl, setModifier, materialized);
            float spacingSM = dimensions.getSpacingSM_D9Ej5fM();
            // The row is emitted inside the column opened above. Its endNode comes before the
            // button, so the button is a sibling of the row, not a child.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(spacingSM, true, alignment),
                    AlignmentConstants.top, impl, 6);
            int rowKeyHash = impl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeModifierUtils.materialize(impl, root);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
            NodeUpdater.set(impl, setLocals, rowLocals);
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), rowKeyHash)) {
                NodeKeys.applyKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, rowMaterialized);
            ImageVector noticeIcon = GraphicsUtils.getNoticeIcon();
            ThemeManager manager = ThemeManager.INSTANCE;
            long accentText = manager.getAccentText_0d7_KjU();
            // The 14dp icon is pushed down 3dp inside the top-aligned row and tinted with the
            // accent text color.
            IconComposable.iconFromVector(noticeIcon, null,
                    LayoutModifiers.size(LayoutModifiers.paddingEdges(root, 0.0F, 3.0F, 0.0F, 0.0F, 13), 14.0F), accentText, impl, 432, 0);
            String mismatchText = StringResources.format(R.string.didit_contact_phone_country_mismatch,
                    new Object[]{value}, impl);
            DiditTypography typography = DiditTypography.INSTANCE;
            TextStyle caption = typography.getCaption();
            TextComposable.text(mismatchText, null, manager.getPrimary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, caption, impl, 0, 0, 65530);
            impl.endNode();
            // The button has its own replace group, so the second argument switching between null
            // and non-null does not disturb the slots of the keep line.
            impl.startReplaceGroup(-1664945263);
            if (fix != null) {
                // Flag mapping: onFix moves from bits 13-15 down nine to the button's onClick slot
                // at bits 4-6, 0x180 marks the modifier slot static, and useEnabled keeps bits
                // 10-12.
                PrimaryButtons.primaryButton(StringResources.format(
                        R.string.didit_contact_phone_country_mismatch_use, new Object[]{fix}, impl), onFix,
                        LayoutModifiers.fillMaxWidth(root, 1.0F), useEnabled, false, null, null, null, null, null, impl,
                        $dirty >> 9 & 0x70 | 0x180 | $dirty & 0x1c00, 1008);
            }
            impl.endReplaceGroup();
            String keepText = StringResources.format(R.string.didit_contact_phone_country_mismatch_keep,
                    new Object[]{keepLabel}, impl);
            TextStyle bodyMedium = typography.getBodyMedium();
            long keepColor = manager.getAccentText_0d7_KjU();
            // The keep line fills the width, is at least 48dp tall, is clickable only when
            // useEnabled is true, and runs onKeep when tapped.
            TextComposable.text(keepText,
                    LayoutModifiers.wrapContentHeight(LayoutModifiers.clickable(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(root, 1.0F), 48.0F, 0.0F, 2),
                            useEnabled, null, Roles.of(0), onKeep, 2), 2),
                    keepColor, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, bodyMedium, impl, 0, 0,
                    65016);
            // Closes the outer column.
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactCountryNoticeUpdater(value, fix, keepLabel, useEnabled, onFix, onKeep, $changed));
        }
    }

    /**
     * Restart entry that recomposes the notice with bit 0 OR-ed into its flags.
     */
    private static final Unit ContactCountryNotice$lambda$10(String value, String fix, String keepLabel,
            boolean useEnabled, Function0 onFix, Function0 onKeep, int $changed, Composer composer, int force) {
        ContactCountryNotice(value, fix, keepLabel, useEnabled, onFix, onKeep, composer,
                ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Fills ContactProblemScreen in a fixed way. iconRes and titleRes become the header's current
     * and total step, onBack becomes the close callback, and the back callback is null. The badge
     * uses the timer drawable with the neutral tone. The continue label runs onEditContact, and
     * showCodeExpired is passed as the action's loading flag. onBack is not null-checked here.
     */
    public static final void ContactExhaustedScreen(int iconRes, int titleRes, Function0 onBack,
            boolean showCodeExpired, Function0 onEditContact, Composer composer, int $changed) {
        onEditContact.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1186130014);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (impl.changed(iconRes) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(titleRes) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= impl.changedInstance(onBack) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= impl.changed(showCodeExpired) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= impl.changedInstance(onEditContact) ? 16384 : 8192;
        }
        // Five slots checked against 0x2493. When composing, the flags are remapped: iconRes and
        // titleRes keep slots 0 and 1, onBack moves up three bits into the onClose slot, 0x30180
        // marks the null onBack and the tone as static, onEditContact drops three bits into
        // onAction's slot of the second word, and showCodeExpired moves up twelve into
        // actionLoading's slot.
        if (($dirty & 0x2493) == 9362 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // $default 120576 sets bits 8, 9, 10, 12, 14, 15 and 16. The callee therefore sets
            // tried, its icon, onChange and the three text-action arguments to null, and sets
            // actionIsPrimary to true whatever is passed. actionLoading (bit 17) keeps its value.
            ContactProblemScreen(iconRes, titleRes, null, onBack, R.drawable.didit_ic_tr_timer,
                    ContactProblemTone.NEUTRAL,
                    StringResources.string(impl, R.string.didit_contact_too_many_title),
                    StringResources.string(impl, R.string.didit_contact_code_expired_title), null, null, null,
                    StringResources.string(impl, R.string.didit_common_continue), false, onEditContact, null, null,
                    null, showCodeExpired, impl,
                    $dirty & 0xe | 0x30180 | $dirty & 0x70 | $dirty << 3 & 0x1c00,
                    $dirty >> 3 & 0x1c00 | $dirty << 12 & 0x1c00000, 120576);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactExhaustedScreenUpdater(iconRes, titleRes, onBack, showCodeExpired, onEditContact,
                    $changed));
        }
    }

    private static final Unit ContactExhaustedScreen$lambda$29(int iconRes, int titleRes, Function0 onBack,
            boolean showCodeExpired, Function0 onEditContact, int $changed, Composer composer, int force) {
        ContactExhaustedScreen(iconRes, titleRes, onBack, showCodeExpired, onEditContact, composer,
                ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Extension on the column scope: an XL gap, the title in primary color, an SM gap, the
     * caller's fields content and another XL gap. The receiver is never read, so its slot (bits
     * 1-3) is left out of the skip check, which covers title and fields under 0x91.
     */
    public static final void ContactHeading(ColumnScope $this$ContactHeading, String title, Function2 fields,
            Composer composer, int $changed) {
        $this$ContactHeading.getClass();
        title.getClass();
        fields.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-900969721);
        int $dirty;
        if (($changed & 0x30) == 0) {
            $dirty = (impl.changed(title) ? 32 : 16) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= impl.changedInstance(fields) ? 256 : 128;
        }
        if (($dirty & 0x91) == 144 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            float spacingXL = dimensions.getSpacingXL_D9Ej5fM();
            Modifier root = Modifier.Companion;
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, spacingXL));
            TextStyle titleStyle = DiditTypography.INSTANCE.getTitle();
            TextComposable.text(title, null, ThemeManager.INSTANCE.getPrimary_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, titleStyle, impl, $dirty >> 3 & 0xe, 0, 65530);
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, dimensions.getSpacingSM_D9Ej5fM()));
            fields.invoke(impl, $dirty >> 6 & 0xe);
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, dimensions.getSpacingXL_D9Ej5fM()));
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactHeadingUpdater($this$ContactHeading, title, fields, $changed, 4));
        }
    }

    private static final Unit ContactHeading$lambda$0(ColumnScope $this$ContactHeading, String title,
            Function2 fields, int $changed, Composer composer, int force) {
        ContactHeading($this$ContactHeading, title, fields, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws an LG gap, then a row spaced by spacingSM: an optional 16dp icon and the caption text,
     * both in the secondary color. When bit 2 of $default is set, icon is treated as null.
     */
    public static final void ContactHint(String text, Integer icon, Composer composer, int $changed, int $default) {
        text.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-893167908);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = $changed | (impl.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        int iconDefault = $default & 2;
        Integer actualIcon;
        if (iconDefault != 0) {
            $dirty |= 0x30;
            // actualIcon starts as the argument on every path and becomes null only on the
            // composing path with the default bit set. The restart callback gets this resolved
            // value along with the unchanged $default.
            actualIcon = icon;
        } else if (($changed & 0x30) == 0) {
            actualIcon = icon;
            $dirty |= impl.changed(icon) ? 32 : 16;
        } else {
            actualIcon = icon;
        }
        if (($dirty & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            if (iconDefault != 0) {
                actualIcon = null;
            }
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            float spacingLG = dimensions.getSpacingLG_D9Ej5fM();
            Modifier root = Modifier.Companion;
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, spacingLG));
            float spacingSM = dimensions.getSpacingSM_D9Ej5fM();
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(
                    new SpacedArrangement(spacingSM, true, ComposeCallback.spacedAlignment),
                    AlignmentConstants.centerVertically, impl, 54);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(impl, root);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(impl, NodeOps.setLocals, locals);
            Function2 setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeUpdater.set(impl, NodeOps.setModifier, materialized);
            impl.startReplaceGroup(1351299515);
            if (actualIcon != null) {
                // The icon's slot (bits 4-6) moves down to slot 0 for the painter lookup.
                Painter painter = ComposeResources.painter(actualIcon, impl, $dirty >> 3 & 0xe);
                long secondary = ThemeManager.INSTANCE.getSecondary_0d7_KjU();
                IconComposable.iconFromPainter(painter, null, LayoutModifiers.size(root, 16.0F), secondary, impl, 432);
            }
            impl.endReplaceGroup();
            TextStyle caption = DiditTypography.INSTANCE.getCaption();
            TextComposable.text(text, null, ThemeManager.INSTANCE.getSecondary_0d7_KjU(), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, caption, impl, $dirty & 0xe, 0, 65530);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactHintUpdater(text, actualIcon, $changed, $default, 0));
        }
    }

    private static final Unit ContactHint$lambda$23(String text, Integer icon, int $changed, int $default,
            Composer composer, int force) {
        ContactHint(text, icon, composer, ChangedFlags.update($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws a row padded by spacingSM on top: a warning triangle and the text, both in the error
     * color. modifier falls back to Modifier.Companion when its $default bit is set, and the top
     * padding is added to whatever modifier is given.
     */
    public static final void ContactInlineError(String text, Modifier modifier, Composer composer, int $changed,
            int $default) {
        text.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1528686696);
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = $changed | (impl.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        int modifierDefault = $default & 2;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            actualModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            actualModifier = modifier;
            $dirty |= impl.changed(modifier) ? 32 : 16;
        } else {
            actualModifier = modifier;
        }
        if (($dirty & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            Modifier root = Modifier.Companion;
            if (modifierDefault != 0) {
                actualModifier = root;
            }
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier padded = LayoutModifiers.paddingEdges(actualModifier, 0.0F, dimensions.getSpacingSM_D9Ej5fM(), 0.0F, 0.0F, 13);
            float spacingSM = dimensions.getSpacingSM_D9Ej5fM();
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(
                    new SpacedArrangement(spacingSM, true, ComposeCallback.spacedAlignment), AlignmentConstants.top,
                    impl, 6);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(impl, padded);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(impl, NodeOps.setLocals, locals);
            Function2 setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeUpdater.set(impl, NodeOps.setModifier, materialized);
            // The warning icon is built once and cached.
            ImageVector warningIcon = IconCache.warning;
            if (warningIcon == null) {
                // The vector uses a 24 by 24 viewport. It has a closed triangle from (1,21) along
                // 22 units to (23,21) and up to (12,2), plus two bars 2 units wide between x 11
                // and 13: one from y 16 to 18 and one from y 10 to 14. All three are filled black.
                VectorImageBuilder builder = new VectorImageBuilder("Outlined.Warning", 24.0F, 24.0F, 24.0F, 24.0F,
                        0L, 0, false, 96);
                int fillType = PathDefaults.fillType;
                Brush fill = SolidBrushes.solid(ColorValue.black);
                VectorPathBuilder path = new VectorPathBuilder(18);
                path.moveTo(1.0F, 21.0F);
                path.horizontalLineToRelative(22.0F);
                path.lineTo(12.0F, 2.0F);
                path.lineTo(1.0F, 21.0F);
                path.close();
                path.moveTo(13.0F, 18.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                path.moveTo(13.0F, 14.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineToRelative(-4.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(4.0F);
                path.close();
                VectorImageBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                warningIcon = builder.build();
                // The static field is written after the build, so later calls take the first
                // branch's result and skip the path work.
                IconCache.warning = warningIcon;
            }
            DiditColors colors = DiditColors.INSTANCE;
            long error = colors.getError_0d7_KjU();
            IconComposable.iconFromVector(warningIcon, null,
                    LayoutModifiers.size(LayoutModifiers.paddingEdges(root, 0.0F, 3.0F, 0.0F, 0.0F, 13), 14.0F), error, impl, 3504, 0);
            TextStyle caption = DiditTypography.INSTANCE.getCaption();
            // The text's slot comes from $dirty, and 0x180 marks the third argument, the error
            // color, as static.
            TextComposable.text(text, null, colors.getError_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    caption, impl, $dirty & 0xe | 0x180, 0, 65530);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactInlineErrorUpdater(text, actualModifier, $changed, $default, 0));
        }
    }

    private static final Unit ContactInlineError$lambda$7(String text, Modifier modifier, int $changed,
            int $default, Composer composer, int force) {
        // Restart entry; $default is passed unchanged, so a defaulted modifier is resolved again.
        ContactInlineError(text, modifier, composer, ChangedFlags.update($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Secondary-colored body text. With a single slot, the skip test is ($dirty & 3) == 2: the
     * text reported same and the force bit clear. A forced restart gives 3, so the text is
     * redrawn.
     */
    public static final void ContactLede(String text, Composer composer, int $changed) {
        text.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(225150674);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | (impl.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            TextStyle body = DiditTypography.INSTANCE.getBody();
            TextComposable.text(text, null, ThemeManager.INSTANCE.getSecondary_0d7_KjU(), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, body, impl, $dirty & 0xe, 0, 65530);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactLedeUpdater(text, $changed, 5));
        }
    }

    private static final Unit ContactLede$lambda$1(String text, int $changed, Composer composer, int force) {
        ContactLede(text, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * One line of secondary caption text: the optional prefix and a space, then the link in the
     * accent color. The clickable semantics built from useEnabled, the link text, a role and
     * onClick cover the whole line, prefix included. prefix may be null; link and onClick are
     * null-checked.
     */
    public static final void ContactLinkLine(String prefix, String link, boolean useEnabled, Function0 onClick,
            Composer composer, int $changed) {
        link.getClass();
        onClick.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-652964013);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (impl.changed(prefix) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(link) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= impl.changed(useEnabled) ? 256 : 128;
        }
        // The onClick slot is filled inline, and the skip compares the force bit and four slots
        // under 0x493 with 1170.
        if (((($changed & 0xc00) == 0 ? $dirty | (impl.changedInstance(onClick) ? 2048 : 1024) : $dirty) & 0x493)
                == 1170 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ThemeManager manager = ThemeManager.INSTANCE;
            long accentText = manager.getAccentText_0d7_KjU();
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            if (prefix != null) {
                builder.append(prefix.concat(" "));
            }
            int styleIndex = builder.pushStyle(SpanStyles.spanStyle(accentText, 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, 65534));
            // pop runs in finally, so push and pop stay balanced even if append throws, and later
            // text is not left in the accent style.
            try {
                builder.append(link);
            } finally {
                builder.pop(styleIndex);
            }
            AnnotatedString annotated = builder.toAnnotatedString();
            TextStyle caption = DiditTypography.INSTANCE.getCaption();
            long secondary = manager.getSecondary_0d7_KjU();
            Object role = Roles.of(0);
            LinkSemantics clickFactory = new LinkSemantics(useEnabled, link, role, onClick);
            TextComposable.annotatedText(annotated, ComposeModifierUtils.composed(Modifier.Companion, clickFactory),
                    secondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, caption, impl, 0, 131064);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactLinkLineUpdater(prefix, link, useEnabled, onClick, $changed, 1));
        }
    }

    private static final Unit ContactLinkLine$lambda$21(String prefix, String link, boolean useEnabled,
            Function0 onClick, int $changed, Composer composer, int force) {
        ContactLinkLine(prefix, link, useEnabled, onClick, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A screen with a bottom action bar. The content comes from
     * ContactUiKt$ContactProblemScreen$1, and the bar holds the main action and an optional text
     * action. tone, title, body, actionText and onAction are required. Defaults: tried,
     * triedIconRes, onChange, textAction, textActionIconRes and onTextAction become null,
     * actionIsPrimary becomes true and actionLoading false.
     */
    public static final void ContactProblemScreen(int currentStep, int totalSteps, Function0 onBack,
            Function0 onClose, int iconRes, ContactProblemTone tone, String title, String body, Pair tried,
            Integer triedIconRes, Function0 onChange, String actionText, boolean actionIsPrimary, Function0 onAction,
            String textAction, Integer textActionIconRes, Function0 onTextAction, boolean actionLoading,
            Composer composer, int $changed, int $changed1, int $default) {
        int $dirty = $changed;
        int $dirty1 = $changed1;
        tone.getClass();
        title.getClass();
        body.getClass();
        actionText.getClass();
        onAction.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(223410470);
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (impl.changed(currentStep) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(totalSteps) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= impl.changedInstance(onBack) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= impl.changedInstance(onClose) ? 2048 : 1024;
        }
        if (($default & 0x10) != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= impl.changed(iconRes) ? 16384 : 8192;
        }
        if (($default & 0x20) != 0) {
            $dirty |= 0x30000;
        } else if (($changed & 0x30000) == 0) {
            $dirty |= impl.changed(tone) ? 131072 : 65536;
        }
        if (($default & 0x40) != 0) {
            $dirty |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            $dirty |= impl.changed(title) ? 1048576 : 524288;
        }
        if (($default & 0x80) != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= impl.changed(body) ? 8388608 : 4194304;
        }
        // Parameters 0-9 use $dirty and parameters 10-17 use the second word. $dirty1 is built
        // from $changed1 for onChange and actionText and then carried into $dirty2 for the rest.
        int triedDefault = $default & 0x100;
        Pair triedValue;
        if (triedDefault != 0) {
            $dirty |= 0x6000000;
            triedValue = tried;
        } else {
            triedValue = tried;
            if (($changed & 0x6000000) == 0) {
                $dirty |= impl.changed(tried) ? 67108864 : 33554432;
            }
        }
        int triedIconDefault = $default & 0x200;
        if (triedIconDefault != 0) {
            $dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            $dirty |= impl.changed(triedIconRes) ? 536870912 : 268435456;
        }
        int onChangeDefault = $default & 0x400;
        if (onChangeDefault != 0) {
            $dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            $dirty1 = $changed1 | (impl.changedInstance(onChange) ? 4 : 2);
        }
        if (($default & 0x800) != 0) {
            $dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            $dirty1 |= impl.changed(actionText) ? 32 : 16;
        }
        int actionIsPrimaryDefault = $default & 0x1000;
        int $dirty2;
        if (actionIsPrimaryDefault != 0) {
            $dirty2 = $dirty1 | 0x180;
        } else {
            $dirty2 = ($changed1 & 0x180) == 0 ? $dirty1 | (impl.changed(actionIsPrimary) ? 256 : 128)
                    : $dirty1;
        }
        if (($default & 0x2000) != 0) {
            $dirty2 |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            // The ternary is written inverted but gives the usual values: 2048 when
            // changedInstance reports a change, 1024 otherwise.
            $dirty2 |= !impl.changedInstance(onAction) ? 1024 : 2048;
        }
        int textActionDefault = $default & 0x4000;
        if (textActionDefault != 0) {
            $dirty2 |= 0x6000;
        } else if (($changed1 & 0x6000) == 0) {
            $dirty2 |= impl.changed(textAction) ? 16384 : 8192;
        }
        int textActionIconDefault = $default & 0x8000;
        if (textActionIconDefault != 0) {
            $dirty2 |= 0x30000;
        } else if (($changed1 & 0x30000) == 0) {
            $dirty2 |= impl.changed(textActionIconRes) ? 131072 : 65536;
        }
        int onTextActionDefault = $default & 0x10000;
        if (onTextActionDefault != 0) {
            $dirty2 |= 0x180000;
        } else if (($changed1 & 0x180000) == 0) {
            $dirty2 |= impl.changedInstance(onTextAction) ? 1048576 : 524288;
        }
        int actionLoadingDefault = $default & 0x20000;
        if (actionLoadingDefault != 0) {
            $dirty2 |= 0xc00000;
        } else if (($changed1 & 0xc00000) == 0) {
            $dirty2 |= impl.changed(actionLoading) ? 8388608 : 4194304;
        }
        Integer triedIcon;
        Function0 changeAction;
        String textLabel;
        Integer textIcon;
        Function0 textClick;
        // 0x492493 covers the force bit and the eight slots of the second word, and 4793490 is
        // their low bits without force. Both words must read unchanged for the group to be
        // skipped.
        if (($dirty & 0x12492493) == 306783378 && ($dirty2 & 0x492493) == 4793490 && impl.getSkipping()) {
            impl.skipToGroupEnd();
            // On the skip path nothing is resolved; the locals take the incoming arguments so the
            // restart callback repeats the same call.
            triedIcon = triedIconRes;
            changeAction = onChange;
            textLabel = textAction;
            textIcon = textActionIconRes;
            textClick = onTextAction;
        } else {
            if (triedDefault != 0) {
                triedValue = null;
            }
            if (triedIconDefault != 0) {
                triedIcon = null;
            } else {
                triedIcon = triedIconRes;
            }
            changeAction = onChangeDefault != 0 ? null : onChange;
            if (actionIsPrimaryDefault != 0) {
                actionIsPrimary = true;
            }
            if (textActionDefault != 0) {
                textLabel = null;
            } else {
                textLabel = textAction;
            }
            if (textActionIconDefault != 0) {
                textIcon = null;
            } else {
                textIcon = textActionIconRes;
            }
            if (onTextActionDefault != 0) {
                textClick = null;
            } else {
                textClick = onTextAction;
            }
            if (actionLoadingDefault != 0) {
                actionLoading = false;
            }
            // Effectively final copies for the anonymous bar lambda, because the originals were
            // reassigned above.
            boolean $actionIsPrimary = actionIsPrimary;
            boolean $actionLoading = actionLoading;
            String $textAction = textLabel;
            Function0 $onTextAction = textClick;
            Integer $textActionIconRes = textIcon;
            // The first argument is fixed at true, and both the content and the bar are passed as
            // lambdas wrapped with fixed keys.
            BottomActionBarScreenKt.BottomActionBarScreen(true,
                    ComposeResources.lambda(-514667288,
                            new ContactUiKt$ContactProblemScreen$1(currentStep, totalSteps, onBack, onClose, tone,
                                    title, body, triedValue, triedIcon, changeAction, iconRes),
                            impl),
                    ComposeResources.lambda(1282783175, new Function3() {
                        public final void invoke(ColumnScope scope, Composer content, int scopeFlags) {
                            scope.getClass();
                            if ((((scopeFlags & 6) == 0
                                    ? scopeFlags | (((ComposerImpl) content).changed(scope) ? 4 : 2)
                                    : scopeFlags) & 0x13) == 18) {
                                ComposerImpl contentImpl = (ComposerImpl) content;
                                if (contentImpl.getSkipping()) {
                                    contentImpl.skipToGroupEnd();
                                    return;
                                }
                            }
                            boolean primary = $actionIsPrimary;
                            Modifier root = Modifier.Companion;
                            // Only the primary variant receives actionLoading; the secondary
                            // button gets actionText, onAction and a full-width modifier and
                            // nothing else from the caller.
                            if (primary) {
                                ComposerImpl contentImpl = (ComposerImpl) content;
                                contentImpl.startReplaceGroup(-136293098);
                                PrimaryButtons.primaryButton(actionText, onAction, LayoutModifiers.fillMaxWidth(root, 1.0F),
                                        false, $actionLoading, null, null, null, null, null, contentImpl, 384, 1000);
                                contentImpl.endReplaceGroup();
                            } else {
                                ComposerImpl contentImpl = (ComposerImpl) content;
                                contentImpl.startReplaceGroup(-136144019);
                                SecondaryButtonKt.SecondaryButton(actionText, onAction, LayoutModifiers.fillMaxWidth(root, 1.0F), false,
                                        false, null, null, contentImpl, 384, 120);
                                contentImpl.endReplaceGroup();
                            }
                            // The text action row appears only when both label and handler are
                            // non-null; a label without a handler, or a handler without a label,
                            // shows nothing.
                            if ($textAction != null && $onTextAction != null) {
                                Alignment.Horizontal centerHorizontally = AlignmentConstants.centerHorizontally;
                                // The row is centred horizontally, at least 44dp tall, clickable
                                // with onTextAction and padded horizontally by spacingMD. Its
                                // children are spaced by spacingSM and centred vertically.
                                Modifier clickable = LayoutModifiers.clickable(
                                        LayoutModifiers.heightIn(((ColumnScope) scope).align(root, centerHorizontally),
                                                44.0F, 0.0F, 2),
                                        false, null, Roles.of(0), $onTextAction, 3);
                                DiditDimensions dimensions = DiditDimensions.INSTANCE;
                                Modifier padded = LayoutModifiers.padding(clickable, dimensions.getSpacingMD_D9Ej5fM(), 0.0F,
                                        2);
                                Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
                                float spacingSM = dimensions.getSpacingSM_D9Ej5fM();
                                SpacedArrangement arrangement = new SpacedArrangement(spacingSM, true,
                                        ComposeCallback.spacedAlignment);
                                Integer textIconRes = $textActionIconRes;
                                String label = $textAction;
                                MeasurePolicy rowPolicy = RowLayout.measurePolicy(arrangement, centerVertically, content, 54);
                                ComposerImpl contentImpl = (ComposerImpl) content;
                                int keyHash = contentImpl.getCompoundKeyHash();
                                CompositionLocalMap locals = contentImpl.getCurrentCompositionLocalMap();
                                Modifier materialized = ComposeModifierUtils.materialize(content, padded);
                                ComposeUiNode.Companion.getClass();
                                NodeFactory factory = NodeOps.factory;
                                contentImpl.startReusableNode();
                                if (contentImpl.getInserting()) {
                                    contentImpl.createNode(factory);
                                } else {
                                    contentImpl.useNode();
                                }
                                NodeUpdater.set(content, NodeOps.setMeasurePolicy, rowPolicy);
                                NodeUpdater.set(content, NodeOps.setLocals, locals);
                                Function2 setKeyHash = NodeOps.setKeyHash;
                                if (contentImpl.getInserting()
                                        || !Equality.areEqual(contentImpl.rememberedValue(), keyHash)) {
                                    NodeKeys.applyKeyHash(keyHash, contentImpl, keyHash, setKeyHash);
                                }
                                NodeUpdater.set(content, NodeOps.setModifier, materialized);
                                // An optional 18dp icon in the primary color before the label, in
                                // its own group so it can appear or vanish without shifting the
                                // label's slots.
                                contentImpl.startReplaceGroup(2147382634);
                                if (textIconRes != null) {
                                    Painter painter = ComposeResources.painter(textIconRes, content, 0);
                                    long primaryColor = ThemeManager.INSTANCE.getPrimary_0d7_KjU();
                                    IconComposable.iconFromPainter(painter, null, LayoutModifiers.size(root, 18.0F), primaryColor,
                                            content, 432);
                                }
                                contentImpl.endReplaceGroup();
                                TextStyle bodyMedium = DiditTypography.INSTANCE.getBodyMedium();
                                TextComposable.text(label, null, ThemeManager.INSTANCE.getPrimary_0d7_KjU(), 0L, null,
                                        0L, null, null, 0L, 0, false, 0, 0, bodyMedium, content, 0, 0, 65530);
                                contentImpl.endNode();
                            }
                        }

                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }, impl), impl, 438, 0);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Copies for the restart lambda: it repeats the call with the resolved values and the
            // original flag words, so defaults are applied again on each restart.
            Pair triedCopy = triedValue;
            Integer triedIconCopy = triedIcon;
            Function0 changeCopy = changeAction;
            boolean primaryCopy = actionIsPrimary;
            String textLabelCopy = textLabel;
            Integer textIconCopy = textIcon;
            Function0 textClickCopy = textClick;
            boolean loadingCopy = actionLoading;
            scope.updateScope((given0, given1) -> restartContactProblemScreen(currentStep, totalSteps, onBack, onClose,
                    iconRes, tone, title, body, triedCopy, triedIconCopy, changeCopy, actionText, primaryCopy,
                    onAction, textLabelCopy, textIconCopy, textClickCopy, loadingCopy, $changed, $changed1, $default,
                    (Composer) given0, (Integer) given1));
        }
    }

    private static final Unit ContactProblemScreen$lambda$24(int currentStep, int totalSteps, Function0 onBack,
            Function0 onClose, int iconRes, ContactProblemTone tone, String title, String body, Pair tried,
            Integer triedIconRes, Function0 onChange, String actionText, boolean actionIsPrimary, Function0 onAction,
            String textAction, Integer textActionIconRes, Function0 onTextAction, boolean actionLoading,
            int $changed, int $changed1, int $default, Composer composer, int force) {
        // Restart entry: bit 0 goes into the first word only, and both words pass through
        // ChangedFlags.update.
        ContactProblemScreen(currentStep, totalSteps, onBack, onClose, iconRes, tone, title, body, tried,
                triedIconRes, onChange, actionText, actionIsPrimary, onAction, textAction, textActionIconRes,
                onTextAction, actionLoading, composer, ChangedFlags.update($changed | 1),
                ChangedFlags.update($changed1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Shows a resend line and an optional line for another channel, or nothing when secondsLeft is
     * exactly 0. Here $changed1 is the default mask: bits 1 to 0x80 mark parameters 0-7 as
     * omitted. Of those, only preferCall and deepLink are replaced, both with false.
     */
    public static final void ContactResendLines(String grant, Integer secondsLeft, boolean ready, Function0 onResend,
            String phone, Function0 tryVoip, boolean preferCall, boolean deepLink, Composer composer, int $changed,
            int $changed1) {
        onResend.getClass();
        tryVoip.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-568214928);
        int $dirty;
        if (($changed1 & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (impl.changed(grant) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed1 & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(secondsLeft) ? 32 : 16;
        }
        if (($changed1 & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= impl.changed(ready) ? 256 : 128;
        }
        if (($changed1 & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= impl.changedInstance(onResend) ? 2048 : 1024;
        }
        if (($changed1 & 0x10) != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= impl.changed(phone) ? 16384 : 8192;
        }
        if (($changed1 & 0x20) != 0) {
            $dirty |= 0x30000;
        } else if (($changed & 0x30000) == 0) {
            $dirty |= impl.changedInstance(tryVoip) ? 131072 : 65536;
        }
        int preferCallDefault = $changed1 & 0x40;
        if (preferCallDefault != 0) {
            $dirty |= 0x180000;
        } else if ((0x180000 & $changed) == 0) {
            $dirty |= impl.changed(preferCall) ? 1048576 : 524288;
        }
        int deepLinkDefault = $changed1 & 0x80;
        if (deepLinkDefault != 0) {
            $dirty |= 0xc00000;
        } else if ((0xc00000 & $changed) == 0) {
            $dirty |= impl.changed(deepLink) ? 8388608 : 4194304;
        }
        if ((0x492493 & $dirty) == 4793490 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            if (preferCallDefault != 0) {
                preferCall = false;
            }
            if (deepLinkDefault != 0) {
                deepLink = false;
            }
            // A count of 0 closes the restart group at once and returns, so nothing is emitted;
            // null or any other count goes on. The early path registers its own restart callback
            // because the end of the method is not reached.
            if (secondsLeft != null && secondsLeft.intValue() == 0) {
                ScopeUpdateScope scope = impl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new ContactResendLinesUpdater(grant, secondsLeft, ready, onResend, phone, tryVoip,
                            preferCall, deepLink, $changed, $changed1, 0));
                    return;
                }
                return;
            }
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            float spacingXL = dimensions.getSpacingXL_D9Ej5fM();
            Modifier root = Modifier.Companion;
            SpacerComposable.spacer(impl, LayoutModifiers.height(root, spacingXL));
            // preferCall switches each label to its call variant: the not-received text, the
            // countdown text and the resend link.
            String didNotGetIt = StringResources.string(impl,
                    preferCall ? R.string.didit_contact_did_not_get_it_call : R.string.didit_contact_did_not_get_it);
            // With a grant, the line is plain caption text with the grant emphasised. Without one,
            // it becomes a tappable resend link enabled by ready.
            if (grant != null) {
                impl.startReplaceGroup(241984089);
                ThemeManager manager = ThemeManager.INSTANCE;
                long secondary = manager.getSecondary_0d7_KjU();
                impl.startReplaceGroup(-1377665008);
                AnnotatedString.Builder builder = new AnnotatedString.Builder();
                builder.append(didNotGetIt + " ");
                String resendIn = StringResources.format(
                        preferCall ? R.string.didit_phone_call_again_in : R.string.didit_phone_resend_in,
                        new Object[]{grant}, impl);
                // Case-sensitive search for grant in the formatted text, from index 0. Example:
                // for 14 characters with a grant of length 4 at index 10, characters 0-9 go in
                // plain, then the grant in the emphasis style, then the rest from index 14, here
                // nothing. If grant is not found, the whole text goes in plain.
                int grantIndex = TextSearch.indexOf(resendIn, grant, 0, false, 6);
                if (grantIndex < 0) {
                    builder.append(resendIn);
                } else {
                    builder.append(resendIn.substring(0, grantIndex));
                    int styleIndex = builder.pushStyle(SpanStyles.spanStyle(secondary, 0L, FontWeightRef.EMPHASIS, null,
                            null, null, null, 0L, null, null, null, 0L, null, null, 65530));
                    try {
                        builder.append(grant);
                    } finally {
                        builder.pop(styleIndex);
                    }
                    builder.append(resendIn.substring(grant.length() + grantIndex));
                }
                AnnotatedString annotated = builder.toAnnotatedString();
                impl.endReplaceGroup();
                TextStyle caption = DiditTypography.INSTANCE.getCaption();
                TextComposable.annotatedText(annotated, null, manager.getSecondary_0d7_KjU(), 0L, 0L, null, 0L, 0,
                        false, 0, 0, null, null, caption, impl, 0, 131066);
                impl.endReplaceGroup();
            } else {
                impl.startReplaceGroup(242877943);
                ContactLinkLine(didNotGetIt, StringResources.string(impl,
                        preferCall ? R.string.didit_phone_call_again : R.string.didit_phone_resend), ready, onResend,
                        impl, $dirty & 0x1f80);
                impl.endReplaceGroup();
            }
            // The second line needs phone to be non-null. With deepLink it drops the "or" prefix
            // and uses the get-a-call text; otherwise the link text is formatted with phone.
            if (phone != null) {
                SpacerComposable.spacer(impl, LayoutModifiers.height(root, dimensions.getSpacingMD_D9Ej5fM()));
                impl.startReplaceGroup(-1377626432);
                String orText = deepLink ? null : StringResources.string(impl, R.string.didit_contact_or);
                impl.endReplaceGroup();
                String linkText;
                if (deepLink) {
                    impl.startReplaceGroup(243372796);
                    linkText = StringResources.string(impl, R.string.didit_contact_get_a_call);
                    impl.endReplaceGroup();
                } else {
                    impl.startReplaceGroup(243459503);
                    linkText = StringResources.format(R.string.didit_contact_get_it_on, new Object[]{phone}, impl);
                    impl.endReplaceGroup();
                }
                // tryVoip's slot moves down six bits from 16-18 to the onClick slot at 10-12, and
                // ready stays at 7-9.
                ContactLinkLine(orText, linkText, ready, tryVoip, impl, $dirty & 0x380 | $dirty >> 6 & 0x1c00);
            }
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactResendLinesUpdater(grant, secondsLeft, ready, onResend, phone, tryVoip,
                    preferCall, deepLink, $changed, $changed1, 1));
        }
    }

    /**
     * Restart entry; $changed1, which holds the default bits here, is passed through as it is.
     */
    private static final Unit ContactResendLines$lambda$15(String grant, Integer secondsLeft, boolean ready,
            Function0 onResend, String phone, Function0 tryVoip, boolean preferCall, boolean deepLink, int $changed,
            int $changed1, Composer composer, int force) {
        ContactResendLines(grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall, deepLink, composer,
                ChangedFlags.update($changed | 1), $changed1);
        return Unit.INSTANCE;
    }

    /**
     * Identical to the entry above; the two are reached through separate public wrappers.
     */
    private static final Unit ContactResendLines$lambda$18(String grant, Integer secondsLeft, boolean ready,
            Function0 onResend, String phone, Function0 tryVoip, boolean preferCall, boolean deepLink, int $changed,
            int $changed1, Composer composer, int force) {
        ContactResendLines(grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall, deepLink, composer,
                ChangedFlags.update($changed | 1), $changed1);
        return Unit.INSTANCE;
    }

    /**
     * Body text in the secondary color, with the first occurrence of target drawn in primary. When
     * onChange is non-null, a space and the change label follow in the accent color, and the whole
     * text becomes clickable with the change label as its click label. text and target are
     * null-checked; onChange may be null.
     */
    public static final void ContactSentToLede(String text, String target, Function0 onChange, Composer composer,
            int $changed) {
        text.getClass();
        target.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1653614096);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (impl.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(target) ? 32 : 16;
        }
        if (((($changed & 0x180) == 0 ? $dirty | (impl.changedInstance(onChange) ? 256 : 128) : $dirty) & 0x93)
                == 146 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ThemeManager manager = ThemeManager.INSTANCE;
            long accentText = manager.getAccentText_0d7_KjU();
            long primary = manager.getPrimary_0d7_KjU();
            String change = StringResources.string(impl, R.string.didit_contact_change);
            // Example: for 20 characters with a target of length 5 found at index 13, characters
            // 0-12 go in plain, then the styled target, then characters 18-19 plain. If target is
            // not found, the text stays unstyled.
            int targetIndex = TextSearch.indexOf(text, target, 0, false, 6);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            if (targetIndex < 0) {
                builder.append(text);
            } else {
                builder.append(text.substring(0, targetIndex));
                int styleIndex = builder.pushStyle(SpanStyles.spanStyle(primary, 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65534));
                try {
                    builder.append(target);
                } finally {
                    builder.pop(styleIndex);
                }
                builder.append(text.substring(target.length() + targetIndex));
            }
            if (onChange != null) {
                builder.append(" ");
                int styleIndex = builder.pushStyle(SpanStyles.spanStyle(accentText, 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65534));
                try {
                    builder.append(change);
                } finally {
                    builder.pop(styleIndex);
                }
            }
            AnnotatedString annotated = builder.toAnnotatedString();
            TextStyle body = DiditTypography.INSTANCE.getBody();
            long secondary = manager.getSecondary_0d7_KjU();
            Modifier root = Modifier.Companion;
            TextComposable.annotatedText(annotated,
                    onChange != null ? LayoutModifiers.clickable(root, false, change, Roles.of(0),
                            onChange, 1) : root,
                    secondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, body, impl, 0, 131064);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactSentToLedeUpdater($changed, 0, onChange, text, target));
        }
    }

    private static final Unit ContactSentToLede$lambda$5(String text, String target, Function0 onChange, int $changed,
            Composer composer, int force) {
        ContactSentToLede(text, target, onChange, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Package-private and called from the problem screen's content. Draws a full-width card with a
     * 1dp line-colored border on the rounded panel shape and spacingLG padding. Its row holds an
     * optional icon badge, a text column and an optional change link.
     */
    static final void ContactTriedCard(String title, String value, Integer icon, Function0 onChange,
            Composer composer, int $changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1935742436);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (impl.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= impl.changed(value) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= impl.changed(icon) ? 256 : 128;
        }
        // The onChange slot is filled inline, and the skip compares the force bit and four slots
        // under 0x493 with 1170.
        int $dirty1 = ($changed & 0xc00) == 0 ? $dirty | (impl.changedInstance(onChange) ? 2048 : 1024) : $dirty;
        if (($dirty1 & 0x493) == 1170 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Shape panelShape = Shapes.rounded(dimensions.getRadiusPanel_D9Ej5fM());
            Modifier root = Modifier.Companion;
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(root, 1.0F);
            ThemeManager manager = ThemeManager.INSTANCE;
            Modifier cardModifier = LayoutModifiers.paddingAll(
                    unnamed.Borders.border(fullWidth, 1.0F, manager.getLine_0d7_KjU(), panelShape),
                    dimensions.getSpacingLG_D9Ej5fM());
            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, impl, 48);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(impl, cardModifier);
            ComposeUiNode.Companion.getClass();
            NodeFactory factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            Function2 setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
            Function2 setLocals = NodeOps.setLocals;
            NodeUpdater.set(impl, setLocals, locals);
            Function2 setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            Function2 setModifier = NodeOps.setModifier;
            NodeUpdater.set(impl, setModifier, materialized);
            impl.startReplaceGroup(77621612);
            // The badge is a 40dp box on surface2 with small rounded corners, holding a 20dp
            // primary-colored icon. The spacingMD gap after it sits in the same group, so both
            // appear or vanish together.
            if (icon != null) {
                Modifier badgeModifier = LayoutModifiers.background(LayoutModifiers.size(root, 40.0F),
                        manager.getSurface2_0d7_KjU(), Shapes.rounded(dimensions.getRadiusSmall_D9Ej5fM()));
                MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentConstants.center, false);
                int boxKeyHash = impl.getCompoundKeyHash();
                CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposeModifierUtils.materialize(impl, badgeModifier);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                NodeUpdater.set(impl, setMeasurePolicy, boxPolicy);
                NodeUpdater.set(impl, setLocals, boxLocals);
                if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), boxKeyHash)) {
                    NodeKeys.applyKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash);
                }
                NodeUpdater.set(impl, setModifier, boxMaterialized);
                // The icon's slot (bits 7-9) moves down to slot 0 for the painter lookup.
                Painter painter = ComposeResources.painter(icon, impl, $dirty1 >> 6 & 0xe);
                long primary = manager.getPrimary_0d7_KjU();
                IconComposable.iconFromPainter(painter, null, LayoutModifiers.size(root, 20.0F), primary, impl, 432);
                impl.endNode();
                SpacerComposable.spacer(impl, LayoutModifiers.width(root, dimensions.getSpacingMD_D9Ej5fM()));
            }
            impl.endReplaceGroup();
            // Weight 1 with fill set makes the text column take whatever width the badge and the
            // change link leave.
            LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentConstants.start, impl, 0);
            int columnKeyHash = impl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = impl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposeModifierUtils.materialize(impl, weight);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, columnPolicy);
            NodeUpdater.set(impl, setLocals, columnLocals);
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), columnKeyHash)) {
                NodeKeys.applyKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, columnMaterialized);
            DiditTypography typography = DiditTypography.INSTANCE;
            TextStyle bodyMedium = typography.getBodyMedium();
            // The title's slot is slot 0 as it is; below, the value's slot moves down from bits
            // 4-6.
            TextComposable.text(title, null, manager.getPrimary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, bodyMedium, impl, $dirty1 & 0xe, 0, 65530);
            TextStyle caption = typography.getCaption();
            TextComposable.text(value, null, manager.getSecondary_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, caption, impl, $dirty1 >> 3 & 0xe, 0, 65530);
            impl.endNode();
            impl.startReplaceGroup(77643621);
            // The change link is at least 44dp tall, clickable with onChange, padded horizontally
            // by spacingSM, centred vertically in the row by VerticalAlignElement, and drawn in
            // the accent color as a caption.
            if (onChange != null) {
                String change = StringResources.string(impl, R.string.didit_contact_change);
                TextStyle changeStyle = typography.getCaption();
                long accentText = manager.getAccentText_0d7_KjU();
                TextComposable.text(change,
                        LayoutModifiers.padding(LayoutModifiers.clickable(LayoutModifiers.heightIn(root, 44.0F, 0.0F, 2), false, null,
                                Roles.of(0), onChange, 3), dimensions.getSpacingSM_D9Ej5fM(), 0.0F, 2)
                                .then(new VerticalAlignElement(AlignmentConstants.centerVertically)),
                        accentText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, changeStyle, impl, 0, 0, 65528);
            }
            impl.endReplaceGroup();
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContactTriedCardUpdater(title, value, icon, onChange, $changed, 1));
        }
    }

    private static final Unit ContactTriedCard$lambda$28(String title, String value, Integer icon, Function0 onChange,
            int $changed, Composer composer, int force) {
        ContactTriedCard(title, value, icon, onChange, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    // Entry points used by the recompose-scope callbacks.
    public static Unit restartContactCodeChecking(int $changed, Composer composer, int force) {
        return ContactCodeChecking$lambda$12($changed, composer, force);
    }

    public static Unit restartContactLinkLine(String prefix, String link, boolean useEnabled, Function0 onClick,
            int $changed, Composer composer, int force) {
        return ContactLinkLine$lambda$21(prefix, link, useEnabled, onClick, $changed, composer, force);
    }

    public static Unit restartContactInlineError(String text, Modifier modifier, int $changed, int $default,
            Composer composer, int force) {
        return ContactInlineError$lambda$7(text, modifier, $changed, $default, composer, force);
    }

    public static Unit restartContactCountryNotice(String value, String fix, String keepLabel, boolean useEnabled,
            Function0 onFix, Function0 onKeep, int $changed, Composer composer, int force) {
        return ContactCountryNotice$lambda$10(value, fix, keepLabel, useEnabled, onFix, onKeep, $changed, composer,
                force);
    }

    public static Unit restartContactSentToLede(String text, String target, Function0 onChange, int $changed,
            Composer composer, int force) {
        return ContactSentToLede$lambda$5(text, target, onChange, $changed, composer, force);
    }

    public static Unit restartContactTriedCard(String title, String value, Integer icon, Function0 onChange,
            int $changed, Composer composer, int force) {
        return ContactTriedCard$lambda$28(title, value, icon, onChange, $changed, composer, force);
    }

    public static Unit restartContactHeading(ColumnScope $this$ContactHeading, String title, Function2 fields,
            int $changed, Composer composer, int force) {
        return ContactHeading$lambda$0($this$ContactHeading, title, fields, $changed, composer, force);
    }

    /**
     * Forwards to the first of the two identical ContactResendLines restart entries.
     */
    public static Unit restartContactResendLinesEarly(String grant, Integer secondsLeft, boolean ready,
            Function0 onResend, String phone, Function0 tryVoip, boolean preferCall, boolean deepLink, int $changed,
            int $changed1, Composer composer, int force) {
        return ContactResendLines$lambda$15(grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall, deepLink,
                $changed, $changed1, composer, force);
    }

    public static Unit restartContactCodeBlock(String value, Function1 onValueChange, int length,
            boolean isStringCode, boolean autoFocus, boolean isError, boolean showSuccessIcon, boolean isReadOnly,
            boolean showErrorDeep, Integer attemptsRemaining, boolean callRecommended, Function1 onComplete,
            int $changed, int $changed1, int $default, Composer composer, int force) {
        return ContactCodeBlock$lambda$14(value, onValueChange, length, isStringCode, autoFocus, isError,
                showSuccessIcon, isReadOnly, showErrorDeep, attemptsRemaining, callRecommended, onComplete, $changed,
                $changed1, $default, composer, force);
    }

    public static Unit restartContactLede(String text, int $changed, Composer composer, int force) {
        return ContactLede$lambda$1(text, $changed, composer, force);
    }

    public static Unit restartContactHint(String text, Integer icon, int $changed, int $default, Composer composer,
            int force) {
        return ContactHint$lambda$23(text, icon, $changed, $default, composer, force);
    }

    public static Unit restartContactProblemScreen(int currentStep, int totalSteps, Function0 onBack,
            Function0 onClose, int iconRes, ContactProblemTone tone, String title, String body, Pair tried,
            Integer triedIconRes, Function0 onChange, String actionText, boolean actionIsPrimary, Function0 onAction,
            String textAction, Integer textActionIconRes, Function0 onTextAction, boolean actionLoading,
            int $changed, int $changed1, int $default, Composer composer, int force) {
        return ContactProblemScreen$lambda$24(currentStep, totalSteps, onBack, onClose, iconRes, tone, title, body,
                tried, triedIconRes, onChange, actionText, actionIsPrimary, onAction, textAction, textActionIconRes,
                onTextAction, actionLoading, $changed, $changed1, $default, composer, force);
    }

    /**
     * Forwards to the second ContactResendLines restart entry.
     */
    public static Unit restartContactResendLines(String grant, Integer secondsLeft, boolean ready,
            Function0 onResend, String phone, Function0 tryVoip, boolean preferCall, boolean deepLink, int $changed,
            int $changed1, Composer composer, int force) {
        return ContactResendLines$lambda$18(grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall, deepLink,
                $changed, $changed1, composer, force);
    }

    public static Unit restartContactExhaustedScreen(int iconRes, int titleRes, Function0 onBack,
            boolean showCodeExpired, Function0 onEditContact, int $changed, Composer composer, int force) {
        return ContactExhaustedScreen$lambda$29(iconRes, titleRes, onBack, showCodeExpired, onEditContact, $changed,
                composer, force);
    }

    /**
     * Maps a field error to its message inside a replace group. countryCode is replaced when bit 1
     * of $default is set. Only PHONE_INCOMPLETE uses countryCode, formatting "+" and the code into
     * the message, so "34" becomes "+34". Each case has its own group key. Any other enum value
     * reaches the throw built by ComposeHelpers.noBranch, which is given its own key.
     */
    public static final String text(ContactFieldError $this$text, String countryCode, Composer composer,
            int $changed, int $default) {
        $this$text.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceGroup(1194884974);
        if (($default & 1) != 0) {
            countryCode = "";
        }
        String message;
        switch ($this$text) {
            case PHONE_INCOMPLETE:
                impl.startReplaceGroup(-2079113850);
                message = StringResources.format(R.string.didit_contact_phone_incomplete,
                        new Object[]{ComposeHelpers.concat("+", countryCode)}, impl);
                impl.endReplaceGroup();
                break;
            case PHONE_VOIP:
                impl.startReplaceGroup(-2079110385);
                message = StringResources.string(impl, R.string.didit_contact_phone_voip);
                impl.endReplaceGroup();
                break;
            case PHONE_TEMPORARY:
                impl.startReplaceGroup(-2079107468);
                message = StringResources.string(impl, R.string.didit_contact_phone_temporary);
                impl.endReplaceGroup();
                break;
            case EMAIL_INVALID:
                impl.startReplaceGroup(-2079104462);
                message = StringResources.string(impl, R.string.didit_contact_email_invalid);
                impl.endReplaceGroup();
                break;
            case EMAIL_WORK_ONLY:
                impl.startReplaceGroup(-2079101452);
                message = StringResources.string(impl, R.string.didit_contact_email_work_only);
                impl.endReplaceGroup();
                break;
            case EMAIL_TEMPORARY:
                impl.startReplaceGroup(-2079098380);
                message = StringResources.string(impl, R.string.didit_contact_email_temporary);
                impl.endReplaceGroup();
                break;
            case EMAIL_BOUNCES:
                impl.startReplaceGroup(-2079095374);
                message = StringResources.string(impl, R.string.didit_contact_email_bounces);
                impl.endReplaceGroup();
                break;
            case EMAIL_BREACHED:
                impl.startReplaceGroup(-2079092397);
                message = StringResources.string(impl, R.string.didit_contact_email_breached);
                impl.endReplaceGroup();
                break;
            default:
                throw ComposeHelpers.noBranch(-2079114932, impl, false);
        }
        // Closes the outer group opened on entry; each case has already closed its own inner
        // group.
        impl.endReplaceGroup();
        return message;
    }
}
