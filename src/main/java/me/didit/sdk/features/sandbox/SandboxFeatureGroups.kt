package me.didit.sdk.features.sandbox

/** Filters the scenario catalogue for the picker and groups it under the picker headings. */
object SandboxFeatureGroups {

    /** Scenarios that end in [status] and apply to the session (no features named, or one of [sessionFeatures]). */
    fun scenariosEndingIn(
        scenarios: List<SandboxScenario>,
        status: String,
        sessionFeatures: List<String>,
    ): List<SandboxScenario> {
        val features = sessionFeatures.map { it.lowercase() }.toSet()
        return scenarios.filter { scenario ->
            scenario.status.equals(status, ignoreCase = true) &&
                (scenario.features.isEmpty() || scenario.features.any { it.lowercase() in features })
        }
    }

    /** Groups in picker order; scenarios without a group come last, under a null heading. */
    fun grouped(scenarios: List<SandboxScenario>): List<Pair<SandboxPickerGroup?, List<SandboxScenario>>> =
        scenarios.groupBy { scenario -> scenario.group?.let { SandboxPickerGroup.of(it) } }
            .toList()
            .sortedBy { (group, _) -> group?.ordinal ?: Int.MAX_VALUE }
}
