package me.didit.sdk.features.sandbox

import com.google.gson.annotations.SerializedName

/** `GET /v1/sandbox/scenarios/` as it comes over the wire. */
data class SandboxCatalogRaw(
    @SerializedName("scenarios") val scenarios: List<ScenarioRaw>? = null,
) {
    data class ScenarioRaw(
        @SerializedName("slug") val slug: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("group") val group: String? = null,
        @SerializedName("features") val features: List<String>? = null,
    )

    /** The usable scenarios: entries without a slug or a status are dropped; a missing title shows the slug. */
    fun toScenarios(): List<SandboxScenario> = scenarios.orEmpty().mapNotNull { raw ->
        val slug = raw.slug?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val status = raw.status ?: return@mapNotNull null
        SandboxScenario(slug, raw.title?.takeIf { it.isNotBlank() } ?: slug, status, raw.group, raw.features.orEmpty())
    }
}
