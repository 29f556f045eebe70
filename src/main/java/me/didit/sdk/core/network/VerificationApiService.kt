package me.didit.sdk.core.network

import me.didit.sdk.features.sandbox.SandboxArmPayload
import me.didit.sdk.features.sandbox.SandboxArmResponseRaw
import me.didit.sdk.features.sandbox.SandboxCatalogRaw
import me.didit.sdk.models.SessionCreationPayload
import me.didit.sdk.models.SessionCreationResponse
import me.didit.sdk.models.session.SessionStepRaw
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Verification API endpoints.
 */
interface VerificationApiService {
    
    /**
     * There is no path on the annotation, so Retrofit takes the endpoint from [url], which can be
     * absolute or relative to the base URL. `device_id` goes as a query parameter and the payload
     * as the converted request body.
     */
    @POST
    suspend fun createSession(
        @Url url: String,
        @Query("device_id") deviceId: String,
        @Body payload: SessionCreationPayload
    ): Response<SessionCreationResponse>
    
    /**
     * Fetches the session's current workflow step.
     */
    @GET("/v1/session/current-step/")
    suspend fun getSessionStep(
        @Query("lang") lang: String? = null,
    ): Response<SessionStepRaw>

    /**
     * Sandbox-only: staged-scenario catalogue, returned in its raw wire shape.
     */
    @GET("/v1/sandbox/scenarios/")
    suspend fun getSandboxScenarios(): Response<SandboxCatalogRaw>

    /**
     * Sandbox-only: arms a scenario for this session. Returns the raw response shape.
     */
    @Suppress("ktlint:standard:indent", "ktlint:standard:max-line-length")
    @POST
    suspend fun armSandboxScenario(
        @Url url: String,
        @Body payload: SandboxArmPayload,
    ): Response<SandboxArmResponseRaw>
}
