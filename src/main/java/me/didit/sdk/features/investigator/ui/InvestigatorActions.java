/*
 * Bundles the six callbacks the investigator screens call (close, text update with an Integer, add
 * photo, remove photo, send, redo steps) into one immutable holder. Callers use the getters to
 * reach them. The mask constructor replaces any omitted callback with an IndexedCallback or
 * IndexedFunction object chosen by index. The public static default* methods route to private
 * lambdas that only null-check their arguments and return Unit.
 */
package me.didit.sdk.features.investigator.ui;

import kotlin.Unit;

import me.didit.sdk.features.investigator.InvestigatorPhoto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.IndexedCallback;
import unnamed.IndexedFunction1;
import unnamed.IndexedFunction2;

public final class InvestigatorActions {
    public static final int $stable = 0;
    private final Function0<Unit> addPhoto;
    private final Function0<Unit> close;
    private final Function1<String, Unit> redoSteps;
    private final Function1<InvestigatorPhoto, Unit> removePhoto;
    private final Function0<Unit> send;
    private final Function2<String, Integer, Unit> updateText;

    public InvestigatorActions() {
        // 63 sets all six mask bits (1+2+4+8+16+32), so every callback is replaced; the null
        // marker only selects the mask constructor's signature.
        this(null, null, null, null, null, null, 63, null);
    }

    public InvestigatorActions(Function0<Unit> close, Function2<String, Integer, Unit> updateText, Function0<Unit> addPhoto, Function1<InvestigatorPhoto, Unit> removePhoto, Function0<Unit> send, Function1<String, Unit> redoSteps) {
        // Each getClass() call throws NullPointerException on a null callback, so a constructed
        // instance never holds a null field.
        close.getClass();
        updateText.getClass();
        addPhoto.getClass();
        removePhoto.getClass();
        send.getClass();
        redoSteps.getClass();
        this.close = close;
        this.updateText = updateText;
        this.addPhoto = addPhoto;
        this.removePhoto = removePhoto;
        this.send = send;
        this.redoSteps = redoSteps;
    }

    // Each bit of mask replaces the matching argument with a no-op default
    public InvestigatorActions(Function0<Unit> close, Function2<String, Integer, Unit> updateText, Function0<Unit> addPhoto, Function1<InvestigatorPhoto, Unit> removePhoto, Function0<Unit> send, Function1<String, Unit> redoSteps, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) replaces close and addPhoto and keeps the other four
        // arguments, which must then be non-null or the main constructor's checks throw.
        this((mask & 1) != 0 ? new IndexedCallback(14) : close, (mask & 2) != 0 ? new IndexedFunction2(13) : updateText, (mask & 4) != 0 ? new IndexedCallback(15) : addPhoto, (mask & 8) != 0 ? new IndexedFunction1(0) : removePhoto, (mask & 16) != 0 ? new IndexedCallback(16) : send, (mask & 32) != 0 ? new IndexedFunction1(1) : redoSteps);
    }

    private static final Unit closeLambda() {
        return Unit.INSTANCE;
    }

    /**
     * The int argument is ignored; only text is null-checked.
     */
    private static final Unit updateTextLambda(String text, int i) {
        text.getClass();
        return Unit.INSTANCE;
    }

    private static final Unit addPhotoLambda() {
        return Unit.INSTANCE;
    }

    private static final Unit removePhotoLambda(InvestigatorPhoto investigatorPhoto) {
        investigatorPhoto.getClass();
        return Unit.INSTANCE;
    }

    private static final Unit sendLambda() {
        return Unit.INSTANCE;
    }

    private static final Unit redoStepsLambda(String step) {
        step.getClass();
        return Unit.INSTANCE;
    }

    /**
     * The public statics expose the private lambdas to other classes; each one returns
     * Unit.INSTANCE.
     */
    public static Unit defaultClose() {
        return closeLambda();
    }

    /**
     * Takes the index before the text, the reverse of updateTextLambda's order, and swaps the two
     * when forwarding.
     */
    public static Unit defaultUpdateText(int i, String text) {
        return updateTextLambda(text, i);
    }

    public static Unit defaultSend() {
        return sendLambda();
    }

    public static Unit defaultRedoSteps(String step) {
        return redoStepsLambda(step);
    }

    public static Unit defaultAddPhoto() {
        return addPhotoLambda();
    }

    /**
     * A null photo throws NullPointerException inside removePhotoLambda.
     */
    public static Unit defaultRemovePhoto(InvestigatorPhoto investigatorPhoto) {
        return removePhotoLambda(investigatorPhoto);
    }

    public final Function0<Unit> getAddPhoto() {
        return this.addPhoto;
    }

    public final Function0<Unit> getClose() {
        return this.close;
    }

    public final Function1<String, Unit> getRedoSteps() {
        return this.redoSteps;
    }

    public final Function1<InvestigatorPhoto, Unit> getRemovePhoto() {
        return this.removePhoto;
    }

    public final Function0<Unit> getSend() {
        return this.send;
    }

    public final Function2<String, Integer, Unit> getUpdateText() {
        return this.updateText;
    }
}
