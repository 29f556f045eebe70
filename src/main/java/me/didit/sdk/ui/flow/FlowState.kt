package me.didit.sdk.ui.flow

import me.didit.sdk.models.session.SessionCurrentStep

/**
 * States compare by value, so Step(s) equals Step(s, 0). A separate entry into the same step needs
 * a different id.
 */
sealed class FlowState {
    data object AwaitingDecision : FlowState()
    data object Start : FlowState()
    /** Moving to [step]; [instanceNumber] is part of the state's identity. */
    data class Transition(val step: SessionCurrentStep, val instanceNumber: Int) : FlowState()
    /** [id] tells apart separate entries into the same step. */
    data class Step(val step: SessionCurrentStep, val id: Int = 0) : FlowState()
    data object Done : FlowState()
    data object ResubmitInfo : FlowState()
    data object Error : FlowState()
}
