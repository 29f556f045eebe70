package me.didit.sdk.ui.theme;

import java.util.Arrays;

import me.didit.sdk.R;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import unnamed.o31;
import androidx.compose.ui.text.font.FontListFontFamily;
import unnamed.ResourceFonts;

public final class FlowTokensKt {
    /**
     * Three weights: o31.P, the book weight from FlowType.getBook(), and o31.Q. FlowType is read
     * here during class initialisation.
     */
    private static final FontFamily DiditGroteskFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_grotesk_regular, o31.P, 12), ResourceFonts.font(R.font.didit_grotesk_book, FlowType.INSTANCE.getBook(), 12), ResourceFonts.font(R.font.didit_grotesk_medium, o31.Q, 12)}));
    /**
     * The mono family registers a single o31.P entry.
     */
    private static final FontFamily DiditGroteskMonoFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_grotesk_mono, o31.P, 12)}));

    public static final FontFamily getDiditGroteskFamily() {
        return DiditGroteskFamily;
    }

    public static final FontFamily getDiditGroteskMonoFamily() {
        return DiditGroteskMonoFamily;
    }

}
