/*
 * Decides from an answers map whether questionnaire questions are shown, required, and which graph
 * node comes next. evaluateRule checks one rule against one answer. The condition, branch and
 * required_if evaluators combine those rule results with AND or OR. getNextNodeId takes the first
 * branch that matches, and getVisibleNodeIds walks the graph from the start node. That walk stops
 * at any branching node whose answer is not yet confirmed. The object keeps no state, and string
 * equality also treats an alpha-2 country code and its alpha-3 form as equal.
 */
package me.didit.sdk.features.questionnaire.utils

import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.models.session.Branch
import me.didit.sdk.models.session.BranchingRule
import me.didit.sdk.models.session.Condition
import me.didit.sdk.models.session.ConditionOperator
import me.didit.sdk.models.session.GraphNode
import me.didit.sdk.models.session.LogicOperator
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.models.session.QuestionnaireGraph
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.models.session.RequiredIf
import me.didit.sdk.models.session.RuleValue

/**
 * Evaluates conditional logic for questionnaire questions and branching nodes.
 */
object ConditionEvaluator {

    fun evaluateCondition(
        condition: Condition?,
        answers: Map<String, QuestionnaireAnswerValue>,
    ): Boolean {
        // A null or rule-less condition imposes nothing, so the question or node counts as shown.
        if (condition == null || condition.rules.isEmpty()) return true

        // Every rule is evaluated before combining; under AND a single false rule makes the whole
        // condition false.
        val results = condition.rules.map { evaluateRule(it, answers) }
        return when (condition.logic) {
            LogicOperator.AND -> results.all { it }
            LogicOperator.OR -> results.any { it }
        }
    }

    fun evaluateBranch(
        branch: Branch,
        answers: Map<String, QuestionnaireAnswerValue>,
    ): Boolean {
        // A branch without rules always matches, so getNextNodeId takes it whenever no earlier
        // branch matched.
        if (branch.rules.isEmpty()) return true

        val results = branch.rules.map { evaluateRule(it, answers) }
        return when (branch.logic) {
            LogicOperator.AND -> results.all { it }
            LogicOperator.OR -> results.any { it }
        }
    }

    /**
     * Evaluate required_if on a question using AND / OR logic over its rules.
     * Empty requirement neither forces nor relaxes a question's base required flag.
     */
    fun evaluateRequiredIf(
        requiredIf: RequiredIf?,
        answers: Map<String, QuestionnaireAnswerValue>,
    ): Boolean {
        // Returns false here, so isFieldRequired falls back to the base flag alone.
        if (requiredIf == null || requiredIf.rules.isEmpty()) return false

        val results = requiredIf.rules.map { evaluateRule(it, answers) }
        return when (requiredIf.logic) {
            LogicOperator.AND -> results.all { it }
            LogicOperator.OR -> results.any { it }
        }
    }

    fun isFieldRequired(
        baseRequired: Boolean,
        requiredIf: RequiredIf?,
        answers: Map<String, QuestionnaireAnswerValue>,
    ): Boolean {
        // The base flag wins; required_if can only add a requirement, never lift one.
        if (baseRequired) return true
        return evaluateRequiredIf(requiredIf, answers)
    }

    // ── Rule Evaluation ──────────────────────────────────────────────

    fun evaluateRule(rule: BranchingRule, answers: Map<String, QuestionnaireAnswerValue?>): Boolean {
        // A missing key and a null entry are both handled as "no answer".
        val fieldValue = answers[rule.field]

        // Handle empty-expectation operators
        if (fieldValue == null || fieldValue.isEmpty) {
            // Only IS_EMPTY holds for an absent answer; every other operator, NOT_EQUALS and
            // NOT_IN included, yields false.
            return evaluateNullValue(rule.operator)
        }

        return when (rule.operator) {
            ConditionOperator.EQUALS -> isEqual(fieldValue, rule.value)
            ConditionOperator.NOT_EQUALS -> !isEqual(fieldValue, rule.value)
            ConditionOperator.CONTAINS -> contains(fieldValue, rule.value)
            // With a MultipleChoice answer holding 3 selections and a rule value of 2, this
            // computes 3.0 > 2.0, which is true.
            ConditionOperator.GREATER_THAN -> compareNumeric(fieldValue, rule.value) { a, b -> a > b }
            ConditionOperator.GREATER_THAN_OR_EQUALS -> compareNumeric(fieldValue, rule.value) { a, b -> a >= b }
            ConditionOperator.LESS_THAN -> compareNumeric(fieldValue, rule.value) { a, b -> a < b }
            ConditionOperator.LESS_THAN_OR_EQUALS -> compareNumeric(fieldValue, rule.value) { a, b -> a <= b }
            ConditionOperator.IN -> isIn(fieldValue, rule.value)
            ConditionOperator.NOT_IN -> !isIn(fieldValue, rule.value)
            // This point is only reached with a non-empty answer, so IS_EMPTY gives false and
            // IS_NOT_EMPTY gives true.
            ConditionOperator.IS_EMPTY -> fieldValue.isEmpty
            ConditionOperator.IS_NOT_EMPTY -> !fieldValue.isEmpty
        }
    }

    // ── Next Node Resolution ─────────────────────────────────────────

    fun getNextNodeId(
        nodeId: String,
        nodes: Map<String, GraphNode>,
        answers: Map<String, QuestionnaireAnswerValue>,
    ): String? {
        // An unknown id yields null, which getVisibleNodeIds treats as the end of the walk.
        val node = nodes[nodeId] ?: return null

        // Branches are tried in declared order and the first match wins; if none match, node.next
        // is used, which may be null.
        node.branches?.forEach { branch ->
            if (evaluateBranch(branch, answers)) {
                return branch.`goto`
            }
        }

        return node.next
    }

    fun getVisibleNodeIds(
        graph: QuestionnaireGraph,
        answers: Map<String, QuestionnaireAnswerValue>,
        uncertainSkipQuestionIds: Set<String> = emptySet(),
    ): Set<String> {
        // The set of ids already added also serves as the cycle guard: the loop stops as soon as
        // an id repeats.
        val visibleIds = mutableSetOf<String>()
        var currentNodeId: String? = graph.startNode

        while (currentNodeId != null && currentNodeId !in visibleIds) {
            visibleIds.add(currentNodeId)
            // The id is added before the lookup, so an id with no node still ends up in the
            // result.
            val node = graph.nodes[currentNodeId] ?: break

            if (node.hasBranches) {
                // A branching node whose answer is not confirmed stops the walk, so nodes after it
                // stay hidden until that answer settles.
                if (!hasConfirmedBranchAnswers(currentNodeId, node, answers, uncertainSkipQuestionIds)) break
                currentNodeId = getNextNodeId(currentNodeId, graph.nodes, answers)
            } else {
                currentNodeId = node.next
            }
        }

        return visibleIds
    }

    fun isQuestionVisible(
        question: QuestionnaireQuestion,
        graph: QuestionnaireGraph?,
        answers: Map<String, QuestionnaireAnswerValue>,
        visibleNodes: Set<String>? = null,
    ): Boolean {
        val nodeId = question.nodeId
        if (graph != null && nodeId != null) {
            // Passing precomputed visibleNodes avoids re-walking the graph for each question; the
            // fallback walk passes no uncertain ids.
            val reachable = visibleNodes ?: getVisibleNodeIds(graph, answers)
            if (nodeId !in reachable) return false
            // A reachable node with no condition is visible.
            return graph.nodes[nodeId]?.condition?.let { evaluateCondition(it, answers) } ?: true
        }
        // Without a graph or a node id, only the question's own condition decides.
        return question.condition?.let { evaluateCondition(it, answers) } ?: true
    }

    // ── Private Helpers ──────────────────────────────────────────────

    private fun evaluateNullValue(operator: ConditionOperator): Boolean {
        return when (operator) {
            ConditionOperator.IS_EMPTY -> true
            else -> false
        }
    }

    fun hasConfirmedBranchAnswers(
        nodeId: String,
        node: GraphNode,
        answers: Map<String, QuestionnaireAnswerValue>,
        uncertainSkipQuestionIds: Set<String>,
    ): Boolean {
        // The node's own answer must be present, non-empty, and not listed as uncertain.
        if (!hasNodeAnswer(nodeId, answers) || nodeId in uncertainSkipQuestionIds) return false

        // Value-based rules that read an uncertain field cannot confirm the branch choice.
        return node.branches.orEmpty().all { branch ->
            branch.rules.orEmpty().all { rule ->
                when (rule.operator) {
                    // Emptiness checks do not depend on the answer's value, so an uncertain field
                    // still confirms them.
                    ConditionOperator.IS_EMPTY, ConditionOperator.IS_NOT_EMPTY -> true
                    else -> rule.field !in uncertainSkipQuestionIds
                }
            }
        }
    }

    private fun hasNodeAnswer(nodeId: String, answers: Map<String, QuestionnaireAnswerValue>): Boolean {
        // A missing answer and an empty answer both count as unanswered.
        val answer = answers[nodeId] ?: return false
        return !answer.isEmpty
    }

    private fun isEqual(fieldValue: QuestionnaireAnswerValue?, ruleValue: RuleValue?): Boolean {
        // A null rule value matches only an empty answer; from evaluateRule the answer is never
        // empty, so the result is false.
        ruleValue ?: return fieldValue?.isEmpty == true
        if (fieldValue is QuestionnaireAnswerValue.MultipleChoice && ruleValue is RuleValue.ArrayValue) {
            // Comparison ignores order, so ["b","a"] equals ["a","b"], but duplicates still count.
            return fieldValue.values.sorted() == ruleValue.value.sorted()
        }
        // Any other pairing compares string forms, with a null string compared as "".
        val actual = fieldValue?.getStringValue() ?: ""
        val expected = ruleValue.getStringValue() ?: ""
        return valuesEqual(actual, expected)
    }

    // Values match exactly OR as alpha-2 / alpha-3 ISO-3166 equivalents.
    private fun valuesEqual(a: String, b: String): Boolean {
        if (a == b) return true
        // Both orders are tried, so the 2-letter code may sit on either side of the comparison.
        return isSameCountry(a, b) || isSameCountry(b, a)
    }

    private fun isSameCountry(code: String, other: String): Boolean {
        // Only a length-2 code paired with a length-3 code is converted; any other mismatch fails.
        if (code.length != 2 || other.length != 3) return false
        val alpha3 = CountryUtils.INSTANCE.alpha2ToAlpha3(code) ?: return false
        // The alpha-3 side is uppercased, so a lowercase alpha-3 code still matches.
        return alpha3 == other.uppercase()
    }

    private fun contains(fieldValue: QuestionnaireAnswerValue?, ruleValue: RuleValue?): Boolean {
        // Matching is a case-insensitive substring test, so "ab" is found in "CABIN".
        val target = ruleValue?.getStringValue() ?: return false
        val fv = fieldValue ?: return false

        val arrayValue = fv.getArrayValue()
        // Multi-value answers match when any single item contains the target; an empty list falls
        // through to the string form.
        if (arrayValue.isNotEmpty()) {
            return arrayValue.any { it.lowercase().contains(target.lowercase()) }
        }

        val strValue = fv.getStringValue() ?: return false
        return strValue.lowercase().contains(target.lowercase())
    }

    private fun compareNumeric(
        fieldValue: QuestionnaireAnswerValue?,
        ruleValue: RuleValue?,
        op: (Double, Double) -> Boolean,
    ): Boolean {
        // A rule value that is not numeric makes every comparison false.
        val ruleDouble = ruleValue?.getDoubleValue() ?: return false
        val fieldDouble = when (fieldValue) {
            is QuestionnaireAnswerValue.Number -> fieldValue.value
            is QuestionnaireAnswerValue.Text -> fieldValue.value.toDoubleOrNull() ?: return false
            is QuestionnaireAnswerValue.MultipleChoice -> fieldValue.values.size.toDouble()
            else -> return false
        }
        return op(fieldDouble, ruleDouble)
    }

    private fun isIn(fieldValue: QuestionnaireAnswerValue?, ruleValue: RuleValue?): Boolean {
        if (ruleValue == null) return false
        val ruleArray = ruleValue.getArrayValue()

        val fieldArray = fieldValue?.getArrayValue()
        // Any overlap between the answer's items and the rule's items is a match, with
        // country-code equivalence applied.
        if (fieldArray != null && fieldArray.isNotEmpty()) {
            return fieldArray.any { fieldItem ->
                ruleArray.any { ruleItem -> valuesEqual(fieldItem, ruleItem) }
            }
        }

        // A single-valued answer must equal at least one rule item.
        val fieldString = fieldValue?.getStringValue() ?: return false
        return ruleArray.any { valuesEqual(fieldString, it) }
    }
}
