package me.didit.sdk.features.documentai.ui;

import java.util.Set;

import unnamed.bz1;
import unnamed.n02;
import unnamed.vg1;

public final class DocumentAiDraft {
    private final bz1 chosenFile;
    private Set<String> keysSeen;
    private final bz1 open;

    /**
     * open starts false and chosenFile starts null, both with policy n02.b0.
     */
    public DocumentAiDraft(Set<String> keysSeen) {
        keysSeen.getClass();
        this.keysSeen = keysSeen;
        n02 policy = n02.b0;
        this.open = vg1.Q(Boolean.FALSE, policy);
        this.chosenFile = vg1.Q(null, policy);
    }

    public final bz1 getChosenFile() {
        return this.chosenFile;
    }

    public final Set<String> getKeysSeen() {
        return this.keysSeen;
    }

    public final bz1 getOpen() {
        return this.open;
    }

    /**
     * The set is kept by reference, not copied; null throws NullPointerException.
     */
    public final void setKeysSeen(Set<String> set) {
        set.getClass();
        this.keysSeen = set;
    }
}
