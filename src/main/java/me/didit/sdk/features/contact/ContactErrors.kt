package me.didit.sdk.features.contact

import android.os.SystemClock
import com.google.gson.Gson
import kotlinx.coroutines.delay
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.models.session.SessionCurrentStep
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Classifies contact-step API errors into the failures the screens render, plus
 * the countdown and timestamp helpers those screens use.
 */
object ContactErrors {
    private val gson = Gson()

    /** Upper bound of a computed wait, in seconds. */
    private const val MAX_WAIT_SECONDS: Int = 3600

    private const val DISPOSABLE_EMAIL_DETECTED: String = "DISPOSABLE_EMAIL_DETECTED"
    private const val BREACHED_EMAIL_DETECTED: String = "BREACHED_EMAIL_DETECTED"
    private const val VOIP_NUMBER_DETECTED: String = "VOIP_NUMBER_DETECTED"
    private const val DISPOSABLE_NUMBER_DETECTED: String = "DISPOSABLE_NUMBER_DETECTED"

    /**
     * The `error_code` for a phone number whose country doesn't match; the body
     * may carry `suggested_phone_number` and `suggested_country_code`.
     */
    const val PHONE_COUNTRY_MISMATCH: String = "phone_country_mismatch"

    /** `error_code`s the verify endpoints return for an expired or a wrong code. */
    const val CODE_EXPIRED: String = "verification_code_expired"
    const val CODE_INVALID: String = "verification_code_invalid"

    private fun countryMismatch(e: ApiException): ContactFailure =
        // Without both suggestions there is no correction to offer.
        if (e.textField("suggested_phone_number") != null && e.textField("suggested_country_code") != null) {
            // The country code is uppercased with Locale.ROOT so the result does not depend on the
            // device locale.
            ContactFailure.CountryMismatch(
                e.textField("suggested_phone_number")!!,
                e.textField("suggested_country_code")!!.uppercase(Locale.ROOT),
            )
        } else {
            ContactFailure.Other
        }

    /** The string value of a top-level error-body [field], or `null` when absent or empty. */
    private fun ApiException.textField(field: String): String? =
        responseBody?.get(field)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    /**
     * Null unless retry_after is a positive number.
     */
    private fun ApiException.retryAfterSeconds(): Int? =
        responseBody?.get("retry_after")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt?.takeIf { it > 0 }

    /**
     * Whole seconds until [retryAt] (an ISO-8601 instant), clamped to
     * 0..[MAX_WAIT_SECONDS]; `null` when the value is absent or unparseable.
     */
    fun secondsUntil(retryAt: String?, nowMillis: Long = System.currentTimeMillis()): Int? {
        return parseIsoMillis(retryAt ?: return null)?.let { ((it - nowMillis + 999) / 1000).coerceIn(0L, MAX_WAIT_SECONDS.toLong()).toInt() }
    }

    /** The failure for a confirm-code error. */
    fun codeCheck(error: Throwable): ContactFailure {
        // Anything that is not an ApiException maps to Other.
        val api = error as? ApiException ?: return ContactFailure.Other
        // The expired code, or a 400 whose message says "expired", both mean the code expired.
        val expired = api.errorCode == CODE_EXPIRED ||
            (api.statusCode == 400 && api.message.lowercase(Locale.ROOT).contains("expired"))
        // This is checked before the wrong-code test, so an expired code is never reported as
        // WrongCode.
        if (expired) {
            // No sends left means the user cannot request a new code.
            val facts = codeFacts(error)
            // A missing or unparseable body leaves facts null, which falls through to CodeExpired.
            if (facts?.sendsRemaining == 0) {
                return ContactFailure.SendsExhausted
            }
            return ContactFailure.CodeExpired
        }
        if (api.errorCode == CODE_INVALID || api.isIncorrectCode) {
            return ContactFailure.WrongCode
        }
        if (api.statusCode == 429) return ContactFailure.TooManyTries(api.retryAfterSeconds())
        return ContactFailure.Other
    }

    /** Parses the error body as [CodeFacts]; `null` when there is no body or it doesn't parse. */
    fun codeFacts(error: Throwable): CodeFacts? {
        val body = (error as? ApiException)?.responseBody ?: return null
        // Malformed JSON or mismatched field types yield null instead of throwing.
        return runCatching { gson.fromJson(body, CodeFacts::class.java) }.getOrNull()
    }

    /**
     * Ticks [seconds] down to zero, calling [onTick] with the whole seconds left
     * before each pause — so the first call is [seconds] itself and the last is `0`.
     */
    suspend fun countDown(seconds: Int, onTick: (Int) -> Unit) {
        // Elapsed realtime keeps the countdown steady across wall-clock changes; a negative value
        // yields a single 0 tick.
        val deadline = SystemClock.elapsedRealtime() + 1_000L * seconds.coerceAtLeast(0)
        while (true) {
            val msLeft = (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            // Rounds up, so 1500 ms left shows as 2 seconds.
            val secondsLeft = ((msLeft + 999) / 1000).toInt()
            onTick(secondsLeft)
            // Returns only after the 0 tick has been delivered.
            if (msLeft == 0L) return
            // Sleep at most one second between ticks.
            delay(minOf(msLeft, 1_000L))
        }
    }

    /** The failure for an email send-code error. */
    fun emailSend(error: Throwable): ContactFailure {
        val api = error as? ApiException ?: return ContactFailure.Other
        // Uppercased so the detection codes match in any case the server sends.
        val code = api.errorCode?.uppercase(Locale.ROOT)
        val msg = api.message.lowercase(Locale.ROOT)
        return when {
            // 429 is checked first, so a rate limit wins over any error code.
            api.statusCode == 429 -> ContactFailure.TooManyTries(api.retryAfterSeconds())
            code == DISPOSABLE_EMAIL_DETECTED -> ContactFailure.Field(ContactFieldError.EMAIL_TEMPORARY)
            code == BREACHED_EMAIL_DETECTED -> ContactFailure.Field(ContactFieldError.EMAIL_BREACHED)
            api.statusCode == 400 && msg.contains("business email") -> ContactFailure.Field(ContactFieldError.EMAIL_WORK_ONLY)
            api.statusCode == 400 && msg.contains("undeliverable") -> ContactFailure.Field(ContactFieldError.EMAIL_BOUNCES)
            api.statusCode == 400 && msg.contains("valid email") -> ContactFailure.Field(ContactFieldError.EMAIL_INVALID)
            // Remaining 400s and 403s map to Other; any other status, such as a 5xx, maps to
            // NotSent.
            api.statusCode == 400 || api.statusCode == 403 -> ContactFailure.Other
            else -> ContactFailure.NotSent
        }
    }

    /** The failure for a phone send-code error. */
    fun phoneSend(error: Throwable): ContactFailure {
        val api = error as? ApiException ?: return ContactFailure.Other
        val code = api.errorCode?.uppercase(Locale.ROOT)
        val msg = api.message.lowercase(Locale.ROOT)
        return when {
            api.statusCode == 429 -> ContactFailure.TooManyTries(api.retryAfterSeconds())
            // Matched case-insensitively, and only on a 400.
            api.statusCode == 400 && api.errorCode?.lowercase(Locale.ROOT) == PHONE_COUNTRY_MISMATCH -> countryMismatch(api)
            code == VOIP_NUMBER_DETECTED -> ContactFailure.Field(ContactFieldError.PHONE_VOIP)
            code == DISPOSABLE_NUMBER_DETECTED -> ContactFailure.Field(ContactFieldError.PHONE_TEMPORARY)
            // Message text is consulted only after the explicit error codes.
            api.statusCode == 400 && msg.contains("line type") -> ContactFailure.Field(ContactFieldError.PHONE_VOIP)
            api.statusCode == 400 && msg.contains("invalid phone number") -> ContactFailure.Field(ContactFieldError.PHONE_INCOMPLETE)
            // An unmatched 403 maps to Other; other unmatched statuses fall through to NotSent.
            api.statusCode == 403 || (api.statusCode == 400 && msg.contains("contact details")) -> ContactFailure.Other
            else -> ContactFailure.NotSent
        }
    }

    /**
     * Formats a non-negative number of seconds as a countdown — `m:ss`, or
     * `h:mm:ss` once it reaches an hour.
     */
    fun formatWait(seconds: Int): String =
        if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        else "%d:%02d".format(seconds / 60, seconds % 60)

    /**
     * Re-fetches the current step after the codes are exhausted. `null` when no
     * step came back, it is one of [routedSteps], or it is
     * [SessionCurrentStep.UNKNOWN].
     */
    suspend fun nextStepAfterExhaustion(
        vararg routedSteps: SessionCurrentStep,
    ): SessionCurrentStep? {
        val next = StepRecovery.fetchCurrentStep("contact_codes_exhausted")?.currentStep ?: return null
        return next.takeIf { it !in routedSteps && it !== SessionCurrentStep.UNKNOWN }
    }

    /** ISO-8601 instant to epoch millis; `null` on anything malformed. */
    fun parseIsoMillis(iso: String): Long? {
        // With no fraction, group 7 is empty and pads to 0 millis; ".5" gives 500 and ".123456"
        // gives 123.
        val parts = ISO_DATE_TIME.matchEntire(iso.trim())?.groupValues ?: return null
        val base = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes the milliseconds that getInstance filled from the current time;
            // without it they would leak into the result.
            clear()
            set(parts[1].toInt(), parts[2].toInt() - 1, parts[3].toInt(), parts[4].toInt(), parts[5].toInt(), parts[6].toInt())
        }.timeInMillis
        // Fraction digits → whole millis, digit-by-digit (no float rounding).
        val millis = parts[7].padEnd(3, '0').take(3).toInt()
        // "+05:30" or "+0530" gives 330 minutes, and "-01:00" gives -60.
        val offsetMinutes = parts[8].takeIf { it != "Z" }
            ?.let { it.drop(1).replace(":", "").let { d -> d.take(2).toInt() * 60 + d.drop(2).toInt() } * if (it[0] == '-') -1 else 1 }
            ?: 0
        // Local time minus the offset gives UTC, so 10:00+05:30 becomes 04:30Z.
        return base + millis - offsetMinutes * 60_000L
    }

    /**
     * Seconds are required, the fraction takes 1 to 9 digits, and the offset is Z, ±hh:mm or
     * ±hhmm.
     */
    private val ISO_DATE_TIME = Regex("""(\d{4})-(\d{2})-(\d{2})T(\d{2}):(\d{2}):(\d{2})(?:\.(\d{1,9}))?(Z|[+-]\d{2}:?\d{2})""")
}
