package me.didit.sdk.models.session

import com.google.gson.JsonElement

/** The session's questionnaire, localized to one language. */
data class Questionnaire(
    val questionnaireId: String,
    val title: String?,
    val description: String?,
    val sections: List<QuestionnaireSection>,
    val graph: QuestionnaireGraph?,
) {
    companion object {
        /** Localizes [raw] to [language]; rules whose operator is unknown are dropped. */
        fun from(raw: QuestionnaireRaw, language: String): Questionnaire {
            fun text(json: JsonElement?): String? = localize(json, language)
            return Questionnaire(
                questionnaireId = raw.questionnaireId.orEmpty(),
                title = text(raw.title).orEmpty(),
                description = text(raw.description),
                sections = raw.sections.orEmpty().map { section ->
                    QuestionnaireSection(
                        title = text(section.title),
                        items = section.items.orEmpty().map { item ->
                            QuestionnaireQuestion(
                                uuid = item.uuid,
                                nodeId = item.nodeId,
                                type = QuestionType.from(item.elementType),
                                title = text(item.title).orEmpty(),
                                placeholder = text(item.placeholder),
                                isRequired = item.isRequired ?: false,
                                requiredIf = item.requiredIf?.let { RequiredIf(rules(it.rules), LogicOperator.from(it.logic)) },
                                condition = item.condition?.let { Condition(rules(it.rules), LogicOperator.from(it.logic)) },
                                choices = item.choices.orEmpty().map {
                                    QuestionnaireChoice(it.value, text(it.label) ?: it.value, it.requiresTextInput ?: false)
                                },
                                maxFiles = item.maxFiles ?: 1,
                            )
                        },
                    )
                },
                graph = raw.graph?.let { graph ->
                    QuestionnaireGraph(
                        startNode = graph.startNode,
                        nodes = graph.nodes.orEmpty().mapValues { (_, node) ->
                            GraphNode(
                                next = node.next,
                                branches = node.branches?.map { Branch(rules(it.rules), LogicOperator.from(it.logic), it.goto) },
                                condition = node.condition?.let { Condition(rules(it.rules), LogicOperator.from(it.logic)) },
                                elementType = QuestionType.from(node.elementType),
                                title = text(node.title),
                                description = text(node.description),
                            )
                        },
                    )
                },
            )
        }

        private fun rules(raw: List<QuestionnaireRaw.RuleRaw>?): List<BranchingRule> =
            raw.orEmpty().mapNotNull { rule ->
                ConditionOperator.from(rule.operator)?.let { BranchingRule(rule.field, it, RuleValue.from(rule.value)) }
            }

        /**
         * A plain string as is; a translations object by [language], then its base language
         * ("pt" for "pt-BR"), then English, then the first entry.
         */
        internal fun localize(json: JsonElement?, language: String): String? {
            if (json == null || json.isJsonNull) return null
            if (json.isJsonPrimitive) return json.asString
            if (!json.isJsonObject) return null
            val obj = json.asJsonObject
            val keys = listOf(language, language.substringBefore('-'), "en")
            val key = keys.firstOrNull { obj.has(it) && obj.get(it).isJsonPrimitive }
                ?: obj.keySet().firstOrNull { obj.get(it).isJsonPrimitive }
            return key?.let { obj.get(it).asString }
        }
    }
}
