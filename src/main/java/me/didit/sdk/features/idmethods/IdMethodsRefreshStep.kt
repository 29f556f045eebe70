package me.didit.sdk.features.idmethods

import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.models.session.SessionStepData

/** Refreshes the current "id_methods" step until the request succeeds. */
internal val idMethodsRefreshStep: suspend () -> SessionStepData? = {
    StepRecovery.refreshCurrentStepUntilSuccess("id_methods")
}
