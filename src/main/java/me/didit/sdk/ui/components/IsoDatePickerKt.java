/*
 * Bridges ISO date strings and the platform date dialog. formatIsoDate turns a stored value into a
 * medium-style localized date for display, and showIsoDatePicker opens a themed DatePickerDialog
 * seeded from that value. The picked day goes back to the caller as a new ISO string through
 * formatAndDispatch. Both parsing paths share isoParser and turn a parse failure into null rather
 * than an exception.
 */
package me.didit.sdk.ui.components;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDatePickerKt;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.ComposeFactory;
import unnamed.DatePickerListener;

/**
 * Platform date picker dialog that reads and writes ISO (yyyy-MM-dd) dates, styled with the SDK theme.
 */
public final class IsoDatePickerKt {
    private static final String ISO_DATE = "yyyy-MM-dd";

    public static void formatAndDispatch(Function1 onSelected, DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        showIsoDatePicker$lambda$2$lambda$1(onSelected, picker, year, monthOfYear, dayOfMonth);
    }

    public static final String formatIsoDate(String iso) {
        iso.getClass();
        Object parsed;
        try {
            parsed = isoParser().parse(iso);
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }
        // A parse failure is captured as a failure result and becomes null, so the method returns
        // null instead of throwing.
        Date date = (Date) (parsed instanceof Result.Failure ? null : parsed);
        return date != null ? DateFormat.getDateInstance(2).format(date) : null;
    }

    /**
     * Builds a fresh parser on each call, so no SimpleDateFormat state is shared. Lenient parsing
     * is off, so an out-of-range field such as month 13 is rejected instead of rolled over.
     */
    private static final SimpleDateFormat isoParser() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ISO_DATE, Locale.US);
        simpleDateFormat.setLenient(false);
        return simpleDateFormat;
    }

    public static final void showIsoDatePicker(Context context, String currentIso, Function1 onSelected) {
        context.getClass();
        currentIso.getClass();
        onSelected.getClass();
        final Calendar calendar2 = Calendar.getInstance();
        Object constructor_impl2;
        try {
            constructor_impl2 = IsoDatePickerKt.isoParser().parse(currentIso);
        } catch (Throwable e) {
            constructor_impl2 = ResultKt.createFailure(e);
        }
        final Date date2 = (Date) (constructor_impl2 instanceof Result.Failure ? null : constructor_impl2);
        // When currentIso does not parse, the calendar keeps the current date, so the dialog opens
        // on today.
        if (date2 != null) {
            calendar2.setTime(date2);
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month stays zero-based,
        // which is what the dialog expects.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerListener(onSelected, 0), calendar2.get(1), calendar2.get(2), calendar2.get(5));
        QuestionnaireDatePickerKt.applySdkThemeToDialog(datePickerDialog, ComposeFactory.toArgb(ThemeManager.INSTANCE.getBackground_0d7_KjU()), ComposeFactory.toArgb(ThemeManager.INSTANCE.getButton1_0d7_KjU()), ComposeFactory.toArgb(ThemeManager.INSTANCE.getSecondary_0d7_KjU()));
        datePickerDialog.show();
    }

    private static final void showIsoDatePicker$lambda$2$lambda$1(Function1 $onSelected, DatePicker picker, int year, int month, int day) {
        // The dialog reports months zero-based, hence month + 1; month index 0 with day 7 ends in
        // "-01-07". Locale.US keeps ASCII digits, and the padding gives a four-digit year.
        String formatted = String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3));
        $onSelected.invoke(formatted);
    }
}
