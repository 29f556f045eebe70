package me.didit.sdk.ui.theme;

import java.util.Arrays;

import me.didit.sdk.R;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontListFontFamily;
import unnamed.ResourceFonts;

public final class BoardFontKt {
    /**
     * Four weights share one family. Each resource maps to FontWeight Normal, Medium, SemiBold or Bold, and all four pass the
     * same 12 argument.
     */
    private static final FontFamily BoardFontFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_bank_regular, FontWeight.Companion.getNormal(), 12), ResourceFonts.font(R.font.didit_bank_medium, FontWeight.Companion.getMedium(), 12), ResourceFonts.font(R.font.didit_bank_semibold, FontWeight.Companion.getSemiBold(), 12), ResourceFonts.font(R.font.didit_bank_bold, FontWeight.Companion.getBold(), 12)}));

    public static final FontFamily getBoardFontFamily() {
        return BoardFontFamily;
    }

}
