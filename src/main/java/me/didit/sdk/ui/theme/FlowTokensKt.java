package me.didit.sdk.ui.theme;

import java.util.Arrays;

import me.didit.sdk.R;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontListFontFamily;
import unnamed.ResourceFonts;

public final class FlowTokensKt {
    /**
     * Three weights: Normal, the book weight from FlowType.getBook(), and Medium. FlowType is read
     * here during class initialisation.
     */
    private static final FontFamily DiditGroteskFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_grotesk_regular, FontWeight.Companion.getNormal(), 12), ResourceFonts.font(R.font.didit_grotesk_book, FlowType.INSTANCE.getBook(), 12), ResourceFonts.font(R.font.didit_grotesk_medium, FontWeight.Companion.getMedium(), 12)}));
    /**
     * The mono family registers a single Normal weight entry.
     */
    private static final FontFamily DiditGroteskMonoFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_grotesk_mono, FontWeight.Companion.getNormal(), 12)}));

    public static final FontFamily getDiditGroteskFamily() {
        return DiditGroteskFamily;
    }

    public static final FontFamily getDiditGroteskMonoFamily() {
        return DiditGroteskMonoFamily;
    }

}
