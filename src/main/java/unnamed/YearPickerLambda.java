/*
 * Four-argument function that emits one year cell. It derives the year from the item index and
 * rebuilds its semantics and click callbacks only when their inputs change. It then passes the
 * modifier, start and end matches, click callback, selectability, description, colors and label
 * content to mg0.l. When the flags and composer allow skipping, it emits nothing new and only
 * calls Q.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.Arrays;

import kotlin.Unit;

public final class YearPickerLambda extends mk1 implements Function4 {
    public final wf1 $spec;
    public final wm1 $pickerState;
    public final r90 $locale;
    public final String $yearText;
    public final String $yearDesc;
    public final int $startYear;
    public final int $endYear;
    public final Function1 $onYearSelected;
    public final hv2 $selectability;
    public final cf0 $colors;

    public YearPickerLambda(
            wf1 spec,
            wm1 pickerState,
            r90 locale,
            String yearText,
            String yearDesc,
            int startYear,
            int endYear,
            Function1 onYearSelected,
            hv2 selectability,
            cf0 colors
    ) {
        super(4);
        this.$spec = spec;
        this.$pickerState = pickerState;
        this.$locale = locale;
        this.$yearText = yearText;
        this.$yearDesc = yearDesc;
        this.$startYear = startYear;
        this.$endYear = endYear;
        this.$onYearSelected = onYearSelected;
        this.$selectability = selectability;
        this.$colors = colors;
    }

    @Override
    public final Object invoke(
            Object obj,
            Object obj2,
            Object obj3,
            Object obj4
    ) {
        // The first argument is unused; the index, composer and flag int come from the other
        // three.
        int index = ((Number)obj2).intValue();
        w60 composer = (w60)obj3;
        int flags = ((Number)obj4).intValue();
        if ((flags & 48) == 0) {
            // With no bit of 48 set, flags gains 32 when d(index) is true, else 16; starting from
            // 0 with d false, flags becomes 16.
            flags |= (((b70)composer).d(index) ? 32 : 16);
        }
        b70 skippingComposer;
        // Skipping needs flags masked by 145 to equal 144 and C() to be true; flags of 16 give 16,
        // so the cell renders.
        if ((flags & 145) == 144 && (skippingComposer = (b70)composer).C()) {
            skippingComposer.Q();
        } else {
            // With spec.L 1900 and index 25, year is 1925.
            int year = index + this.$spec.L;
            String yearLabel = ts.a(year);
            yw1 modifier = androidx.compose.foundation.layout.d.l(vw1.L, 72.0F, 36.0F);
            b70 composerImpl = (b70)composer;
            boolean z = (flags & 112) == 32;
            z = z | composerImpl.f(this.$pickerState);
            // Non-short-circuit | runs every composer check even after one returns true.
            boolean z2 = z | composerImpl.h(this.$locale) | composerImpl.f(this.$yearText) | composerImpl.f(this.$yearDesc);
            Object semantics = composerImpl.L();
            // A new u30 is built when any checked input changed or the stored slot equals v60.a;
            // otherwise the stored block is reused.
            if (z2 || semantics == v60.a) {
                u30 semanticsBlock = new u30(
                        this.$pickerState,
                        index,
                        this.$locale,
                        this.$yearText,
                        this.$yearDesc);
                composerImpl.f0(semanticsBlock);
                semantics = semanticsBlock;
            }
            modifier = dw2.b(modifier, false, (Function1)semantics);
            // With startYear 1925, year 1925 sets z3, while z4 stays false unless endYear is also
            // 1925.
            boolean z3 = year == this.$startYear;
            boolean z4 = year == this.$endYear;
            z = composerImpl.f(this.$onYearSelected) | composerImpl.d(year);
            Object onClickValue = composerImpl.L();
            if (z || onClickValue == v60.a) {
                onClickValue = new fg0(
                        this.$onYearSelected,
                        year,
                        0);
                composerImpl.f0(onClickValue);
            }
            Function0 onClick = (Function0)onClickValue;
            z = this.$selectability.isSelectableYear(year);
            // The year label is the only format argument.
            String description = String.format(au3.t(composerImpl, com.vendeloyaa.tienda.R.string.m3c_date_picker_navigate_to_year_description), Arrays.copyOf(new Object[] {yearLabel}, 1));
            z50 content = tt1.H(
                    882189459,
                    new we0(yearLabel, 2),
                    composerImpl);
            mg0.l(modifier, z3, z4, onClick, z, description, this.$colors, content, composerImpl, 12582912);
        }
        return Unit.INSTANCE;
    }
}
