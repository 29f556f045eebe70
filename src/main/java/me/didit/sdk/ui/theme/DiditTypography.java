/*
 * A text style factory. Every public style getter builds a new style from a weight, a font-size
 * constant, a line-height multiplier and a letter spacing, using whatever font family is current
 * at call time. To resolve the family, it prefers a family set by the host, then a brand family
 * held in a state holder, then l21.L. Styles are not cached, so fonts must be set before
 * DiditTheme builds its Typography if they are to appear there.
 */
package me.didit.sdk.ui.theme;

import unnamed.bz1;
import unnamed.l21;
import unnamed.n02;
import androidx.compose.ui.text.font.FontWeight;
import unnamed.qf1;
import unnamed.vf3;
import unnamed.vg1;
import unnamed.zf3;

public final class DiditTypography {
    public static final int $stable = 8;
    public static final DiditTypography INSTANCE = new DiditTypography();
    /**
     * Line heights are multipliers of the font size, ranging from 1.1 (tight) to 1.5 (loose).
     */
    private static final float lineHeightLoose = 1.5f;
    private static final float lineHeightNormal = 1.22f;
    private static final float lineHeightRelaxed = 1.4f;
    private static final float lineHeightTight = 1.1f;
    /**
     * setFontFamily sets this field and resetFont clears it. While it is non-null, it overrides
     * the brand family.
     */
    private static l21 hostFontFamily;
    /**
     * The brand family starts as null and is read through getValue. Until setBrandFontFamily runs,
     * resolution falls through to l21.L.
     */
    private static final bz1 whiteLabelFontFamilyState = vg1.Q(null, n02.b0);
    private static final long fontXS = qf1.D(13);
    private static final long fontSM = qf1.D(15);
    private static final long fontBase = qf1.D(17);
    private static final long fontMD = qf1.D(19);
    private static final long fontLG = qf1.D(21);
    private static final long fontXL = qf1.D(23);
    private static final long fontXXL = qf1.D(27);
    private static final long fontXXXL = qf1.D(34);
    /**
     * Tight spacing (-0.84) is used only by large titles and wide spacing (0.18) only by step
     * labels. Every other style uses normal spacing (-0.78).
     */
    private static final long letterSpacingTight = qf1.C(-0.84d);
    private static final long letterSpacingNormal = qf1.C(-0.78d);
    private static final long letterSpacingWide = qf1.C(0.18d);

    private DiditTypography() {
    }

    private final l21 getCurrentFontFamily() {
        l21 hostFontFamily = DiditTypography.hostFontFamily;
        if (hostFontFamily != null) {
            return hostFontFamily;
        }
        l21 whiteLabelFontFamily = getWhiteLabelFontFamily();
        if (whiteLabelFontFamily != null) {
            return whiteLabelFontFamily;
        }
        return l21.L;
    }

    private final l21 getWhiteLabelFontFamily() {
        return (l21) whiteLabelFontFamilyState.getValue();
    }

    private final void setWhiteLabelFontFamily(l21 fontFamily) {
        whiteLabelFontFamilyState.setValue(fontFamily);
    }

    private final vf3 buildStyle_cgFetbQ(FontWeight fontWeight, long fontSize, float lineHeightMultiplier, long letterSpacing) {
        // Only size, weight, family, letter spacing and line height vary between styles. Line
        // height is zf3.c(fontSize) times the multiplier, so it scales with size: Title applies
        // 1.22 to fontXXL, and Body applies 1.4 to fontBase.
        return new vf3(0L, fontSize, fontWeight, getCurrentFontFamily(), letterSpacing, 0, qf1.H(4294967296L, zf3.c(fontSize) * lineHeightMultiplier), null, 16645977);
    }

    public final vf3 getLargeTitle() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getSemiBold(), fontXXXL, lineHeightTight, letterSpacingTight);
    }

    public final vf3 getTitle() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getSemiBold(), fontXXL, lineHeightNormal, letterSpacingNormal);
    }

    public final vf3 getHeadline() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getSemiBold(), fontLG, lineHeightNormal, letterSpacingNormal);
    }

    public final vf3 getStepTitle() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getSemiBold(), fontBase, lineHeightNormal, letterSpacingNormal);
    }

    public final vf3 getBody() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getNormal(), fontBase, lineHeightRelaxed, letterSpacingNormal);
    }

    public final vf3 getBodyMedium() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontBase, lineHeightRelaxed, letterSpacingNormal);
    }

    /**
     * Button differs from Caption only in line height: it uses normal 1.22 where Caption uses
     * relaxed 1.4.
     */
    public final vf3 getButton() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontSM, lineHeightNormal, letterSpacingNormal);
    }

    public final vf3 getCaption() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontSM, lineHeightRelaxed, letterSpacingNormal);
    }

    public final vf3 getSmallCaption() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontXS, lineHeightRelaxed, letterSpacingNormal);
    }

    /**
     * This builds the same style as getCaption: Medium weight, fontSM, relaxed line height and
     * normal spacing.
     */
    public final vf3 getLink() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontSM, lineHeightRelaxed, letterSpacingNormal);
    }

    public final vf3 getStepLabel() {
        return buildStyle_cgFetbQ(FontWeight.Companion.getMedium(), fontXS, lineHeightNormal, letterSpacingWide);
    }

    /**
     * The new family takes priority over any brand family from the next style built onward. Styles
     * built earlier keep the family they had.
     */
    public final void setFontFamily(l21 fontFamily) {
        hostFontFamily = fontFamily;
    }

    public final void setBrandFontFamily(l21 fontFamily) {
        setWhiteLabelFontFamily(fontFamily);
    }

    /**
     * Only the host family is cleared. A brand family set through setBrandFontFamily stays and
     * becomes the active family again.
     */
    public final void resetFont() {
        hostFontFamily = null;
    }

    public final long getFontXS_XSAIIZE() {
        return fontXS;
    }

    public final long getFontSM_XSAIIZE() {
        return fontSM;
    }

    public final long getFontBase_XSAIIZE() {
        return fontBase;
    }

    public final long getFontMD_XSAIIZE() {
        return fontMD;
    }

    public final long getFontLG_XSAIIZE() {
        return fontLG;
    }

    public final long getFontXL_XSAIIZE() {
        return fontXL;
    }

    public final long getFontXXL_XSAIIZE() {
        return fontXXL;
    }

    public final long getFontXXXL_XSAIIZE() {
        return fontXXXL;
    }
}
