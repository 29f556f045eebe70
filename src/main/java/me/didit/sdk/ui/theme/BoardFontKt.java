package me.didit.sdk.ui.theme;

import java.util.Arrays;

import me.didit.sdk.R;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import unnamed.o31;
import androidx.compose.ui.text.font.FontListFontFamily;
import unnamed.ResourceFonts;

public final class BoardFontKt {
    /**
     * Four weights share one family. Each resource maps to o31.P, Q, R or S, and all four pass the
     * same 12 argument.
     */
    private static final FontFamily BoardFontFamily = new FontListFontFamily(Arrays.asList(new Font[]{ResourceFonts.font(R.font.didit_bank_regular, o31.P, 12), ResourceFonts.font(R.font.didit_bank_medium, o31.Q, 12), ResourceFonts.font(R.font.didit_bank_semibold, o31.R, 12), ResourceFonts.font(R.font.didit_bank_bold, o31.S, 12)}));

    public static final FontFamily getBoardFontFamily() {
        return BoardFontFamily;
    }

}
