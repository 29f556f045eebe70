/*
 * Gson fills this reply to a KYB document upload from the snake_case keys named in SerializedName.
 */
package me.didit.sdk.models.kyb

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the reply leave null, or an empty list for
 * required groups.
 */
data class KybDocumentUploadResponse(
    @SerializedName("added_documents") val addedDocuments: List<KybAddedDocument>? = null,
    @SerializedName("document_answer") val documentAnswer: KybDocumentAnswer? = null,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("document_status") val documentStatus: String? = null,
    @SerializedName("required_document_groups") val requiredDocumentGroups: List<String> = emptyList(),
    @SerializedName("document_groups") val documentGroups: Map<String, KybDocumentGroupStatus>? = null,
    @SerializedName("next_step") val nextStep: String? = null,
    @SerializedName("valid") val valid: Boolean? = null,
)
