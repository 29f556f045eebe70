package me.didit.sdk.features.questionnaire

import android.content.Context
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.models.session.QuestionnaireQuestion

/**
 * Sends the questionnaire answers: `POST /v1/questionnaire/submit/` with
 * `{questionnaire_id, locale, answers: [{question_id, node_id, type, value, extra_text?}]}`;
 * the answer is the next step of the session.
 */
internal object QuestionnaireApiClient {

    const val ENDPOINT = "/v1/questionnaire/submit/"

    /** Only the answers of [questionsMap] (the reachable questions) are sent; empty answers are left out. */
    suspend fun submitQuestionnaire(
        sessionToken: String,
        questionnaireId: String,
        answers: Map<String, QuestionnaireAnswerValue>,
        questionsMap: Map<String, QuestionnaireQuestion>,
        context: Context,
    ): Result<NextStepResponse> = withContext(Dispatchers.IO) {
        runCatching {
            val body = mapOf(
                "questionnaire_id" to questionnaireId,
                "locale" to DiditSdk.languageCode,
                "answers" to answerList(answers, questionsMap),
            )
            val request = VerificationApi.buildJsonRequest(
                ApiConfig.url(ENDPOINT),
                body,
                sessionToken,
                DeviceIdentifier.getDeviceId(context),
            )
            VerificationApi.handleResponse(VerificationApi.okHttpClient.newCall(request).execute(), NextStepResponse::class.java)
        }
    }

    /** The wire form of each answered question, in question order. */
    fun answerList(
        answers: Map<String, QuestionnaireAnswerValue>,
        questionsMap: Map<String, QuestionnaireQuestion>,
    ): List<Map<String, Any?>> = questionsMap.values.mapNotNull { question ->
        val answer = answers[question.uuid]?.takeIf { !it.isEmpty } ?: return@mapNotNull null
        val entry = mutableMapOf<String, Any?>(
            "question_id" to question.uuid,
            "node_id" to question.nodeId,
            "type" to question.type.value,
            "value" to wireValue(answer),
        )
        when (answer) {
            is QuestionnaireAnswerValue.SingleChoice -> answer.extraText?.let { entry["extra_text"] = it }
            is QuestionnaireAnswerValue.MultipleChoice -> answer.extraText?.let { entry["extra_text"] = it }
            else -> Unit
        }
        entry
    }

    private fun wireValue(answer: QuestionnaireAnswerValue): Any? = when (answer) {
        is QuestionnaireAnswerValue.Text -> answer.value
        is QuestionnaireAnswerValue.Number -> answer.value
        is QuestionnaireAnswerValue.SingleChoice -> answer.value
        is QuestionnaireAnswerValue.MultipleChoice -> answer.values
        is QuestionnaireAnswerValue.BooleanValue -> answer.value
        is QuestionnaireAnswerValue.Phone -> answer.value.fullNumber()
        is QuestionnaireAnswerValue.Address -> mapOf(
            "street" to answer.value.street,
            "city" to answer.value.city,
            "state" to answer.value.state,
            "postal_code" to answer.value.postalCode,
            "country" to answer.value.country,
        )
        is QuestionnaireAnswerValue.Files -> answer.value.map { file ->
            mapOf(
                "file_name" to file.fileName,
                "mime_type" to file.mimeType,
                "password" to file.password,
                "data" to Base64.encodeToString(file.data, Base64.NO_WRAP),
            )
        }
        QuestionnaireAnswerValue.Empty -> null
    }
}
