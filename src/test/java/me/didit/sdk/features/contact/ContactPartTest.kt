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
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.features.location.GeolocationStep
import me.didit.sdk.features.location.GeolocationSubmitResult
import me.didit.sdk.features.location.LocationCoordinator
import me.didit.sdk.features.location.LocationDevice
import me.didit.sdk.features.location.LocationFix
import me.didit.sdk.features.location.LocationGrant
import me.didit.sdk.features.location.LocationScreen
import me.didit.sdk.features.phone.PhoneCoordinator
import me.didit.sdk.models.session.PhoneChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the contact part: code errors and channels, geolocation, sandbox scenarios, proof-of-address rejections. */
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

    // ── contact errors and phone rules (need core in the build) ──

    private fun apiError(status: Int, body: String): ApiException {
        val json = JsonParser.parseString(body).asJsonObject
        val message = json.get("detail")?.asString ?: "Request failed with status $status"
        return ApiException(status, message, json.get("code")?.asString, json)
    }

    @Test
    fun phoneSendErrorsBecomeTheScreensFailures() {
        val mismatch = ContactErrors.phoneSend(apiError(400,
            """{"detail":"Wrong country","code":"phone_country_mismatch","suggested_phone_number":"+44 7911 123456","suggested_country_code":"gb"}"""))
        assertEquals(ContactFailure.CountryMismatch("+44 7911 123456", "GB"), mismatch)
        assertEquals(PhoneCoordinator.CountrySuggestion("GB", "44", "7911123456"), PhoneCoordinator.suggestionOf(mismatch))
        assertEquals(ContactFailure.TooManyTries(60), ContactErrors.phoneSend(apiError(429, """{"detail":"Slow down","retry_after":60}""")))
        assertEquals(ContactFailure.Field(ContactFieldError.PHONE_INCOMPLETE), ContactErrors.phoneSend(apiError(400, """{"detail":"Invalid phone number."}""")))
        assertEquals(ContactFailure.NotSent, ContactErrors.phoneSend(apiError(502, """{"detail":"Bad gateway"}""")))
    }

    @Test
    fun wrongAndExpiredCodesAreToldApart() {
        assertEquals(ContactFailure.WrongCode, ContactErrors.codeCheck(apiError(400, """{"detail":"Invalid OTP","code":"verification_code_invalid","attempts_remaining":2}""")))
        assertEquals(ContactFailure.CodeExpired, ContactErrors.codeCheck(apiError(400, """{"detail":"The code has expired.","code":"verification_code_expired","sends_remaining":2}""")))
        assertEquals(ContactFailure.SendsExhausted, ContactErrors.codeCheck(apiError(400, """{"detail":"The code has expired.","code":"verification_code_expired","sends_remaining":0}""")))
        assertEquals(ContactFailure.Field(ContactFieldError.EMAIL_WORK_ONLY), ContactErrors.emailSend(apiError(400, """{"detail":"Please use a business email address."}""")))
    }

    @Test
    fun waitsAndAlternativeChannels() {
        assertEquals("1:05", ContactErrors.formatWait(65))
        assertEquals("1:00:00", ContactErrors.formatWait(3600))
        assertEquals(90, ContactErrors.secondsUntil("2026-01-01T10:01:30Z", ContactErrors.parseIsoMillis("2026-01-01T10:00:00Z")!!))
        // Telegram-first countries offer WhatsApp before SMS.
        assertEquals(PhoneChannel.WHATSAPP, PhoneCoordinator.otherChannelOf(PhoneChannel.TELEGRAM, listOf(PhoneChannel.SMS, PhoneChannel.WHATSAPP), "ru"))
        assertEquals(PhoneChannel.SMS, PhoneCoordinator.otherChannelOf(PhoneChannel.TELEGRAM, listOf(PhoneChannel.SMS, PhoneChannel.WHATSAPP), "ES"))
        assertNull(PhoneCoordinator.otherChannelOf(PhoneChannel.SMS, listOf(PhoneChannel.SMS), "ES"))
    }

    // ── geolocation (needs core in the build) ──

    private class FakeDevice(var grant: LocationGrant, private val fix: LocationFix?) : LocationDevice {
        var prompts = 0
        override suspend fun collect(timeoutMs: Long, targetAccuracyM: Int, onProgress: (Float?) -> Unit): LocationFix? {
            onProgress(fix?.accuracyM)
            return fix
        }
        override fun hasProvider(grant: LocationGrant) = true
        override fun grant() = grant
        override fun permissionDeclared() = true
        override fun promptBlocked() = false
        override suspend fun requestPermission(): Map<String, Boolean> { prompts++; return mapOf("android.permission.ACCESS_FINE_LOCATION" to false) }
        override fun servicesEnabled() = true
    }

    private fun fix(accuracy: Float) = LocationFix(40.4, -3.7, accuracy, 1_000L, 5L, null, null, null, "gps", false)

    @Test
    fun geolocationSubmitsTheFixAndShowsTheVerifiedPlace() = runBlocking {
        val bodies = mutableListOf<Map<String, Any?>>()
        val answer = """{"valid":true,"next_step":"FINISHED","outcome":"verified","accuracy_m":12.0,"place":{"display_name":"Madrid, Spain","country":"ES"}}"""
        val coordinator = LocationCoordinator(this, FakeDevice(LocationGrant.PRECISE, fix(12f)),
            submitAttempt = { body -> bodies += body; Result.success(GeolocationSubmitResult.parse(answer)) },
            readStep = { null }, clock = { 42L })
        var next: String? = null
        coordinator.onResponse = { next = it.nextStep }
        coordinator.start(GeolocationStep(nonce = "n-1", radiusM = 50))
        coordinator.share()
        coordinator.retry() // ignored: the first action is still running
        while (coordinator.busy.value || bodies.isEmpty()) kotlinx.coroutines.yield()
        val body = bodies.single()
        assertEquals("n-1", body["nonce"])
        assertEquals("granted_precise", body["permission"])
        assertEquals("gps", body["source"])
        assertEquals(12.0, (body["position"] as Map<*, *>)["accuracy_m"])
        val screen = coordinator.screen.value as LocationScreen.Verified
        assertEquals("Madrid, Spain", screen.place?.displayName)
        coordinator.continueAfterVerified()
        assertEquals("FINISHED", next)
    }

    @Test
    fun deniedPermissionIsSubmittedAndShowsAccessOff() = runBlocking {
        val device = FakeDevice(LocationGrant.NONE, null)
        val bodies = mutableListOf<Map<String, Any?>>()
        val answer = """{"outcome":"denied","retryable":true,"attempt":1,"attempts_left":2,"can_skip":true}"""
        val coordinator = LocationCoordinator(this, device,
            submitAttempt = { body -> bodies += body; Result.success(GeolocationSubmitResult.parse(answer)) },
            readStep = { null })
        coordinator.start(GeolocationStep(nonce = "n-2"))
        coordinator.retry()
        while (coordinator.busy.value || bodies.isEmpty()) kotlinx.coroutines.yield()
        assertEquals(1, device.prompts)
        assertEquals("denied", bodies.single()["permission"])
        assertEquals(LocationScreen.AccessOff(false, false, true), coordinator.screen.value)
    }

    @Test
    fun phoneCountrySearchMatchesDialCodesAndNamesIgnoringAccents() {
        val countries = listOf(
            me.didit.sdk.features.phone.components.CountryEntry("ES", "Spain", "34"),
            me.didit.sdk.features.phone.components.CountryEntry("AU", "Australia", "61"),
            me.didit.sdk.features.phone.components.CountryEntry("US", "United States", "1"),
            me.didit.sdk.features.phone.components.CountryEntry("CI", "Côte d'Ivoire", "225"),
            me.didit.sdk.features.phone.components.CountryEntry("XK", "Kosovo", ""),
        )
        fun codes(query: String) = me.didit.sdk.features.phone.components.filterPhoneCountries(countries, query).map { it.alpha2 }
        // A '+' anchors the dial code at its start; without it any code containing the digits matches.
        assertEquals(listOf("US"), codes("+1"))
        assertEquals(listOf("AU", "US"), codes("1"))
        assertEquals(listOf("ES"), codes("+ (34"))
        // Text queries match the "Name (+code)" label, ignoring accents and case.
        assertEquals(listOf("CI"), codes("cote"))
        assertEquals(listOf("ES"), codes("spain (+34"))
        // A blank query keeps the list, and a country without a calling code never matches digits.
        assertEquals(countries.map { it.alpha2 }, codes("  "))
        assertEquals("Kosovo", me.didit.sdk.features.phone.components.phoneCountryLabel("Kosovo", ""))
    }

    @Test
    fun smsConsentCaptionIsForNorthAmericanNumbersAndLinksTheSiteLocale() {
        assertTrue("+1 (555) 010".needsSmsConsentCaption())
        assertFalse("+44 1632 960".needsSmsConsentCaption())
        assertFalse("".needsSmsConsentCaption())
        // Portuguese of any region links the Brazilian site; English has no locale segment.
        assertEquals("https://portal.example/pt-BR/terms/identity-verification#mensagens-de-texto-sms", smsTermsUrl("pt_PT"))
        assertEquals("https://portal.example/terms/identity-verification#text-messages-sms", smsTermsUrl("en"))
        assertEquals("https://portal.example/zh/terms/verification-privacy-notice", smsPrivacyUrl("zh-Hant"))
    }
}
