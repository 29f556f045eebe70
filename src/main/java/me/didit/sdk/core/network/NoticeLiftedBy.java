package me.didit.sdk.core.network;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum NoticeLiftedBy {

    CHECK("check"),
    ANSWER("answer"),
    TRY_AGAIN("try_again"),
    FLOW_ENDED("flow_ended");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    private final String value;

    NoticeLiftedBy(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
