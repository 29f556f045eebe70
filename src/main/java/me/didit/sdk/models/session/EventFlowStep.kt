package me.didit.sdk.models.session

/** The feature step session events are reported under, with the session's step name. */
data class EventFlowStep(
    val featureStep: SessionCurrentStep,
    val sessionStep: String,
)
