package me.didit.sdk.features.signature

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeUp
import com.google.gson.JsonParser
import java.time.Duration
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.ConnectIdDirectory
import me.didit.sdk.features.signature.ui.PAD_TAG
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.SignatureRoutes
import me.didit.sdk.stub.StandInCredentialProvider
import me.didit.sdk.stub.StandInSession
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The signature step's and the ID methods' jobs from the SDK's start, through the host Activity,
 * the flow and the stand-in server: each ends on the next step's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignatureFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    @After
    fun tearDown() {
        ConnectIdDirectory.directoryUrl = null
    }

    private fun text(id: Int, vararg args: Any): String = flow.app.getString(id, *args)

    /** Lets the flow run, the main looper's clock too (polls wait on it), until [check] holds. */
    private fun waitUntil(what: String, timeoutMs: Long = 20_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The UI runs (frames, effects) before each look.
            compose.waitForIdle()
            if (check()) return
            if (System.currentTimeMillis() > end) {
                val screen = runCatching { compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }.getOrDefault("")
                val asked = flow.server.sessions.values.flatMap { it.requests }.joinToString("\n") { it.method + " " + it.path + " " + it.body.take(300) }
                throw AssertionError("timed out waiting for $what; requests:\n$asked\non screen:\n$screen")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(label: String, timeoutMs: Long = 20_000) =
        waitUntil("\"$label\"", timeoutMs) { shows(hasText(label)) }

    private fun waitForTag(tag: String) =
        waitUntil("tag $tag") { shows(SemanticsMatcher.expectValue(androidx.compose.ui.semantics.SemanticsProperties.TestTag, tag)) }

    /** Waits until [label] shows and takes clicks, then clicks it. */
    private fun clickWhenShown(label: String) {
        waitUntil("\"$label\" enabled") { shows(hasText(label) and isEnabled()) }
        click(label)
    }

    private fun click(label: String) {
        val node = compose.onNodeWithText(label)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun nextStepShows() = waitForText("Verify your email")

    /** The browser page the SDK opened (Robolectric records the intent), for [url]'s start. */
    private fun openedPage(prefix: String): String {
        var page: String? = null
        waitUntil("the browser page $prefix") {
            while (page == null) {
                val intent: Intent = shadowOf(flow.app).nextStartedActivity ?: break
                intent.dataString?.takeIf { intent.action == Intent.ACTION_VIEW && it.startsWith(prefix) }?.let { page = it }
            }
            page != null
        }
        return page!!
    }

    /** The user signs in on the wallet's page the browser shows. */
    private fun signInOn(page: String) {
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).build()).execute().close()
    }

    // ---- Signature ---------------------------------------------------------------------------

    private fun StandInSession.orderForm() {
        SignatureRoutes.signing(this).apply {
            documents += "doc-2" to "Order form"
            fields["doc-2"] = JsonParser.parseString(
                """[
                  {"id":"company","type":"text","label":"Company","required":true,"page":1,
                   "x":0.1,"y":0.2,"width":0.5,"height":0.05,"validation":{"min_length":2}},
                  {"id":"sign","type":"signature","label":"Signature","page":1,"x":0.1,"y":0.7,"width":0.4,"height":0.1}
                ]""",
            ).asJsonArray
        }
    }

    /** Opens the first document and reads its pages to the end, which lets the consent be given. */
    private fun readTheDocument(title: String) {
        clickWhenShown(text(R.string.didit_signature_intro_start))
        waitForText(text(R.string.didit_signature_review_consent))
        val viewer = hasContentDescription(text(R.string.didit_signature_review_viewer, title))
        waitUntil("the consent", 30_000) {
            if (shows(viewer)) compose.onNode(viewer).performTouchInput { swipeUp() }
            shows(hasText(text(R.string.didit_signature_review_consent)) and isEnabled())
        }
    }

    // Job 1: the signer session loads; the first document is read to its end and agreed; the
    // second one's fields are filled (a text, then the signature through the adopt sheet); every
    // document agreed, the summary's consent sends the code; a wrong code counts down, the right
    // one signs; Continue shows the next step.
    @Test
    fun documentsAreReadFieldsFilledASignatureAdoptedAndSignedWithACodeThenTheNextStepShows() {
        flow.start("SIGNATURE", "EMAIL") { orderForm() }
        readTheDocument("Service agreement")
        click(text(R.string.didit_signature_review_consent))
        clickWhenShown(text(R.string.didit_signature_review_sign))

        waitForText("Order form")
        waitForTag("signature-field-input")
        compose.onNodeWithTag("signature-field-input").performTextInput("Acme Ltd")
        clickWhenShown(text(R.string.didit_signature_fields_next))
        waitForText(text(R.string.didit_signature_fields_sign_here))
        waitUntil("the text saved") { SignatureRoutes.signing(flow.session).values["company"]?.asString == "Acme Ltd" }
        clickWhenShown(text(R.string.didit_signature_fields_next))

        // No signature adopted yet: the sheet asks for one; the typed one in the signer's name.
        waitForText(text(R.string.didit_signature_adopt_title))
        clickWhenShown(text(R.string.didit_signature_fields_adopt_and_sign))
        waitUntil("the signature saved") { SignatureRoutes.signing(flow.session).values["sign"]?.isJsonObject == true }
        val mark = SignatureRoutes.signing(flow.session).values["sign"]!!.asJsonObject
        assertEquals("typed", mark.get("method").asString)
        assertEquals("Alex Stand-in", mark.get("typed_text").asString)
        clickWhenShown(text(R.string.didit_signature_fields_next))

        waitForText(text(R.string.didit_signature_summary_title))
        waitUntil("both documents agreed") { SignatureRoutes.signing(flow.session).consented.keys == setOf("doc-1", "doc-2") }
        clickWhenShown(text(R.string.didit_signature_summary_consent_advanced))
        clickWhenShown(text(R.string.didit_signature_summary_cta))

        waitForText(text(R.string.didit_signature_code_title))
        waitForTag(OTP_CODE_FIELD_TAG)
        // A wrong code counts down the attempts; the boxes shake and clear for another try, under
        // the error, which stays until the signer types again.
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("000000")
        waitUntil("the wrong code refused") { SignatureRoutes.signing(flow.session).attempts == 2 }
        val wrong = flow.app.resources.getQuantityString(R.plurals.didit_signature_code_error_invalid_attempts, 2, 2)
        waitUntil("the boxes cleared under the error") { !shows(hasText("000000")) && shows(hasText(wrong)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.waitForIdle()
        assertTrue(shows(hasText(wrong)))
        assertEquals("SIGNATURE", flow.session.currentStep)
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(SignatureRoutes.SIGN_CODE)
        waitForText(text(R.string.didit_signature_signed_title))
        clickWhenShown(text(R.string.didit_signature_continue))
        nextStepShows()
    }

    // Job 1, the simple signature: no code; the signer types their name and agrees.
    @Test
    fun aSimpleSignatureTakesTheSignersNameAndTheFlowMovesOn() {
        flow.start("SIGNATURE", "EMAIL") { SignatureRoutes.signing(this).level = "simple" }
        readTheDocument("Service agreement")
        click(text(R.string.didit_signature_review_consent))
        clickWhenShown(text(R.string.didit_signature_review_sign))

        waitForText(text(R.string.didit_signature_summary_consent_simple))
        waitUntil("the name field") { shows(hasSetTextAction()) }
        compose.onNode(hasSetTextAction()).performTextInput("  Ana   Ruiz ")
        clickWhenShown(text(R.string.didit_signature_summary_consent_simple))
        clickWhenShown(text(R.string.didit_signature_summary_cta_simple))
        waitForText(text(R.string.didit_signature_signed_title))
        assertEquals("Ana Ruiz", SignatureRoutes.signing(flow.session).fullName)
        assertNull(SignatureRoutes.signing(flow.session).challenge)
        clickWhenShown(text(R.string.didit_signature_continue))
        nextStepShows()
    }

    // Job 1: a signature drawn, cleared and drawn again on the same pad is sent at the pad's shape,
    // not as a square.
    @Test
    fun aSignatureDrawnAgainAfterClearingKeepsThePadsShape() {
        flow.start("SIGNATURE", "EMAIL") {
            SignatureRoutes.signing(this).apply {
                documents.clear()
                documents += "doc-2" to "Order form"
                fields["doc-2"] = JsonParser.parseString(
                    """[{"id":"sign","type":"signature","label":"Signature","page":1,"x":0.1,"y":0.7,"width":0.4,"height":0.1}]""",
                ).asJsonArray
            }
        }
        clickWhenShown(text(R.string.didit_signature_intro_start))
        clickWhenShown(text(R.string.didit_signature_fields_next))
        clickWhenShown(text(R.string.didit_signature_adopt_draw))
        waitForTag(PAD_TAG)
        val draw = { compose.onNodeWithTag(PAD_TAG).performTouchInput { swipe(Offset(width * 0.2f, height * 0.4f), Offset(width * 0.8f, height * 0.6f)) } }
        draw()
        clickWhenShown(text(R.string.didit_signature_adopt_clear))
        draw()
        clickWhenShown(text(R.string.didit_signature_fields_adopt_and_sign))
        waitUntil("the signature saved") { SignatureRoutes.signing(flow.session).values["sign"]?.isJsonObject == true }
        val mark = SignatureRoutes.signing(flow.session).values["sign"]!!.asJsonObject
        assertEquals("drawn", mark.get("method").asString)
        // The PNG's header holds its width and height: the pad is about 2.5 times wider than tall.
        val png = java.nio.ByteBuffer.wrap(android.util.Base64.decode(mark.get("image").asString, android.util.Base64.DEFAULT))
        val (width, height) = png.getInt(16) to png.getInt(20)
        assertTrue("$width x $height", width > 2 * height)
    }

    // Job 1: declining from the document, then reviewing again from the start.
    @Test
    fun decliningShowsTheDeclinedScreenAndReviewingAgainStartsOver() {
        flow.start("SIGNATURE", "EMAIL")
        clickWhenShown(text(R.string.didit_signature_intro_start))
        clickWhenShown(text(R.string.didit_signature_review_decline))
        waitForText(text(R.string.didit_signature_decline_title))
        // The sheet's own Decline, below the document's.
        val decline = hasText(text(R.string.didit_signature_review_decline))
        waitUntil("the sheet's decline") { compose.onAllNodes(decline).fetchSemanticsNodes().size > 1 }
        compose.onAllNodes(decline).onLast().performClick()
        waitForText(text(R.string.didit_signature_declined_title))
        assertTrue(SignatureRoutes.signing(flow.session).declinedAt != null)

        clickWhenShown(text(R.string.didit_signature_declined_review_again))
        waitForText(text(R.string.didit_signature_intro_start))
        assertEquals("intro", SignatureRoutes.signing(flow.session).stage)
        assertNull(SignatureRoutes.signing(flow.session).declinedAt)
        assertEquals("SIGNATURE", flow.session.currentStep)
    }

    // ---- ID methods --------------------------------------------------------------------------

    /** The OCR step of [country], offering ID cards and the given ID methods. */
    private fun StandInSession.idMethods(country: String, methods: String) {
        fields.add("documents_allowed", JsonParser.parseString("""{"$country":{"documents":{"ID":true}}}"""))
        fields.add("id_verification_methods", JsonParser.parseString("""{"$country":$methods}"""))
    }

    private val lookupAndWallets = """{
        "document":{"enabled":true},
        "id_lookup":{"enabled":true,"max_attempts":2,
          "request_fields":[{"key":"document_number","format":{"min_len":7,"max_len":8,"digits_only":true}}]},
        "wallet":{"enabled":true,"providers":[{"id":"itsme","name":"itsme"},{"id":"smart_id","name":"Smart-ID"}]}
    }"""

    private fun wallets(vararg providers: Pair<String, String>) = """{
        "document":{"enabled":true},
        "wallet":{"enabled":true,"providers":[${providers.joinToString(",") { """{"id":"${it.first}","name":"${it.second}"}""" }}]}
    }"""

    /** Picks the method row (or the official wallet button) [label] of the method list. */
    private fun pickMethod(label: String) {
        val method = hasText(label, substring = true) or hasContentDescription(label)
        waitUntil("the method \"$label\"") { shows(method) }
        val node = compose.onAllNodes(method).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun waitForEnabled(label: String) = waitUntil("\"$label\" enabled") { shows(hasText(label) and isEnabled()) }

    // Job 2: from the document selection (the method list names the country), the ID lookup: a
    // number the field's check holds back, one the database does not know (try again), then the
    // right one, whose search is still running: the lookup's status is read until it answers,
    // and the next step shows.
    @Test
    fun idLookupFromTheDocumentSelectionFindsTheRecordAndTheFlowMovesOn() {
        flow.start("OCR", "EMAIL") { idMethods("ARG", lookupAndWallets) }
        waitForText("Argentina")
        pickMethod(text(R.string.didit_idm_lookup_row))
        waitForText(text(R.string.didit_idm_lookup_title))
        val field = compose.onNode(hasSetTextAction())
        val tooShort = text(R.string.didit_id_methods_error_min_length, 7, 3)
        val lookups = { flow.session.requests.filter { it.path.endsWith("/lookup/") } }
        val statusReads = { flow.session.requests.count { it.path.endsWith("/lookup/status/") } }

        field.performTextInput("123")
        waitForText("123")
        assertTrue(!shows(hasText(tooShort)))
        click(text(R.string.didit_common_continue))
        waitForText(tooShort)
        assertTrue(lookups().isEmpty())

        field.performTextReplacement("87654321")
        waitUntil("the error cleared") { !shows(hasText(tooShort)) }
        click(text(R.string.didit_common_continue))
        waitForText(text(R.string.didit_idm_lookup_failed_no_match))
        click(text(R.string.didit_id_methods_selfie_try_again))
        waitForText(text(R.string.didit_idm_lookup_title))
        compose.onNode(hasSetTextAction()).performTextReplacement("12345678")
        waitForText("12345678")
        SignatureRoutes.lookupAnswersPending(flow.session)
        click(text(R.string.didit_common_continue))
        waitUntil("the lookup's status read") { statusReads() == 1 }
        assertEquals("OCR", flow.session.currentStep)
        // The poll pauses before it reads the status again: that timer runs on the main looper.
        waitUntil("the status read again") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
            statusReads() >= 2
        }
        nextStepShows()
        assertEquals(2, lookups().size)
        assertEquals("12345678", lookups().last().json.getAsJsonObject("fields").get("document_number").asString)
    }

    // Job 3: a wallet whose sign-in page opens in the browser; the user signs in there, the
    // status poll sees it and the next step shows.
    @Test
    fun walletSignInOpensTheBrowserAndThePollMovesTheFlowOn() {
        flow.start("OCR", "EMAIL") { idMethods("ARG", lookupAndWallets) }
        pickMethod("itsme")
        val page = openedPage(flow.server.url + "/stub-wallet/authorize")
        waitForText(text(R.string.didit_idm_wallet_waiting_title, "itsme"))
        signInOn(page)
        nextStepShows()
        assertEquals("itsme", flow.session.requests.first { it.path.endsWith("/wallet/start/") }.json.get("wallet_id").asString)
    }

    // Job 3: the in-app wallet: the personal code, the code the wallet shows, its poll to the end.
    @Test
    fun inAppWalletTakesThePersonalCodeAndThePollMovesTheFlowOn() {
        flow.start("OCR", "EMAIL") { idMethods("ARG", lookupAndWallets) }
        pickMethod("Smart-ID")
        waitForText(text(R.string.didit_idm_sid_title, "Smart-ID"))
        compose.onNode(hasSetTextAction()).performTextInput("38001085718")
        waitForEnabled(text(R.string.didit_idm_continue))
        click(text(R.string.didit_idm_continue))
        nextStepShows()
        assertTrue(flow.session.requests.any {
            it.path.endsWith("/wallet/action/") && it.json.get("personal_code")?.asString == "38001085718"
        })
    }

    // Job 3: a wallet answered through the device's Credential Manager (the served package): this
    // device holds no credential, so the sign-in ends on the wallet's failure screen and the
    // verification is cancelled on the server; the step stays.
    @Test
    fun digitalCredentialsWithNoCredentialOnTheDeviceEndOnTheWalletFailureScreen() {
        flow.start("OCR", "EMAIL") { idMethods("ARG", wallets("eudi" to "EU Wallet")) }
        pickMethod("EU Wallet")
        waitForText(text(R.string.didit_idm_wallet_failed_title, "EU Wallet"))
        waitUntil("the cancel") {
            flow.session.requests.any { it.path.endsWith("/wallet/action/") && it.json.get("action")?.asString == "cancel" }
        }
        assertEquals("OCR", flow.session.currentStep)
        assertTrue(shows(hasText(text(R.string.didit_id_methods_selfie_try_again))))
    }

    // Job 3: digital credentials: the wallet behind Credential Manager answers the request the
    // service built; the SDK sends the answer, the service checks it and the flow moves on.
    @Test
    fun digitalCredentialsFromTheWalletAreSentAndTheFlowMovesOn() {
        flow.start("OCR", "EMAIL") { idMethods("ARG", wallets("eudi" to "EU Wallet")) }
        StandInCredentialProvider.install(flow.app)
        pickMethod("EU Wallet")
        nextStepShows()
        val issued = flow.session.requests.single { it.path.endsWith("/wallet/start/") }
        val asked = JsonParser.parseString(StandInCredentialProvider.asked.single()).asJsonObject
        val nonce = asked.getAsJsonArray("requests")[0].asJsonObject.getAsJsonObject("data").get("nonce").asString
        val sent = flow.session.requests.single { it.path.endsWith("/wallet/action/") && it.json.get("action")?.asString == "submit" }.json
        assertEquals("eudi", issued.json.get("wallet_id").asString)
        assertEquals(SignatureRoutes.wallets.values.single { it.walletId == "eudi" && it.token == flow.session.token }.nonce, nonce)
        assertEquals("openid4vp-v1-unsigned", sent.getAsJsonObject("response").get("protocol").asString)
        assertTrue(sent.getAsJsonObject("response").getAsJsonObject("data").getAsJsonObject("vp_token").has("pid"))
        assertTrue(flow.session.requests.none { it.json.get("action")?.asString == "cancel" })
    }

    // Job 4: ConnectID: what it is, the banks of its directory (only the eligible ones), the chosen
    // bank's page in the browser, who signed in, then the next step.
    @Test
    fun connectIdListsTheDirectorysBanksOpensTheChosenBankAndShowsWhoSignedIn() {
        flow.start("OCR", "EMAIL") {
            ConnectIdDirectory.directoryUrl = flow.server.url + "/stub-connectid/participants"
            idMethods("AUS", wallets("connectid" to "ConnectID"))
        }
        pickMethod("ConnectID")
        waitForText(text(R.string.didit_idm_cid_consent_inferred, "ConnectID", text(R.string.didit_idm_uae_pass_business_fallback)))
        compose.onNodeWithContentDescription(text(R.string.didit_id_methods_wallet_open, "ConnectID")).performClick()
        waitForText("Wattle Stand-in Bank")
        assertTrue(shows(hasText("Banksia Stand-in Bank")))
        assertTrue(!shows(hasText("Gum Tree Bank")))
        click("Wattle Stand-in Bank")
        val page = openedPage(flow.server.url + "/stub-wallet/authorize")
        assertEquals("as-wattle", flow.session.requests.last { it.path.endsWith("/wallet/start/") }.json.get("authorisation_server_id")?.asString)
        signInOn(page)
        waitForText(text(R.string.didit_idm_cid_verified_title))
        waitForText("Alex Stand-in")
        click(text(R.string.didit_idm_continue))
        nextStepShows()
    }

    // Job 4: UAE Pass: its own opening screen while the app signs in; a cancelled sign-in shows
    // UAE Pass's failure screen, trying again signs in: the confirmation, the next step.
    @Test
    fun uaePassShowsItsOpeningScreenThenTheConfirmationAndTheFlowMovesOn() {
        flow.start("OCR", "EMAIL") { idMethods("ARE", wallets("uae_pass" to "UAE Pass")) }
        pickMethod(text(R.string.didit_idm_uae_pass_sign_in))
        val cancelled = openedPage(flow.server.url + "/stub-wallet/authorize")
        waitForText(text(R.string.didit_idm_uae_pass_opening_title))
        signInOn("$cancelled&cancel=true")
        waitForText(text(R.string.didit_idm_uae_pass_error_cancelled))
        click(text(R.string.didit_vf_try_again))
        val page = openedPage(flow.server.url + "/stub-wallet/authorize")
        waitForText(text(R.string.didit_idm_uae_pass_opening_title))
        signInOn(page)
        waitForText(text(R.string.didit_idm_wallet_confirmed_title, "UAE Pass"))
        nextStepShows()
    }

    // Job 4: Bank iD CZ: the bank's page in the browser, the poll, the next step.
    @Test
    fun bankIdCzOpensTheBanksPageAndThePollMovesTheFlowOn() {
        flow.start("OCR", "EMAIL") { idMethods("CZE", wallets("bankid_cz" to "Bank iD")) }
        pickMethod(text(R.string.didit_id_methods_wallet_open, "Bank iD"))
        val page = openedPage(flow.server.url + "/stub-wallet/authorize")
        signInOn(page)
        nextStepShows()
        assertEquals("bankid_cz", flow.session.requests.first { it.path.endsWith("/wallet/start/") }.json.get("wallet_id").asString)
    }
}
