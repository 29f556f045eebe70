package me.didit.sdk.features.kyb

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import me.didit.sdk.features.kyb.components.CompanyFormState
import me.didit.sdk.features.kyb.components.validateCompanyData
import me.didit.sdk.features.kyb.components.validateKeyPerson
import me.didit.sdk.models.kyb.KybDocumentGroupStatus
import me.didit.sdk.models.kyb.KybDocumentRequirements
import me.didit.sdk.models.kyb.KybFieldRule
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.models.kyb.KybKeyPeopleFieldDescriptor
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybRequirementField
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.partyLinkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the KYB steps rest on: what the company form requires, when a key person is valid,
 * which document groups count as done, and which company facts a document must show.
 */
@RunWith(RobolectricTestRunner::class)
class KybRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun validateCompany(state: CompanyFormState, config: KybFieldsConfig = KybFieldsConfig.DEFAULT) =
        validateCompanyData(state, { context.getString(it) }, "bad email", config)

    @Test
    fun companyFormRequiresNameCountryRegionForUsAndConfiguredFields() {
        val errors = validateCompany(CompanyFormState(countryCode = "US"))
        // Name, the US region and the incorporation date (required by default) are missing.
        assertEquals(setOf("companyName", "region", "incorporationDate"), errors.keys)

        // A configured-required registration number and VAT for an EU country; a malformed e-mail.
        val config = KybFieldsConfig.resolve(
            mapOf(
                "registration_number" to KybFieldRule(enabled = true, required = true),
                "vat_number" to KybFieldRule(enabled = true, required = true),
                "email" to KybFieldRule(enabled = true, required = false),
            ),
        )
        val de = CompanyFormState(companyName = "Acme GmbH", countryCode = "DE", incorporationDate = "2020-01-01", email = "x@")
        val deErrors = validateCompany(de, config)
        assertEquals(setOf("registrationNumber", "vatNumber", "email"), deErrors.keys)
        assertEquals("bad email", deErrors["email"])
        // VAT is only asked for in EU VAT countries; whitespace counts as missing.
        val gb = de.copy(countryCode = "GB", registrationNumber = "  ", email = "")
        assertEquals(setOf("registrationNumber"), validateCompany(gb, config).keys)
    }

    @Test
    fun keyPersonNeedsNameOfferedRoleNationalityAndOwnershipWhenRequired() {
        val empty = validateKeyPerson(context, KybKeyPersonInput(), null, ownershipRequired = false, fields = emptyList())
        assertEquals(setOf("name", "role", "nationality"), empty.keys)

        val ubo = KybKeyPersonInput(fullName = "Ana", roles = listOf("ubo"), nationality = "ES")
        assertTrue(validateKeyPerson(context, ubo, null, false, emptyList()).isEmpty())
        // The owner's share is required only when the session asks for it.
        assertEquals(setOf("ownership"), validateKeyPerson(context, ubo, null, true, emptyList()).keys)
        // A share over 100 and a malformed e-mail are refused.
        val bad = ubo.copy(ownershipPercent = 120.0, email = "ana@")
        assertEquals(setOf("email", "ownership"), validateKeyPerson(context, bad, null, true, emptyList()).keys)
        // A role the session switched off does not count.
        val off = listOf(KybRoleSettingRaw(role = "ubo", enabled = false))
        assertEquals(setOf("role"), validateKeyPerson(context, ubo, off, false, emptyList()).keys)
        // A required extra field of the session must be filled.
        val fields = listOf(KybKeyPeopleFieldDescriptor(key = "date_of_birth", required = true))
        assertEquals(setOf("date_of_birth"), validateKeyPerson(context, ubo, null, false, fields).keys)
    }

    @Test
    fun aPartyWhoseRoleNeedsVerificationGetsALinkAlsoWithoutEmailNotices() {
        val ubo = KybKeyPersonInput(fullName = "Ana", roles = listOf("ubo"), nationality = "ES")
        assertEquals(true, partyLinkState(ubo, null, notifyPartiesByEmail = true))
        assertEquals(true, partyLinkState(ubo, null, notifyPartiesByEmail = false))
        // Skipped, the person is only listed.
        assertEquals(false, partyLinkState(ubo.copy(skipVerification = true), null, notifyPartiesByEmail = false))
    }

    @Test
    fun documentGroupsAndRequirementRows() {
        val required = listOf("LEGAL_PRESENCE", "OWNERSHIP_STRUCTURE")
        val before = mapOf("LEGAL_PRESENCE" to KybDocumentGroupStatus(total = 1))
        val after = before + ("OWNERSHIP_STRUCTURE" to KybDocumentGroupStatus(total = 1))
        assertEquals(setOf("LEGAL_PRESENCE"), KybDocumentGroupsKt.satisfiedDocumentGroups(before, required))
        assertEquals("OWNERSHIP_STRUCTURE", KybDocumentGroupsKt.newlyFiledDocumentGroup(before, after))
        assertNull(KybDocumentGroupsKt.newlyFiledDocumentGroup(after, after))
        // A group whose only file the reviewer asked to redo is not done.
        val retried = mapOf("legal_presence" to KybDocumentGroupStatus(total = 1, retryRequested = 1))
        assertTrue(KybDocumentGroupsKt.satisfiedDocumentGroups(retried, required).isEmpty())

        // Critical registration and tax numbers merge into one row right after the company name.
        val requirements = KybDocumentRequirements(
            mustMatch = listOf(
                KybRequirementField("company_name", "Acme", "critical"),
                KybRequirementField("address", "1 Main St", "critical"),
                KybRequirementField("registration_number", "123", "critical"),
                KybRequirementField("tax_number", "T-9", "critical"),
                KybRequirementField("website", "acme.test", "info"),
            ),
        )
        val rows = requirements.requirementRows()
        assertEquals(listOf("company_name", "registration_or_tax", "address"), rows.mustShow.map { it.field })
        assertEquals(listOf("123", "T-9"), rows.mustShow[1].values)
        assertEquals(listOf("website"), rows.shouldMatch.map { it.field })
    }
}
