package me.didit.sdk.core.network;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

public enum NoticeLiftedBy {

    CHECK("check"),
    ANSWER("answer"),
    TRY_AGAIN("try_again"),
    FLOW_ENDED("flow_ended");

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.enumEntries(values());
    private final String value;

    NoticeLiftedBy(String value) {
        this.value = value;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
