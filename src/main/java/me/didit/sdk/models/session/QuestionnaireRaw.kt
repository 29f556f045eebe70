package me.didit.sdk.models.session

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The session's questionnaire in its wire shape. Texts are a plain string or an object of
 * translations by language code.
 */
data class QuestionnaireRaw(
    @SerializedName("questionnaire_id") val questionnaireId: String? = null,
    @SerializedName("title") val title: JsonElement? = null,
    @SerializedName("description") val description: JsonElement? = null,
    @SerializedName("sections") val sections: List<SectionRaw>? = null,
    @SerializedName("graph") val graph: GraphRaw? = null,
) {
    data class SectionRaw(
        @SerializedName("title") val title: JsonElement? = null,
        @SerializedName("items") val items: List<ItemRaw>? = null,
    )

    data class ItemRaw(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("node_id") val nodeId: String? = null,
        @SerializedName("element_type") val elementType: String? = null,
        @SerializedName("title") val title: JsonElement? = null,
        @SerializedName("placeholder") val placeholder: JsonElement? = null,
        @SerializedName("is_required") val isRequired: Boolean? = null,
        @SerializedName("required_if") val requiredIf: RulesRaw? = null,
        @SerializedName("condition") val condition: RulesRaw? = null,
        @SerializedName("choices") val choices: List<ChoiceRaw>? = null,
        @SerializedName("max_files") val maxFiles: Int? = null,
    )

    data class ChoiceRaw(
        @SerializedName("value") val value: String,
        @SerializedName("label") val label: JsonElement? = null,
        @SerializedName("requires_text_input") val requiresTextInput: Boolean? = null,
    )

    data class RulesRaw(
        @SerializedName("logic") val logic: String? = null,
        @SerializedName("rules") val rules: List<RuleRaw>? = null,
    )

    data class RuleRaw(
        @SerializedName("field") val field: String,
        @SerializedName("operator") val operator: String,
        @SerializedName("value") val value: JsonElement? = null,
    )

    data class BranchRaw(
        @SerializedName("logic") val logic: String? = null,
        @SerializedName("rules") val rules: List<RuleRaw>? = null,
        @SerializedName("goto") val goto: String? = null,
    )

    data class NodeRaw(
        @SerializedName("next") val next: String? = null,
        @SerializedName("branches") val branches: List<BranchRaw>? = null,
        @SerializedName("condition") val condition: RulesRaw? = null,
        @SerializedName("element_type") val elementType: String? = null,
        @SerializedName("title") val title: JsonElement? = null,
        @SerializedName("description") val description: JsonElement? = null,
    )

    data class GraphRaw(
        @SerializedName("start_node") val startNode: String? = null,
        @SerializedName("nodes") val nodes: Map<String, NodeRaw>? = null,
    )
}
