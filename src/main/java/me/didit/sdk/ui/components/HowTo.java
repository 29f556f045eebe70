/*
 * Catalogues five instructional animations. Each has light and dark raw media ids, light and dark
 * still-image drawables, a height, a ratio, optional first-frame drawables for each theme and an
 * isWide flag. Four constants go through the mask constructor, which, for selected mask bits,
 * nulls first-frame ids or clears isWide before calling the main constructor. LIVENESS_FLASH calls
 * the main constructor directly and is the only constant with isWide true. Getters return the
 * stored values unchanged.
 */
package me.didit.sdk.ui.components;

import me.didit.sdk.R;
import me.didit.sdk.features.face.ui.SelfieLoop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum HowTo {
    /**
     * Mask 256 (0x100) forces isWide to false, while 0x40 and 0x80 are clear, so both first-frame
     * ids are kept; ID_FLIP, NFC_PASSPORT and NFC_CARD use the same mask.
     */
    ID_PHOTO(R.raw.didit_id_photo_light, R.raw.didit_id_photo_dark, R.drawable.didit_id_photo_light_poster,
            R.drawable.didit_id_photo_dark_poster, 176.0F, 1.9886364F,
            Integer.valueOf(R.drawable.didit_id_photo_first_light),
            Integer.valueOf(R.drawable.didit_id_photo_first_dark), false, 256, null),
    ID_FLIP(R.raw.didit_id_flip_light, R.raw.didit_id_flip_dark, R.drawable.didit_id_flip_light_poster,
            R.drawable.didit_id_flip_dark_poster, 190.0F, 1.8421053F,
            Integer.valueOf(R.drawable.didit_id_flip_first_light), Integer.valueOf(R.drawable.didit_id_flip_first_dark),
            false, 256, null),
    NFC_PASSPORT(R.raw.didit_nfc_android_passport_light, R.raw.didit_nfc_android_passport_dark,
            R.drawable.didit_nfc_android_passport_light_poster, R.drawable.didit_nfc_android_passport_dark_poster,
            236.0F, 1.4830508F, Integer.valueOf(R.drawable.didit_nfc_android_passport_first_light),
            Integer.valueOf(R.drawable.didit_nfc_android_passport_first_dark), false, 256, null),
    NFC_CARD(R.raw.didit_nfc_android_card_light, R.raw.didit_nfc_android_card_dark,
            R.drawable.didit_nfc_android_card_light_poster, R.drawable.didit_nfc_android_card_dark_poster, 236.0F,
            1.4830508F, Integer.valueOf(R.drawable.didit_nfc_android_card_first_light),
            Integer.valueOf(R.drawable.didit_nfc_android_card_first_dark), false, 256, null),
    /**
     * The height is read from SelfieLoop.SELFIE.getBoxHeightDp() once, while the enum constants
     * are initialised.
     */
    LIVENESS_FLASH(R.raw.didit_liveness_flash_light, R.raw.didit_liveness_flash_dark,
            R.drawable.didit_liveness_flash_poster_light, R.drawable.didit_liveness_flash_poster_dark,
            SelfieLoop.SELFIE.getBoxHeightDp(), 3.2F, Integer.valueOf(R.drawable.didit_liveness_flash_first_light),
            Integer.valueOf(R.drawable.didit_liveness_flash_first_dark), true);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int dark;
    /**
     * firstDark and firstLight may be null; the mask constructor stores null when 0x80 or 0x40 is
     * set.
     */
    private final Integer firstDark;
    private final Integer firstLight;
    private final float height;
    private final boolean isWide;
    private final int light;
    private final float ratio;
    private final int stillDark;
    private final int stillLight;

    HowTo(int light, int dark, int stillLight, int stillDark, float height, float ratio, Integer firstLight,
            Integer firstDark, boolean isWide) {
        this.light = light;
        this.dark = dark;
        this.stillLight = stillLight;
        this.stillDark = stillDark;
        this.height = height;
        this.ratio = ratio;
        this.firstLight = firstLight;
        this.firstDark = firstDark;
        this.isWide = isWide;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLight() {
        return this.light;
    }

    public final int getDark() {
        return this.dark;
    }

    public final int getStillLight() {
        return this.stillLight;
    }

    public final int getStillDark() {
        return this.stillDark;
    }

    public final float getHeight_D9Ej5fM() {
        return this.height;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final Integer getFirstLight() {
        return this.firstLight;
    }

    public final Integer getFirstDark() {
        return this.firstDark;
    }

    public final boolean isWide() {
        return this.isWide;
    }

    // Bits in mask select defaults: 0x40 firstLight, 0x80 firstDark, 0x100 isWide
    HowTo(int light, int dark, int stillLight, int stillDark, float height, float ratio, Integer firstLight,
            Integer firstDark, boolean isWide, int mask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one argument independently; for example, 0x140 would drop
        // firstLight and force isWide false while keeping firstDark.
        this(light, dark, stillLight, stillDark, height, ratio, (mask & 0x40) != 0 ? null : firstLight,
                (mask & 0x80) != 0 ? null : firstDark, (mask & 0x100) != 0 ? false : isWide);
    }
}
