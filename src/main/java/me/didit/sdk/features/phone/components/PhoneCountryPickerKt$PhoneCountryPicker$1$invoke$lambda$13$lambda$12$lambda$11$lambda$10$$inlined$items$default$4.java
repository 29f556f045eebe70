/*
 * Renders one row of the country list. The lazy list calls it with an index, and it looks up the
 * CountryEntry at that index. It works out whether the row is the current selection and whether
 * its code is allowed, then hands these to PhoneCountryRow together with a remembered click
 * handler. The captured list, selection, allowed set and callbacks are those supplied when the
 * list content was last built.
 */
package me.didit.sdk.features.phone.components;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import unnamed.Intrinsics;
import androidx.compose.foundation.lazy.LazyItemScope;

public final class PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$4 extends Lambda implements Function4 {
    final List items;
    final String selectedAlpha2;
    final Set allowed;
    final Function1 onSelect;
    final Function0 onDismiss;

    public PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$4(List list, String str, Set set, Function1 function1, Function0 function0) {
        super(4);
        this.items = list;
        this.selectedAlpha2 = str;
        this.allowed = set;
        this.onSelect = function1;
        this.onDismiss = function0;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Row content for the item at index; items, selectedAlpha2 and allowed are the values captured
     * at list build time.
     */
    public final void invoke(LazyItemScope itemScope, int index, Composer composerContext, int changed) {
        int dirty;
        // The item scope and index slots are each checked against the composer when the caller
        // supplied no stability info.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composerContext).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((ComposerImpl) composerContext).changed(index) ? 32 : 16;
        }
        // 146 under mask 147 means both scope and index are marked unchanged and nothing forces
        // recomposition, so the row can be skipped.
        if ((dirty & 147) == 146) {
            ComposerImpl composer = (ComposerImpl) composerContext;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        CountryEntry countryEntry = (CountryEntry) this.items.get(index);
        ComposerImpl composer = (ComposerImpl) composerContext;
        composer.startReplaceGroup(-370471612);
        String str = (String) countryEntry.alpha2;
        String str2 = (String) countryEntry.name;
        String str3 = (String) countryEntry.callingCode;
        // A row is selected when its alpha2 equals selectedAlpha2 exactly, case included.
        boolean isSelected = Intrinsics.areEqual(str, this.selectedAlpha2);
        // Codes outside the allowed set still appear in the list but are drawn disabled by
        // PhoneCountryRow.
        boolean isAllowed = this.allowed.contains(str);
        composer.startReplaceGroup(265153985);
        // The handler is rebuilt when onSelect, the row code or onDismiss changes, so a reused
        // slot never reports a stale code.
        boolean callbacksChanged = composer.changed(this.onSelect) | composer.changed(str)
                | composer.changed(this.onDismiss);
        Object objectRememberedValue = composer.rememberedValue();
        if (callbacksChanged || objectRememberedValue == ComposerCompanion.empty) {
            objectRememberedValue = new PhoneCountryPickerKt$PhoneCountryPicker$1$1$5$1$1$2$1$1(this.onSelect, str, this.onDismiss);
            composer.updateRememberedValue(objectRememberedValue);
        }
        Function0 onClick = (Function0) objectRememberedValue;
        composer.endReplaceGroup();
        // Passes 0 for changed, so the row checks every argument against the composer itself.
        PhoneCountryPickerKt.PhoneCountryRow(str, str2, str3, isSelected, isAllowed, onClick, composer, 0);
        composer.endReplaceGroup();
    }
}
