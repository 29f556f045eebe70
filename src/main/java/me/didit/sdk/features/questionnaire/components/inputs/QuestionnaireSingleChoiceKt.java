/*
 * Renders a single-choice question as a full-width column of clickable rounded rows. Each row
 * shows the choice label and a radio indicator, and tapping it hands that choice's value to
 * onSelectValue. A row counts as selected when its value equals selectedValue, so the caller owns
 * the selection and must pass the new value back in for the indicator to move. When the selected
 * choice requires text input, an outlined text field bound to otherTextValue and onOtherTextChange
 * appears directly under that row. RadioIndicator draws the ring and dot, and each composable
 * registers a restart callback that calls it again with the same arguments.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import androidx.compose.foundation.layout.LayoutWeightElement;
import unnamed.TextStyles;
import unnamed.ClickableModifiers;

import kotlin.Unit;

import me.didit.sdk.models.session.QuestionnaireChoice;
import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangement;
import unnamed.BorderStrokeKt;
import androidx.compose.ui.Alignment;
import unnamed.BoxKt;
import unnamed.ChangedFlags;
import unnamed.ChoiceClickLambda;
import unnamed.ColorValue;
import androidx.compose.foundation.layout.ColumnKt;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.Intrinsics;
import unnamed.KeyHashSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import unnamed.OutlinedTextFieldKt;
import unnamed.RadioIndicatorUpdate;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.graphics.Shape;
import unnamed.ShapesKt;
import unnamed.SingleChoiceUpdate;
import unnamed.SpacerKt;
import unnamed.SurfaceKt;
import unnamed.TextComposable;
import androidx.compose.material3.TextFieldColors;
import unnamed.TextFieldDefaults;
import androidx.compose.ui.text.TextStyle;
import unnamed.Updater;

public final class QuestionnaireSingleChoiceKt {
    /**
     * Composes the question's choice list; changed packs three bits per argument in parameter
     * order, starting at bit 1, plus a bit 0 that forces recomposition.
     */
    public static final void QuestionnaireSingleChoice(QuestionnaireQuestion question, String selectedValue,
            String otherTextValue, Function1 onSelectValue, Function1 onOtherTextChange, Composer composer,
            int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-430999804);
        // Per-argument change flags used to decide whether this group can be skipped.
        int dirty;
        // A slot left at zero by the caller is resolved against the composer: 4 means the argument
        // differs from last time, 2 means it is the same. For example, an unchanged question gives
        // slot bits 2.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(question) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(selectedValue) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(otherTextValue) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onSelectValue) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onOtherTextChange) ? 16384 : 8192;
        }
        // 0x2493 keeps the "same" bit of all five slots plus bit 0, so the group is skipped only
        // when every argument reported unchanged and no forced restart is pending. For example,
        // 2|16|128|1024|8192 = 9362 matches, but any changed slot (4, 32, …) or bit 0 breaks the
        // match.
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier columnModifier = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(unnamed.Arrangement.top, AlignmentConstants.start,
                    composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, columnModifier);
            NodeFactory factory = ComposeNodeCompanion.constructor;
            // The column node is created on first composition and reused afterwards; measure
            // policy, locals and modifier are then pushed into it on every pass.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, ComposeNodeCompanion.setMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, ComposeNodeCompanion.setResolvedCompositionLocals, localMap);
            KeyHashSetter keyHashSetter = ComposeNodeCompanion.setCompositeKeyHash;
            // The key hash is written only on insertion or when it differs from the remembered
            // one, which avoids redundant node updates.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            Updater.set(composerImpl, ComposeNodeCompanion.setModifier, materialized);
            // A null choice list leaves the column empty but still emits the node and the replace
            // group, so the slot structure stays the same.
            Iterable<QuestionnaireChoice> choices = question.getChoices();
            composerImpl.startReplaceGroup(113398307);
            if (choices != null) {
                for (QuestionnaireChoice choice : choices) {
                    // Selection is decided per row by value equality with selectedValue, not by
                    // position in the list.
                    boolean isSelected = Intrinsics.areEqual(choice.getValue(), selectedValue);
                    Modifier rowWidth = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                    DiditDimensions dimensions = DiditDimensions.INSTANCE;
                    Modifier rowPadding = LayoutModifiers.padding(rowWidth, 0.0F,
                            dimensions.getSpacingXS_D9Ej5fM(), 1);
                    composerImpl.startReplaceGroup(-1317642130);
                    // The click callback is rebuilt only when onSelectValue's slot reports changed
                    // (2048 within the 0x1c00 mask) or the choice itself changed. Otherwise the
                    // remembered instance is reused, so the clickable modifier does not change
                    // identity on every recomposition.
                    boolean invalid = (dirty & 0x1c00) == 2048 | composerImpl.changed(choice);
                    Object remembered = composerImpl.rememberedValue();
                    if (invalid || remembered == ComposerCompanion.empty) {
                        remembered = new ChoiceClickLambda(onSelectValue, 0, choice);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composerImpl.endReplaceGroup();
                    // The click handler wraps the padded full-width row, so the whole row, not
                    // only the radio ring, responds to taps.
                    Modifier clickable = ClickableModifiers.clickable(rowPadding, false, null, null, onClick, 7);
                    ThemeManager manager = ThemeManager.INSTANCE;
                    // Each row is a surface with a radiusButton rounded shape and surface2 color.
                    // Its content lambda is remembered under a fixed key so it can be recomposed
                    // without rebuilding the surface.
                    SurfaceKt.Surface(clickable, ShapesKt.RoundedCornerShape(manager.getRadiusButton_D9Ej5fM()),
                            manager.getSurface2_0d7_KjU(), 0L, 0.0F, null,
                            ComposableLambdas.rememberComposableLambda(410932165, new Function2() {
                        public final void invoke(Composer rowComposer, int rowChanged) {
                            // The row content skips itself when its own slot reports unchanged and
                            // the composer allows skipping.
                            if ((rowChanged & 3) == 2) {
                                ComposerImpl skipComposer = (ComposerImpl) rowComposer;
                                if (skipComposer.getSkipping()) {
                                    skipComposer.skipToGroupEnd();
                                    return;
                                }
                            }
                            DiditDimensions rowDimensions = DiditDimensions.INSTANCE;
                            float spacingMD_D9Ej5fM = rowDimensions.getSpacingMD_D9Ej5fM();
                            Modifier.Companion rowCompanion = Modifier.Companion;
                            Modifier rowModifier = LayoutModifiers.paddingAll(rowCompanion,
                                    spacingMD_D9Ej5fM);
                            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
                            // The inner row uses spacingMD padding on all sides and centers its
                            // children vertically, so the label and the indicator line up whatever
                            // the label height.
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically,
                                    rowComposer, 48);
                            ComposerImpl rowImpl = (ComposerImpl) rowComposer;
                            int rowKeyHash = rowImpl.getCompoundKeyHash();
                            CompositionLocalMap rowLocals = rowImpl.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposeModifierUtils.materializeModifier(rowComposer,
                                    rowModifier);
                            NodeFactory rowFactory = ComposeNodeCompanion.constructor;
                            rowImpl.startReusableNode();
                            if (rowImpl.getInserting()) {
                                rowImpl.createNode(rowFactory);
                            } else {
                                rowImpl.useNode();
                            }
                            Updater.set(rowComposer, ComposeNodeCompanion.setMeasurePolicy, rowPolicy);
                            Updater.set(rowComposer, ComposeNodeCompanion.setResolvedCompositionLocals, rowLocals);
                            KeyHashSetter rowKeyHashSetter = ComposeNodeCompanion.setCompositeKeyHash;
                            if (rowImpl.getInserting() || !Intrinsics.areEqual(rowImpl.rememberedValue(), rowKeyHash)) {
                                ComposeRuntimeHelper.applyCompositeKeyHash(rowKeyHash, rowImpl, rowKeyHash,
                                        rowKeyHashSetter);
                            }
                            Updater.set(rowComposer, ComposeNodeCompanion.setModifier, rowMaterialized);
                            String label = choice.getLabel();
                            TextStyle lede = FlowType.INSTANCE.getLede();
                            long pillText_0d7_KjU = ThemeManager.INSTANCE.getPillText_0d7_KjU();
                            // The weight of 1 with fill makes the label take all width left after
                            // the spacer and indicator. This pushes the indicator to the row's
                            // end, and long labels wrap instead of shoving it off-screen.
                            TextComposable.Text(label, new LayoutWeightElement(1.0F, true), pillText_0d7_KjU, 0L,
                                    null, 0L, null, null, 0L, 0, false, 0, 0, lede, rowComposer, 0, 0, 65528);
                            SpacerKt.Spacer(rowComposer, LayoutModifiers.width(rowCompanion, rowDimensions.getSpacingSM_D9Ej5fM()));
                            // The indicator receives isSelected captured from the enclosing loop
                            // iteration, so each row reflects its own choice.
                            QuestionnaireSingleChoiceKt.RadioIndicator(isSelected, rowComposer, 0);
                            rowImpl.endNode();
                        }

                        @Override
                        public Object invoke(Object o, Object o1) {
                            invoke((Composer) o, ((Number) o1).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, 12582912, 120);
                    // The text field sits in its own replace group so that showing or hiding it
                    // does not shift the slots of the following rows.
                    composerImpl.startReplaceGroup(113436365);
                    // The field appears only under the row that is both selected and flagged as
                    // needing text input. Switching to another choice removes it, although
                    // otherTextValue itself is left to the caller.
                    if (isSelected && choice.getRequiresTextInput()) {
                        Modifier fieldModifier = LayoutModifiers.paddingEdges(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F),
                                dimensions.getSpacingXL_D9Ej5fM(), dimensions.getSpacingXS_D9Ej5fM(), 0.0F, 0.0F, 12);
                        TextStyle fieldStyle = TextStyles.copyDefault(FlowType.INSTANCE.getLede(),
                                manager.getPillText_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
                        Shape fieldShape = ShapesKt.RoundedCornerShape(manager.getRadiusButton_D9Ej5fM());
                        long surface2_0d7_KjU = manager.getSurface2_0d7_KjU();
                        long surface2_0d7_KjU1 = manager.getSurface2_0d7_KjU();
                        long surface2_0d7_KjU2 = manager.getSurface2_0d7_KjU();
                        long surface2_0d7_KjU3 = manager.getSurface2_0d7_KjU();
                        // Four color slots take surface2 and one takes pillText; every other color
                        // argument stays at its default as marked by the mask.
                        TextFieldColors colors = TextFieldDefaults.colors(0L, 0L, 0L, surface2_0d7_KjU,
                                surface2_0d7_KjU1, 0L, manager.getPillText_0d7_KjU(), surface2_0d7_KjU2,
                                surface2_0d7_KjU3, 0L, 0L, 0L, 0L, composerImpl, 2147477199);
                        // The flag expressions move otherTextValue's slot (bits 7–9) down to slot
                        // 0 and onOtherTextChange's slot (bits 13–15) down to slot 1. For example,
                        // a changed otherTextValue (256) becomes 256 >> 6 = 4 in the text field's
                        // first slot.
                        OutlinedTextFieldKt.OutlinedTextField(otherTextValue, onOtherTextChange, fieldModifier, false,
                                fieldStyle,
                                ComposableSingletons$QuestionnaireSingleChoiceKt.INSTANCE.getLambda_1$sdk_core_release(),
                                null, null, null, null, true, 0, 0, fieldShape, colors, composerImpl,
                                dirty >> 6 & 0xe | 0xc00180 | dirty >> 9 & 0x70, 12582912, 1965912);
                    }
                    composerImpl.endReplaceGroup();
                }
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        // A non-null scope means this group read state that can invalidate it. The scope receives
        // a SingleChoiceUpdate holding the original arguments and the unmodified changed value.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SingleChoiceUpdate(question, selectedValue, otherTextValue, onSelectValue,
                    onOtherTextChange, changed, 1));
        }
    }

    /**
     * The click body forwards only the choice's value, not the choice object, to the caller's
     * selection callback.
     */
    private static final Unit QuestionnaireSingleChoice$lambda$3$lambda$2$lambda$1$lambda$0(Function1 onSelectValue,
            QuestionnaireChoice choice) {
        onSelectValue.invoke(choice.getValue());
        return Unit.INSTANCE;
    }

    /**
     * Restart body: it re-enters the composable with bit 0 set in changed. Because the skip test
     * includes bit 0, this call never takes the skip path.
     */
    private static final Unit QuestionnaireSingleChoice$lambda$4(QuestionnaireQuestion question, String selectedValue,
            String otherTextValue, Function1 onSelectValue, Function1 onOtherTextChange, int changed,
            Composer composer, int unusedChanged) {
        QuestionnaireSingleChoice(question, selectedValue, otherTextValue, onSelectValue, onOtherTextChange, composer,
                ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a 20-unit circular ring with a 2-unit panel-colored border and a transparent fill;
     * when selected, a 10-unit filled panel-colored dot is centered inside.
     */
    public static final void RadioIndicator(boolean selected, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-298007941);
        // Only one argument slot exists. The group skips when selected reports unchanged (slot
        // value 2 under mask 3) and bit 0 is clear.
        if ((((changed & 6) == 0 ? (composerImpl.changed(selected) ? 4 : 2) | changed : changed) & 3) == 2
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier outerModifier = LayoutModifiers.size(Modifier.Companion, 20.0F);
            Shape circle = ShapesKt.CircleShape;
            long transparent = ColorValue.transparent;
            long panel_0d7_KjU = ThemeManager.INSTANCE.getPanel_0d7_KjU();
            // The ring is dimmed while the choice is not selected.
            SurfaceKt.Surface(outerModifier, circle, transparent, 0L, 0.0F,
                    BorderStrokeKt.BorderStroke(!selected ? ColorValue.withAlpha(panel_0d7_KjU, 0.4F) : panel_0d7_KjU,
                            2.0F),
                    ComposableLambdas.rememberComposableLambda(721323222, new Function2() {
                public final void invoke(Composer boxComposer, int boxChanged) {
                    if ((boxChanged & 3) == 2) {
                        ComposerImpl skipComposer = (ComposerImpl) boxComposer;
                        if (skipComposer.getSkipping()) {
                            skipComposer.skipToGroupEnd();
                            return;
                        }
                    }
                    Alignment center = AlignmentConstants.center;
                    // A centering box places the inner dot in the middle of the 20-unit ring.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                    ComposerImpl boxImpl = (ComposerImpl) boxComposer;
                    int boxKeyHash = boxImpl.getCompoundKeyHash();
                    CompositionLocalMap boxLocals = boxImpl.getCurrentCompositionLocalMap();
                    Modifier.Companion companion = Modifier.Companion;
                    Modifier boxModifier = ComposeModifierUtils.materializeModifier(boxComposer, companion);
                    NodeFactory boxFactory = ComposeNodeCompanion.constructor;
                    boxImpl.startReusableNode();
                    if (boxImpl.getInserting()) {
                        boxImpl.createNode(boxFactory);
                    } else {
                        boxImpl.useNode();
                    }
                    Updater.set(boxComposer, ComposeNodeCompanion.setMeasurePolicy, boxPolicy);
                    Updater.set(boxComposer, ComposeNodeCompanion.setResolvedCompositionLocals, boxLocals);
                    KeyHashSetter boxKeyHashSetter = ComposeNodeCompanion.setCompositeKeyHash;
                    if (boxImpl.getInserting() || !Intrinsics.areEqual(boxImpl.rememberedValue(), boxKeyHash)) {
                        ComposeRuntimeHelper.applyCompositeKeyHash(boxKeyHash, boxImpl, boxKeyHash,
                                boxKeyHashSetter);
                    }
                    Updater.set(boxComposer, ComposeNodeCompanion.setModifier, boxModifier);
                    // The dot is wrapped in a replace group so it can appear and disappear as
                    // selected toggles without disturbing the box's slots.
                    boxImpl.startReplaceGroup(807079511);
                    if (selected) {
                        SurfaceKt.Surface(LayoutModifiers.size(companion, 10.0F), ShapesKt.CircleShape,
                                ThemeManager.INSTANCE.getPanel_0d7_KjU(), 0L, 0.0F, null,
                                ComposableSingletons$QuestionnaireSingleChoiceKt.INSTANCE.getLambda_2$sdk_core_release(),
                                boxComposer, 12582918, 120);
                    }
                    boxImpl.endReplaceGroup();
                    boxImpl.endNode();
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 12583302, 56);
        }
        // Same restart registration as the choice list, carrying selected and the original changed
        // flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RadioIndicatorUpdate(selected, changed, 3));
        }
    }

    private static final Unit RadioIndicator$lambda$5(boolean selected, int changed, Composer composer,
            int unusedChanged) {
        // Re-enters RadioIndicator with bit 0 set, which forces it past the skip check.
        RadioIndicator(selected, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public pass-through to RadioIndicator$lambda$5, making the indicator's restart body callable
     * from outside this class.
     */
    public static Unit radioIndicatorRestart(boolean selected, int changed, Composer composer, int unusedChanged) {
        return RadioIndicator$lambda$5(selected, changed, composer, unusedChanged);
    }

    /**
     * Public pass-through to the choice list's restart body, with arguments in the same order the
     * restart holder stores them.
     */
    public static Unit singleChoiceRestart(QuestionnaireQuestion question, String selectedValue,
            String otherTextValue, Function1 onSelectValue, Function1 onOtherTextChange, int changed,
            Composer composer, int unusedChanged) {
        return QuestionnaireSingleChoice$lambda$4(question, selectedValue, otherTextValue, onSelectValue,
                onOtherTextChange, changed, composer, unusedChanged);
    }

    /**
     * Public pass-through to the private click body; it invokes onSelectValue with the choice's
     * value.
     */
    public static Unit selectChoice(Function1 onSelectValue, QuestionnaireChoice choice) {
        return QuestionnaireSingleChoice$lambda$3$lambda$2$lambda$1$lambda$0(onSelectValue, choice);
    }
}
