package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.ui.components.IsoDatePickerKt;

/**
 * Date-set listener lambdas of compiled-output Java, told apart by kind.
 * Kind 0: IsoDatePickerKt.showIsoDatePicker's listener (hands the ISO date to the callback).
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final Function1 callback;
    private final int kind;

    public DatePickerListener(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (kind) {
            default:
                IsoDatePickerKt.formatAndDispatch(callback, view, year, month, dayOfMonth);
        }
    }
}
