/*
 * Maps three how-to loops to Android resource IDs for light and dark themes, each with a raw
 * video, a poster drawable, a first-frame drawable and the height of the box that shows it.
 * Callers pick a theme and read the matching getter; the enum holds no theme logic itself.
 */
package me.didit.sdk.features.face.ui;

import me.didit.sdk.R;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/** A looping how-to video: the raw video for each theme plus its poster and first-frame stills. */
public enum SelfieLoop {
    /**
     * Constructor order is light video, dark video, light poster, dark poster, light first frame,
     * dark first frame, box height; every value is an int, so swapping two IDs still compiles.
     */
    SELFIE(
            R.raw.didit_selfie_howto_light,
            R.raw.didit_selfie_howto_dark,
            R.drawable.didit_selfie_howto_poster_light,
            R.drawable.didit_selfie_howto_poster_dark,
            R.drawable.didit_selfie_howto_first_light,
            R.drawable.didit_selfie_howto_first_dark,
            300),

    AGE(
            R.raw.didit_age_selfie_light,
            R.raw.didit_age_selfie_dark,
            R.drawable.didit_age_selfie_poster_light,
            R.drawable.didit_age_selfie_poster_dark,
            R.drawable.didit_age_selfie_first_light,
            R.drawable.didit_age_selfie_first_dark,
            220),

    MATCH(
            R.raw.didit_face_match_light,
            R.raw.didit_face_match_dark,
            R.drawable.didit_face_match_poster_light,
            R.drawable.didit_face_match_poster_dark,
            R.drawable.didit_face_match_first_light,
            R.drawable.didit_face_match_first_dark,
            210);

    /**
     * Built once from values(), in declaration order SELFIE, AGE, MATCH, for Kotlin's entries API.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int light;
    private final int dark;
    private final int posterLight;
    private final int posterDark;
    private final int firstLight;
    private final int firstDark;
    /**
     * Box height in dp: 300 for SELFIE, 220 for AGE, 210 for MATCH.
     */
    private final int boxHeightDp;

    SelfieLoop(int light, int dark, int posterLight, int posterDark, int firstLight, int firstDark, int boxHeightDp) {
        this.light = light;
        this.dark = dark;
        this.posterLight = posterLight;
        this.posterDark = posterDark;
        this.firstLight = firstLight;
        this.firstDark = firstDark;
        this.boxHeightDp = boxHeightDp;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getBoxHeightDp() {
        return boxHeightDp;
    }

    public final int getDark() {
        return dark;
    }

    public final int getFirstDark() {
        return firstDark;
    }

    public final int getFirstLight() {
        return firstLight;
    }

    public final int getLight() {
        return light;
    }

    public final int getPosterDark() {
        return posterDark;
    }

    public final int getPosterLight() {
        return posterLight;
    }
}
