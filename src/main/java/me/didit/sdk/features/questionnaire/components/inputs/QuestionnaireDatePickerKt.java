/*
 * Renders a date question as a full-width rounded, bordered panel that shows the chosen date in
 * the device's long date style, or a placeholder, next to a calendar icon. Tapping anywhere on the
 * panel opens the platform DatePickerDialog, seeded from the current value and recolored with the
 * SDK theme, and the picked day is handed to onDateSelected as a yyyy-MM-dd string. The value is
 * owned by the caller: this code only parses it for display and for seeding the picker and never
 * stores a selection itself.
 */
package me.didit.sdk.features.questionnaire.components.inputs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.session.QuestionnaireQuestion;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposerSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ChangedFlags;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.Callback2;
import kotlin.jvm.functions.Function1;
import unnamed.SpacerComposable;
import unnamed.EnumEntriesFactory;
import androidx.compose.ui.Alignment;
import unnamed.Borders;
import unnamed.AlignmentConstants;
import unnamed.ComposeApplier;
import unnamed.VerticalArrangement;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeRuntimeHelper;
import unnamed.DatePickerDialogListener;
import androidx.compose.ui.graphics.Shape;
import unnamed.ComposerCompanion;
import androidx.compose.ui.text.TextStyle;
import unnamed.ColorUtils;
import unnamed.Shapes;
import unnamed.LayoutModifiers;
import androidx.compose.runtime.Composer;
import unnamed.Intrinsics;
import androidx.compose.ui.draw.ClipKt;
import unnamed.IconComposable;
import androidx.compose.ui.Modifier;
import unnamed.DatePickerRecomposeBlock;
import unnamed.ColumnMeasure;
import unnamed.ClickableModifiers;

/**
 * Date question renderer: themed panel showing the selected date (or
 * placeholder) + icon. Tap opens Android's native DatePickerDialog.
 *
 * Layout:
 *   Box(fillMaxWidth, border, clickable)
 *     Row(padding MD x LG)
 *       ├── Text(formatted date OR placeholder)
 *       ├── Spacer(SM)
 *       └── Icon (20dp)
 *
 * Date format contract:
 *   onDateSelected receives an ISO date string "yyyy-MM-dd".
 */
public final class QuestionnaireDatePickerKt {
    /** Date question renderer. */
    public static final void QuestionnaireDatePicker(QuestionnaireQuestion question, String value,
            Function1 onDateSelected, Composer composer, int changed) {
        // Restart group and changed-flag setup as in QuestionnaireConsent; here the three slots
        // use 4/2, 32/16 and 256/128 for changed/same.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(989256658);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(question) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(value) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onDateSelected) ? 256 : 128;
        }
        // 146 is 2|16|128, all three parameters unchanged with the low force bit clear; only then
        // may the body be skipped.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // value must not be null; an empty string means no answer and leads to the placeholder
            // text and color.
            boolean hasValue = value.length() > 0;
            // Falls back to the raw value when it cannot be parsed or formatted.
            String selectedDate;
            if (hasValue) {
                try {
                    // Parsing and formatting both use the default time zone, so the displayed day
                    // matches the one in the string; the LONG style follows the device locale.
                    DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                    Date date = isoFormat.parse(value);
                    if (date != null) {
                        selectedDate = dateFormat.format(date);
                        if (selectedDate == null) {
                            selectedDate = value;
                        }
                    } else {
                        selectedDate = value;
                    }
                } catch (Exception e) {
                    selectedDate = value;
                }
            } else {
                selectedDate = null;
            }

            // Seed the DatePicker from the current value if any.
            Calendar calendar = Calendar.getInstance();
            if (value.length() > 0) {
                try {
                    DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // Parser and calendar both use UTC, so the calendar's year, month and day
                    // fields equal those in the string whatever the device time zone; mixing zones
                    // could shift the seed by a day.
                    isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date parsed = isoFormat.parse(value);
                    if (parsed != null) {
                        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                        calendar.setTime(parsed);
                    }
                } catch (Exception e) {
                    // Ignore - no valid seed means use today.
                }
            }

            ThemeManager manager = ThemeManager.INSTANCE;
            // System dialogs do not inherit Compose colors; convert the SDK colors to ARGB for the dialog.
            int dialogBackground = ColorUtils.toArgb(manager.getBackground_0d7_KjU());
            int dialogPositiveText = ColorUtils.toArgb(manager.getButton1_0d7_KjU());
            int dialogNegativeText = ColorUtils.toArgb(manager.getSecondary_0d7_KjU());
            Shape panelShape = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
            Modifier.Companion modifier = Modifier.Companion;
            // Clipping before the background keeps the fill inside the rounded shape, and the
            // 2-unit border uses the same surface color as the fill; clickable is applied after
            // these, so its touch area is the whole bordered panel.
            Modifier panelModifier = Borders.border(LayoutModifiers.background(
                    ClipKt.clip(LayoutModifiers.fillMaxWidth(modifier, 1.0F), panelShape), manager.getSurface2_0d7_KjU(),
                    Intrinsics.rectangleShape), 2.0F, manager.getSurface2_0d7_KjU(), panelShape);
            composerImpl.startReplaceGroup(181020223);
            // (dirty & 0x380) == 256 means onDateSelected reported a change; together with the
            // context, calendar and three dialog colors it decides whether a new show-dialog
            // callback is remembered, since the lambda captures all of them.
            boolean invalid = (dirty & 0x380) == 256 | composerImpl.changedInstance(context)
                    | composerImpl.changedInstance(calendar) | composerImpl.changed(dialogBackground)
                    | composerImpl.changed(dialogPositiveText) | composerImpl.changed(dialogNegativeText);
            Object remembered = composerImpl.rememberedValue();
            if (invalid || remembered == ComposerCompanion.empty) {
                // The dialog is created only inside this callback, on tap, never during
                // composition.
                Callback2 showDialog = () -> showDatePickerDialog(context, calendar, dialogBackground,
                        dialogPositiveText, dialogNegativeText, onDateSelected);
                composerImpl.updateRememberedValue(showDialog);
                remembered = showDialog;
            }
            Callback2 showDatePickerDialog = (Callback2) remembered;
            composerImpl.endReplaceGroup();
            Modifier clickableModifier = ClickableModifiers.clickable(panelModifier, false, null, null,
                    showDatePickerDialog, 7);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            // Padding applied after clickable lies inside the tap area, so the whole panel, not
            // just the text, opens the picker.
            Modifier paddedModifier = LayoutModifiers.padding(clickableModifier,
                    dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingLG_D9Ej5fM(), 0);
            Alignment.Vertical alignment = AlignmentConstants.rowAlignment;
            MeasurePolicy measurePolicy = ColumnMeasure.measurePolicy(EnumEntriesFactory.start, alignment,
                    composerImpl, 48);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, paddedModifier);
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setCompositionLocalMap, localMap);
            VerticalArrangement setCompoundHash = ComposeNodeFlags.setCompoundHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.applyCompoundHash(compoundKeyHash, composerImpl, compoundKeyHash,
                        setCompoundHash);
            }
            ComposerSetter.update(composerImpl, ComposeNodeFlags.setModifier, materialized);
            // Fallback order for the shown text: formatted or raw value, then the question's own
            // placeholder, then the bundled placeholder string.
            if (selectedDate == null) {
                selectedDate = question.getPlaceholder();
            }
            // stringResource is read on only one branch, so the conditional sits in its own
            // replace group to keep the composer's slot positions stable when the branch flips.
            composerImpl.startReplaceGroup(-453038969);
            String text = selectedDate == null
                    ? StringResources.stringResource(composerImpl, R.string.didit_questionnaire_placeholder_date)
                    : selectedDate;
            composerImpl.endReplaceGroup();
            TextStyle lede = FlowType.INSTANCE.getLede();
            // Color follows hasValue, not the chosen text, so a raw value that failed to parse is
            // still drawn in the value color while any placeholder uses the placeholder color.
            long textColor = hasValue ? manager.getPillText_0d7_KjU() : manager.getPlaceholder_0d7_KjU();
            // Weight 1 with fill lets the text take the width left after the spacer and the
            // 20-unit icon, which keeps the icon at the trailing edge.
            TextComposable.text(text, new LayoutWeightElement(1.0F, true), textColor, 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, lede, composerImpl, 0, 0, 65528);
            SpacerComposable.spacer(composerImpl, LayoutModifiers.width(modifier, dimensions.getSpacingSM_D9Ej5fM()));
            ImageVector icon = Intrinsics.calendarIcon();
            long pillText = manager.getPillText_0d7_KjU();
            IconComposable.icon(icon, null, LayoutModifiers.size(modifier, 20.0F), pillText, composerImpl, 432, 0);
            composerImpl.endNode();
        }
        // Registers how to re-run this call with the same arguments when the scope is invalidated.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DatePickerRecomposeBlock(question, value, onDateSelected, changed, 0));
        }
    }

    /**
     * The month goes straight from Calendar, which is 0-based as DatePickerDialog expects. Theming
     * runs before show so the show listener is in place when the dialog appears.
     */
    private static final Unit showDatePickerDialog(Context context, Calendar calendar, int backgroundColor,
            int positiveTextColor, int negativeTextColor, Function1 onDateSelected) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialogListener(onDateSelected, 1),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        applySdkThemeToDialog(dialog, backgroundColor, positiveTextColor, negativeTextColor);
        dialog.show();
        return Unit.INSTANCE;
    }

    /**
     * Locale.US keeps the digits ASCII so the ISO string does not depend on the device language;
     * month index 0 with day 3 ends the string in "-01-03", and the year is zero-padded to four
     * digits.
     */
    private static final void deliverSelectedDate(Function1 onDateSelected, DatePicker picker, int year,
            int month, int day) {
        // Android's DatePicker uses 0-indexed months; add 1 for ISO output.
        onDateSelected.invoke(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }

    /**
     * Restart-scope re-entry; OR-ing 1 sets the low bit that the skip check tests, so the body
     * runs again.
     */
    private static final Unit recompose(QuestionnaireQuestion question, String value, Function1 onDateSelected,
            int changed, Composer composer, int ignoredChanged) {
        QuestionnaireDatePicker(question, value, onDateSelected, composer,
                ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit onRecompose(QuestionnaireQuestion question, String value, Function1 onDateSelected,
            int changed, Composer composer, int ignoredChanged) {
        return recompose(question, value, onDateSelected, changed, composer, ignoredChanged);
    }

    /** Applies the active SDK colors to the native dialog's window and buttons. */
    public static final void applySdkThemeToDialog(AlertDialog dialog, int backgroundColor, int positiveTextColor,
            int negativeTextColor) {
        // With no window only the button colors are applied.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        // This replaces any show listener already set on the dialog. The buttons are recolored on
        // show because AlertDialog creates them only then, and getButton returns null before that.
        dialog.setOnShowListener(dialogInterface -> colorDialogButtons(dialog, positiveTextColor,
                negativeTextColor, dialogInterface));
    }

    private static final void colorDialogButtons(AlertDialog dialog, int positiveTextColor, int negativeTextColor,
            DialogInterface dialogInterface) {
        // Either button may be absent, so each is checked before it is colored.
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(positiveTextColor);
        }
        TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(negativeTextColor);
        }
    }

    /**
     * Public entry that forwards the picker's year, 0-based month and day to deliverSelectedDate.
     */
    public static void onDateSet(Function1 onDateSelected, DatePicker picker, int year, int month, int day) {
        deliverSelectedDate(onDateSelected, picker, year, month, day);
    }
}
