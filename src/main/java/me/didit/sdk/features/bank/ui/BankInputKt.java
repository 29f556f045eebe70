/*
 * Renders a labelled single-line bank input: an uppercase caption above a rounded, filled text
 * field whose borders reflect focus and errors. BankInput_Id_Pb_0 resolves optional arguments from
 * the defaults bitmask, remembers a focus flag, builds the field's modifier chain, and hands the
 * value, callbacks and a BankInputContent decoration to the text field. isFocused reads the focus
 * flag to choose borders, and onToggleChange writes it from a FocusState. applyAutofillTypes
 * attaches the label and any error as accessibility semantics. When recomposed alone, the function
 * calls itself again with its already-resolved arguments.
 */
package me.didit.sdk.features.bank.ui;


import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import androidx.compose.ui.focus.FocusState;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.ColumnFactory;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ComposableLambdas;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import unnamed.ComposeApplier;
import unnamed.KeyboardOptionsFactory;
import unnamed.LayoutModifiers;
import unnamed.TextStyles;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.ConstraintsFactory;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.graphics.Shape;
import unnamed.DefaultValues;
import unnamed.DpUnits;
import androidx.compose.foundation.text.KeyboardActions;
import unnamed.SemanticsModifiers;
import unnamed.FocusStateLambda;
import unnamed.FontWeightRef;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.runtime.MutableState;
import unnamed.NodeSetter;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.SemanticsLambda;
import unnamed.SemanticsSetters;
import unnamed.ShapeFactory;
import unnamed.StateFactory;
import unnamed.TextComposable;
import unnamed.TextFieldComposable;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import unnamed.ValueComparison;

public final class BankInputKt {
    /**
     * Only label, value and onValueChange are required. Each bit in defaults marks one later
     * argument as unset, in order from modifier (8) through trailing (32768), and those arguments
     * are replaced by defaults below. changed and changed1 carry the caller's per-argument change
     * flags, and dirty and dirty1 extend them with this call's own comparisons.
     */
    public static final void BankInput_Id_Pb_0(String label, String value, Function1 onValueChange, Modifier modifier,
                                       boolean large, boolean enabled, String placeholder, String error,
                                       KeyboardOptions keyboardOptions, VisualTransformation inputTransform,
                                       KeyboardActions fieldSettings, Modifier contentModifier,
                                       float topPadding, boolean highlightOnFocus, boolean forceError,
                                       Function2 trailing, Composer composerContext,
                                       int changed, int changed1, int defaults) {
        int dirty;
        int dirty1;
        // A null required argument throws NullPointerException before any composition work starts.
        label.getClass();
        value.getClass();
        onValueChange.getClass();
        ComposerImpl composer = (ComposerImpl) composerContext;
        composer.startRestartGroup(438235593);
        // Track which arguments changed since the last composition
        if ((defaults & 1) != 0) {
            // A label supplied by default is marked static (6). Otherwise the caller's flags are
            // kept, or if they are absent the value is compared and 4 (changed) or 2 (same) is
            // recorded. Each following block repeats this for its own slot.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(label) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.changed(value) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(onValueChange) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.changed(large) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composer.changed(enabled) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composer.changed(placeholder) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composer.changed(error) ? 8388608 : 4194304;
        }
        // Unlike the other slots, a defaulted keyboardOptions is marked unchanged (33554432)
        // rather than static, because its default is recomputed from large below.
        if ((changed & 100663296) == 0) {
            if ((defaults & 256) == 0) {
                dirty |= composer.changed(keyboardOptions) ? 67108864 : 33554432;
            } else {
                dirty |= 33554432;
            }
        }
        if ((defaults & 512) != 0) {
            dirty |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirty |= composer.changed(inputTransform) ? 536870912 : 268435456;
        }
        if ((defaults & 1024) != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(fieldSettings) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((defaults & 2048) != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= composer.changed(contentModifier) ? 32 : 16;
        }
        if ((defaults & 4096) != 0) {
            dirty1 |= 384;
        } else if ((changed1 & 384) == 0) {
            dirty1 |= composer.changed(topPadding) ? 256 : 128;
        }
        if ((defaults & 8192) != 0) {
            dirty1 |= 3072;
        } else if ((changed1 & 3072) == 0) {
            dirty1 |= composer.changed(highlightOnFocus) ? 2048 : 1024;
        }
        if ((defaults & 16384) != 0) {
            dirty1 |= 24576;
        } else if ((changed1 & 24576) == 0) {
            dirty1 |= composer.changed(forceError) ? 16384 : 8192;
        }
        if ((defaults & 32768) != 0) {
            dirty1 |= 196608;
        } else if ((changed1 & 196608) == 0) {
            dirty1 |= composer.changedInstance(trailing) ? 131072 : 65536;
        }
        // When every tracked slot in both flag words reads unchanged and the composer is skipping,
        // the entire body is skipped. The restart scope below is still registered.
        if ((dirty & 306783379) == 306783378 && (dirty1 & 74899) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            Modifier emptyModifier = Modifier.Companion;
            // Defaults are resolved on a first call or after invalidation. A restart passes
            // changed | 1 together with values that are already resolved, so the else branch skips
            // the defaults group instead of overwriting them.
            if ((changed & 1) == 0 || composer.getDefaultsInvalid()) {
                if ((defaults & 8) != 0) {
                    modifier = emptyModifier;
                }
                if ((defaults & 16) != 0) {
                    large = false;
                }
                if ((defaults & 32) != 0) {
                    enabled = true;
                }
                if ((defaults & 64) != 0) {
                    placeholder = null;
                }
                if ((defaults & 128) != 0) {
                    error = null;
                }
                if ((defaults & 256) != 0) {
                    // The default keyboard options depend on large. large is resolved just above,
                    // so a call that defaults both gets the variant for large = false.
                    keyboardOptions = KeyboardOptionsFactory.of(0, large ? 9 : 2, 0, 123);
                    dirty &= -234881025;
                }
                if ((defaults & 512) != 0) {
                    inputTransform = VisualTransformation.Companion.getNone();
                }
                if ((defaults & 1024) != 0) {
                    fieldSettings = DefaultValues.defaultFieldSettings;
                }
                if ((defaults & 2048) != 0) {
                    contentModifier = emptyModifier;
                }
                if ((defaults & 4096) != 0) {
                    // The default 25 becomes the gap above the caption, applied as column top
                    // padding below.
                    topPadding = 25.0f;
                }
                if ((defaults & 8192) != 0) {
                    highlightOnFocus = false;
                }
                if ((defaults & 16384) != 0) {
                    forceError = false;
                }
                if ((defaults & 32768) != 0) {
                    trailing = null;
                }
            } else {
                composer.skipToGroupEnd();
                if ((defaults & 256) != 0) {
                    dirty &= -234881025;
                }
            }
            composer.endDefaults();
            ThemeManager theme = ThemeManager.INSTANCE;
            Shape shape = ShapeFactory.roundedShape(theme.getRadiusButton_D9Ej5fM());
            composer.startReplaceGroup(-939677627);
            // The focus flag is remembered once for this call site and starts as false. It keeps
            // its value across recompositions and is updated through the remembered focus listener
            // below.
            Object focusedState = composer.rememberedValue();
            Object empty = ComposerCompanion.EMPTY;
            if (focusedState == empty) {
                focusedState = StateFactory.mutableStateOf(Boolean.FALSE, DefaultValues.defaultStatePolicy);
                composer.updateRememberedValue(focusedState);
            }
            MutableState focused = (MutableState) focusedState;
            composer.endReplaceGroup();
            // topPadding is applied only to the top edge of the column, so the caption and field
            // keep their horizontal positions.
            Modifier columnModifier = LayoutModifiers.paddingEdges(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13);

            // Column holding the label and the field
            MeasurePolicy columnPolicy = ColumnFactory.columnMeasurePolicy(Arrangements.TOP, AlignmentConstants.START, composer, 0);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap localValues = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composer, columnModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(composer, ComposeNodeFlags.SET_MEASURE_POLICY, columnPolicy);
            ComposerSetter.set(composer, ComposeNodeFlags.SET_LOCAL_VALUES, localValues);
            NodeSetter setCompositeKeyHash = ComposeNodeFlags.SET_COMPOSITE_KEY_HASH;
            if (composer.getInserting() || !ValueComparison.isEqual(composer.rememberedValue(), compositeKey)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(compositeKey, composer, compositeKey, setCompositeKeyHash);
            }
            ComposerSetter.set(composer, ComposeNodeFlags.SET_MODIFIER, materialized);

            // Label text
            String upperLabel = label.toUpperCase(DiditSdk.INSTANCE.getSdkLocale$sdk_core_release());
            // The label is uppercased with the SDK's configured locale rather than the device
            // default, so locale-specific casing rules follow the SDK language. For example,
            // "Iban" becomes "IBAN".
            upperLabel.getClass();
            TextComposable.text(upperLabel, null, theme.getSecondary_0d7_KjU(),
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, BankComponentsKt.boardText_mDbLjjM(DpUnits.fromInt(9), DpUnits.fromDouble(13.5), DpUnits.fromDouble(0.225), FontWeightRef.STANDARD), composer, 0, 0, 65530);

            // Value text styles
            TextStyle baseStyle = BankComponentsKt.boardText_mDbLjjM(large ? DpUnits.fromDouble(21.25) : DpUnits.fromInt(17),
                    DpUnits.fromDouble(25.5), large ? DpUnits.fromDouble(-0.6) : DpUnits.fromDouble(-0.425), large ? FontWeightRef.EMPHASIZED : FontWeightRef.STANDARD);
            // baseStyle (size, line height, tracking and weight, larger for large fields) goes to
            // the decoration, where the placeholder draws it in the secondary colour. fieldStyle
            // recolours it with the primary colour, and large fields also turn on the "tnum"
            // OpenType feature so that digits share one width while amounts change.
            TextStyle fieldStyle = TextStyles.copyFeatures(baseStyle, theme.getPrimary_0d7_KjU(), 0L, null, null,
                    large ? "tnum" : null, 0L, 0L, null, 0, 16777150);

            // contentModifier gains 8 of top padding, full width and a minimum height of 55 for
            // large fields or 51 otherwise. It is then painted with the background colour (large)
            // or surface2 (regular), in the shared rounded shape.
            Modifier fieldModifier = LayoutModifiers.background(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(LayoutModifiers.paddingEdges(contentModifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), 1.0f),
                    large ? 55.0f : 51.0f, 0.0f, 2), large ? theme.getBackground_0d7_KjU() : theme.getSurface2_0d7_KjU(), shape);

            // Focusable
            composer.startReplaceGroup(-1239335524);
            // Remembered so that the same listener instance, bound to the focused state, is reused
            // on every recomposition instead of being replaced.
            Object focusListener = composer.rememberedValue();
            if (focusListener == empty) {
                focusListener = new FocusStateLambda(focused, 0);
                composer.updateRememberedValue(focusListener);
            }
            Function1 onFocusChanged = (Function1) focusListener;
            composer.endReplaceGroup();
            Modifier focusModifier = FocusChangedModifierKt.onFocusChanged(fieldModifier, onFocusChanged);

            // Borders
            Modifier framed = focusModifier.then(large ? ConstraintsFactory.border(emptyModifier, 1.0f, ColorValue.withAlpha(isFocused(focused) ? theme.getButton1_0d7_KjU() : theme.getPrimary_0d7_KjU(), isFocused(focused) ? 0.85f : 0.3f), shape) : emptyModifier);
            // Priority: an error with forceError, then the focus highlight, then a plain error,
            // then no outline. With error "Invalid", highlightOnFocus true and the field focused,
            // forceError false draws the 2-wide primary outline, while forceError true draws the
            // error colour. An error without forceError shows only when the focus highlight does
            // not apply. The thin border for large fields is separate and always present.
            Modifier outline = (forceError && error != null) ? ConstraintsFactory.border(emptyModifier, 2.0f, DiditColors.INSTANCE.getError_0d7_KjU(), shape) : (highlightOnFocus && isFocused(focused)) ? ConstraintsFactory.border(emptyModifier, 2.0f, theme.getPrimary_0d7_KjU(), shape) : (error != null) ? ConstraintsFactory.border(emptyModifier, 2.0f, DiditColors.INSTANCE.getError_0d7_KjU(), shape) : emptyModifier;

            // The padding comes after the borders in the chain, so it sits inside them, and the
            // text starts 16 and 14 in from the outline.
            Modifier padded = LayoutModifiers.padding(framed.then(outline), 16f, 14f);

            // Semantics
            composer.startReplaceGroup(-1239314120);
            // The semantics block is rebuilt only when label is flagged changed (4) or error is
            // flagged changed (8388608), or when nothing is remembered yet. A stale label or error
            // would otherwise remain in the accessibility tree.
            int labelChanged = (dirty & 14) == 4 ? 1 : 0;
            int semanticsChanged = ((dirty & 29360128) == 8388608 ? 1 : 0) | labelChanged;
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsChanged != 0 || semanticsBlock == empty) {
                semanticsBlock = new SemanticsLambda(label, error, 0);
                composer.updateRememberedValue(semanticsBlock);
            }
            Function1 semanticsProperties = (Function1) semanticsBlock;
            composer.endReplaceGroup();
            Modifier semanticsModifier = SemanticsModifiers.semantics(padded, false, semanticsProperties);

            // Content Lambda
            Function3 decoration = ComposableLambdas.rememberComposableLambda(1641631670, new BankInputContent(trailing, value, placeholder, baseStyle), composer);

            // Input Field
            int shifted3 = dirty >> 3;
            int shifted6 = dirty >> 6;
            // The shifted dirty and dirty1 bits move this call's change flags into the text
            // field's own parameter slots, which lets the field skip work for arguments that did
            // not change.
            TextFieldComposable.textField(value, onValueChange, semanticsModifier, enabled, fieldStyle, keyboardOptions, inputTransform, true, 0, 0, fieldSettings,
                    null, null, null, decoration, composer,
                    shifted3 & 112 | (shifted3 & 14 | 100663296) | shifted6 & 7168 | 3670016 & shifted6 | 29360128 & shifted6,
                    dirty1 << 3 & 112 | 196608, 30224);
            // Closes the column opened before the caption. It must follow the text field so the
            // field stays inside the column.
            composer.endNode();
        }
        // When the group can be recomposed on its own, the returned scope re-runs this function
        // with the resolved values captured below.
        ScopeUpdateScope restartHandle = composer.endRestartGroup();
        if (restartHandle != null) {
            // These copies exist because a lambda can capture only effectively final locals, and
            // these parameters were reassigned while defaults were applied.
            final Modifier finalModifier = modifier;
            final boolean finalLarge = large;
            final boolean finalEnabled = enabled;
            final String finalPlaceholder = placeholder;
            final String finalError = error;
            final KeyboardOptions finalKeyboardOptions = keyboardOptions;
            final VisualTransformation finalInputTransform = inputTransform;
            final KeyboardActions finalFieldSettings = fieldSettings;
            final Modifier finalContentModifier = contentModifier;
            final float finalTopPadding = topPadding;
            final boolean finalHighlightOnFocus = highlightOnFocus;
            final boolean finalForceError = forceError;
            final Function2 finalTrailing = trailing;
            restartHandle.updateScope((nextComposer, ignoredFlags) -> {
                // changed | 1 marks the captured arguments as already resolved, so the re-run
                // takes the skipping branch of the defaults block and keeps these values.
                BankInput_Id_Pb_0(label,
                        value,
                        onValueChange,
                        finalModifier,
                        finalLarge,
                        finalEnabled,
                        finalPlaceholder,
                        finalError,
                        finalKeyboardOptions,
                        finalInputTransform,
                        finalFieldSettings,
                        finalContentModifier,
                        finalTopPadding,
                        finalHighlightOnFocus,
                        finalForceError,
                        finalTrailing,
                        (Composer) nextComposer,
                        ChangedFlags.updateChangedFlags(changed | 1),
                        ChangedFlags.updateChangedFlags(changed1),
                        defaults
                );
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The cast assumes the state holds a Boolean, which holds for the state created with
     * Boolean.FALSE above.
     */
    private static final boolean isFocused(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void setFocused(MutableState state, boolean value) {
        state.setValue(value);
    }

    /**
     * Sets the content description to label exactly as passed. The error semantics are added only
     * when error is non-null, so a field without an error reports none.
     */
    public static Unit applyAutofillTypes(String label, String error, SemanticsPropertyReceiver sb) {
        sb.getClass();
        SemanticsSetters.setContentDescription(label, sb);
        if (error != null) {
            SemanticsSetters.setError(error, sb);
        }
        return Unit.INSTANCE;
    }

    /**
     * Copies the focus state of the event into savedState. Reading that state through isFocused
     * later in the composition makes the borders follow focus.
     */
    public static Unit onToggleChange(MutableState savedState, FocusState changeEvent) {
        changeEvent.getClass();
        setFocused(savedState, changeEvent.isFocused());
        return Unit.INSTANCE;
    }
}
