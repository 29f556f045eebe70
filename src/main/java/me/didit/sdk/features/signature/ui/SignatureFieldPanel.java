/*
 * Holds everything needed to draw one signature form field as an immutable value. That covers the
 * field and its position pair, title and text, the chosen mark and its image, an adopted flag, a
 * locked string, a problem, an int missing, and several state flags. Each field is final, set once
 * in a constructor and returned unchanged by its getter, so a changed panel means building a new
 * instance. The second constructor, which takes a mask and a marker, resolves defaults for the
 * last three flags and then delegates to the primary one.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignatureFieldProblem;
import me.didit.sdk.features.signature.SignatureFormField;
import me.didit.sdk.features.signature.SignatureMark;

import androidx.compose.ui.graphics.ImageBitmap;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SignatureFieldPanel {

    public static final int $stable = 8;

    private final SignatureFormField field;

    private final Pair position;

    private final String title;

    private final String text;

    private final SignatureMark mark;

    private final ImageBitmap image;

    private final boolean adopted;

    private final String locked;

    private final SignatureFieldProblem error;

    private final int missing;

    private final boolean ready;

    private final boolean busy;

    private final boolean keyboard;

    private final boolean needsSignature;

    private final boolean needsInitials;

    public final SignatureFormField getField() {
        return this.field;
    }

    public final Pair getPosition() {
        return this.position;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public final SignatureMark getMark() {
        return this.mark;
    }

    public final ImageBitmap getImage() {
        return this.image;
    }

    public final boolean getAdopted() {
        return this.adopted;
    }

    public final String getLocked() {
        return this.locked;
    }

    public final SignatureFieldProblem getError() {
        return this.error;
    }

    public final int getMissing() {
        return this.missing;
    }

    public final boolean getReady() {
        return this.ready;
    }

    public final boolean getBusy() {
        return this.busy;
    }

    public final boolean getKeyboard() {
        return this.keyboard;
    }

    public final boolean getNeedsSignature() {
        return this.needsSignature;
    }

    public final boolean getNeedsInitials() {
        return this.needsInitials;
    }

    /**
     * Stores its fifteen arguments exactly as given, with no checks and no copying. Nulls and any
     * value for missing are accepted, and no field is derived from another.
     */
    public SignatureFieldPanel(SignatureFormField field, Pair position, String title, String text, SignatureMark mark, ImageBitmap image, boolean adopted, String locked, SignatureFieldProblem error, int missing, boolean ready, boolean busy, boolean keyboard, boolean needsSignature, boolean needsInitials) {
        this.field = field;
        this.position = position;
        this.title = title;
        this.text = text;
        this.mark = mark;
        this.image = image;
        this.adopted = adopted;
        this.locked = locked;
        this.error = error;
        this.missing = missing;
        this.ready = ready;
        this.busy = busy;
        this.keyboard = keyboard;
        this.needsSignature = needsSignature;
        this.needsInitials = needsInitials;
    }

    // Bits 12-14 of the mask select the defaults for keyboard, needsSignature and needsInitials.
    public SignatureFieldPanel(SignatureFormField field, Pair position, String title, String text, SignatureMark mark, ImageBitmap image, boolean adopted, String locked, SignatureFieldProblem error, int missing, boolean ready, boolean busy, boolean keyboard, boolean needsSignature, boolean needsInitials, int defaultsMask, DefaultConstructorMarker marker) {
        // Worked example: mask 12288 (4096 + 8192) forces keyboard to false and needsSignature to
        // true, while needsInitials keeps its argument. Mask 0 keeps all three arguments, and bits
        // other than 4096, 8192 and 16384 have no effect here.
        this(field, position, title, text, mark, image, adopted, locked, error, missing, ready, busy, (defaultsMask & 4096) != 0 ? false : keyboard, (defaultsMask & 8192) != 0 ? true : needsSignature, (defaultsMask & 16384) != 0 ? true : needsInitials);
    }
}
