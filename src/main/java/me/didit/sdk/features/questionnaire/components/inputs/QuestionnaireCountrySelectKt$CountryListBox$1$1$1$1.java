/*
 * Draws the header item of the country list: an uppercased "current location" caption above a
 * tappable row for the preselected country, then a 4 dp gap and a faint divider, all inside one
 * full-width column. An instance holds the preselected code and the selection callback, which the
 * list content captures when it adds the header item. Each composition through invoke reads both
 * values. A tap on the row goes through a remembered SelectCountryAction built from the callback
 * and the code. selectCountry is a static route that passes any code straight to the callback.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import unnamed.StateFactory;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;

import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Callback2;
import unnamed.SelectCountryAction;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.Intrinsics;
import androidx.compose.ui.Modifier;
import unnamed.SpacerComposable;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;
import unnamed.TextStyles;
import androidx.compose.ui.text.TextStyle;
import unnamed.VerticalArrangement;

/**
 * Fits the three-argument composable lambda shape a lazy list item expects: item scope, composer
 * and packed change flags, returning Unit.
 */
final class QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1 implements Function3 {
    /**
     * Country code shown in the header row and looked up for its display name on every composition
     * of this item.
     */
    final String $preselectedCode;
    /**
     * Receives the chosen country code. The remembered click action is rebuilt whenever this
     * instance differs from the one seen in the previous composition.
     */
    final Function1 $onCountrySelected;

    public QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1(String preselectedCode, Function1 onCountrySelected) {
        $preselectedCode = preselectedCode;
        $onCountrySelected = onCountrySelected;
    }

    /**
     * Static entry to the private body below, so code outside this class can report a code to a
     * callback. It returns Unit to match the Kotlin function shape.
     */
    public static Unit selectCountry(Function1 onCountrySelected, String code) {
        return invoke$lambda$3$lambda$2$lambda$1$lambda$0(onCountrySelected, code);
    }

    /**
     * Forwards the code unchanged. Any further effect of a selection, such as hiding the sheet,
     * happens inside the callback.
     */
    private static final Unit invoke$lambda$3$lambda$2$lambda$1$lambda$0(Function1 onCountrySelected, String code) {
        onCountrySelected.invoke(code);
        return Unit.INSTANCE;
    }

    /**
     * Generic Function3 entry: casts the erased scope to LazyItemScope and unboxes the change
     * flags from a Number before delegating. It then returns Unit, as the interface requires.
     */
    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Composes the header each time the lazy list asks for this item. The item scope argument is
     * never used in the body.
     */
    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope itemScope, Composer composer, int changed) {
        // The body is skipped only when the flags masked by 17 read 16, so the force bit 0 is
        // clear, and the composer is currently skipping. The slot table then keeps the previous
        // output unchanged.
        if ((changed & 17) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // The header column spans the full width of the list item, so the divider below reaches
        // both edges of the list's padded area.
        Modifier fillWidth = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
        String preselectedCode = $preselectedCode;
        Function1 onCountrySelected = $onCountrySelected;
        Arrangement.Vertical top = EnumEntriesFactory.top;
        Alignment.Horizontal start = AlignmentConstants.start;
        // Outer column with top arrangement and start alignment. It stacks the caption group, the
        // 4 dp spacer and the divider, in that order.
        MeasurePolicy outerPolicy = ColumnMeasure.columnMeasurePolicy(top, start, composer, 0);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int outerHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap outerLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier outerModifier = ComposeModifierUtils.materialize(composer, fillWidth);
        ComposeApplier constructor = ComposeNodeFlags.constructor;
        // Emits the column's layout node. A new node is created only while the composer is
        // inserting, which happens on the first composition of this item. Otherwise the node
        // already at this slot is reused, and its measure policy, locals and modifier are written
        // again below.
        composerImpl.startNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
        ComposerSetter.set(composer, setMeasurePolicy, outerPolicy);
        VerticalArrangement setLocalMap = ComposeNodeFlags.setLocalMap;
        ComposerSetter.set(composer, setLocalMap, outerLocals);
        VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        // The compound key hash is written only on insertion or when it differs from the value
        // remembered in this slot. This saves an update when the node has not moved.
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), outerHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(outerHash, composerImpl, outerHash, setCompositeKeyHash);
        }
        VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
        ComposerSetter.set(composer, setModifier, outerModifier);
        // The inner column places its two children, the caption and the preselected row, 4 dp
        // apart.
        MeasurePolicy innerPolicy = ColumnMeasure.columnMeasurePolicy(new SpacedArrangement(4.0F, true, VerticalArrangement.startAlignment), start, composer, 6);
        int innerHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap innerLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier innerModifier = ComposeModifierUtils.materialize(composer, modifierCompanion);
        composerImpl.startNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        ComposerSetter.set(composer, setMeasurePolicy, innerPolicy);
        ComposerSetter.set(composer, setLocalMap, innerLocals);
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), innerHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(innerHash, composerImpl, innerHash, setCompositeKeyHash);
        }
        ComposerSetter.set(composer, setModifier, innerModifier);
        String label = StringResources.stringResource(composer, R.string.didit_questionnaire_country_current_location);
        Locale locale = Locale.getDefault();
        // Uppercasing follows the device's default locale, so locale case rules apply. For
        // example, a Turkish locale maps i to a dotted capital I.
        String upperLabel = label.toUpperCase(locale);
        TextStyle currentLocationLabelStyle = QuestionnaireCountrySelectKt.getCurrentLocationLabelStyle();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // The caption is drawn in the theme's surface1 color with the small style from
        // getCurrentLocationLabelStyle.
        TextComposable.text(upperLabel, null, themeManager.getSurface1_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, currentLocationLabelStyle, composer, 0, 0, 65530);
        // The display name is looked up again on every composition; it is not remembered.
        String countryName = CountryUtils.INSTANCE.getCountryName(preselectedCode);
        // The click action is cached in the slot table and rebuilt only when the callback or the
        // code changed since the last composition. CountryRow therefore receives the same instance
        // and can skip its own body.
        composerImpl.startReplaceGroup(1043562194);
        boolean callbackChanged = composerImpl.changed(onCountrySelected) | composerImpl.changed(preselectedCode);
        Object onClickValue = composerImpl.rememberedValue();
        if (callbackChanged || onClickValue == ComposerCompanion.empty) {
            onClickValue = new SelectCountryAction(onCountrySelected, 0, preselectedCode);
            composerImpl.updateRememberedValue(onClickValue);
        }
        Callback2 onClick = (Callback2) onClickValue;
        composerImpl.endReplaceGroup();
        // Uses the same row composable as ordinary list entries, so the header row matches them in
        // size, flag and text style.
        QuestionnaireCountrySelectKt.CountryRow(preselectedCode, countryName, onClick, composer, 0);
        // Closes the inner column. The spacer and divider that follow are children of the outer
        // column.
        composerImpl.endNode();
        SpacerComposable.spacer(composer, LayoutModifiers.height(modifierCompanion, 4.0F));
        // The divider call uses thickness 1.5 and surface1 at 20% alpha, separating the header
        // from the alphabetical list below it.
        StateFactory.divider(1.5F, ColorValue.withAlpha(themeManager.getSurface1_0d7_KjU(), 0.2F), null, composer, 48, 1);
        // Closes the outer column node opened at the top of invoke.
        composerImpl.endNode();
    }
}
