package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDatePickerKt;

/**
 * Date-set listeners of the date dialogs, told apart by kind.
 * Kind 1: QuestionnaireDatePicker's dialog (hands the ISO date to onDateSelected).
 */
public final class DatePickerDialogListener implements DatePickerDialog.OnDateSetListener {
    private final Function1 onDateSelected;
    private final int kind;

    public DatePickerDialogListener(Function1 onDateSelected, int kind) {
        this.onDateSelected = onDateSelected;
        this.kind = kind;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (kind) {
            case 1:
                QuestionnaireDatePickerKt.onDateSet(onDateSelected, view, year, month, dayOfMonth);
                break;
            default:
                throw new IllegalStateException("unknown listener kind " + kind);
        }
    }
}
