package me.didit.sdk.features.location

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import me.didit.sdk.models.NextStepResponse

/** Answer of `POST /v2/geolocation/`. */
sealed class GeolocationSubmitResult {
    /** The step is done: the body is a plain next-step response. */
    data class Advanced(val next: NextStepResponse) : GeolocationSubmitResult()

    /** The body carries an attempt outcome ([answer]); [next] is set when the session moved on. */
    data class Attempt(val answer: Answer, val next: NextStepResponse?) : GeolocationSubmitResult()

    /** The attempt envelope. */
    data class Answer(
        @SerializedName("outcome") val outcome: String? = null,
        @SerializedName("retryable") val retryable: Boolean? = null,
        @SerializedName("attempt") val attempt: Int? = null,
        @SerializedName("attempts_left") val attemptsLeft: Int? = null,
        @SerializedName("can_skip") val canSkip: Boolean? = null,
        @SerializedName("accuracy_m") val accuracyM: Double? = null,
        @SerializedName("place") val place: GeolocationPlace? = null,
        @SerializedName("available_areas") val availableAreas: List<GeolocationArea>? = null,
    )

    companion object {
        private val gson = Gson()

        /** An `outcome` key makes an [Attempt]; its next step counts only when `next_step` is given. */
        fun parse(body: String): GeolocationSubmitResult {
            val json = gson.fromJson(body, JsonObject::class.java)
            val next = gson.fromJson(json, NextStepResponse::class.java)
            if (!json.has("outcome")) return Advanced(next)
            val answer = gson.fromJson(json, Answer::class.java)
            return Attempt(answer, next.takeIf { json.has("next_step") })
        }
    }
}
