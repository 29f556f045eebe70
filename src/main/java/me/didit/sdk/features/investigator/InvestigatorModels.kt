package me.didit.sdk.features.investigator

import com.google.gson.annotations.SerializedName
import me.didit.sdk.models.session.WhiteLabelCustomizationRaw

/**
 * A link a host received for a reviewer's request or a decision: its kind, id, the token that
 * opens it and an optional page language.
 */
data class InvestigatorLink(
    val kind: InvestigatorLinkKind,
    val id: String,
    val token: String,
    val language: String? = null,
) {
    companion object {
        /** Builds a link from the parts a host holds; blanks around the id, token and language go. */
        @JvmStatic
        fun of(kind: InvestigatorLinkKind, id: String, token: String, language: String? = null): InvestigatorLink =
            InvestigatorLink(kind, id.trim(), token.trim(), language?.trim()?.takeIf { it.isNotEmpty() })
    }
}

/** What the investigator screen shows. */
sealed class InvestigatorState {
    object Loading : InvestigatorState()
    object Unavailable : InvestigatorState()
    object Failed : InvestigatorState()
    data class Ready(val payload: InvestigatorPayload) : InvestigatorState()
}

/** A reviewer's request for more information, with the conversation so far. */
internal data class InvestigatorRequest(
    @SerializedName("request_id") val requestId: String = "",
    @SerializedName("status") val status: String? = null,
    @SerializedName("organization_name") private val organization: String? = null,
    @SerializedName("continue_url") val continueUrl: String? = null,
    @SerializedName("can_reply") val canReply: Boolean = false,
    @SerializedName("copy") private val copyRaw: Map<String, String>? = null,
    @SerializedName("deadline_at") val deadlineAt: String? = null,
    @SerializedName("messages") private val messagesRaw: List<Message>? = null,
    @SerializedName("max_text_length") val maxTextLength: Int = 2000,
    @SerializedName("max_files") val maxFiles: Int = 5,
    @SerializedName("language") private val languageRaw: String? = null,
    @SerializedName("customization") private val customizationRaw: WhiteLabelCustomizationRaw? = null,
) : InvestigatorPayload {
    /** Texts of the page, keyed by slot ("title", "body", "deadline" ...). */
    val copy: Map<String, String> get() = copyRaw.orEmpty()
    val messages: List<Message> get() = messagesRaw.orEmpty()
    override fun getCustomization(): WhiteLabelCustomizationRaw? = customizationRaw
    override fun getOrganizationName(): String = organization.orEmpty()
    override fun getLanguage(): String? = languageRaw

    /** One message of the conversation: who wrote it ("person", "agent" or the system), when, and what. */
    data class Message(
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("author") val author: String? = null,
        @SerializedName("text") private val textRaw: String? = null,
        @SerializedName("images") private val imagesRaw: List<Image>? = null,
        @SerializedName("attachments") val attachments: List<Attachment>? = null,
    ) {
        val text: String get() = textRaw.orEmpty()
        val images: List<Image> get() = imagesRaw.orEmpty()
    }

    /** An image attached to a message. */
    data class Image(
        @SerializedName("file") val file: InvestigatorFile = InvestigatorFile(),
        @SerializedName("content_type") val contentType: String? = null,
    )

    /** A file attached to a message, by name. */
    data class Attachment(
        @SerializedName("name") val name: String = "",
    )
}

/** Where an attached file can be read. */
internal data class InvestigatorFile(
    @SerializedName("uri") val uri: String = "",
)

/** A decision taken on the session, which the user may contest once. */
internal data class InvestigatorDecision(
    @SerializedName("decision_id") val decisionId: String = "",
    @SerializedName("organization_name") private val organization: String? = null,
    @SerializedName("headline") private val headlineRaw: String? = null,
    @SerializedName("reasons") private val reasonsRaw: List<String>? = null,
    @SerializedName("what_would_change") val whatWouldChange: List<String>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("decided_at") val decidedAt: String? = null,
    @SerializedName("reply_at") val replyAt: String? = null,
    @SerializedName("can_contest") val canContest: Boolean = false,
    @SerializedName("contest") private val contestRaw: InvestigatorContest? = null,
    @SerializedName("copy") private val copyRaw: Map<String, String>? = null,
    @SerializedName("language") private val languageRaw: String? = null,
    @SerializedName("customization") private val customizationRaw: WhiteLabelCustomizationRaw? = null,
) : InvestigatorPayload {
    val headline: String get() = headlineRaw.orEmpty()
    val reasons: List<String> get() = reasonsRaw.orEmpty()
    val contest: InvestigatorContest get() = contestRaw ?: InvestigatorContest()
    /** Texts of the page, keyed by slot ("title", "subtitle", "button" ...). */
    val copy: Map<String, String> get() = copyRaw.orEmpty()
    override fun getCustomization(): WhiteLabelCustomizationRaw? = customizationRaw
    override fun getOrganizationName(): String = organization.orEmpty()
    override fun getLanguage(): String? = languageRaw
}

/** The contest of a decision: when it was sent and how long its text may be. */
internal data class InvestigatorContest(
    @SerializedName("contested_at") val contestedAt: String? = null,
    @SerializedName("max_text_length") val maxTextLength: Int = 2000,
)
