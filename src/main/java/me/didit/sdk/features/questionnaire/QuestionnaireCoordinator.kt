/*
 * Holds the state of a questionnaire step in state flows, works out which sections and questions
 * to show from the answers and an optional branching graph, and submits the answers. start() loads
 * the questionnaire from the SDK's session step data and resets all state. The screen then calls
 * updateAnswer, goNext and goBack, and goNext on the last section launches submit. Sections are
 * never stored: reachableSections rebuilds them from the graph on each read, and currentSection,
 * visibleQuestions, questionsMap, totalSections and isLastSection all derive from it, so any
 * answer change can reshape the sections. On submit, every reachable section is validated again
 * and the answers are posted; the result goes to onResponse or onComplete, or sets a recovery
 * state in submitState.
 */
package me.didit.sdk.features.questionnaire

import android.content.Context
import android.util.Log
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.questionnaire.utils.ConditionEvaluator
import me.didit.sdk.features.questionnaire.utils.QuestionnaireValidationError
import me.didit.sdk.features.questionnaire.utils.QuestionnaireValidator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.QuestionType
import me.didit.sdk.models.session.Questionnaire
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.models.session.QuestionnaireSection
import me.didit.sdk.models.session.SessionCurrentStep

/**
 * Manages questionnaire state during the verification flow.
 */
internal class QuestionnaireCoordinator {

    /**
     * With a supervisor job, a failing child coroutine does not cancel the scope. cleanup()
     * cancels this job, which stops a submit in flight and cancels anything launched afterwards.
     */
    private val job = SupervisorJob()
    /**
     * Submits run on the main dispatcher, so state updates and the onComplete and onResponse
     * callbacks happen on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // Questionnaire data
    private val _questionnaire = MutableStateFlow<Questionnaire?>(null)
    val questionnaire: StateFlow<Questionnaire?> = _questionnaire.asStateFlow()

    /**
     * Answers are keyed by question uuid. answersByNodeId re-keys them by graph node id for
     * condition checks.
     */
    private val _answers = MutableStateFlow<Map<String, QuestionnaireAnswerValue>>(emptyMap())
    val answers: StateFlow<Map<String, QuestionnaireAnswerValue>> = _answers.asStateFlow()

    /** Question uuids holding an auto-detected country answer that the user has not confirmed yet. */
    private val _detectedCountryAnswers = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Holds uuids only. A uuid leaves this set when the user edits that field or when goNext moves
     * past a section that shows it.
     */
    val detectedCountryAnswers: StateFlow<Set<String>> = _detectedCountryAnswers.asStateFlow()

    // Navigation
    private val _currentSectionIndex = MutableStateFlow(0)
    /**
     * This is an index into reachableSections, whose size can change as answers change, so it can
     * fall out of range. currentSection then returns null.
     */
    val currentSectionIndex: StateFlow<Int> = _currentSectionIndex.asStateFlow()

    // UI
    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    /**
     * Holds the general error text. Inline field errors clear it, and it is set on failed submits
     * or missing session data.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Holds the validator errors for the last validation run. After validateAll it covers every
     * failing section, not only the current one.
     */
    private val _validationErrors = MutableStateFlow<List<QuestionnaireValidationError>>(emptyList())
    val validationErrors: StateFlow<List<QuestionnaireValidationError>> = _validationErrors.asStateFlow()

    /** Per-field error messages keyed by question uuid for inline display. */
    private val _fieldErrors = MutableStateFlow<Map<String, String>>(emptyMap())
    val fieldErrors: StateFlow<Map<String, String>> = _fieldErrors.asStateFlow()

    /** Uuid of the field that should receive scroll focus after a failed validation. */
    private val _scrollTargetFieldId = MutableStateFlow<String?>(null)
    val scrollTargetFieldId: StateFlow<String?> = _scrollTargetFieldId.asStateFlow()

    /** Increments on every failed validation so the screen can trigger a scroll even when
     *  `scrollTargetFieldId` doesn't change between consecutive failures. */
    private val _validationNonce = MutableStateFlow(0)
    /**
     * The screen can react to a change in this value, since scrollTargetFieldId alone does not
     * change when the same field fails twice.
     */
    val validationNonce: StateFlow<Int> = _validationNonce.asStateFlow()

    /** State of the recovery UI shown after a failed submit. */
    private val _submitState = MutableStateFlow(QuestionnaireSubmitState.IDLE)
    /**
     * Submit recovery outcomes land here, separate from errorMessage. sendAgain resets it to IDLE.
     */
    val submitState: StateFlow<QuestionnaireSubmitState> = _submitState.asStateFlow()

    /** Populate per-field inline errors and trigger scroll-focus. */
    private fun applyFieldErrors(fieldAnswers: List<FieldAnswer>, ctx: Context) {
        // The first error per field wins.
        val fieldErrors = LinkedHashMap<String, String>()
        // The order of fieldAnswers decides both the message shown and the scroll target. For
        // example, answers [("a", Required), ("a", InvalidFormat), ("b", Required)] keep only
        // Required for "a" and scroll to "a".
        for (fieldAnswer in fieldAnswers) {
            if (!fieldErrors.containsKey(fieldAnswer.fieldId)) {
                fieldErrors[fieldAnswer.fieldId] = fieldAnswer.error.getMessage(ctx)
            }
        }
        _fieldErrors.value = fieldErrors
        // Inline field errors replace the general error message.
        _errorMessage.value = null
        // With an empty list, the scroll target is cleared and the nonce stays unchanged, so no
        // scroll is triggered.
        val firstFieldId = fieldAnswers.firstOrNull()?.fieldId
        _scrollTargetFieldId.value = firstFieldId
        if (firstFieldId != null) {
            _validationNonce.value = _validationNonce.value + 1
        }
    }

    /**
     * Leaves validationErrors and the nonce untouched; callers that need those reset do it
     * themselves.
     */
    private fun clearFieldErrors() {
        _fieldErrors.value = emptyMap()
        _scrollTargetFieldId.value = null
    }

    // Callbacks
    var onComplete: ((SessionCurrentStep?) -> Unit)? = null
    /**
     * When set, a successful submit goes only here. onComplete is then skipped and the returned
     * questionnaire is not stored.
     */
    var onResponse: ((NextStepResponse) -> Unit)? = null

    // =========================================================================
    // Initialization
    // =========================================================================

    fun start() {
        // A null session or a session without a questionnaire leaves the questionnaire null, so
        // every derived property returns an empty value.
        val sessionData = DiditSdk.sessionStepData
        _questionnaire.value = sessionData?.questionnaire
        // Resets every piece of answer, navigation and error state. submitState and isSubmitting
        // are not reset here.
        _answers.value = emptyMap()
        _detectedCountryAnswers.value = emptySet()
        _currentSectionIndex.value = 0
        _validationErrors.value = emptyList()
        _errorMessage.value = null
        clearFieldErrors()

        // The logging below runs only when SdkLogger is enabled and has no effect on state.
        val q = _questionnaire.value
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator] start() - questionnaire: ${q?.questionnaireId}, sections: ${q?.sections?.size ?: 0}, graph: ${q?.graph != null}")
        if (q != null) {
            q.sections.forEachIndexed { si, section ->
                if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator] section[$si]: title='${section.title}', items=${section.items.size}")
                section.items.forEachIndexed { qi, item ->
                    if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator]   item[$qi]: uuid=${item.uuid}, nodeId=${item.nodeId}, type=${item.type.value}, title='${item.title}'")
                }
            }
        }
        q?.graph?.let { graph ->
            if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator] graph: startNode=${graph.startNode}, nodes=${graph.nodes.size}")
            graph.nodes.forEach { (nodeId, node) ->
                if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator]   node[$nodeId]: type=${node.elementType.value}, next=${node.next}, branches=${node.branches?.size ?: 0}")
            }
        }
        // Reading these two properties here walks the whole graph once, only to log the counts.
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[QuestionnaireCoordinator] reachableSections: ${reachableSections.size}, visibleQuestions: ${visibleQuestions.size}")
    }

    /**
     * Sets an auto-detected country answer and tracks the field as auto-detected.
     * Never overwrites an existing answer that the user entered.
     */
    fun applyDetectedCountry(
        prefillFromCountry: String,
        wrongCountryDetectedText: String?,
    ) {
        // A null detected text means there is nothing to apply.
        val detected = wrongCountryDetectedText ?: return
        val current = _answers.value[prefillFromCountry]
        // A non-empty answer is kept unless it is itself a still-unconfirmed detected value. A
        // missing or empty answer is replaced.
        if (current != null && !current.isEmpty && !_detectedCountryAnswers.value.contains(prefillFromCountry)) return
        // updateAnswer removes the uuid from the detected set, so it must be added back after this
        // call. Swapping the two lines would leave the value marked as confirmed.
        updateAnswer(prefillFromCountry, QuestionnaireAnswerValue.Text(detected))
        _detectedCountryAnswers.value = _detectedCountryAnswers.value + prefillFromCountry
    }

    fun cleanup() {
        job.cancel()
    }

    // =========================================================================
    // Computed Properties
    // =========================================================================

    fun getAnswer(questionId: String): QuestionnaireAnswerValue? {
        return _answers.value[questionId]
    }

    /**
     * Built from reachableSections on every read, so questions on branches that are not reached
     * are missing. The items are the graph-merged copies. If two items share a uuid, the later one
     * wins.
     */
    val questionsMap: Map<String, QuestionnaireQuestion>
        get() {
            val map = mutableMapOf<String, QuestionnaireQuestion>()
            for (section in reachableSections) {
                for (item in section.items) {
                    map[item.uuid] = item
                }
            }
            return map
        }

    /**
     * Build sections dynamically from the graph path, so that section headers
     * revealed by conditional branches appear under the correct header.
     */
    val reachableSections: List<QuestionnaireSection>
        get() {
            // Without a graph the server's sections are used as they are. visibleNodeIds is null
            // only when there is no graph, so the third guard matches the second.
            val q = _questionnaire.value ?: return emptyList()
            val graph = q.graph ?: return q.sections
            val visible = visibleNodeIds ?: return q.sections

            // Walk the graph to collect visible node IDs in order
            val walkedNodeIds = mutableListOf<String>()
            var cursor = graph.startNode
            val visited = mutableSetOf<String>()
            // The visited set stops the walk on a cycle. Nodes that are not visible are still
            // stepped through to reach later nodes, but they are not collected.
            while (cursor != null && !visited.contains(cursor)) {
                if (visible.contains(cursor)) {
                    walkedNodeIds.add(cursor)
                }
                visited.add(cursor)
                // A cursor that names an unknown node ends the walk.
                val node = graph.nodes[cursor] ?: break
                // A branching node is only followed once its branch answers count as confirmed.
                // Otherwise the walk stops, so nothing after an unanswered branch, or one answered
                // only by auto-detection, becomes a section.
                if (!node.hasBranches) {
                    cursor = node.next
                } else if (ConditionEvaluator.hasConfirmedBranchAnswers(
                        cursor, node, answersByNodeId, unconfirmedNodeIds,
                    )
                ) {
                    cursor = ConditionEvaluator.getNextNodeId(cursor, graph.nodes, answersByNodeId)
                } else {
                    break
                }
            }

            // Map every server question by its graph node ID
            val questionByNodeId = mutableMapOf<String, QuestionnaireQuestion>()
            // Items without a node id cannot be matched to walked nodes. If two items share a node
            // id, the later one wins.
            for (section in q.sections) {
                for (item in section.items) {
                    item.nodeId?.let { questionByNodeId[it] = item }
                }
            }

            // Rebuild sections from the walked nodes, splitting at section headers.
            // Each question is merged with its graph node.
            val sections = mutableListOf<QuestionnaireSection>()
            // Questions before the first header are grouped under the questionnaire's own title
            // and description.
            var currentTitle = q.title
            var currentDescription = q.description
            var currentItems = mutableListOf<QuestionnaireQuestion>()

            for (nodeId in walkedNodeIds) {
                val node = graph.nodes[nodeId] ?: continue
                if (node.elementType == QuestionType.SECTION_HEADER) {
                    // A header with no questions before it produces no section. With two headers
                    // in a row, only the second header's title is used.
                    if (currentItems.isNotEmpty()) {
                        sections.add(
                            QuestionnaireSection(
                                id = UUID.randomUUID().toString(),
                                title = currentTitle,
                                description = currentDescription,
                                items = currentItems.toList(),
                            ),
                        )
                    }
                    currentTitle = node.title
                    currentDescription = node.description
                    currentItems = mutableListOf()
                } else {
                    // A walked node with no matching server question, such as a node only the
                    // graph knows, is skipped.
                    val baseQuestion = questionByNodeId[nodeId] ?: continue
                    currentItems.add(baseQuestion.mergingGraphNode(node))
                }
            }
            // This closes the last open group, which the loop only closes when it meets a header.
            if (currentItems.isNotEmpty()) {
                sections.add(
                    QuestionnaireSection(
                        id = UUID.randomUUID().toString(),
                        title = currentTitle,
                        description = currentDescription,
                        items = currentItems.toList(),
                    ),
                )
            }

            // When no walked node matched a question, sections are chosen by item: a section is
            // kept if any item is graph-visible or display-only. For example, a section holding
            // only a paragraph stays even when no node is visible.
            return if (sections.isEmpty()) {
                // Fallback: flat response without graph match — include sections that are
                // either graph-visible OR contain a display-only element
                q.sections.filter { section -> section.items.any { it.nodeId in visible || it.type.isDisplayOnly } }
            } else {
                sections
            }
        }

    /** Total sections (reachable only) */
    val totalSections: Int
        get() = reachableSections.size

    val currentSection: QuestionnaireSection?
        get() {
            val sections = reachableSections
            val index = _currentSectionIndex.value
            // A negative or too-large index gives null, which makes visibleQuestions empty and
            // validateCurrentSection pass.
            if (index < 0 || index >= sections.size) return null
            return sections[index]
        }

    val visibleQuestions: List<QuestionnaireQuestion>
        get() {
            val section = currentSection ?: return emptyList()
            // This filters again item by item on top of the graph walk, using the same node-keyed
            // answers and visible node set.
            return section.items.filter { question -> ConditionEvaluator.isQuestionVisible(question, _questionnaire.value?.graph, answersByNodeId, visibleNodeIds) }
        }

    /** UUIDs of the questions currently visible in the active section. */
    private fun currentQuestionIds(): List<String> = visibleQuestions.map { it.uuid }

    /**
     * All server sections are scanned, not only the reachable ones, so answers to questions that
     * are now hidden still feed conditions. Items without a node id or without an answer are
     * skipped.
     */
    val answersByNodeId: Map<String, QuestionnaireAnswerValue>
        get() {
            val q = _questionnaire.value ?: return emptyMap()
            val map = mutableMapOf<String, QuestionnaireAnswerValue>()
            for (section in q.sections) {
                for (item in section.items) {
                    val nodeId = item.nodeId ?: continue
                    val answer = _answers.value[item.uuid] ?: continue
                    map[nodeId] = answer
                }
            }
            return map
        }

    /**
     * Node IDs whose answer was auto-detected but not yet confirmed by the user.
     */
    val unconfirmedNodeIds: Set<String>
        get() {
            val q = _questionnaire.value ?: return emptySet()
            val ids = mutableSetOf<String>()
            for (section in q.sections) {
                for (item in section.items) {
                    val nodeId = item.nodeId ?: continue
                    // This reads the public flow, which is the same flow as
                    // _detectedCountryAnswers.
                    if (item.uuid !in detectedCountryAnswers.value) continue
                    ids.add(nodeId)
                }
            }
            return ids
        }

    /**
     * Graph node IDs visible for the current answers, or null when the
     * questionnaire has no graph.
     */
    val visibleNodeIds: Set<String>?
        get() {
            val q = _questionnaire.value ?: return null
            val graph = q.graph ?: return null
            // ConditionEvaluator receives both the answers and the unconfirmed node ids, so
            // auto-detected values can be treated differently from user-entered ones.
            return ConditionEvaluator.getVisibleNodeIds(graph, answersByNodeId, unconfirmedNodeIds)
        }

    val isFirstSection: Boolean
        get() = _currentSectionIndex.value == 0

    val isLastSection: Boolean
        get() = _currentSectionIndex.value >= reachableSections.size - 1

    /**
     * True when the questionnaire should run in "one question per page" mode:
     * at least two reachable sections, each containing exactly one non-paragraph item.
     */
    val isOneQuestionPerPage: Boolean
        get() {
            val sections = reachableSections
            if (sections.size <= 1) return false
            // For example, sections [[paragraph, text], [choice]] give true. A section holding
            // only a paragraph counts 0 non-paragraph items and makes the whole check false.
            return sections.all { section ->
                section.items.count { it.type != QuestionType.PARAGRAPH } == 1
            }
        }

    fun isQuestionRequired(question: QuestionnaireQuestion): Boolean {
        // requiredIf is checked against the node-keyed answers, so a field's requirement can
        // depend on answers in other sections.
        return ConditionEvaluator.isFieldRequired(question.isRequired, question.requiredIf, answersByNodeId)
    }

    // =========================================================================
    // Answer Management
    // =========================================================================

    fun updateAnswer(questionId: String, value: QuestionnaireAnswerValue) {
        // The user has interacted with this field, so its answer is no longer
        // an unconfirmed auto-detected one. Clearing the flag lets
        // visibleNodeIds pick up the change immediately.
        if (questionId in _detectedCountryAnswers.value) {
            // Removing the uuid before writing the answer means the next reads of visibleNodeIds
            // and reachableSections already treat this answer as confirmed.
            _detectedCountryAnswers.value = _detectedCountryAnswers.value - questionId
        }

        // A new map is built and assigned, because mutating the current map in place would not
        // make the StateFlow emit.
        val current = _answers.value.toMutableMap()
        current[questionId] = value
        _answers.value = current

        // Clear inline error for this field on interaction
        if (_fieldErrors.value.containsKey(questionId)) {
            val updated = _fieldErrors.value.toMutableMap()
            updated.remove(questionId)
            _fieldErrors.value = updated
        }
        // Clears the pending scroll target only when it points at the field being edited.
        if (_scrollTargetFieldId.value == questionId) {
            _scrollTargetFieldId.value = null
        }

        // Clear related validation errors when answer changes
        val question = questionsMap[questionId]
        question?.let { q ->
            _validationErrors.value = _validationErrors.value.filter { error ->
                when (error) {
                    is QuestionnaireValidationError.Required -> error.fieldName != q.title
                    is QuestionnaireValidationError.MissingAdditionalText -> error.fieldName != q.title
                    is QuestionnaireValidationError.InvalidFormat -> error.fieldName != q.title
                    else -> true
                }
            }
        }
    }

    // =========================================================================
    // Navigation
    // =========================================================================

    fun goNext(context: Context) {
        // Moving past a section confirms its auto-detected answers. If that
        // changes which questions the section shows, re-validate and stay on it.
        _detectedCountryAnswers.value.takeIf { it.isNotEmpty() }
            ?.let { detectedIds ->
                val before = currentQuestionIds()
                // Only the detected uuids shown in the current section become confirmed. Those on
                // other sections stay unconfirmed.
                _detectedCountryAnswers.value = detectedIds - before.toSet()
                // If confirming made questions appear or disappear, the new shape is validated and
                // the user stays on the section, even when validation passes.
                if (currentQuestionIds() != before) {
                    validateCurrentSection(context)
                    return
                }
            }
        // A failed validation leaves the index unchanged; the inline errors are already applied by
        // then.
        if (!validateCurrentSection(context)) return
        if (isLastSection) {
            // Submit runs asynchronously, so goNext returns before the request finishes.
            scope.launch { submit(context) }
        } else {
            _currentSectionIndex.value = _currentSectionIndex.value + 1
            _validationErrors.value = emptyList()
            _errorMessage.value = null
            clearFieldErrors()

            // Re-clamp section index
            val newMax = maxOf(0, reachableSections.size - 1)
            if (_currentSectionIndex.value > newMax) {
                _currentSectionIndex.value = newMax
            }
        }
    }

    fun goBack() {
        // Does nothing on the first section. Errors are cleared before the index moves.
        if (_currentSectionIndex.value <= 0) return
        _validationErrors.value = emptyList()
        _errorMessage.value = null
        clearFieldErrors()
        _currentSectionIndex.value -= 1
    }

    fun dismissError() {
        _errorMessage.value = null
    }

    /**
     * Resets the submit state and runs the normal submit flow again.
     */
    fun sendAgain(context: Context) {
        // Any earlier recovery state is dropped before the full submit flow, including validation,
        // runs again.
        _submitState.value = QuestionnaireSubmitState.IDLE
        scope.launch { submit(context) }
    }

    // =========================================================================
    // Validation
    // =========================================================================

    private fun validateCurrentSection(context: Context): Boolean {
        // With no current section, validation passes.
        val section = currentSection ?: return true
        val fieldAnswers = QuestionnaireValidator.validateSectionFields(
            section,
            _answers.value,
            _questionnaire.value?.graph,
            visibleNodeIds,
            context,
        )

        // Both the error list and the inline errors are replaced, so an empty result clears stale
        // errors from an earlier attempt.
        val errors = fieldAnswers.map { it.error }
        _validationErrors.value = errors
        applyFieldErrors(fieldAnswers, context)

        if (fieldAnswers.isNotEmpty()) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[QuestionnaireCoordinator] Validation failed: ${fieldAnswers.size} errors")
            return false
        }

        return true
    }

    /**
     * Validates every reachable section at submit time and focuses the first
     * section with errors. Hidden (branched-out) fields are excluded.
     */
    private fun validateAll(context: Context): Boolean {
        val q = _questionnaire.value ?: return true
        val graph = q.graph
        val visible = visibleNodeIds
        var firstFieldAnswers: List<FieldAnswer> = emptyList()
        var firstSectionIndex: Int? = null

        val allErrors = mutableListOf<QuestionnaireValidationError>()
        // All sections are checked against the same snapshot of the visible node set taken above.
        reachableSections.forEachIndexed { index, section ->
            val fieldAnswers = QuestionnaireValidator.validateSectionFields(
                section, _answers.value, graph, visible, context,
            )
            if (fieldAnswers.isNotEmpty()) {
                allErrors.addAll(fieldAnswers.map { it.error })
                if (firstSectionIndex == null) {
                    // Only the first failing section is kept for focus; later failures only add to
                    // allErrors.
                    firstSectionIndex = index
                    firstFieldAnswers = fieldAnswers
                }
            }
        }
        _validationErrors.value = allErrors

        // Jumps to the first failing section and shows inline errors only for that section's
        // fields.
        firstSectionIndex?.let { target ->
            if (_currentSectionIndex.value != target) {
                _currentSectionIndex.value = target
            }
            applyFieldErrors(firstFieldAnswers, context)
            return false
        }
        // On success every inline error is cleared, but the now-empty validationErrors list is
        // already set above.
        clearFieldErrors()
        return true
    }

    // =========================================================================
    // Submit
    // =========================================================================

    private suspend fun submit(context: Context) {
        // Without a questionnaire there is nothing to submit, so the generic unknown error is
        // shown.
        val q = _questionnaire.value ?: run {
            _errorMessage.value = context.getString(R.string.didit_error_unknown)
            return
        }

        // Re-validate every reachable section at submit time.
        if (!validateAll(context)) return

        // Validation runs before this check, so a missing token is reported only once the answers
        // are valid.
        val sessionToken = ApiClient.INSTANCE.sessionToken ?: run {
            _errorMessage.value = context.getString(R.string.didit_upload_error_no_session)
            return
        }

        _isSubmitting.value = true
        _errorMessage.value = null

        // The submitted event with failed = false is sent before the request is made, so a failure
        // produces a second event.
        EventService.questionnaireSubmitted(q.questionnaireId, failed = false)

        // The full answer map is sent, including answers to hidden questions, together with the
        // question map of reachable questions only.
        val result = QuestionnaireApiClient.submitQuestionnaire(
            sessionToken = sessionToken,
            questionnaireId = q.questionnaireId,
            answers = _answers.value,
            questionsMap = questionsMap,
            context = context,
        )
        result.fold(
            onSuccess = { response ->
                // When the host app handles navigation itself (onResponse set),
                // hand it the response directly.
                if (onResponse != null) {
                    // The flag is cleared before the callback runs, so the host sees a finished
                    // submit.
                    _isSubmitting.value = false
                    onResponse?.invoke(response)
                    return
                }

                // Otherwise store the questionnaire returned by the backend.
                response.questionnaire?.let { qResponse ->
                    val updatedQuestionnaire = Questionnaire.from(qResponse, DiditSdk.languageCode)
                    DiditSdk.sessionStepData?.withUpdatedQuestionnaire(updatedQuestionnaire)?.let { updated ->
                        DiditSdk.updateSessionStepData(updated)
                    }
                }
                _isSubmitting.value = false
                onComplete?.invoke(response.nextStepEnum)
            },
            onFailure = { e ->
                _isSubmitting.value = false
                // "Questionnaire unavailable" is terminal: no recheck, no generic error copy.
                val e1 = e as? ApiException
                if (e1?.errorCode == "session_questionnaire_unavailable") {
                    _submitState.value = QuestionnaireSubmitState.UNAVAILABLE
                    EventService.questionnaireSubmitted(q.questionnaireId, failed = true, errorMessage = e1.message)
                    return
                }
                when (StepRecovery.classify(e)) {
                    StepRecovery.PostFailureOutcome.RECOVER_SESSION -> {
                        _submitState.value = QuestionnaireSubmitState.CHECKING
                        // The session's current step is fetched again to learn whether the server
                        // received the answers despite the error.
                        val recoveredData = StepRecovery.refreshCurrentStepUntilSuccess("questionnaire_submit")
                        val currentStep = recoveredData?.currentStep
                        _submitState.value = QuestionnaireSubmitState.IDLE
                        // If the session has moved to another step, the answers were taken, so the
                        // flow continues to that step.
                        if (currentStep != null && currentStep != SessionCurrentStep.QUESTIONNAIRE) {
                            onComplete?.invoke(currentStep)
                            return
                        }
                        // If the session is still on the questionnaire step, a recovery state is
                        // shown. A null step falls through to the generic error below.
                        if (currentStep == SessionCurrentStep.QUESTIONNAIRE) {
                            // Stayed on questionnaire — show recovery UI instead of a generic error.
                            _submitState.value = QuestionnaireSubmitState.NOT_RECEIVED
                            return
                        }
                    }
                    StepRecovery.PostFailureOutcome.CONNECTION_FAILED -> {
                        // Show recovery UI instead of a generic error.
                        _submitState.value = QuestionnaireSubmitState.NOT_RECEIVED
                        return
                    }
                    // This outcome and a null recovered step both reach the generic error path
                    // below.
                    StepRecovery.PostFailureOutcome.REPORT_ERROR -> Unit
                }
                val msg = e.message ?: context.getString(R.string.didit_error_unknown)
                _errorMessage.value = msg
                EventService.questionnaireSubmitted(q.questionnaireId, failed = true, errorMessage = msg)
            },
        )
    }
}
