/*
 * Renders a free-text answer as a rounded box at least 100 units tall, with a surface2 background
 * and a 2-unit border. The border takes a fixed color when isError is true and surface2 otherwise.
 * Inside the box, a BasicTextField edits value through onValueChange, and its decoration shows a
 * placeholder while value is empty. The placeholder is the question's own text when non-empty,
 * otherwise a string resource. The defaults bitmask marks arguments the caller omitted; of these,
 * only isError receives a fallback value (false).
 */
package me.didit.sdk.features.questionnaire.components.inputs;


import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import androidx.compose.foundation.text.BasicTextFieldKt;
import unnamed.Borders;
import unnamed.BoxKt;
import unnamed.ChangedFlags;
import unnamed.ColorKt;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.Intrinsics;
import unnamed.KeyHashSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Shape;
import unnamed.ShapesKt;
import unnamed.SolidBrushes;
import unnamed.StringResources;
import unnamed.TextAreaUpdate;
import unnamed.TextComposable;
import unnamed.TextStyles;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import unnamed.Updater;

public final class QuestionnaireTextAreaKt {
    /**
     * Bits 0–3 of defaults correspond to question, value, onValueChange and isError. changed packs
     * three bits per argument, starting at bit 1.
     */
    public static final void QuestionnaireTextArea(QuestionnaireQuestion question, String value,
            Function1 onValueChange, boolean isError, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1058268106);
        // Per-argument change flags used to decide whether this group can be skipped.
        int dirty;
        // An omitted argument gets slot value 6, which includes the "same" bit, so a defaulted
        // argument never blocks skipping.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(question) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(value) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onValueChange) ? 256 : 128;
        }
        // The isError default bit is kept because it is needed again after the skip test, when
        // isError is actually replaced.
        int errorDefault = defaults & 8;
        if (errorDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(isError) ? 2048 : 1024;
        }
        // 0x493 tests the "same" bit of all four slots plus bit 0. With every slot unchanged,
        // 2|16|128|1024 = 1170 matches and the body is skipped.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (errorDefault != 0) {
                // The fallback is applied only when composing, so the skip path never has to read
                // isError.
                isError = false;
            }
            ThemeManager manager = ThemeManager.INSTANCE;
            Shape shape = ShapesKt.RoundedCornerShape(manager.getRadiusButton_D9Ej5fM());
            long borderColor = isError ? ColorKt.Color(4293870660L) : manager.getSurface2_0d7_KjU();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Modifier order is width, minimum height 100, background, 2-unit border, then
            // spacingMD padding. Because padding comes last, the text sits inside the border
            // instead of the border surrounding padded space.
            Modifier bordered = Borders.border(LayoutModifiers.background(
                    LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 100.0F, 0.0F, 2), manager.getSurface2_0d7_KjU(), shape), 2.0F,
                    borderColor, shape);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier padded = LayoutModifiers.padding(bordered, dimensions.getSpacingMD_D9Ej5fM(),
                    dimensions.getSpacingMD_D9Ej5fM(), 0);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(AlignmentConstants.topStart, false);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, padded);
            NodeFactory factory = ComposeNodeCompanion.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, ComposeNodeCompanion.setMeasurePolicy, boxPolicy);
            Updater.set(composerImpl, ComposeNodeCompanion.setResolvedCompositionLocals, localMap);
            KeyHashSetter keyHashSetter = ComposeNodeCompanion.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            Updater.set(composerImpl, ComposeNodeCompanion.setModifier, materialized);
            // The field's own minimum height of 80 leaves room for several lines even before any
            // text is entered.
            Modifier fieldModifier = LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 80.0F, 0.0F, 2);
            TextStyle fieldStyle = TextStyles.copyDefault(FlowType.INSTANCE.getLede(), manager.getPillText_0d7_KjU(), 0L, null,
                    null, null, 0L, 0L, null, 0, 16777214);
            Brush cursorBrush = SolidBrushes.solid(manager.getPillText_0d7_KjU());
            ComposableLambda decorationBox = ComposableLambdas.rememberComposableLambda(492229497, new Function3() {
                public final void invoke(Function2 innerTextField, Composer fieldComposer, int fieldChanged) {
                    // The decoration resolves the innerTextField slot itself when the caller left
                    // it at zero, then skips if that slot is unchanged.
                    if ((fieldChanged & 6) == 0) {
                        fieldChanged |= ((ComposerImpl) fieldComposer).changedInstance(innerTextField) ? 4 : 2;
                    }
                    if ((fieldChanged & 0x13) == 18) {
                        ComposerImpl skipComposer = (ComposerImpl) fieldComposer;
                        if (skipComposer.getSkipping()) {
                            skipComposer.skipToGroupEnd();
                            return;
                        }
                    }
                    ComposerImpl fieldImpl = (ComposerImpl) fieldComposer;
                    fieldImpl.startReplaceGroup(1099762717);
                    // Show the question's placeholder, or the default hint, while the field is empty.
                    if (value.length() == 0) {
                        String placeholder = question.getPlaceholder();
                        // An empty placeholder string counts as absent, so the string resource
                        // hint is used instead of showing nothing.
                        if (placeholder == null || placeholder.length() <= 0) {
                            placeholder = null;
                        }
                        // The resource lookup gets its own replace group because it composes only
                        // on the fallback branch.
                        fieldImpl.startReplaceGroup(1099768304);
                        String hint = placeholder == null
                                ? StringResources.stringResource(fieldImpl,
                                        R.string.didit_questionnaire_placeholder_long_answer)
                                : placeholder;
                        fieldImpl.endReplaceGroup();
                        TextStyle lede = FlowType.INSTANCE.getLede();
                        TextComposable.Text(hint, null, ThemeManager.INSTANCE.getPlaceholder_0d7_KjU(), 0L, null, 0L,
                                null, null, 0L, 0, false, 0, 0, lede, fieldImpl, 0, 0, 65530);
                    }
                    fieldImpl.endReplaceGroup();
                    // The placeholder is emitted before innerTextField, so the editable text is
                    // drawn over it. Only innerTextField's own slot bits are passed on.
                    innerTextField.invoke(fieldImpl, fieldChanged & 0xe);
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((Function2) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Shifting by 3 moves value's slot (bits 4–6) to slot 0 under 0xe and onValueChange's
            // slot (bits 7–9) to slot 1 under 0x70. For example, a changed value (32) becomes 4,
            // and 0x180 fills the modifier slot.
            int shifted = dirty >> 3;
            BasicTextFieldKt.BasicTextField(value, onValueChange, fieldModifier, false, false, fieldStyle, null, null, false,
                    0, 0, null, null, null, cursorBrush, (Function3) decorationBox, composerImpl,
                    shifted & 0xe | 0x180 | shifted & 0x70, 196608, 16344);
            composerImpl.endNode();
        }
        // On restart, the scope receives a TextAreaUpdate holding the original arguments together
        // with changed and defaults. An omitted isError therefore falls back to false again.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TextAreaUpdate(question, value, onValueChange, isError, changed, defaults, 0));
        }
    }

    /**
     * Re-enters the composable with bit 0 set so it cannot skip, and passes defaults through
     * unchanged.
     */
    private static final Unit QuestionnaireTextArea$lambda$1(QuestionnaireQuestion question, String value,
            Function1 onValueChange, boolean isError, int changed, int defaults, Composer composer,
            int unusedChanged) {
        QuestionnaireTextArea(question, value, onValueChange, isError, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public pass-through to the private restart body, with arguments in the order the restart
     * holder stores them.
     */
    public static Unit textAreaRestart(QuestionnaireQuestion question, String value, Function1 onValueChange,
            boolean isError, int changed, int defaults, Composer composer, int unusedChanged) {
        return QuestionnaireTextArea$lambda$1(question, value, onValueChange, isError, changed, defaults, composer,
                unusedChanged);
    }
}
