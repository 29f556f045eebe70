package me.didit.sdk.features.signature

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.idmethods.ConnectIdDirectory
import me.didit.sdk.features.idmethods.DigitalCredentials
import me.didit.sdk.features.idmethods.FieldValidationErrorKey
import me.didit.sdk.features.idmethods.IdLookupValidators
import me.didit.sdk.features.idmethods.ui.BankIdCzButtonKt
import me.didit.sdk.features.idmethods.ui.UaePassButtonKt
import me.didit.sdk.models.session.LookupFieldFormat
import me.didit.sdk.models.session.LookupRequestField
import me.didit.sdk.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the signature step's and the ID methods' jobs rest on (the jobs themselves run from
 * the SDK's start in [SignatureFlowTest]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignatureIdMethodsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandInServer()

    @After
    fun tearDown() {
        ConnectIdDirectory.directoryUrl = null
        server.close()
    }

    private fun text(id: Int): String = context.getString(id)

    // The ConnectID directory: the setting points at the stand-in's participants list; only banks
    // with a current certification for every claim asked are kept, sorted by name.
    @Test
    fun connectIdBanksComeFromTheDirectoryWithOnlyEligibleOnesSortedByName() {
        ConnectIdDirectory.directoryUrl = server.start() + "/stub-connectid/participants"
        assertEquals(server.url + "/stub-connectid/participants", ConnectIdDirectory.participantsUrl())
        val banks = runBlocking { ConnectIdDirectory.banks() }.getOrThrow()
        assertEquals(listOf("Banksia Stand-in Bank", "Wattle Stand-in Bank"), banks.map { it.name })
        assertEquals("as-wattle", banks.last().id)
    }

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

    // The app's origin a digital-credentials request is checked against: the signing
    // certificate's SHA-256 in URL-safe base64, without padding.
    @Test
    fun theAndroidOriginIsTheCertificateHashInUrlSafeBase64() {
        assertEquals(
            "android:apk-key-hash:A9Zt0Ig1wco_EozOrNHzGslBYwlrIPRFroQoW8CDLXI",
            DigitalCredentials.androidOrigin("certificate".toByteArray()),
        )
    }

    // The official wallet buttons: UAE Pass's "what is" row shows and hides the slogan, its button
    // opens the wallet; a disabled Bank iD button ignores taps.
    @Test
    fun walletButtonsOpenTheWalletAndTheUaePassSloganToggles() {
        var uaeClicks = 0
        var bankIdClicks = 0
        var bankIdDisabled by mutableStateOf(true)
        compose.setContent {
            androidx.compose.foundation.layout.Column {
                UaePassButtonKt.UaePassOption({ uaeClicks++ }, currentComposer, 0)
                BankIdCzButtonKt.BankIdCzButton("Bank iD", { bankIdClicks++ }, null, bankIdDisabled, currentComposer, 0, 4)
            }
        }
        val slogan = text(R.string.didit_idm_uae_pass_slogan)
        assertTrue(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_idm_uae_pass_what_is)).performClick()
        compose.waitForIdle()
        assertFalse(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_idm_uae_pass_what_is)).performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription(text(R.string.didit_idm_uae_pass_sign_in)).performClick()
        assertEquals(1, uaeClicks)

        val openBankId = context.getString(R.string.didit_id_methods_wallet_open, "Bank iD")
        compose.onNodeWithContentDescription(openBankId).performClick()
        assertEquals(0, bankIdClicks)
        bankIdDisabled = false
        compose.waitForIdle()
        compose.onNodeWithContentDescription(openBankId).performClick()
        assertEquals(1, bankIdClicks)
    }
}
