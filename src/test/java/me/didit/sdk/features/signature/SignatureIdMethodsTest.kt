package me.didit.sdk.features.signature

import me.didit.sdk.features.idmethods.FieldValidationErrorKey
import me.didit.sdk.features.idmethods.IdLookupValidators
import me.didit.sdk.models.session.LookupFieldFormat
import me.didit.sdk.models.session.LookupRequestField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signature step and the ID methods: the rules their jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class SignatureIdMethodsTest {

    @Test
    fun serverTimesAreReadWithTheirZoneAndFraction() {
        assertEquals(1_700_000_000_123L, SignatureApiKt.parseServerTime("2023-11-14T22:13:20.123456Z"))
        assertEquals(1_700_000_000_000L, SignatureApiKt.parseServerTime("2023-11-15T00:13:20+02:00"))
        assertEquals(1_700_000_000_000L, SignatureApiKt.parseServerTime("2023-11-14T22:13:20Z"))
        assertNull(SignatureApiKt.parseServerTime("yesterday"))
    }

    @Test
    fun signerNamesAndTypedFieldsFollowTheirRules() {
        assertEquals("Ana María Ruiz", SignatureFields.cleanName("  Ana\u00a0María \n Ruiz "))
        assertFalse(SignatureFields.isValidName(" A "))
        assertTrue(SignatureFields.isValidName("Al"))
        val field = SignatureFormField(
            id = "f", type = SignatureFieldType.TEXT, page = 0, box = SignatureFieldBox(0f, 0f, 1f, 1f),
            required = true, label = "Code", rules = SignatureFieldRules(minLength = 2, maxLength = 4, pattern = Regex("[A-Z]+")),
        )
        assertNull(field.problem("  "))
        assertEquals(SignatureFieldProblem.TOO_SHORT, field.problem("A"))
        assertEquals(SignatureFieldProblem.TOO_LONG, field.problem("ABCDE"))
        assertEquals(SignatureFieldProblem.PATTERN, field.problem("ab"))
        assertNull(field.problem("ABC"))
        assertEquals("31/12/2024", formatFieldDate("2024-12-31T10:00:00Z", "DD/MM/YYYY"))
    }

    @Test
    fun lookupFieldsAreCheckedAgainstTheirFormat() {
        val field = LookupRequestField("document_number", format = LookupFieldFormat(minLen = 8, maxLen = 8, digitsOnly = true))
        assertEquals(FieldValidationErrorKey.REQUIRED, IdLookupValidators.validateField(field, " ")?.key)
        assertEquals(FieldValidationErrorKey.DIGITS_ONLY, IdLookupValidators.validateField(field, "12AB5678")?.key)
        assertEquals(FieldValidationErrorKey.EXACT_LENGTH_DIGITS, IdLookupValidators.validateField(field, "1234")?.key)
        assertNull(IdLookupValidators.validateField(field, "12345678"))
        val choice = LookupRequestField("gender", options = listOf("M", "F"))
        assertEquals(
            mapOf("gender" to FieldValidationErrorKey.INVALID_OPTION),
            IdLookupValidators.validateLookupForm(listOf(choice), mapOf("gender" to "Q")).mapValues { it.value.key },
        )
    }
}
