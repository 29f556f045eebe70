package me.didit.sdk.ui.components;

import kotlin.jvm.functions.Function0;

/**
 * File-picking bridge: the caller provides the callbacks that choose a file or take a photo.
 */
public final class VfFilePicker {
    public static final int $stable = 0;
    private final Function0 chooseFile;
    private final Function0 takePhoto;

    /**
     * Both callbacks are stored as given. Neither is invoked here.
     */
    public VfFilePicker(Function0 chooseFile, Function0 takePhoto) {
        this.chooseFile = chooseFile;
        this.takePhoto = takePhoto;
    }

    public final Function0 getChooseFile() {
        return this.chooseFile;
    }

    public final Function0 getTakePhoto() {
        return this.takePhoto;
    }
}
