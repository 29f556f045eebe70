package me.didit.sdk.features.questionnaire.components.inputs;

import androidx.compose.foundation.layout.d;

import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.ArrangementSpec;
import unnamed.Callback2;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposeApplier;
import unnamed.ComposeDensity;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.EnumEntriesFactory;
import unnamed.Function1;
import unnamed.Function3;
import unnamed.HorizontalAlignment;
import unnamed.Intrinsics;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.MutableStateFactory;
import unnamed.SpacerComposable;
import unnamed.SpacerSpec;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;
import unnamed.VerticalArrangement;

/**
 * Header item shown above the list when a code is preselected and the query is empty. It holds the
 * uppercased current-location label, that country's row, a 4 spacer and a faint divider.
 */
final class QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1 implements Function3 {
    final String $preselectedCode;
    final Function1 $onCountrySelected;

    public QuestionnaireCountrySelectKt$CountryListBox$1$1$1$1(String preselectedCode, Function1 onCountrySelected) {
        $preselectedCode = preselectedCode;
        $onCountrySelected = onCountrySelected;
    }

    public static Unit selectCountry(Function1 onCountrySelected, String code) {
        return invoke$lambda$3$lambda$2$lambda$1$lambda$0(onCountrySelected, code);
    }

    private static final Unit invoke$lambda$3$lambda$2$lambda$1$lambda$0(Function1 onCountrySelected, String code) {
        onCountrySelected.invoke(code);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        invoke((androidx.compose.foundation.lazy.a) scope, (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.a itemScope, Composer composer, int changed) {
        // The mask 17 checks only the force bit and the item-scope slot. The body is skipped when
        // that slot is unchanged and the call is not forced.
        if ((changed & 17) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Modifier fillWidth = d.e(modifierCompanion, 1.0F);
        String preselectedCode = $preselectedCode;
        Function1 onCountrySelected = $onCountrySelected;
        ArrangementSpec top = EnumEntriesFactory.top;
        HorizontalAlignment start = AlignmentConstants.start;
        ColumnMeasurePolicy outerPolicy = ColumnMeasure.columnMeasurePolicy(top, start, composer, 0);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int outerHash = composerImpl.compoundKeyHash;
        ComposeDensity outerLocals = composerImpl.currentCompositionLocalMap();
        Modifier outerModifier = ComposeModifierUtils.materialize(composer, fillWidth);
        ComposeApplier constructor = ComposeNodeFlags.constructor;
        composerImpl.startNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        VerticalArrangement setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
        ComposerSetter.set(composer, setMeasurePolicy, outerPolicy);
        VerticalArrangement setLocalMap = ComposeNodeFlags.setLocalMap;
        ComposerSetter.set(composer, setLocalMap, outerLocals);
        VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), outerHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(outerHash, composerImpl, outerHash, setCompositeKeyHash);
        }
        VerticalArrangement setModifier = ComposeNodeFlags.setModifier;
        ComposerSetter.set(composer, setModifier, outerModifier);
        ColumnMeasurePolicy innerPolicy = ColumnMeasure.columnMeasurePolicy(new SpacerSpec(4.0F, true, VerticalArrangement.startAlignment), start, composer, 6);
        int innerHash = composerImpl.compoundKeyHash;
        ComposeDensity innerLocals = composerImpl.currentCompositionLocalMap();
        Modifier innerModifier = ComposeModifierUtils.materialize(composer, modifierCompanion);
        composerImpl.startNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        ComposerSetter.set(composer, setMeasurePolicy, innerPolicy);
        ComposerSetter.set(composer, setLocalMap, innerLocals);
        if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), innerHash)) {
            ComposeRuntimeHelper.applyCompositeKeyHash(innerHash, composerImpl, innerHash, setCompositeKeyHash);
        }
        ComposerSetter.set(composer, setModifier, innerModifier);
        String label = StringResources.stringResource(composer, R.string.didit_questionnaire_country_current_location);
        Locale locale = Locale.getDefault();
        // Uppercasing uses the default locale, so the result follows locale-specific case rules.
        String upperLabel = label.toUpperCase(locale);
        TextStyleBuilder currentLocationLabelStyle = QuestionnaireCountrySelectKt.getCurrentLocationLabelStyle();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextComposable.text(upperLabel, null, themeManager.getSurface1_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, currentLocationLabelStyle, composer, 0, 0, 65530);
        String countryName = CountryUtils.INSTANCE.getCountryName(preselectedCode);
        composerImpl.startReplaceGroup(1043562194);
        // The click callback is rebuilt when either the callback or the code changes. Otherwise it
        // would select a stale country.
        boolean callbackChanged = composerImpl.changed(onCountrySelected) | composerImpl.changed(preselectedCode);
        Object onClickValue = composerImpl.rememberedValue();
        if (callbackChanged || onClickValue == ComposerCompanion.empty) {
            onClickValue = new SelectCountryAction(onCountrySelected, 0, preselectedCode);
            composerImpl.updateRememberedValue(onClickValue);
        }
        Callback2 onClick = (Callback2) onClickValue;
        composerImpl.end(false);
        // changed 0 makes the row compare all its arguments.
        QuestionnaireCountrySelectKt.CountryRow(preselectedCode, countryName, onClick, composer, 0);
        composerImpl.end(true);
        SpacerComposable.spacer(composer, d.g(modifierCompanion, 4.0F));
        // 1.5-thick divider in surface1 at 20% alpha.
        MutableStateFactory.divider(1.5F, ColorValue.copy(themeManager.getSurface1_0d7_KjU(), 0.2F), null, composer, 48, 1);
        composerImpl.end(true);
    }
}
