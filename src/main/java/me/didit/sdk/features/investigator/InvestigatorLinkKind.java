/*
 * Each kind of investigator link bundles three strings: a path segment, the name of the header
 * that carries its token, and the name of its id field. InvestigatorActivity passes a kind through
 * intents by name and restores it with valueOf, so renaming a constant changes that round trip.
 */
package me.didit.sdk.features.investigator;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum InvestigatorLinkKind {
    REQUEST("requests", "X-Investigator-Request-Token", "request_id"),
    DECISION("decisions", "X-Investigator-Decision-Token", "decision_id");

    private final String path;
    private final String tokenHeader;
    private final String idField;

    public final String getPath() {
        return this.path;
    }

    public final String getTokenHeader() {
        return this.tokenHeader;
    }

    public final String getIdField() {
        return this.idField;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    private InvestigatorLinkKind(String path, String tokenHeader, String idField) {
        this.path = path;
        this.tokenHeader = tokenHeader;
        this.idField = idField;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
