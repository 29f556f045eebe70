/*
 * Supplies built-in sample ID documents for the sandbox and chooses which ones a session may show.
 * availableSamples first keeps the samples whose type and country the DocumentsAllowed settings
 * enable and, when a type list is given, whose type is in that list. It then either returns only
 * exact country-and-type matches, or sorts so that matches lead and keeps at most three. Country
 * codes are upper-cased with Locale.ROOT before comparison, because the samples store upper-case
 * codes.
 */
package me.didit.sdk.features.sandbox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.didit.sdk.R;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.models.session.DocumentsAllowed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class SandboxSampleDocuments {

    public static final SandboxSampleDocuments INSTANCE = new SandboxSampleDocuments();

    public static final int $stable = 8;

    private SandboxSampleDocuments() {}

    private static final int MAX_SAMPLES_PER_ROW = 3;

    /**
     * Three fixed samples: the passport is built without a back image, while the ID card and the
     * driving licence each carry a back drawable.
     */
    private static final List<SandboxSampleDocument> ID_SAMPLES = CollectionsKt.listOf(new SandboxSampleDocument[]{
            new SandboxSampleDocument("spain-id-card-2021", "ESP", DocumentType.ID_CARD, R.drawable.didit_sandbox_sample_spain_id_card_2021, Integer.valueOf(R.drawable.didit_sandbox_sample_spain_id_card_2021_back)),
            new SandboxSampleDocument("argentina-passport-2009", "ARG", DocumentType.PASSPORT, R.drawable.didit_sandbox_sample_argentina_passport_2009, null, 16, null),
            new SandboxSampleDocument("poland-driving-license-2019", "POL", DocumentType.DRIVERS_LICENSE, R.drawable.didit_sandbox_sample_poland_driving_license_2019, Integer.valueOf(R.drawable.didit_sandbox_sample_poland_driving_license_2019_back))});

    public final List<SandboxSampleDocument> getID_SAMPLES() {
        return ID_SAMPLES;
    }

    public final List<SandboxSampleDocument> availableSamples(DocumentsAllowed allowed, List<? extends DocumentType> documentTypes, String countryCode, DocumentType documentType, boolean exactCountry) {
        // A null settings object means nothing can be shown, so an empty list is returned before
        // any filtering.
        if (allowed == null) {
            return EmptyList.INSTANCE;
        }
        List<SandboxSampleDocument> samples = ID_SAMPLES;
        List<SandboxSampleDocument> filtered = new ArrayList<>();
        for (Object element : samples) {
            SandboxSampleDocument it = (SandboxSampleDocument) element;
            if (allowed.isDocumentEnabled(it.getDocumentType(), it.getCountry())) {
                // A null documentTypes list applies no type filter, while an empty list removes
                // every sample.
                if (documentTypes == null || documentTypes.contains(it.getDocumentType())) {
                    filtered.add(it);
                }
            }
        }
        List<SandboxSampleDocument> matching = filtered;
        // In exact mode both country and type must match, and the cap of three is not applied. A
        // null countryCode matches no sample, since every sample has a country.
        if (exactCountry) {
            List<SandboxSampleDocument> exactMatches = new ArrayList<>();
            for (Object element : matching) {
                SandboxSampleDocument it2 = (SandboxSampleDocument) element;
                if (Intrinsics.areEqual(it2.getCountry(), countryCode != null ? countryCode.toUpperCase(Locale.ROOT) : null) && it2.getDocumentType() == documentType) {
                    exactMatches.add(it2);
                }
            }
            return exactMatches;
        }
        // Samples matching the selected country and document type come first.
        return CollectionsKt.take(CollectionsKt.sortedWith(matching, new Comparator() {
            // Each side scores 0 when it matches and 1 otherwise, and sortedWith is stable, so
            // ties keep the ID_SAMPLES order. For "pol" and DRIVERS_LICENSE, the Poland licence
            // moves first, followed by the Spain ID card and then the Argentina passport.
            public final int compare(Object a, Object b) {
                SandboxSampleDocument sandboxSampleDocument = (SandboxSampleDocument) a;
                boolean d = Intrinsics.areEqual(sandboxSampleDocument.getCountry(), countryCode != null ? countryCode.toUpperCase(Locale.ROOT) : null);
                Comparable valueOf = Integer.valueOf((d && sandboxSampleDocument.getDocumentType() == documentType) ? 0 : 1);
                SandboxSampleDocument sandboxSampleDocument2 = (SandboxSampleDocument) b;
                boolean d2 = Intrinsics.areEqual(sandboxSampleDocument2.getCountry(), countryCode != null ? countryCode.toUpperCase(Locale.ROOT) : null);
                return valueOf.compareTo(Integer.valueOf((d2 && sandboxSampleDocument2.getDocumentType() == documentType) ? 0 : 1));
            }
        }), 3);
    }
}
