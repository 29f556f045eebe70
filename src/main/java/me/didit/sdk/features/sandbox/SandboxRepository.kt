package me.didit.sdk.features.sandbox

import me.didit.sdk.DiditSdk
import me.didit.sdk.features.sandbox.SandboxArmFailureKt.classifySandboxArmFailure

/** Arms a sandbox scenario for the current session. */
object SandboxRepository {

    /** `POST /v1/sandbox/scenarios/{slug}/arm/`; the armed scenario is recorded in the session data. */
    suspend fun armScenario(slug: String): SandboxArmResult {
        val service = DiditSdk.apiService ?: return SandboxArmResult.Failed(SandboxArmFailure(false, null))
        val response = try {
            service.armSandboxScenario("/v1/sandbox/scenarios/$slug/arm/", SandboxArmPayload(slug))
        } catch (e: Exception) {
            return SandboxArmResult.Failed(classifySandboxArmFailure(null, null))
        }
        if (!response.isSuccessful) {
            return SandboxArmResult.Failed(classifySandboxArmFailure(response.code(), response.errorBody()?.string()))
        }
        val armed = response.body()?.scenario ?: slug
        DiditSdk.sessionStepData?.let { DiditSdk.updateSessionStepData(it.withUpdatedSandboxScenario(armed)) }
        return SandboxArmResult.Armed(armed)
    }
}
