/*
 * Implements a country picker for questionnaire answers with Jetpack Compose.
 * QuestionnaireCountrySelect draws a trigger row with the chosen country's flag and name, plus a
 * remembered boolean that shows a bottom sheet. The sheet content is CountrySheet, which owns the
 * search query, builds a name-sorted list of every ISO country once and filters it by the query.
 * It then passes the result to CountryListBox, or shows EmptyResults when nothing matches.
 * CountryListBox draws a lazy list, optionally led by a header for the current country, and a
 * bottom fade while rows remain below. Picking a row calls the caller's onCountryChange, then
 * hides the sheet; the selected code itself always comes back in from the caller.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import unnamed.TextFieldComposable;
import unnamed.StateFactory;
import unnamed.ShapeClipModifiers;
import unnamed.RowLayout;
import unnamed.BoxLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.Alignment;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.components.SdkBottomSheetKt;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.BorderModifiers;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.CollectionOperations;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerGroups;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.CountryListBoxUpdate;
import unnamed.CountryListContentLambda;
import unnamed.CountryRowUpdate;
import unnamed.CountrySheetUpdate;
import unnamed.CoroutineBuilders;
import unnamed.DerivedStateLambda;
import unnamed.DpUnits;
import unnamed.EmptyResultsUpdate;
import unnamed.EnumEntriesFactory;
import kotlin.Pair;
import unnamed.FontWeightRef;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.Icons;
import unnamed.OffsetFactory;
import unnamed.DrawArea;
import unnamed.AlignmentConstants;
import unnamed.Shapes;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.ItemKeyLambda;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import unnamed.QuestionnaireCountrySelectUpdate;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import unnamed.SearchFieldUpdate;
import unnamed.ShapeFactory;
import unnamed.SnapshotPolicies;
import unnamed.SolidBrushes;
import unnamed.SpacerComposable;
import unnamed.SpacedArrangement;
import unnamed.StateSetterLambda;
import unnamed.StateUpdateLambda;
import unnamed.StringResources;
import unnamed.StringsKt;
import unnamed.TextComposable;
import unnamed.TextAlignment;
import unnamed.Comparisons;
import unnamed.ComposeHelpers;
import unnamed.TextStyleBuilder;
import unnamed.TextStyles;
import androidx.compose.ui.text.TextStyle;
import unnamed.VerticalArrangement;

/**
 * Every composable here follows the same protocol. It opens a restart group and folds each
 * argument's change state into a dirty mask, three bits per argument from bit 1: argument i reads
 * 2<<3i when unchanged, 4<<3i when changed and both bits when static. It skips when all arguments
 * are unchanged and no force bit is set, and otherwise emits its nodes. Finally it registers a
 * restart lambda that calls it again with the same arguments.
 */
public final class QuestionnaireCountrySelectKt {
    /**
     * Shared base text style for country rows, the search field text and its placeholder: 14 sp
     * text, 20 sp line height, normal weight. Each user copies it with its own color.
     */
    private static final TextStyle CountryRowTextStyle = TextStyleBuilder.full(0, DpUnits.sp(14), FontWeightRef.normal, null, 0, 0, DpUnits.sp(20), null, 16646137);

    /**
     * Entry composable. The question supplies the title and placeholder, and selectedCountryCode
     * is the chosen code, where an empty string means nothing chosen. onCountryChange receives
     * picked codes, and title is the sheet heading. Bit values 1, 2, 4 and 8 in defaults mark
     * omitted arguments in that order; only an omitted title gets a real replacement.
     */
    public static final void QuestionnaireCountrySelect(QuestionnaireQuestion question, String selectedCountryCode, Function1 onCountryChange, String title, Composer composer, int changed, int defaults) {
        String sheetTitle;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1203220313);
        int dirty;
        // Argument flags: an omitted argument counts as static (6 in its group), flags the caller
        // already supplied are kept, and otherwise the composer is asked. The question and the
        // callback are compared by instance, the code and title by equality.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(question) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(selectedCountryCode) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onCountryChange) ? 256 : 128;
        }
        // Title flags: 2048 when the composer reports a change and 1024 when not. An omitted title
        // is recorded as unchanged here, because its real value is only known after the defaults
        // block below.
        if ((changed & 3072) == 0) {
            int titleDirty;
            if ((defaults & 8) == 0) {
                sheetTitle = title;
                if (composerImpl.changed(title)) {
                    titleDirty = 2048;
                } else {
                    titleDirty = 1024;
                }
            } else {
                sheetTitle = title;
                titleDirty = 1024;
            }
            dirty |= titleDirty;
        } else {
            sheetTitle = title;
        }
        // Worked mask: 1171 = 1 + 2 + 16 + 128 + 1024. A result of 1170 means the force bit is
        // clear and question, code, callback and title are all unchanged, so the body is skipped
        // if the composer is skipping.
        if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults block. On a forced restart with still-valid defaults it is skipped and the
            // title passed back in is kept. Otherwise an omitted title is replaced by
            // question.getTitle(). In both cases the mask -7169 clears the title's flag group
            // (bits 10-12, 7168), because its change state no longer comes from the caller.
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
            } else if ((defaults & 8) != 0) {
                sheetTitle = question.getTitle();
                dirty &= -7169;
            }
            composerImpl.endDefaults();
            composerImpl.startReplaceGroup(-1967884212);
            Object showSheetValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            // Sheet visibility lives in the slot table and is created once as false. It survives
            // recomposition but is lost when this composable leaves the composition.
            if (showSheetValue == empty) {
                showSheetValue = StateFactory.mutableStateOf(Boolean.FALSE, SnapshotPolicies.structural);
                composerImpl.updateRememberedValue(showSheetValue);
            }
            MutableState showSheet = (MutableState) showSheetValue;
            composerImpl.endReplaceGroup();
            // An empty code skips the name lookup and leaves countryName null, which triggers the
            // label fallback further down.
            String countryName = selectedCountryCode.length() > 0 ? CountryUtils.INSTANCE.getCountryName(selectedCountryCode) : null;
            Shape triggerButtonRadius = getTriggerButtonRadius(composerImpl, 0);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Trigger shape: full width and at least 48 dp tall (no maximum), clipped to the
            // theme's button radius, then filled with surface2. Clipping first makes the fill
            // follow the rounded corners.
            Modifier clipped = ShapeClipModifiers.clip(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 48.0F, 0.0F, 2), triggerButtonRadius);
            ThemeManager themeManager = ThemeManager.INSTANCE;
            Modifier triggerBackground = LayoutModifiers.background(clipped, themeManager.getSurface2_0d7_KjU(), Intrinsics.rectangleShape);
            composerImpl.startReplaceGroup(-1967871170);
            // The open action is remembered without keys, because the showSheet instance it
            // captures stays the same for the life of this slot.
            Object openSheetValue = composerImpl.rememberedValue();
            if (openSheetValue == empty) {
                openSheetValue = new StateUpdateLambda(showSheet, 15);
                composerImpl.updateRememberedValue(openSheetValue);
            }
            Callback2 openSheet = (Callback2) openSheetValue;
            composerImpl.endReplaceGroup();
            // clickable comes before padding in the chain, so the padded area also reacts to taps.
            // The padding is 16 dp on the leading edge and 8 dp on the other edges.
            Modifier triggerModifier = LayoutModifiers.paddingEdges(ClickableModifiers.clickable(triggerBackground, false, null, null, openSheet, 7), 16.0F, 8.0F, 8.0F, 8.0F, 0);
            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
            // Trigger row with vertically centred children: the weighted label group, a 16 dp
            // spacer and the chevron.
            MeasurePolicy triggerPolicy = RowLayout.rowMeasurePolicy(EnumEntriesFactory.start, centerVertically, composerImpl, 48);
            int triggerHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap triggerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier triggerMaterialized = ComposeModifierUtils.materialize(composerImpl, triggerModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            // Emits the trigger row's node: created on first insertion and reused afterwards. The
            // measure policy, composition locals and materialized modifier are written next. The
            // key hash is written only when inserting or when it differs from the remembered
            // value.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(composerImpl, setMeasurePolicy, triggerPolicy);
            VerticalArrangement setLocalMap = ComposeNodeFlags.setLocalMap;
            ComposerSetter.set(composerImpl, setLocalMap, triggerLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), triggerHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(triggerHash, composerImpl, triggerHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(composerImpl, setModifier, triggerMaterialized);
            // Weight 1 with fill makes the label group take all width left over by the spacer and
            // chevron, so the chevron stays at the trailing edge.
            LayoutWeightElement labelWeight = new LayoutWeightElement(1.0F, true);
            // Inside the label group, the flag and the text are placed 12 dp apart.
            MeasurePolicy labelPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(12.0F, true, VerticalArrangement.startAlignment), centerVertically, composerImpl, 54);
            int labelHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap labelLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier labelMaterialized = ComposeModifierUtils.materialize(composerImpl, labelWeight);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, labelPolicy);
            ComposerSetter.set(composerImpl, setLocalMap, labelLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), labelHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(labelHash, composerImpl, labelHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, labelMaterialized);
            composerImpl.startReplaceGroup(1734949069);
            // The flag is drawn only once a code is set. Its code argument's flags are moved from
            // bits 4-6 of dirty into bits 1-3 (>> 3 & 14), and 48 marks the literal size 20 as
            // static.
            if (selectedCountryCode.length() > 0) {
                RemoteFlagViewKt.RemoteFlagView_DzVHIIc(selectedCountryCode, 20.0F, false, null, composerImpl, dirty >> 3 & 14 | 48, 12);
            }
            composerImpl.endReplaceGroup();
            // Label fallback order: the country name, then the question's placeholder, then the
            // built-in placeholder string. Example: with code "" and a null placeholder, the label
            // is the resource text.
            if (countryName == null) {
                countryName = question.getPlaceholder();
            }
            composerImpl.startReplaceGroup(1734954679);
            // This group is always entered, whichever branch is taken, so the slot layout stays
            // the same whether or not the string resource is read.
            String label = countryName == null ? StringResources.stringResource(composerImpl, R.string.didit_questionnaire_placeholder_country) : countryName;
            composerImpl.endReplaceGroup();
            TextStyle triggerLabelStyle = getTriggerLabelStyle(composerImpl, 0);
            LayoutWeightElement textWeight = new LayoutWeightElement(1.0F, false);
            // The label uses weight without fill, so it takes only the width its text needs, up to
            // the space the row leaves for it.
            TextComposable.text(label, textWeight, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, triggerLabelStyle, composerImpl, 0, 3120, 55292);
            composerImpl.endNode();
            // A fixed 16 dp gap keeps long labels from touching the chevron.
            SpacerComposable.spacer(composerImpl, LayoutModifiers.width(modifierCompanion, 16.0F));
            ImageVector chevron = ComposeHelpers.expandIcon();
            long pillText = themeManager.getPillText_0d7_KjU();
            // Chevron 16 dp in the theme's pillText color, drawn without a content description.
            IconComposable.icon(chevron, null, LayoutModifiers.size(modifierCompanion, 16.0F), pillText, composerImpl, 432, 0);
            composerImpl.endNode();
            // The sheet is composed only while the flag is true. Closing it removes the sheet
            // together with CountrySheet's remembered query, so each opening starts with an empty
            // search.
            if (QuestionnaireCountrySelect$lambda$1(showSheet)) {
                composerImpl.startReplaceGroup(-1967831745);
                // The dismiss action for the sheet frame is remembered once without keys, like the
                // open action.
                Object closeSheetValue = composerImpl.rememberedValue();
                if (closeSheetValue == empty) {
                    closeSheetValue = new StateUpdateLambda(showSheet, 16);
                    composerImpl.updateRememberedValue(closeSheetValue);
                }
                Callback2 closeSheet = (Callback2) closeSheetValue;
                composerImpl.endReplaceGroup();
                long sheetBackground = themeManager.getBackground_0d7_KjU();
                // Copied into a local so the sheet content lambda captures the title resolved in
                // this composition.
                String finalSheetTitle = sheetTitle;
                // The sheet content goes through rememberComposableLambda with a fixed key, so the
                // sheet receives the same lambda across recompositions of this function.
                SdkBottomSheetKt.SdkBottomSheet_TgFrcIs(closeSheet, null, sheetBackground, null, null, 0.0F, ComposableLambdas.rememberComposableLambda(-1767859505, new Function3() {
                    // Static route for the remembered select callback. It reports the code to the
                    // caller first and then sets the visibility flag to false, in that order.
                    public static Unit onCountryPicked(Function1 onChange, MutableState sheetState, String code) {
                        return invoke$lambda$4$lambda$3(onChange, sheetState, code);
                    }

                    // Sets the visibility flag to false; used by the close button inside the
                    // sheet.
                    private static final Unit invoke$lambda$2$lambda$1(MutableState sheetState) {
                        QuestionnaireCountrySelectKt.QuestionnaireCountrySelect$lambda$2(sheetState, false);
                        return Unit.INSTANCE;
                    }

                    // Body behind onCountryPicked: calls onChange with the code, then hides the
                    // sheet.
                    private static final Unit invoke$lambda$4$lambda$3(Function1 onChange, MutableState sheetState, String code) {
                        onChange.invoke(code);
                        QuestionnaireCountrySelectKt.QuestionnaireCountrySelect$lambda$2(sheetState, false);
                        return Unit.INSTANCE;
                    }

                    // Composes the sheet content inside the bottom sheet's column scope. It
                    // resolves the heading and builds the two callbacks before handing over to
                    // CountrySheet.
                    public final void invoke(ColumnScope columnScope, Composer sheetComposer, int sheetChanged) {
                        // Scope flags are asked from the composer when unknown. The content is
                        // skipped only when the flags masked by 19 read 18 and the composer is
                        // skipping.
                        if ((sheetChanged & 6) == 0) {
                            sheetChanged |= ((ComposerImpl) sheetComposer).changed(columnScope) ? 4 : 2;
                        }
                        if ((sheetChanged & 19) == 18) {
                            ComposerImpl sheetComposerImpl = (ComposerImpl) sheetComposer;
                            if (sheetComposerImpl.getSkipping()) {
                                sheetComposerImpl.skipToGroupEnd();
                                return;
                            }
                        }
                        ComposerImpl sheetComposerImpl = (ComposerImpl) sheetComposer;
                        sheetComposerImpl.startReplaceGroup(-2139403498);
                        // A blank title, whether empty or only whitespace, falls back to the
                        // default select-title string, so a question without a title still gets a
                        // heading.
                        String resolvedTitle = StringsKt.isBlank(finalSheetTitle) ? StringResources.stringResource(sheetComposerImpl, R.string.didit_questionnaire_country_select_title) : finalSheetTitle;
                        sheetComposerImpl.endReplaceGroup();
                        sheetComposerImpl.startReplaceGroup(-2139398242);
                        // The close-button action is remembered once without keys. It only ever
                        // touches the same showSheet instance.
                        Object dismissValue = sheetComposerImpl.rememberedValue();
                        Object sheetEmpty = ComposerCompanion.empty;
                        if (dismissValue == sheetEmpty) {
                            dismissValue = (Callback2) () -> invoke$lambda$2$lambda$1(showSheet);
                            sheetComposerImpl.updateRememberedValue(dismissValue);
                        }
                        Callback2 onDismiss = (Callback2) dismissValue;
                        sheetComposerImpl.endReplaceGroup();
                        sheetComposerImpl.startReplaceGroup(-2139396268);
                        // The select callback is rebuilt when onCountryChange changes, so a picked
                        // code always reaches the caller's current callback rather than an older
                        // one.
                        boolean callbackChanged = sheetComposerImpl.changed(onCountryChange);
                        Object selectValue = sheetComposerImpl.rememberedValue();
                        if (callbackChanged || selectValue == sheetEmpty) {
                            selectValue = (Function1) code -> onCountryPicked(onCountryChange, showSheet, (String) code);
                            sheetComposerImpl.updateRememberedValue(selectValue);
                        }
                        Function1 onSelect = (Function1) selectValue;
                        sheetComposerImpl.endReplaceGroup();
                        // Forwards the column scope's flags (sheetChanged & 14). The value 3072
                        // sets both bits of the fourth argument's group, marking onDismiss as
                        // static because it is remembered without keys.
                        QuestionnaireCountrySelectKt.CountrySheet(columnScope, resolvedTitle, selectedCountryCode, onDismiss, onSelect, sheetComposerImpl, sheetChanged & 14 | 3072);
                    }

                    // Generic Function3 entry: casts the scope and unboxes the flags before
                    // delegating.
                    @Override
                    public Object invoke(Object scope, Object composerArg, Object changedArg) {
                        invoke((ColumnScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                        return Unit.INSTANCE;
                    }
                }, composerImpl), composerImpl, 1572870, 58);
            }
        }
        // Restart scope: when state read here changes, the runtime runs this function again
        // through QuestionnaireCountrySelectUpdate with the same arguments. The title passed is
        // the one resolved in this composition, not the caller's raw value.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new QuestionnaireCountrySelectUpdate(question, selectedCountryCode, onCountryChange, sheetTitle, changed, defaults));
        }
    }

    /**
     * Reads the visibility flag. Reading it during composition subscribes this restart scope to
     * later writes.
     */
    private static final boolean QuestionnaireCountrySelect$lambda$1(MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    /**
     * Writes the visibility flag; readers of the state are recomposed afterwards.
     */
    private static final void QuestionnaireCountrySelect$lambda$2(MutableState mutableState, boolean z) {
        mutableState.setValue(z);
    }

    /**
     * Shows the sheet; reached through the public openSheet bridge.
     */
    private static final Unit QuestionnaireCountrySelect$lambda$4$lambda$3(MutableState mutableState) {
        QuestionnaireCountrySelect$lambda$2(mutableState, true);
        return Unit.INSTANCE;
    }

    /**
     * Hides the sheet; reached through the public closeSheet bridge.
     */
    private static final Unit QuestionnaireCountrySelect$lambda$8$lambda$7(MutableState mutableState) {
        QuestionnaireCountrySelect$lambda$2(mutableState, false);
        return Unit.INSTANCE;
    }

    /**
     * Restart body: calls the composable again with bit 0 set in changed, which forces it to run
     * instead of skipping. The force argument itself is unused.
     */
    private static final Unit QuestionnaireCountrySelect$lambda$9(QuestionnaireQuestion question, String selectedCountryCode, Function1 onCountryChange, String title, int changed, int defaults, Composer composer, int force) {
        QuestionnaireCountrySelect(question, selectedCountryCode, onCountryChange, title, composer, ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Body of the bottom sheet. It owns the query state and derives three lists from it: all
     * countries sorted, the filtered list and the displayed list. It then lays out the grabber, a
     * header with a close button and a centred title, and a weighted column holding the search
     * field and either the country list or the empty message.
     */
    private static final void CountrySheet(ColumnScope columnScope, String sheetTitle, String selectedCountryCode, Callback2 onDismiss, Function1 onCountrySelected, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1808963046);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(columnScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(sheetTitle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(selectedCountryCode) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.changedInstance(onCountrySelected) ? 16384 : 8192;
        }
        // Five tracked arguments: 9363 = 1 + 2 + 16 + 128 + 1024 + 8192. A result of 9362 means
        // none changed and no force bit is set, so the body can be skipped.
        if ((dirty & 9363) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startReplaceGroup(-1331914013);
            Object queryValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            // The query starts as an empty string on first composition and is kept across
            // recompositions of the sheet.
            if (queryValue == empty) {
                queryValue = StateFactory.mutableStateOf("", SnapshotPolicies.structural);
                composerImpl.updateRememberedValue(queryValue);
            }
            MutableState query = (MutableState) queryValue;
            // The all-countries list is remembered without a key, so it is computed only the first
            // time this slot is composed. It holds one Pair of code and display name for each code
            // from Locale.getISOCountries, sorted by display name.
            Object sortedValue = ComposerGroups.nextSlot(-1331912140, composerImpl, false);
            if (sortedValue == empty) {
                String[] isoCountries = Locale.getISOCountries();
                // Presized to the number of ISO codes, since each code adds exactly one entry.
                ArrayList allCountries = new ArrayList<>(isoCountries.length);
                for (String code : isoCountries) {
                    CountryUtils utils = CountryUtils.INSTANCE;
                    String countryName = utils.getCountryName(code);
                    allCountries.add(new Pair(code, countryName));
                }
                // Sorted by display name
                sortedValue = CollectionOperations.sortedWith(allCountries, new Comparator() {
                    // Compares the display names (the pair's second element) with compareValues;
                    // the codes play no part in the order.
                    @Override
                    public final int compare(Object first, Object second) {
                        return Comparisons.compareValues((String) ((Pair) first).getSecond(), (String) ((Pair) second).getSecond());
                    }
                });
                composerImpl.updateRememberedValue(sortedValue);
            }
            Iterable searchResults = (List) sortedValue;
            composerImpl.endReplaceGroup();
            String currentQuery = CountrySheet$lambda$11(query);
            composerImpl.startReplaceGroup(-1331906765);
            // The filtered list is recomputed only when the query text or the source list changed
            // since the last composition.
            boolean queryChanged = composerImpl.changed(currentQuery) | composerImpl.changed(searchResults);
            Object filteredValue = composerImpl.rememberedValue();
            if (queryChanged || filteredValue == empty) {
                // An empty query keeps the full sorted list as is. Otherwise a country stays when
                // its name or its code contains the query, and the sorted order is kept. Example:
                // "land" keeps names such as Finland and Poland, while "FR" matches the code FR.
                if (CountrySheet$lambda$11(query).length() != 0) {
                    ArrayList matching = new ArrayList<>();
                    for (Object item : searchResults) {
                        Pair country = (Pair) item;
                        String code = (String) country.getFirst();
                        // The name is tested first and the code only when the name does not match,
                        // so each country is added at most once.
                        if (!StringsKt.contains((String) country.getSecond(), CountrySheet$lambda$11(query), true)) {
                            if (!StringsKt.contains(code, CountrySheet$lambda$11(query), true)) {
                                continue;
                            }
                        }
                        matching.add(item);
                    }
                    searchResults = matching;
                }
                composerImpl.updateRememberedValue(searchResults);
                filteredValue = searchResults;
            }
            List filtered = (List) filteredValue;
            composerImpl.endReplaceGroup();
            boolean showPreselected;
            // The current-country header appears only while a code is set and the query is empty,
            // so search results show as a plain list without it.
            if (selectedCountryCode.length() > 0 && CountrySheet$lambda$11(query).length() == 0) {
                showPreselected = true;
            } else {
                showPreselected = false;
            }
            composerImpl.startReplaceGroup(-1331894845);
            // The displayed list is rebuilt when the filtered list, the header decision or the
            // selected code changes. (dirty & 896) == 256 tests the code's changed flag, its
            // third-argument group.
            boolean listChanged = composerImpl.changed(filtered) | composerImpl.changed(showPreselected) | (dirty & 896) == 256;
            Object listValue = composerImpl.rememberedValue();
            if (listChanged || listValue == empty) {
                // While the header is shown, the current country is removed from the list below it
                // so it appears once. The filtered list itself is left untouched.
                if (showPreselected) {
                    // The preselected country is shown in its own header
                    ArrayList withoutPreselected = new ArrayList<>();
                    Iterator iterator = filtered.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (!Intrinsics.areEqual(((Pair) item).getFirst(), selectedCountryCode)) {
                            withoutPreselected.add(item);
                        }
                    }
                    listValue = withoutPreselected;
                } else {
                    listValue = filtered;
                }
                composerImpl.updateRememberedValue(listValue);
            }
            List displayed = (List) listValue;
            composerImpl.endReplaceGroup();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Grabber area: full width with 8 dp at the top and 4 dp at the bottom, content
            // centred.
            Modifier grabberBoxModifier = LayoutModifiers.paddingEdges(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, 8.0F, 0.0F, 4.0F, 5);
            Alignment center = AlignmentConstants.center;
            MeasurePolicy grabberBoxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int grabberBoxHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap grabberBoxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier grabberBoxMaterialized = ComposeModifierUtils.materialize(composerImpl, grabberBoxModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(composerImpl, setMeasurePolicy, grabberBoxPolicy);
            VerticalArrangement setLocalMap = ComposeNodeFlags.setLocalMap;
            ComposerSetter.set(composerImpl, setLocalMap, grabberBoxLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), grabberBoxHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(grabberBoxHash, composerImpl, grabberBoxHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(composerImpl, setModifier, grabberBoxMaterialized);
            // The grabber is a 36 x 5 dp bar clipped to the circle shape, which rounds its short
            // ends, then filled with the grabber color.
            Modifier grabberSize = LayoutModifiers.height(LayoutModifiers.width(modifierCompanion, 36.0F), 5.0F);
            Shape circleShape = Shapes.CIRCLE;
            Modifier grabberClipped = ShapeClipModifiers.clip(grabberSize, circleShape);
            long grabberColor = getGrabberColor(composerImpl, 0);
            Shape rectangleShape = Intrinsics.rectangleShape;
            BoxLayout.box(LayoutModifiers.background(grabberClipped, grabberColor, rectangleShape), composerImpl, 0);
            composerImpl.endNode();
            // Header box: 20 dp at the sides, 4 dp at the top and 24 dp at the bottom. The close
            // button and the title share it and overlap, each placed by its own alignment.
            Modifier headerModifier = LayoutModifiers.paddingEdges(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 20.0F, 4.0F, 20.0F, 24.0F, 0);
            MeasurePolicy headerPolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.topStart, false);
            int headerHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeModifierUtils.materialize(composerImpl, headerModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, headerPolicy);
            ComposerSetter.set(composerImpl, setLocalMap, headerLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(headerHash, composerImpl, headerHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, headerMaterialized);
            Alignment centerStart = AlignmentConstants.centerStart;
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Close button: a 32 dp circle on surface2 aligned to the start edge, and tapping it
            // calls onDismiss. The background is drawn after the clip so it takes the circular
            // shape.
            Modifier closeClipped = ShapeClipModifiers.clip(LayoutModifiers.size(boxScope.align(modifierCompanion, centerStart), 32.0F), circleShape);
            ThemeManager themeManager = ThemeManager.INSTANCE;
            Modifier closeModifier = ClickableModifiers.clickable(LayoutModifiers.background(closeClipped, themeManager.getSurface2_0d7_KjU(), rectangleShape), false, null, null, onDismiss, 7);
            MeasurePolicy closePolicy = BoxLayout.boxMeasurePolicy(center, false);
            int closeHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap closeLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier closeMaterialized = ComposeModifierUtils.materialize(composerImpl, closeModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, closePolicy);
            ComposerSetter.set(composerImpl, setLocalMap, closeLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), closeHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(closeHash, composerImpl, closeHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, closeMaterialized);
            ImageVector closeIcon = Icons.closeIcon();
            String closeDescription = StringResources.stringResource(composerImpl, R.string.didit_common_close);
            long pillText = themeManager.getPillText_0d7_KjU();
            // The 16 dp close icon carries the localized close text as its content description, so
            // it remains labelled for accessibility services.
            IconComposable.icon(closeIcon, closeDescription, LayoutModifiers.size(modifierCompanion, 16.0F), pillText, composerImpl, 384, 0);
            composerImpl.endNode();
            TextStyle sheetTitleStyle = getSheetTitleStyle();
            long primary = themeManager.getPrimary_0d7_KjU();
            // The title fills the width and is aligned to the box centre, so it stays centred
            // however wide the close button is. Its flags come from bits 4-6 of dirty, the
            // sheetTitle group.
            TextComposable.text(sheetTitle, boxScope.align(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), center), primary, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, sheetTitleStyle, composerImpl, dirty >> 3 & 14, 0, 65016);
            composerImpl.endNode();
            // The content column takes the remaining height of the sheet's column (weight 1, fill)
            // and leaves 12 dp free at the bottom.
            Modifier contentModifier = LayoutModifiers.paddingEdges(columnScope.weight(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 1.0F, true), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            MeasurePolicy contentPolicy = ColumnMeasure.columnMeasurePolicy(EnumEntriesFactory.top, AlignmentConstants.start, composerImpl, 0);
            int contentHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap contentLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposeModifierUtils.materialize(composerImpl, contentModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, contentPolicy);
            ComposerSetter.set(composerImpl, setLocalMap, contentLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), contentHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(contentHash, composerImpl, contentHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, contentMaterialized);
            String searchQuery = CountrySheet$lambda$11(query);
            composerImpl.startReplaceGroup(324883478);
            Object queryUpdateValue = composerImpl.rememberedValue();
            if (queryUpdateValue == empty) {
                // The query setter is remembered once. Typing writes the new text into query,
                // which recomposes this sheet and runs the filter step again.
                queryUpdateValue = new StateSetterLambda(query, 10);
                composerImpl.updateRememberedValue(queryUpdateValue);
            }
            Function1 onQueryChange = (Function1) queryUpdateValue;
            composerImpl.endReplaceGroup();
            // 48 marks the remembered setter as static for SearchField.
            SearchField(searchQuery, onQueryChange, composerImpl, 48);
            SpacerComposable.spacer(composerImpl, LayoutModifiers.height(modifierCompanion, 8.0F));
            // The empty state is decided from the filtered list, not the displayed one. With an
            // empty query the filtered list is the full country list, so the message shows only
            // when a typed query matches nothing.
            boolean noResults = filtered.isEmpty();
            ColumnScopeInstance columnScopeImpl = ColumnScopeInstance.INSTANCE;
            if (noResults) {
                composerImpl.startReplaceGroup(1481557915);
                // The weight is applied through the column scope, so the empty message takes the
                // height the list would otherwise fill.
                EmptyResults(columnScopeImpl.weight(modifierCompanion, 1.0F, true), composerImpl, 0, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1481638391);
                // Forwards dirty & 58240, which keeps the flag groups of selectedCountryCode (bits
                // 7-9, 896) and onCountrySelected (bits 13-15, 57344). These sit at the same
                // argument positions in CountryListBox.
                CountryListBox(columnScopeImpl.weight(modifierCompanion, 1.0F, true), showPreselected, selectedCountryCode, displayed, onCountrySelected, composerImpl, dirty & 58240, 0);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        }
        // Registers the restart lambda with this call's arguments; the trailing 1 is a constant
        // passed along with them.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CountrySheetUpdate(columnScope, sheetTitle, selectedCountryCode, onDismiss, onCountrySelected, changed, 1));
        }
    }

    /**
     * Current query text. Read during composition, so changes to it recompose the sheet.
     */
    private static final String CountrySheet$lambda$11(MutableState mutableState) {
        return (String) mutableState.getValue();
    }

    private static final void CountrySheet$lambda$12(MutableState mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Body of the remembered query setter, reached through updateSearchQuery; stores the new text
     * as is.
     */
    private static final Unit CountrySheet$lambda$25$lambda$24$lambda$23(MutableState mutableState, String value) {
        CountrySheet$lambda$12(mutableState, value);
        return Unit.INSTANCE;
    }

    /**
     * Restart body for CountrySheet: sets the force bit and calls it again with the captured
     * arguments.
     */
    private static final Unit CountrySheet$lambda$26(ColumnScope columnScope, String sheetTitle, String selectedCountryCode, Callback2 onDismiss, Function1 onCountrySelected, int changed, Composer composer, int force) {
        CountrySheet(columnScope, sheetTitle, selectedCountryCode, onDismiss, onCountrySelected, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Scrollable list area: a full-width box holding a lazy column of countries and, while the end
     * is not reached, a 40 dp bottom fade over it. The column is optionally led by the
     * current-country header. Bits 1, 2, 4, 8 and 16 of defaults mark omitted arguments, but only
     * an omitted modifier is replaced, by the empty Modifier.
     */
    private static final void CountryListBox(Modifier modifier, boolean showPreselected, String preselectedCode, List<Pair> countries, Function1 onCountrySelected, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1210457370);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier boxModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            boxModifier = modifier;
        } else if ((changed & 6) == 0) {
            boxModifier = modifier;
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            boxModifier = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(showPreselected) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(preselectedCode) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(countries) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changedInstance(onCountrySelected) ? 16384 : 8192;
        }
        // Same skip scheme as CountrySheet: the flags masked by 9363 read 9362 only when all five
        // arguments are unchanged and no force bit is set.
        if ((dirty & 9363) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            if (modifierDefault != 0) {
                boxModifier = modifierCompanion;
            }
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(boxModifier, 1.0F);
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.topStart, false);
            int boxHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposeModifierUtils.materialize(composerImpl, fillWidth);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, boxPolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setLocalMap, boxLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(boxHash, composerImpl, boxHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, boxMaterialized);
            // The scroll position is remembered in the slot table with its default start at the
            // first item.
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composerImpl, 0, 3);
            composerImpl.startReplaceGroup(-201036056);
            Object atEndValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            if (atEndValue == empty) {
                // The at-end flag is a derived state over the list state, created once. It
                // notifies readers only when its boolean result flips, not on every scroll frame.
                atEndValue = SnapshotStateKt.derivedStateOf(new DerivedStateLambda(listState, 1));
                composerImpl.updateRememberedValue(atEndValue);
            }
            State isAtEnd = (State) atEndValue;
            composerImpl.endReplaceGroup();
            // The list fills the box with 32 dp horizontal padding, and the items are spaced 4 dp
            // apart.
            Modifier listModifier = LayoutModifiers.padding(androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 32.0F, 0.0F, 2);
            SpacedArrangement spacing = new SpacedArrangement(4.0F, true, VerticalArrangement.startAlignment);
            composerImpl.startReplaceGroup(-201016642);
            // The content lambda is rebuilt when the callback's group reads 16384 (changed), the
            // code's reads 256, the header flag's reads 32, or the list is a different instance.
            boolean contentChanged = (dirty & 57344) == 16384 | ((dirty & 896) == 256 | (dirty & 112) == 32) | composerImpl.changedInstance(countries);
            Object contentValue = composerImpl.rememberedValue();
            if (contentChanged || contentValue == empty) {
                contentValue = new CountryListContentLambda(showPreselected, countries, preselectedCode, onCountrySelected);
                composerImpl.updateRememberedValue(contentValue);
            }
            Function1 content = (Function1) contentValue;
            composerImpl.endReplaceGroup();
            // The lazy column receives the padding, the remembered state, the spacing and the
            // content lambda. Items are composed only as they come into view.
            CoroutineBuilders.lazyColumn(listModifier, listState, null, spacing, null, null, false, content, composerImpl, 24582, 236);
            composerImpl.startReplaceGroup(-200971720);
            // Fade out the bottom edge while more items can be scrolled in
            if (!CountryListBox$lambda$40$lambda$34(isAtEnd)) {
                // This branch is entered only while isAtEnd reads false. The read subscribes this
                // function, so the fade appears and disappears as the answer flips.
                Alignment bottomCenter = AlignmentConstants.bottomCenter;
                // Fade strip: 40 dp tall and full width, aligned to the bottom centre of the box
                // and drawn over the list.
                Modifier fadeModifier = LayoutModifiers.height(LayoutModifiers.fillMaxWidth(BoxScopeInstance.INSTANCE.align(modifierCompanion, bottomCenter), 1.0F), 40.0F);
                long[] colors = new long[2];
                ThemeManager themeManager = ThemeManager.INSTANCE;
                long transparentBackground = ColorValue.withAlpha(themeManager.getBackground_0d7_KjU(), 0.0F);
                colors[0] = transparentBackground;
                long background = themeManager.getBackground_0d7_KjU();
                colors[1] = background;
                // The gradient runs from a fully transparent background color at the top to the
                // opaque background at the bottom. An end y of infinity stretches it to the
                // strip's bottom edge.
                long start = OffsetFactory.offsetOf(0.0F, 0.0F);
                long end = OffsetFactory.offsetOf(0.0F, Float.POSITIVE_INFINITY);
                BoxLayout.box(LayoutModifiers.backgroundBrush(fadeModifier, DrawArea.linearGradient(colors, start, end)), composerImpl, 0);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        // Registers the restart lambda. boxModifier is the argument as given, so an omitted
        // modifier stays omitted on restart.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CountryListBoxUpdate(boxModifier, showPreselected, preselectedCode, countries, onCountrySelected, changed, defaults));
        }
    }

    /**
     * Corner shape for country rows and the search field, taken from the theme's button radius
     * like the trigger.
     */
    private static final Shape getPanelInnerRadius(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(561345246);
        Shape shape = ShapeFactory.roundedShape(ThemeManager.INSTANCE.getRadiusButton_D9Ej5fM());
        composerImpl.endReplaceGroup();
        return shape;
    }

    // True once the last item is fully inside the viewport
    private static final boolean CountryListBox$lambda$40$lambda$33$lambda$32(LazyListState listState) {
        boolean atEnd = true;
        // No visible item, as with an empty list or before the first layout, counts as not at the
        // end. The fade therefore shows in that case.
        LazyListLayoutInfo layoutInfo = listState.getLayoutInfo();
        LazyListItemInfo lastVisible = (LazyListItemInfo) CollectionOperations.lastOrNull(layoutInfo.getVisibleItemsInfo());
        if (lastVisible == null) {
            return false;
        }
        // Example: 250 items, last visible index 249 at offset 600 with size 48 and viewport end
        // 660. Then 648 <= 660, so the result is true; with size 70 the bottom is 670 and the
        // result is false. The total count includes the header item when present.
        if (layoutInfo.getTotalItemsCount() == 0 || lastVisible.getIndex() < layoutInfo.getTotalItemsCount() - 1 || lastVisible.getOffset() + lastVisible.getSize() > layoutInfo.getViewportEndOffset()) {
            atEnd = false;
        }
        return atEnd;
    }

    /**
     * Reads the derived at-end value and registers this scope as its reader.
     */
    private static final boolean CountryListBox$lambda$40$lambda$34(State scopeRef) {
        return (Boolean) scopeRef.getValue();
    }

    /**
     * Builds the lazy list content. When showPreselected is true it adds a header item keyed
     * "preselected_header", followed by one item per entry of countries. Keys come from the key
     * lambda and the content type is always null. The item composables read the same countries
     * list by index when they are drawn.
     */
    private static final Unit CountryListBox$lambda$40$lambda$39$lambda$38(boolean showPreselected, List countries, String preselectedCode, Function1 onCountrySelected, LazyListScope listScope) {
        if (showPreselected) {
            QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1 header = new QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1(preselectedCode, onCountrySelected);
            // The header goes in first with a fixed key and no content type; its composable lambda
            // wraps the header class with the code and callback.
            listScope.item("preselected_header", null, (Function3) ComposableLambdaKt.composableLambdaInstance(1818113755, true, header));
        }
        // Lazy list keys must be unique. Each ISO code appears once in countries, and the header
        // uses a key of its own.
        ItemKeyLambda key = new ItemKeyLambda(20);
        QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1 contentType = QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$1.INSTANCE;
        int size = countries.size();
        QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$2 keyFactory = new QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$2(key, countries);
        QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$3 contentTypeFactory = new QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$3(contentType, countries);
        QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$4 itemContent = new QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$4(countries, onCountrySelected);
        // The count, key adapter, content-type adapter and item content all read from the same
        // countries list, so a key and a row for one index always describe the same country.
        ComposableLambda itemLambda = ComposableLambdaKt.composableLambdaInstance(-632812321, true, itemContent);
        ((LazyListIntervalContent) listScope).items(size, keyFactory, contentTypeFactory, (kotlin.jvm.functions.Function4) itemLambda);
        return Unit.INSTANCE;
    }

    private static final Object CountryListBox$lambda$40$lambda$39$lambda$38$lambda$35(Pair country) {
        // Key for one country item. For example, Pair("FR", "France") gives "c-FR".
        return "c-" + country.getFirst();
    }

    /**
     * Restart body for CountryListBox: sets the force bit and calls it again with the captured
     * arguments and defaults.
     */
    private static final Unit CountryListBox$lambda$41(Modifier modifier, boolean showPreselected, String preselectedCode, List countries, Function1 onCountrySelected, int changed, int defaults, Composer composer, int force) {
        CountryListBox(modifier, showPreselected, preselectedCode, countries, onCountrySelected, composer, ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * One tappable country entry: a 20 dp flag, a 9 dp gap, then the name taking the rest of the
     * row. Used for both the header and ordinary list items.
     */
    static final void CountryRow(String code, String displayName, Callback2 onClick, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1435264552);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(code) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(displayName) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 256 : 128;
        }
        // 147 = 1 + 2 + 16 + 128. A result of 146 means code, name and click action are all
        // unchanged and no force bit is set.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // clip comes before clickable in the chain, so the clickable's drawing is clipped to
            // the panel radius. padding comes after clickable, so the 12 dp vertical margin lies
            // inside the tap area.
            Modifier rowModifier = LayoutModifiers.padding(ClickableModifiers.clickable(ShapeClipModifiers.clip(LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0F), getPanelInnerRadius(composerImpl, 0)), false, null, null, onClick, 7), 0.0F, 12.0F, 1);
            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(9.0F, true, VerticalArrangement.startAlignment), centerVertically, composerImpl, 54);
            int rowHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeModifierUtils.materialize(composerImpl, rowModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, rowPolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setLocalMap, rowLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(rowHash, composerImpl, rowHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, rowMaterialized);
            // The flag receives the code's flags (dirty & 14), and 48 marks its literal size as
            // static.
            RemoteFlagViewKt.RemoteFlagView_DzVHIIc(code, 20.0F, false, null, composerImpl, dirty & 14 | 48, 12);
            // The name uses the shared row style recolored to the theme's secondary color.
            TextStyle textStyle = TextStyles.copyDefault(CountryRowTextStyle, ThemeManager.INSTANCE.getSecondary_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
            TextComposable.text(displayName, new LayoutWeightElement(1.0F, true), 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, textStyle, composerImpl, dirty >> 3 & 14, 3120, 55292);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures all three arguments together with the original changed
            // value.
            scope.updateScope(new CountryRowUpdate(changed, 4, onClick, code, displayName));
        }
    }

    private static final Unit CountryRow$lambda$43(String code, String displayName, Callback2 onClick, int changed, Composer composer, int force) {
        CountryRow(code, displayName, onClick, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Centred message shown when a search matches nothing. It fills the given width with 32 dp
     * horizontal padding and shows 16 sp medium text with a 24 sp line height in surface1.
     */
    private static final void EmptyResults(Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1799769534);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier columnModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            columnModifier = modifier;
        } else if ((changed & 6) == 0) {
            columnModifier = modifier;
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            columnModifier = modifier;
            dirty = changed;
        }
        // The only argument is the modifier. The body is skipped when its flag reads unchanged
        // (2), the force bit is clear and the composer is skipping.
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                columnModifier = Modifier.Companion;
            }
            // The omitted-modifier default above is applied before this chain, so the padding and
            // width always apply.
            Modifier paddedModifier = LayoutModifiers.padding(LayoutModifiers.fillMaxWidth(columnModifier, 1.0F), 32.0F, 0.0F, 2);
            Alignment.Horizontal centerHorizontally = AlignmentConstants.centerHorizontally;
            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(EnumEntriesFactory.center, centerHorizontally, composerImpl, 54);
            int columnHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposeModifierUtils.materialize(composerImpl, paddedModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, columnPolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setLocalMap, columnLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(columnHash, composerImpl, columnHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, columnMaterialized);
            String noResults = StringResources.stringResource(composerImpl, R.string.didit_questionnaire_no_results);
            long surface1 = ThemeManager.INSTANCE.getSurface1_0d7_KjU();
            long fontSize = DpUnits.sp(16);
            long lineHeight = DpUnits.sp(24);
            androidx.compose.ui.text.font.FontWeight medium = FontWeightRef.medium;
            TextComposable.text(noResults, null, surface1, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyleBuilder.full(0L, fontSize, medium, null, 0L, 0, lineHeight, null, 16646137), composerImpl, 0, 0, 65530);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new EmptyResultsUpdate(columnModifier, changed, defaults, 5));
        }
    }

    private static final Unit EmptyResults$lambda$31(Modifier modifier, int changed, int defaults, Composer composer, int force) {
        EmptyResults(modifier, composer, ChangedFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Trigger label style: the theme's lede style recolored to pillText, wrapped in its own
     * replace group.
     */
    private static final TextStyle getTriggerLabelStyle(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1578626043);
        TextStyle style = TextStyles.copyDefault(FlowType.INSTANCE.getLede(), ThemeManager.INSTANCE.getPillText_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
        composerImpl.endReplaceGroup();
        return style;
    }

    private static final Shape getTriggerButtonRadius(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-636392890);
        Shape shape = ShapeFactory.roundedShape(ThemeManager.INSTANCE.getRadiusButton_D9Ej5fM());
        composerImpl.endReplaceGroup();
        return shape;
    }

    /**
     * Caption style for the header label: 9 sp medium weight with an 11 sp line height.
     */
    public static final TextStyle getCurrentLocationLabelStyle() {
        return TextStyleBuilder.full(0, DpUnits.sp(9), FontWeightRef.medium, null, DpUnits.em(0.18d), 0, DpUnits.sp(11), null, 16646009);
    }

    /**
     * Sheet title style: 16 sp semibold with a 24 sp line height.
     */
    public static final TextStyle getSheetTitleStyle() {
        return TextStyleBuilder.full(0, DpUnits.sp(16), FontWeightRef.semiBold, null, DpUnits.em(-0.4d), 0, DpUnits.sp(24), null, 16646009);
    }

    /**
     * The grabber uses the theme's surface1 color.
     */
    private static final long getGrabberColor(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1211045498);
        long surface1_0d7_KjU = ThemeManager.INSTANCE.getSurface1_0d7_KjU();
        composerImpl.endReplaceGroup();
        return surface1_0d7_KjU;
    }

    /**
     * Search box: a rounded surface2 row holding a 36 dp icon cell, a 4 dp gap and a weighted text
     * field. The placeholder is drawn under the field while the value is empty. The value and its
     * setter both come from CountrySheet, which owns the query.
     */
    private static final void SearchField(String value, Function1 onValueChange, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-486589128);
        int valueDirty;
        if ((changed & 6) == 0) {
            valueDirty = changed | (composerImpl.changed(value) ? 4 : 2);
        } else {
            valueDirty = changed;
        }
        int dirty = (changed & 48) == 0 ? valueDirty | (composerImpl.changedInstance(onValueChange) ? 32 : 16) : valueDirty;
        // Two tracked arguments: 19 = 1 + 2 + 16, and 18 means both are unchanged.
        if ((dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Shape panelInnerRadius = getPanelInnerRadius(composerImpl, 0);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The 32 dp horizontal padding comes before the clip, so it sits outside the rounded
            // background and matches the list's side padding.
            Modifier clipped = ShapeClipModifiers.clip(LayoutModifiers.padding(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), 32.0F, 0.0F, 2), panelInnerRadius);
            ThemeManager themeManager = ThemeManager.INSTANCE;
            // Background first, then a 2 dp border in the same surface2 color, then 4 dp of inner
            // padding around the icon and the field.
            Modifier fieldModifier = LayoutModifiers.paddingAll(BorderModifiers.border(LayoutModifiers.background(clipped, themeManager.getSurface2_0d7_KjU(), panelInnerRadius), 2.0F, themeManager.getSurface2_0d7_KjU(), panelInnerRadius), 4.0F);
            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(EnumEntriesFactory.start, centerVertically, composerImpl, 48);
            int rowHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeModifierUtils.materialize(composerImpl, fieldModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(composerImpl, setMeasurePolicy, rowPolicy);
            VerticalArrangement setLocalMap = ComposeNodeFlags.setLocalMap;
            ComposerSetter.set(composerImpl, setLocalMap, rowLocals);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(rowHash, composerImpl, rowHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(composerImpl, setModifier, rowMaterialized);
            // Fixed 36 dp cell with the 20 dp search icon centred in it.
            Modifier iconBoxModifier = LayoutModifiers.size(modifierCompanion, 36.0F);
            MeasurePolicy iconBoxPolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.center, false);
            int iconBoxHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap iconBoxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier iconBoxMaterialized = ComposeModifierUtils.materialize(composerImpl, iconBoxModifier);
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, setMeasurePolicy, iconBoxPolicy);
            ComposerSetter.set(composerImpl, setLocalMap, iconBoxLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), iconBoxHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(iconBoxHash, composerImpl, iconBoxHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composerImpl, setModifier, iconBoxMaterialized);
            ImageVector searchIcon = Icons.searchIcon();
            long surface1 = themeManager.getSurface1_0d7_KjU();
            IconComposable.icon(searchIcon, null, LayoutModifiers.size(modifierCompanion, 20.0F), surface1, composerImpl, 432, 0);
            composerImpl.endNode();
            SpacerComposable.spacer(composerImpl, LayoutModifiers.width(modifierCompanion, 4.0F));
            // Typed text uses the row style in pillText, and the cursor is drawn with the theme's
            // button1 color.
            TextStyle textStyle = TextStyles.copyDefault(CountryRowTextStyle, themeManager.getPillText_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214);
            androidx.compose.ui.graphics.Brush cursorBrush = SolidBrushes.solid(themeManager.getButton1_0d7_KjU());
            // Decoration box: a top-start box in which the placeholder, when shown, and the inner
            // text field overlap.
            TextFieldComposable.textField(value, onValueChange, new LayoutWeightElement(1.0F, true), false, textStyle, null, null, true, 0, 0, null, null, null, cursorBrush, ComposableLambdas.rememberComposableLambda(-569995465, new Function3() {
                public final void invoke(Function2 innerTextField, Composer fieldComposer, int fieldChanged) {
                    if ((fieldChanged & 6) == 0) {
                        fieldChanged |= ((ComposerImpl) fieldComposer).changedInstance(innerTextField) ? 4 : 2;
                    }
                    if ((fieldChanged & 19) == 18) {
                        ComposerImpl fieldComposerImpl = (ComposerImpl) fieldComposer;
                        if (fieldComposerImpl.getSkipping()) {
                            fieldComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // Tests the value passed to SearchField, so the placeholder tracks the query
                    // state in CountrySheet.
                    String currentValue = value;
                    MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.topStart, false);
                    ComposerImpl fieldComposerImpl = (ComposerImpl) fieldComposer;
                    int boxHash = fieldComposerImpl.getCompoundKeyHash();
                    CompositionLocalMap boxLocals = fieldComposerImpl.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposeModifierUtils.materialize(fieldComposer, Modifier.Companion);
                    ComposeApplier boxConstructor = ComposeNodeFlags.constructor;
                    fieldComposerImpl.startNode();
                    if (fieldComposerImpl.getInserting()) {
                        fieldComposerImpl.createNode(boxConstructor);
                    } else {
                        fieldComposerImpl.useNode();
                    }
                    ComposerSetter.set(fieldComposer, ComposeNodeFlags.setMeasurePolicy, boxPolicy);
                    ComposerSetter.set(fieldComposer, ComposeNodeFlags.setLocalMap, boxLocals);
                    VerticalArrangement boxKeyHashSetter = ComposeNodeFlags.setCompositeKeyHash;
                    if (fieldComposerImpl.getInserting() || !Intrinsics.areEqual(fieldComposerImpl.rememberedValue(), boxHash)) {
                        ComposeRuntimeHelper.applyCompositeKeyHash(boxHash, fieldComposerImpl, boxHash, boxKeyHashSetter);
                    }
                    ComposerSetter.set(fieldComposer, ComposeNodeFlags.setModifier, boxModifier);
                    fieldComposerImpl.startReplaceGroup(-393545545);
                    // Placeholder while the query is empty
                    if (currentValue.length() == 0) {
                        // The placeholder uses the row style in the theme's placeholder color.
                        TextComposable.text(StringResources.stringResource(fieldComposer, R.string.didit_questionnaire_country_search), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TextStyles.copyDefault(QuestionnaireCountrySelectKt.CountryRowTextStyle, ThemeManager.INSTANCE.getPlaceholder_0d7_KjU(), 0L, null, null, null, 0L, 0L, null, 0, 16777214), fieldComposer, 0, 0, 65534);
                    }
                    fieldComposerImpl.endReplaceGroup();
                    // The inner text field is drawn after the placeholder, so it sits on top of
                    // it; it receives the lambda's own flags (& 14).
                    innerTextField.invoke(fieldComposer, fieldChanged & 14);
                    fieldComposerImpl.endNode();
                }

                @Override
                public Object invoke(Object textField, Object composerArg, Object changedArg) {
                    invoke((Function2) textField, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 14 | 100663296 | dirty & 112, 196608, 16088);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SearchFieldUpdate(changed, 14, value, onValueChange));
        }
    }

    private static final Unit SearchField$lambda$29(String value, Function1 onValueChange, int changed, Composer composer, int force) {
        SearchField(value, onValueChange, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The public static methods below each delegate to one private lambda body and return its
     * result, so other classes can reach those bodies. This one returns the key for one country.
     */
    public static Object countryKey(Pair country) {
        return CountryListBox$lambda$40$lambda$39$lambda$38$lambda$35(country);
    }

    public static Unit countryListContent(boolean showPreselected, List countries, String preselectedCode, Function1 onCountrySelected, LazyListScope listScope) {
        return CountryListBox$lambda$40$lambda$39$lambda$38(showPreselected, countries, preselectedCode, onCountrySelected, listScope);
    }

    public static Unit searchFieldRecompose(String value, Function1 onValueChange, int changed, Composer composer, int force) {
        return SearchField$lambda$29(value, onValueChange, changed, composer, force);
    }

    public static Unit updateSearchQuery(MutableState query, String value) {
        return CountrySheet$lambda$25$lambda$24$lambda$23(query, value);
    }

    /**
     * Reports whether the last list item is fully inside the viewport, using the rule above.
     */
    public static boolean isScrolledToEnd(LazyListState listState) {
        return CountryListBox$lambda$40$lambda$33$lambda$32(listState);
    }

    public static Unit countrySheetRecompose(ColumnScope columnScope, String sheetTitle, String selectedCountryCode, Callback2 onDismiss, Function1 onCountrySelected, int changed, Composer composer, int force) {
        return CountrySheet$lambda$26(columnScope, sheetTitle, selectedCountryCode, onDismiss, onCountrySelected, changed, composer, force);
    }

    public static Unit countryRowRecompose(String code, String displayName, Callback2 onClick, int changed, Composer composer, int force) {
        return CountryRow$lambda$43(code, displayName, onClick, changed, composer, force);
    }

    /**
     * Sets the visibility flag to true.
     */
    public static Unit openSheet(MutableState showSheet) {
        return QuestionnaireCountrySelect$lambda$4$lambda$3(showSheet);
    }

    public static Unit emptyResultsRecompose(Modifier modifier, int changed, int defaults, Composer composer, int force) {
        return EmptyResults$lambda$31(modifier, changed, defaults, composer, force);
    }

    public static Unit questionnaireCountrySelectRecompose(QuestionnaireQuestion question, String selectedCountryCode, Function1 onCountryChange, String title, int changed, int defaults, Composer composer, int force) {
        return QuestionnaireCountrySelect$lambda$9(question, selectedCountryCode, onCountryChange, title, changed, defaults, composer, force);
    }

    public static Unit countryListBoxRecompose(Modifier modifier, boolean showPreselected, String preselectedCode, List countries, Function1 onCountrySelected, int changed, int defaults, Composer composer, int force) {
        return CountryListBox$lambda$41(modifier, showPreselected, preselectedCode, countries, onCountrySelected, changed, defaults, composer, force);
    }

    /**
     * Sets the visibility flag to false.
     */
    public static Unit closeSheet(MutableState showSheet) {
        return QuestionnaireCountrySelect$lambda$8$lambda$7(showSheet);
    }
}
