package me.didit.sdk.features.questionnaire.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import me.didit.sdk.R
import me.didit.sdk.features.questionnaire.QuestionnaireCoordinator
import me.didit.sdk.features.questionnaire.QuestionnaireSubmitState
import me.didit.sdk.features.questionnaire.components.QuestionView
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.VfAction
import me.didit.sdk.ui.components.VfAlertBody
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfScreen
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * The questionnaire step: a coordinator for [questionnaireId] started from the session's
 * questionnaire, shown section by section. The finished step goes to [onResponse] (and, when the
 * coordinator only learns the next step, to [onComplete]). System back goes to the previous
 * section, and on the first section asks to leave the flow ([requestExit]).
 */
@Composable
internal fun QuestionnaireStepView(
    questionnaireId: String,
    totalSteps: Int,
    stepIndex: Int,
    onClose: (() -> Unit)?,
    onComplete: (SessionCurrentStep) -> Unit,
    onResponse: (NextStepResponse) -> Unit,
    requestExit: () -> Unit,
) {
    // One coordinator per questionnaire; a new questionnaire id starts over.
    val coordinator = remember(questionnaireId) { QuestionnaireCoordinator() }
    DisposableEffect(coordinator) {
        coordinator.onComplete = { step -> step?.let(onComplete) }
        coordinator.onResponse = onResponse
        coordinator.start()
        onDispose { coordinator.cleanup() }
    }
    val sectionIndex by coordinator.currentSectionIndex.collectAsState()
    BackHandler {
        if (sectionIndex == 0) requestExit() else coordinator.goBack()
    }
    QuestionnaireView(coordinator, stepIndex, totalSteps, onClose, requestExit)
}

/** The screens of a running questionnaire: the current section, or the submit recovery screens. */
@Composable
internal fun QuestionnaireView(
    coordinator: QuestionnaireCoordinator,
    currentFeatureIndex: Int,
    totalFeatures: Int,
    onClose: (() -> Unit)?,
    requestExit: () -> Unit,
) {
    val context = LocalContext.current
    val sectionIndex by coordinator.currentSectionIndex.collectAsState()
    // Read so that answers changing visibility or sections recompose the page.
    coordinator.answers.collectAsState().value
    val isSubmitting by coordinator.isSubmitting.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val fieldErrors by coordinator.fieldErrors.collectAsState()
    val submitState by coordinator.submitState.collectAsState()
    // Set by start(), after the first composition.
    val questionnaire by coordinator.questionnaire.collectAsState()

    val isFirstSection = sectionIndex == 0
    // The header shows a 1-based position; back is offered only after the first section.
    val header = @Composable {
        FeatureStepsHeader(
            currentFeatureIndex + 1,
            totalFeatures,
            if (isFirstSection) null else coordinator::goBack,
            onClose,
        )
    }

    val singletons = `ComposableSingletons$QuestionnaireViewKt`.INSTANCE
    when (submitState) {
        QuestionnaireSubmitState.CHECKING -> VfScreen(
            header = header,
            actions = emptyList(),
            centered = true,
            body = { singletons.`getLambda_1$sdk_core_release`().invoke(this, currentComposer, 0) },
        )

        QuestionnaireSubmitState.NOT_RECEIVED -> VfScreen(
            header = header,
            actions = listOf(VfAction(stringResource(R.string.didit_questionnaire_send_again), onClick = { coordinator.sendAgain(context) })),
            centered = true,
            body = { singletons.`getLambda_2$sdk_core_release`().invoke(this, currentComposer, 0) },
        )

        QuestionnaireSubmitState.UNAVAILABLE -> VfScreen(
            header = header,
            actions = listOf(VfAction(stringResource(R.string.didit_common_close), FlowButtonKind.SECONDARY, onClick = requestExit)),
            centered = true,
            body = {
                VfAlertBody(
                    R.drawable.didit_ic_flow_alert,
                    FlowMarkTone.NEUTRAL,
                    stringResource(R.string.didit_questionnaire_unavailable_title),
                    stringResource(R.string.didit_questionnaire_unavailable_desc),
                )
            },
        )

        QuestionnaireSubmitState.IDLE -> {
            // Read here, not only inside the body, so that the section and the button follow it.
            val title = questionnaire?.title
            val section = coordinator.currentSection
            val questions = coordinator.visibleQuestions
            val label = stringResource(if (coordinator.isLastSection) R.string.didit_questionnaire_submit else R.string.didit_questionnaire_next)
            VfScreen(
                header = header,
                actions = listOf(VfAction(label, loading = isSubmitting, enabled = !isSubmitting, onClick = { coordinator.goNext(context) })),
                footerTop = errorMessage?.let { message ->
                    {
                        Text(
                            message,
                            Modifier.fillMaxWidth(),
                            color = FlowColors.current.dangerText,
                            textAlign = TextAlign.Center,
                            style = FlowType.small,
                        )
                    }
                },
                body = {
                    title?.takeIf { isFirstSection }?.let { VfHead(it, questionnaire?.description) }
                    if (coordinator.totalSections > 1) {
                        VfSmall(stringResource(R.string.didit_questionnaire_part_of, sectionIndex + 1, coordinator.totalSections))
                    }
                    section?.title?.let { VfHead(it, section.description, smallTitle = true) }
                    // Each question shows its field error (if any) as its description.
                    questions.forEach { question ->
                        QuestionView(question, coordinator, description = fieldErrors[question.uuid])
                    }
                },
            )
        }
    }
}
