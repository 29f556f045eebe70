package me.didit.sdk.ui.components;

import unnamed.e51;

/**
 * File-picking bridge: the caller provides the callbacks that choose a file or take a photo.
 */
public final class VfFilePicker {
    public static final int $stable = 0;
    private final e51 chooseFile;
    private final e51 takePhoto;

    /**
     * Both callbacks are stored as given. Neither is invoked here.
     */
    public VfFilePicker(e51 chooseFile, e51 takePhoto) {
        this.chooseFile = chooseFile;
        this.takePhoto = takePhoto;
    }

    public final e51 getChooseFile() {
        return this.chooseFile;
    }

    public final e51 getTakePhoto() {
        return this.takePhoto;
    }
}
