/*
 * Bundles eight no-argument callbacks for the document AI screens: open, back, take photo, choose
 * file, send, resend, choose another and continue. The primary constructor rejects any null
 * callback. A bitmask constructor replaces selected callbacks with IndexedAction instances before
 * delegating to it. The no-argument constructor sets every bit, so a caller can supply only the
 * callbacks it needs. Static helpers named after each action return Unit.INSTANCE.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import unnamed.IndexedAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;

public final class DocumentAiActions {
    public static final int $stable = 0;
    private final Function0 back;
    private final Function0 chooseAnother;
    private final Function0 chooseFile;
    private final Function0 continueOn;
    private final Function0 open;
    private final Function0 resend;
    private final Function0 send;
    private final Function0 takePhoto;

    /**
     * Every argument must be non-null, because each one is dereferenced below before any field is
     * assigned.
     */
    public DocumentAiActions(Function0 open, Function0 back, Function0 takePhoto, Function0 chooseFile, Function0 send, Function0 resend, Function0 chooseAnother, Function0 continueOn) {
        // Each getClass call throws NullPointerException on null, so a partly built object is
        // never returned.
        open.getClass();
        back.getClass();
        takePhoto.getClass();
        chooseFile.getClass();
        send.getClass();
        resend.getClass();
        chooseAnother.getClass();
        continueOn.getClass();
        this.open = open;
        this.back = back;
        this.takePhoto = takePhoto;
        this.chooseFile = chooseFile;
        this.send = send;
        this.resend = resend;
        this.chooseAnother = chooseAnother;
        this.continueOn = continueOn;
    }

    public final Function0 getChooseAnother() {
        return this.chooseAnother;
    }

    public final Function0 getChooseFile() {
        return this.chooseFile;
    }

    public final Function0 getContinueOn() {
        return this.continueOn;
    }

    public final Function0 getOpen() {
        return this.open;
    }

    public final Function0 getResend() {
        return this.resend;
    }

    public final Function0 getSend() {
        return this.send;
    }

    public final Function0 getTakePhoto() {
        return this.takePhoto;
    }

    /**
     * Bit k of i selects a default for the k-th parameter in declaration order: open=1, back=2,
     * takePhoto=4, chooseFile=8, send=16, resend=32, chooseAnother=64, continueOn=128.
     */
    public DocumentAiActions(Function0 open, Function0 back, Function0 takePhoto, Function0 chooseFile, Function0 send, Function0 resend, Function0 chooseAnother, Function0 continueOn, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A default for bit k is IndexedAction(20 + k). For example, i = 5 replaces open with
        // IndexedAction(20) and takePhoto with IndexedAction(22), while the other six arguments
        // pass through and must be non-null.
        this((i & 1) != 0 ? new IndexedAction(20) : open, (i & 2) != 0 ? new IndexedAction(21) : back, (i & 4) != 0 ? new IndexedAction(22) : takePhoto, (i & 8) != 0 ? new IndexedAction(23) : chooseFile, (i & 16) != 0 ? new IndexedAction(24) : send, (i & 32) != 0 ? new IndexedAction(25) : resend, (i & 64) != 0 ? new IndexedAction(26) : chooseAnother, (i & 128) != 0 ? new IndexedAction(27) : continueOn);
    }

    /**
     * Each of these eight helpers ignores all state and returns Unit.INSTANCE.
     */
    private static final Unit openNoOp$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit backNoOp$lambda$1() {
        return Unit.INSTANCE;
    }

    private static final Unit takePhotoNoOp$lambda$2() {
        return Unit.INSTANCE;
    }

    private static final Unit chooseFileNoOp$lambda$3() {
        return Unit.INSTANCE;
    }

    private static final Unit sendNoOp$lambda$4() {
        return Unit.INSTANCE;
    }

    private static final Unit resendNoOp$lambda$5() {
        return Unit.INSTANCE;
    }

    private static final Unit chooseAnotherNoOp$lambda$6() {
        return Unit.INSTANCE;
    }

    private static final Unit continueOnNoOp$lambda$7() {
        return Unit.INSTANCE;
    }

    // Accessors for the default no-op actions.
    public static Unit takePhotoNoOp() {
        // The public helpers forward to the private ones, so callers outside the class can reach
        // them.
        return takePhotoNoOp$lambda$2();
    }

    public static Unit backNoOp() {
        return backNoOp$lambda$1();
    }

    public static Unit chooseFileNoOp() {
        return chooseFileNoOp$lambda$3();
    }

    public static Unit chooseAnotherNoOp() {
        return chooseAnotherNoOp$lambda$6();
    }

    public static Unit openNoOp() {
        return openNoOp$lambda$0();
    }

    public static Unit resendNoOp() {
        return resendNoOp$lambda$5();
    }

    public static Unit continueOnNoOp() {
        return continueOnNoOp$lambda$7();
    }

    public static Unit sendNoOp() {
        return sendNoOp$lambda$4();
    }

    public DocumentAiActions() {
        // 255 sets all eight bits (1 + 2 + … + 128), so every null here is replaced before the
        // null checks run.
        this((Function0) null, (Function0) null, (Function0) null, (Function0) null, (Function0) null, (Function0) null, (Function0) null, (Function0) null, 255, (DefaultConstructorMarker) null);
    }

    /**
     * Returns the stored reference, which may be an IndexedAction default rather than a
     * caller-supplied callback.
     */
    public final Function0 getBack() {
        return this.back;
    }
}
