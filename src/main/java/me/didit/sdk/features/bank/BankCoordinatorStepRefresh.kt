/*
 * Delegates to StepRecovery to refresh the current session step under the "bank_skip" tag and
 * returns its data or null.
 */
package me.didit.sdk.features.bank

import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.models.session.SessionStepData

internal suspend fun bankCoordinatorStepRefresh(): SessionStepData? =
    StepRecovery.refreshCurrentStepUntilSuccess("bank_skip")
