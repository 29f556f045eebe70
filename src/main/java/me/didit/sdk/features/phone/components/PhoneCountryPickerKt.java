/*
 * Implements the phone country picker. PhoneCountryPicker keeps the search query in remembered
 * state and builds a deduplicated, name-sorted list from every known calling-code country plus the
 * allowed codes. It then filters that list by the query and shows the result in a bottom sheet.
 * PhoneCountryRow draws one entry: flag, label, and either a selection indicator or a
 * not-supported note. filterPhoneCountries chooses between dial-code matching and label matching,
 * using normalizeSearchText and phoneCountryLabel. A new allowed list rebuilds the country list; a
 * new query only refilters the remembered one.
 */
package me.didit.sdk.features.phone.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.models.CountryKt;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.components.SdkBottomSheetKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.ChangedFlags;
import unnamed.ClipFactory;
import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeCallback;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import unnamed.Intrinsics;
import kotlin.text.Regex;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import unnamed.SemanticsLambda;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import unnamed.ShapeFactory;
import unnamed.SnapshotPolicies;
import unnamed.SpacerComposable;
import unnamed.StateFactory;
import kotlin.comparisons.ComparisonsKt;
import unnamed.StringResources;
import unnamed.StringSearch;
import unnamed.StringsKt;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.SizeKt;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.Shapes;

public final class PhoneCountryPickerKt {
    // Queries that look like a dialing code, e.g. "+34", "(44" or "1 268".
    private static final Regex DIAL_CODE_QUERY = new Regex("^\\+?\\s*\\(?[0-9][0-9\\s()-]*$");

    /**
     * Shows the picker sheet: allowedCountries are the codes that may be chosen, selectedAlpha2
     * marks the current row, onSelect gets the chosen code and onDismiss closes the sheet.
     */
    public static final void PhoneCountryPicker(List<String> allowedCountries, String selectedAlpha2, Function1 onSelect,
            Function0 onDismiss, Composer composerContext, int changed) {
        ComposerImpl composer = (ComposerImpl) composerContext;
        composer.startRestartGroup(1001807535);
        int dirty;
        // For each argument without caller stability info the composer is asked: bits 4/2 mark
        // slot 0 changed/unchanged, 32/16 slot 1, 256/128 slot 2, 2048/1024 slot 3.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(allowedCountries) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(selectedAlpha2) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(onSelect) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(onDismiss) ? 2048 : 1024;
        }
        // 0x492 (1170) under mask 0x493 means all four arguments are unchanged and nothing forces
        // recomposition, so the body is skipped.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1494370326);
            Object rememberedState = composer.rememberedValue();
            Object empty = ComposerCompanion.empty;
            if (rememberedState == empty) {
                // The query starts empty each time the picker enters composition; the structural
                // policy treats an equal string as no change.
                rememberedState = StateFactory.mutableStateOf("", SnapshotPolicies.structural);
                composer.updateRememberedValue(rememberedState);
            }
            MutableState searchText = (MutableState) rememberedState;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1494363000);
            // Set form of allowedCountries for the per-row membership checks, rebuilt only when
            // that list changes.
            boolean allowedChanged = composer.changed(allowedCountries);
            Object rememberedAllowed = composer.rememberedValue();
            if (allowedChanged || rememberedAllowed == empty) {
                rememberedAllowed = CollectionOperations.toSet(allowedCountries);
                composer.updateRememberedValue(rememberedAllowed);
            }
            Set allowed = (Set) rememberedAllowed;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1494360070);
            boolean countriesChanged = composer.changed(allowedCountries);
            Object rememberedCountries = composer.rememberedValue();
            // Rebuilt only when allowedCountries changes; the query takes no part, so typing never
            // rebuilds or re-sorts.
            if (countriesChanged || rememberedCountries == empty) {
                // All known countries plus the allowed ones, sorted by display name.
                Iterable allCountries = CountryUtils.INSTANCE.getAllCountriesWithCallingCodes();
                // Only the alpha2 code, the first element of each triple, is kept; names and
                // calling codes are looked up again below.
                ArrayList countryCodes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(allCountries));
                for (kotlin.Triple entry : (Iterable<kotlin.Triple>) allCountries) {
                    countryCodes.add((String) entry.getFirst());
                }
                // Appending the allowed codes and then removing duplicates keeps every allowed
                // code in the list even when the known set lacks it, with one entry per code.
                Iterable codes = CollectionOperations.distinct(CollectionOperations.plus(countryCodes, allowedCountries));
                ArrayList entries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(codes));
                for (String code : (Iterable<String>) codes) {
                    CountryUtils utils = CountryUtils.INSTANCE;
                    String countryName = utils.getCountryName(code);
                    String callingCode = utils.alpha2ToCallingCode(code);
                    // A missing calling code becomes an empty string, which phoneCountryLabel
                    // renders as the bare name.
                    entries.add(new CountryEntry(code, countryName, callingCode == null ? "" : callingCode));
                }
                // Sorted by display name; compareValues also accepts null names.
                rememberedCountries = CollectionOperations.sortedWith(entries, new Comparator() {
                    @Override
                    public final int compare(Object first, Object second) {
                        return ComparisonsKt.compareValues((String) ((CountryEntry) first).name,
                                (String) ((CountryEntry) second).name);
                    }
                });
                composer.updateRememberedValue(rememberedCountries);
            }
            List countries = (List) rememberedCountries;
            composer.endReplaceGroup();
            // Reading the state here makes the picker recompose when the query changes.
            String query = PhoneCountryPicker$lambda$1(searchText);
            composer.startReplaceGroup(-1494347174);
            // Filtering reruns when the query text or the country list changes.
            boolean filterChanged = composer.changed(query) | composer.changed(countries);
            Object rememberedFiltered = composer.rememberedValue();
            if (filterChanged || rememberedFiltered == empty) {
                rememberedFiltered = filterPhoneCountries(countries, PhoneCountryPicker$lambda$1(searchText));
                composer.updateRememberedValue(rememberedFiltered);
            }
            List filtered = (List) rememberedFiltered;
            composer.endReplaceGroup();
            // dirty >> 9 & 0xe moves onDismiss's bits into the first slot, because onDismiss is
            // the sheet's first argument. For example, a changed onDismiss sets 2048, and 2048 >>
            // 9 = 4, the changed bit for that slot.
            SdkBottomSheetKt.SdkBottomSheet_TgFrcIs(onDismiss, null, ThemeManager.INSTANCE.getBackground_0d7_KjU(), null,
                    null, 0.0F, ComposableLambdas.rememberComposableLambda(-357053460,
                            new PhoneCountryPickerKt$PhoneCountryPicker$1(onDismiss, searchText, filtered, selectedAlpha2,
                                    allowed, onSelect), composer),
                    composer, dirty >> 9 & 0xe | 0x180000, 58);
        }
        // A non-null scope means this group can be restarted; the registered lambda recomposes the
        // picker with the same arguments.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((composerArg, changedArg) -> restartPhoneCountryPicker(allowedCountries, selectedAlpha2, onSelect, onDismiss, changed, (Composer) composerArg, (Integer) changedArg));
        }
    }

    /**
     * Reads the current query from the state holder.
     */
    static final String PhoneCountryPicker$lambda$1(MutableState mutableStateHolder) {
        return (String) mutableStateHolder.getValue();
    }

    /**
     * Writes the query; the state write schedules recomposition of every scope that read it.
     */
    static final void setPickerQuery(MutableState mutableStateHolder, String str) {
        mutableStateHolder.setValue(str);
    }

    /**
     * Restart body: calls the picker again with the original changed flags plus bit value 1, which
     * the skip masks treat as forcing recomposition.
     */
    private static final Unit PhoneCountryPicker$lambda$9(List list, String str, Function1 function1, Function0 function0,
            int changed, Composer composerContext, int ignored) {
        PhoneCountryPicker(list, str, function1, function0, composerContext, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one country row: rounded, full width, with a light tint when selected. Enabled rows
     * are clickable and end with a selection indicator. Disabled rows are dimmed, ignore clicks,
     * carry a state description and show the not-supported caption.
     */
    static final void PhoneCountryRow(String alpha2, String name, String callingCode, boolean selected, boolean enabled,
            Function0 onClick, Composer composerContext, int changed) {
        int dirty = changed;
        ComposerImpl composer = (ComposerImpl) composerContext;
        composer.startRestartGroup(-48539318);
        // The same per-argument checks as the picker, over six slots ending with 131072/65536 for
        // onClick.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(alpha2) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(name) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(callingCode) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(selected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(enabled) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(onClick) ? 131072 : 65536;
        }
        // 74898 (0x12492) under mask 0x12493 means all six arguments are unchanged and nothing
        // forces recomposition.
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ThemeManager manager = ThemeManager.INSTANCE;
            Shape roundedShapeButton = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
            // Fetched for every row because disabled rows use it for both the semantics
            // description and the caption.
            String notSupportedText = StringResources.stringResource(composer, R.string.didit_contact_country_not_supported);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Chain: full width, then the clip, then the selection tint (pill text at 6% alpha) or
            // transparent, then clickable; passing enabled makes disabled rows ignore clicks.
            Modifier clickableRow = ClickableModifiers.clickable(LayoutModifiers.background(
                    ClipFactory.clip(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), roundedShapeButton),
                    selected ? ColorValue.withAlpha(manager.getPillText_0d7_KjU(), 0.06F) : ColorValue.transparent,
                    roundedShapeButton), enabled, null, null, onClick, 6);
            composer.startReplaceGroup(-1927242274);
            Modifier stateModifier;
            // The empty Modifier companion adds nothing when the row is enabled.
            if (enabled) {
                stateModifier = modifierCompanion;
            } else {
                // Unsupported countries are dimmed and described for accessibility.
                Modifier dimmed = androidx.compose.ui.draw.AlphaKt.alpha(modifierCompanion, 0.5F);
                composer.startReplaceGroup(-1927240352);
                // The semantics block is rebuilt only when the not-supported text changes.
                boolean textChanged = composer.changed(notSupportedText);
                Object remembered = composer.rememberedValue();
                if (textChanged || remembered == ComposerCompanion.empty) {
                    remembered = new SemanticsLambda(notSupportedText, 16);
                    composer.updateRememberedValue(remembered);
                }
                Function1 properties = (Function1) remembered;
                composer.endReplaceGroup();
                // Semantics are applied without merging descendants.
                stateModifier = SemanticsModifierKt.semantics(dimmed, false, properties);
            }
            composer.endReplaceGroup();
            // The state modifier is appended after the clickable chain.
            Modifier rowModifier = clickableRow.then(stateModifier);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            // spacingMD and spacingSM padding inside the tinted area.
            Modifier paddedRow = LayoutModifiers.padding(rowModifier, dimensions.getSpacingMD_D9Ej5fM(),
                    dimensions.getSpacingSM_D9Ej5fM());
            Alignment.Vertical centerVertically = AlignmentConstants.CenterVertically;
            MeasurePolicy measurePolicy = ColumnMeasure.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composer, paddedRow);
            ComposeApplier nodeFactory = ComposeNodeFlags.nodeFactory;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(composer, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
            ComposerSetter.set(composer, ComposeNodeFlags.setLocalMap, localMap);
            ComposeCallback setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            ComposerSetter.set(composer, ComposeNodeFlags.setModifier, materialized);
            // Lower-cased with the root locale, so the flag code does not depend on the device
            // language.
            String flagCode = alpha2.toLowerCase(Locale.ROOT);
            RemoteFlagViewKt.RemoteFlagView_DzVHIIc(flagCode, 32.0F, false, null, composer, 48, 12);
            SpacerComposable.spacer(composer, LayoutModifiers.width(modifierCompanion, dimensions.getSpacingMD_D9Ej5fM()));
            // A label such as "Spain (+34)", or just the name when the calling code is blank.
            String label = phoneCountryLabel(name, callingCode);
            DiditTypography typography = DiditTypography.INSTANCE;
            TextStyle bodyStyle = typography.getBody();
            long pillText = manager.getPillText_0d7_KjU();
            // Weight 1 lets the label take the free width, keeping the trailing indicator or note
            // at the end.
            TextComposable.text(label, new LayoutWeightElement(1.0F, true), pillText, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, bodyStyle, composer, 0, 0, 65528);
            SpacerComposable.spacer(composer, LayoutModifiers.width(modifierCompanion, dimensions.getSpacingSM_D9Ej5fM()));
            if (enabled) {
                composer.startReplaceGroup(-724264146);
                // dirty >> 9 & 0xe moves the bits of selected (slot 3) into the indicator's first
                // slot; for example, a changed selected sets 2048, which becomes 4.
                ChannelSelectorKt.SelectionRadioIndicator(selected, composer, dirty >> 9 & 0xe);
                composer.endReplaceGroup();
            } else {
                // Disabled rows show the caption instead of the indicator.
                composer.startReplaceGroup(-724077836);
                TextStyle captionStyle = typography.getCaption();
                TextComposable.text(notSupportedText, null, manager.getSecondary_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, captionStyle, composer, 0, 0, 65530);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        // Registers a restart lambda with the same arguments, as the picker does.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((composerArg, changedArg) -> restartPhoneCountryRow(alpha2, name, callingCode, selected, enabled,
                    onClick, changed, (Composer) composerArg, (Integer) changedArg));
        }
    }

    /**
     * Sets the row's accessibility state description to the given text.
     */
    private static final Unit PhoneCountryRow$lambda$11$lambda$10(String description, SemanticsPropertyReceiver semanticsScope) {
        SemanticsPropertiesKt.setStateDescription(semanticsScope, description);
        return Unit.INSTANCE;
    }

    private static final Unit PhoneCountryRow$lambda$13(String alpha2, String name, String callingCode, boolean selected,
            boolean enabled, Function0 onClick, int changed, Composer composerContext, int ignored) {
        PhoneCountryRow(alpha2, name, callingCode, selected, enabled, onClick, composerContext,
                ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public bridge to the private semantics block; forwards its arguments.
     */
    public static Unit applyUnsupportedDescription(String description, SemanticsPropertyReceiver semanticsScope) {
        return PhoneCountryRow$lambda$11$lambda$10(description, semanticsScope);
    }

    /**
     * Public bridge to the picker's restart body.
     */
    public static Unit restartPhoneCountryPicker(List list, String str, Function1 function1, Function0 function0,
            int changed, Composer composerContext, int ignored) {
        return PhoneCountryPicker$lambda$9(list, str, function1, function0, changed, composerContext, ignored);
    }

    /**
     * Public bridge to the row's restart body.
     */
    public static Unit restartPhoneCountryRow(String alpha2, String name, String callingCode, boolean selected,
            boolean enabled, Function0 onClick, int changed, Composer composerContext, int ignored) {
        return PhoneCountryRow$lambda$13(alpha2, name, callingCode, selected, enabled, onClick, changed, composerContext,
                ignored);
    }

    /**
     * Returns the entries that match the query, keeping the input order. A blank query returns the
     * input list itself. A dial-code query compares the digits of calling codes. Any other query
     * is searched for in the normalized label.
     */
    public static final List<CountryEntry> filterPhoneCountries(List<CountryEntry> list, String str) {
        String strNormalizeSearchText;
        // Trimmed before normalizing, so surrounding spaces never affect the dial-code test or the
        // match.
        strNormalizeSearchText = normalizeSearchText(StringsKt.trim(str).toString());
        // Nothing left after trimming: no filtering and no copy.
        if (strNormalizeSearchText.length() == 0) {
            return list;
        }
        if (DIAL_CODE_QUERY.matches(strNormalizeSearchText)) {
            // Dial-code query: compare digits only; a leading '+' anchors the match at the start.
            StringBuilder sb = new StringBuilder();
            // Keeps only ASCII digits (':' is the character after '9'); the regex requires at
            // least one digit, so the result is never empty. For example, "+1 (268" gives "1268".
            int length = strNormalizeSearchText.length();
            for (int i = 0; i < length; i++) {
                char cCharAt = strNormalizeSearchText.charAt(i);
                if ('0' <= cCharAt && cCharAt < ':') {
                    sb.append(cCharAt);
                }
            }
            String string = sb.toString();
            // With a plus, the digits must be a prefix of the calling code; without one, they may
            // occur anywhere. For example, "+4" matches 44 but not 54, while "4" matches both.
            boolean hasPlus = StringSearch.startsWith(strNormalizeSearchText, "+", false);
            List<CountryEntry> list2 = list;
            ArrayList arrayList = new ArrayList();
            for (Object obj : list2) {
                String str2 = (String) ((CountryEntry) obj).callingCode;
                StringBuilder sb2 = new StringBuilder();
                // Calling codes are reduced to digits the same way before comparing.
                int length2 = str2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    char cCharAt2 = str2.charAt(i2);
                    if ('0' <= cCharAt2 && cCharAt2 < ':') {
                        sb2.append(cCharAt2);
                    }
                }
                String string2 = sb2.toString();
                if (hasPlus) {
                    if (StringSearch.startsWith(string2, string, false)) {
                        arrayList.add(obj);
                    }
                } else if (StringsKt.contains(string2, string, false)) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
        List<CountryEntry> list3 = list;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : list3) {
            // Name and calling code are joined by phoneCountryLabel and normalized like the query,
            // so a query such as "spain (+34" can match the full label.
            String strNormalizeSearchText2 = normalizeSearchText(phoneCountryLabel((String) ((CountryEntry) obj2).name,
                    (String) ((CountryEntry) obj2).callingCode));
            if (StringsKt.contains(strNormalizeSearchText2, strNormalizeSearchText, false)) {
                arrayList2.add(obj2);
            }
        }
        return arrayList2;
    }

    /**
     * Applies withoutDiacritics, then lower-cases with the root locale, so the comparison ignores
     * case and does not depend on the device language.
     */
    private static final String normalizeSearchText(String str) {
        String lowerCase = CountryKt.withoutDiacritics(str).toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    /**
     * Builds the display label: a blank calling code yields the name alone, otherwise "name
     * (+code)"; for example, ("Spain", "34") gives "Spain (+34)".
     */
    public static final String phoneCountryLabel(String str, String str2) {
        if (StringsKt.isBlank(str2)) {
            return str;
        }
        return new StringBuilder(str).append(" (+").append(str2).append(")").toString();
    }
}
