package me.didit.sdk.features.contact

import java.util.Locale
import me.didit.sdk.features.location.LocationModelsKt.formatDistance
import me.didit.sdk.features.poa.PoaRejection
import me.didit.sdk.features.poa.PoaRejectionKind
import me.didit.sdk.features.sandbox.SandboxCatalogRaw
import me.didit.sdk.features.sandbox.SandboxFeatureGroups
import me.didit.sdk.features.sandbox.SandboxPickerGroup
import me.didit.sdk.features.sandbox.SandboxArmFailureKt.classifySandboxArmFailure
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the contact part: sandbox scenarios, proof-of-address rejections, location units. */
@RunWith(RobolectricTestRunner::class)
class ContactPartTest {

    private val catalog = Gson().fromJson(
        """{"scenarios":[
            {"slug":"doc-expired","title":"Expired document","status":"Declined","group":"id_document","features":["OCR"]},
            {"slug":"aml-hit","title":"AML match","status":"In Review","group":"aml"},
            {"slug":"misc","status":"Declined"},
            {"title":"no slug","status":"Declined"},
            {"slug":"voip","title":"VoIP number","status":"Declined","group":"phone_email","features":["PHONE"]}]}""",
        SandboxCatalogRaw::class.java,
    ).toScenarios()

    @Test
    fun sandboxPickerListsOnlyScenariosOfTheResultAndTheSessionFeatures() {
        // Without a slug an entry is dropped; without a title it shows its slug.
        assertEquals(listOf("doc-expired", "aml-hit", "misc", "voip"), catalog.map { it.slug })
        assertEquals("misc", catalog[2].title)

        val declined = SandboxFeatureGroups.scenariosEndingIn(catalog, "Declined", listOf("OCR", "FACE"))
        // "voip" needs the PHONE feature; "misc" names no feature and applies to any session.
        assertEquals(listOf("doc-expired", "misc"), declined.map { it.slug })

        val groups = SandboxFeatureGroups.grouped(SandboxFeatureGroups.scenariosEndingIn(catalog, "declined", listOf("OCR", "PHONE")))
        // Picker order, and the scenarios without a group last under no heading.
        assertEquals(listOf(SandboxPickerGroup.ID_DOCUMENT, SandboxPickerGroup.PHONE_EMAIL, null), groups.map { it.first })
        assertEquals(SandboxPickerGroup.OTHER, SandboxPickerGroup.of("no-such-group"))
    }

    @Test
    fun armingAfterTheStartCannotBeRetried() {
        val started = classifySandboxArmFailure(400, """{"detail":"A scenario can only be armed before the verification starts."}""")
        assertTrue(started.alreadyStarted)
        assertFalse(started.canRetry)

        val forbidden = classifySandboxArmFailure(403, """["", "Not allowed in production"]""")
        assertTrue(forbidden.canRetry)
        assertEquals("Not allowed in production", forbidden.reason)

        // Any other failure keeps no reason, and a retry may help.
        val network = classifySandboxArmFailure(null, null)
        assertTrue(network.canRetry)
        assertNull(network.reason)
    }

    @Test
    fun poaRejectionsGroupTheServerCodes() {
        assertEquals(PoaRejectionKind.TOO_OLD, PoaRejection("poa_document_expired", 3, false).kind)
        assertEquals(PoaRejectionKind.NOT_ACCEPTED, PoaRejection("INVALID_DOCUMENT_TYPE", null, false).kind)
        assertEquals(PoaRejectionKind.UNREADABLE, PoaRejection("DOCUMENT_UNREADABLE", null, false).kind)
        assertEquals(PoaRejectionKind.OTHER, PoaRejection("something_new", null, false).kind)
    }

    @Test
    fun distancesUseTheSessionUnits() {
        assertEquals("656 ft", formatDistance(200.0, true, Locale.US))
        assertEquals("1.2 mi", formatDistance(2000.0, true, Locale.US))
        assertEquals("999 m", formatDistance(999.0, false, Locale.US))
        assertEquals("1.5 km", formatDistance(1500.0, false, Locale.US))
    }
}
