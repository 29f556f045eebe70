/*
 * Names three signature fonts. Each pairs a lowercase wire string with an Android font resource id
 * from R.font, returned by getWire and getResource.
 */
package me.didit.sdk.features.signature;

import me.didit.sdk.R;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureFont {
    CAVEAT("caveat", R.font.didit_signature_caveat),
    DANCING("dancing", R.font.didit_signature_dancing),
    DELAFIELD("delafield", R.font.didit_signature_delafield);

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    private final int resource;
    private final String wire;

    /**
     * The constructor takes wire first and then resource, the reverse of the field declarations,
     * so each constant lists its string first.
     */
    SignatureFont(String wire, int resource) {
        this.wire = wire;
        this.resource = resource;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getResource() {
        return this.resource;
    }

    public final String getWire() {
        return this.wire;
    }
}
