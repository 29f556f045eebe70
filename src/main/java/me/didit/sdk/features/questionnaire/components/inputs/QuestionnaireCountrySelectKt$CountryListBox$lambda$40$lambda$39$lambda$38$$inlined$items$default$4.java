/*
 * Renders one country entry of the lazy list from its index. It reads the code and display-name
 * pair at that index from the captured list and shows it with CountryRow. The click action sends
 * the code to the captured selection callback. Change flags for the item scope and the index
 * decide whether the body may be skipped. The click action is cached per item and rebuilt only
 * when the callback or the code changes.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import java.util.List;

import kotlin.Unit;

import unnamed.Callback2;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$4 extends Lambda implements Function4 {
    final List $items;
    final Function1 $onCountrySelected$inlined;

    public QuestionnaireCountrySelectKt$CountryListBox$lambda$40$lambda$39$lambda$38$$inlined$items$default$4(List items, Function1 onCountrySelected) {
        super(4);
        $items = items;
        $onCountrySelected$inlined = onCountrySelected;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composerArg, Object changedArg) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) scope, ((Number) index).intValue(), (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope itemScope, int index, Composer composer, int changed) {
        int dirty;
        // When the caller left the scope's flags unknown (bits 1-2 zero), the composer is asked
        // and records 4 if the scope differs or 2 if it is the same.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Index flags are resolved the same way into 32 (differs) or 16 (same). The body is
        // skipped only when the flags masked by 147 sum to 146 (2 + 16 + 128) and the composer is
        // skipping.
        if ((((changed & 48) == 0 ? dirty | (((ComposerImpl) composer).changed(index) ? 32 : 16) : dirty) & 147) == 146) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // Each entry is a Pair of country code and display name, in the order the list was given.
        Pair country = (Pair) $items.get(index);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-384106193);
        String code = (String) country.getFirst();
        String displayName = (String) country.getSecond();
        // Keyed on both the callback and this item's code, so a row reused for another country
        // gets a fresh action carrying the new code.
        composerImpl.startReplaceGroup(-1674957237);
        boolean callbackChanged = composerImpl.changed($onCountrySelected$inlined) | composerImpl.changed(code);
        Object onClickValue = composerImpl.rememberedValue();
        if (callbackChanged || onClickValue == ComposerCompanion.empty) {
            onClickValue = new QuestionnaireCountrySelectKt$CountryListBox$1$1$1$3$1$1($onCountrySelected$inlined, code);
            composerImpl.updateRememberedValue(onClickValue);
        }
        Callback2 onClick = (Callback2) onClickValue;
        composerImpl.endReplaceGroup();
        // Passes 0 as flags, so CountryRow compares every argument itself.
        QuestionnaireCountrySelectKt.CountryRow(code, displayName, onClick, composerImpl, 0);
        composerImpl.endReplaceGroup();
    }
}
