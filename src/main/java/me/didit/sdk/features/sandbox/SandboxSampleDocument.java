package me.didit.sdk.features.sandbox;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import me.didit.sdk.models.DocumentType;

/**
 * A bundled sample document of sandbox sessions: its id, issuing country (alpha-3), document type,
 * front image and, when it has one, back image.
 */
public final class SandboxSampleDocument {
    private final String id;
    private final String country;
    private final DocumentType documentType;
    private final int frontRes;
    private final Integer backRes;

    public SandboxSampleDocument(String id, String country, DocumentType documentType, int frontRes, Integer backRes) {
        this.id = id;
        this.country = country;
        this.documentType = documentType;
        this.frontRes = frontRes;
        this.backRes = backRes;
    }

    /** Defaults form: bit 16 of mask leaves backRes out (no back image). */
    public SandboxSampleDocument(String id, String country, DocumentType documentType, int frontRes, Integer backRes,
            int mask, DefaultConstructorMarker marker) {
        this(id, country, documentType, frontRes, (mask & 16) != 0 ? null : backRes);
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public int getFrontRes() {
        return frontRes;
    }

    public Integer getBackRes() {
        return backRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SandboxSampleDocument)) return false;
        SandboxSampleDocument that = (SandboxSampleDocument) other;
        return frontRes == that.frontRes && id.equals(that.id) && country.equals(that.country)
                && documentType == that.documentType && Objects.equals(backRes, that.backRes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, country, documentType, frontRes, backRes);
    }
}
