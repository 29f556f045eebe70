/*
 * Drives a sandbox test sheet in which `SandboxPicker` owns all the state: picked result, page
 * flag, picked slug, arming flag, arm failure and catalog load state. It hands plain values and
 * callbacks down to `ResultPage` or `ScenarioPage`, which only report what the user selected. The
 * scenario catalog is loaded through `SandboxCatalogRepository.ensureLoaded` and observed from its
 * `scenarios` flow. Arming goes through `SandboxRepository.armScenario` in a coroutine: `Armed`
 * calls `onStart`, and `Failed` stores the failure, which then replaces the footer.
 * `sandboxPickerAvailable` is a separate gate that callers can check before showing the sheet.
 */
package me.didit.sdk.features.sandbox.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.features.sandbox.SandboxArmFailure
import me.didit.sdk.features.sandbox.SandboxArmResult
import me.didit.sdk.features.sandbox.SandboxCatalogRepository
import me.didit.sdk.features.sandbox.SandboxFeatureGroups
import me.didit.sdk.features.sandbox.SandboxRepository
import me.didit.sdk.features.sandbox.SandboxScenario
import me.didit.sdk.features.sandbox.SandboxArmFailureKt.canArmSandboxScenario
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.FlowSheet
import me.didit.sdk.ui.components.FlowSheetBack
import me.didit.sdk.ui.components.FlowSpinner
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfMark
import me.didit.sdk.ui.components.VfNote
import me.didit.sdk.ui.components.VfRow
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.components.VfTile
import me.didit.sdk.ui.components.markColors
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowType

/**
 * Sandbox scenario picker: a two-page bottom sheet.
 *
 * 1. **Result** — pick the outcome the test session should end in.
 * 2. **Scenario** — for any outcome but Approved, pick the scenario that leads there; each row shows the
 *    scenario title with its slug underneath, grouped by heading.
 *
 * Starting the test arms the chosen scenario; once armed, the session is started.
 */

/** Scenario armed when the Approved result is started directly. */
private const val APPROVE_SCENARIO = "approve"

/** Sheet height while the scenario page is shown. */
private val SCENARIO_SHEET_HEIGHT = 780.dp

/** Style of the slug line under a scenario's title. */
private val slugStyle: TextStyle
    get() = FlowType.rowText.copy(fontSize = 12.sp)

/** Whether the current session can arm a sandbox scenario. */
internal fun sandboxPickerAvailable(): Boolean {
    // With no session step data there is nothing to check, so the picker counts as unavailable.
    val session = DiditSdk.sessionStepData ?: return false
    // The decision rests only on the session's sandbox flag and status, both passed to
    // `canArmSandboxScenario`.
    return canArmSandboxScenario(session.isSandbox, session.status)
}

/**
 * The picker sheet. [onStart] is called once the chosen scenario is armed (or when the user starts
 * without one after a failure that can't be retried); [onDismiss] when the sheet is dismissed while
 * nothing is being armed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SandboxPicker(
    sheetState: SheetState,
    sessionFeatures: List<String>,
    onStart: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The arming coroutine runs in this composition-bound scope, so it is cancelled if the picker
    // leaves composition.
    val scope = rememberCoroutineScope()
    // `rememberSaveable` keeps the picked result and the current page across configuration
    // changes, so the user returns to the same page.
    var result by rememberSaveable { mutableStateOf(SandboxResult.APPROVED) }
    var choosingScenario by rememberSaveable { mutableStateOf(false) }
    // The picked scenario is reset whenever the result changes.
    var scenarioSlug by rememberSaveable(result) { mutableStateOf<String?>(null) }
    // This uses plain `remember`, so after recreation `arming` and `failure` restart at false and
    // null, in step with the cancelled coroutine.
    var arming by remember { mutableStateOf(false) }
    // Why arming a scenario failed; null when idle / no error.
    var failure by remember { mutableStateOf<SandboxArmFailure?>(null) }
    // The value is null until the catalog has loaded; `ScenarioPage` shows a spinner for that
    // null.
    val catalog by SandboxCatalogRepository.scenarios.collectAsState()
    // Set only by the load effect below and cleared by the retry callback; while true it takes
    // priority over any catalog on the scenario page.
    var catalogFailed by remember { mutableStateOf(false) }
    // Bumped to reload the catalog after a failure.
    var catalogAttempt by remember { mutableIntStateOf(0) }

    // Runs once with attempt 0 and again on every increment. For example, a failed load sets
    // `catalogFailed`, the user taps retry, the attempt goes from 0 to 1, and the load runs again.
    LaunchedEffect(catalogAttempt) {
        // `ensureLoaded` reports success as a Boolean, and false is stored as a catalog failure.
        catalogFailed = !SandboxCatalogRepository.ensureLoaded()
    }

    // Null when no slug is picked, or when the catalog is not loaded or lacks that slug; a null
    // here disables the start button.
    val scenario = catalog?.firstOrNull { it.slug == scenarioSlug }

    // Arms [slug]; starts the session once armed, otherwise shows why it failed.
    fun arm(slug: String) {
        // Clearing first hides the previous failure note while the new request runs.
        failure = null
        arming = true
        // On `Armed`, `arming` is left true, so the rows and the back action stay locked while the
        // caller handles `onStart`.
        scope.launch {
            when (val outcome = SandboxRepository.armScenario(slug)) {
                is SandboxArmResult.Armed -> onStart()
                is SandboxArmResult.Failed -> {
                    // Only a failure unlocks the sheet again, so the user can change the choice or
                    // retry.
                    arming = false
                    failure = outcome.failure
                }
            }
        }
    }

    // Page 2 titles the sheet after the chosen result; page 1 uses the generic choose text.
    val title = stringResource(
        if (choosingScenario) result.scenarioTitle else R.string.didit_sandbox_picker_choose,
    )
    // While a scenario is being armed, dismiss requests are not passed on to `onDismiss`.
    val onDismissRequest = {
        if (!arming) {
            onDismiss()
        }
    }
    // Only the scenario page gets a fixed height; the result page passes `Dp.Unspecified`.
    val height = if (choosingScenario) SCENARIO_SHEET_HEIGHT else Dp.Unspecified
    // The back action exists only on page 2.
    val back = if (choosingScenario) {
        FlowSheetBack(stringResource(R.string.didit_sandbox_scenario_back)) {
            // Back is ignored while arming; a failure from page 2 is cleared so it does not carry
            // over to page 1.
            if (!arming) {
                choosingScenario = false
                failure = null
            }
        }
    } else {
        null
    }

    FlowSheet(
        sheetState,
        title,
        onDismissRequest,
        height,
        back,
        {
            // Without a reason from the failure, a generic arm-error string is shown.
            failure?.let { shown ->
                VfNote(
                    text = shown.reason ?: stringResource(R.string.didit_sandbox_picker_arm_error),
                    icon = R.drawable.didit_ic_flow_alert,
                    tone = FlowMarkTone.BAD,
                )
            }
            // `failure` is a delegated property, so a local copy is needed for the null check to
            // smart-cast.
            val current = failure
            // The footer branches are ordered: a failure that cannot be retried wins on either
            // page. Otherwise page 1 shows Continue for any result but Approved, or a direct start
            // for Approved, and page 2 shows the summary with the start button. For example, a
            // non-Approved result on page 1 leads to Continue.
            if (current != null && !current.canRetry) {
                // Retrying can't help: offer to start without a scenario.
                FlowButton(stringResource(R.string.didit_sandbox_picker_start_without), onStart)
            } else if (!choosingScenario && result != SandboxResult.APPROVED) {
                FlowButton(stringResource(R.string.didit_common_continue), {
                    // Moving to page 2 drops any failure left from page 1.
                    failure = null
                    choosingScenario = true
                })
            } else if (!choosingScenario) {
                // Approved skips the scenario page and arms the fixed `approve` slug straight
                // away.
                FlowButton(
                    stringResource(R.string.didit_sandbox_start_test),
                    { arm(APPROVE_SCENARIO) },
                    loading = arming,
                )
            } else {
                // The summary appears only once the picked slug resolves to a scenario in the
                // loaded catalog.
                if (scenario != null) {
                    PickSummary(result, scenario.title)
                }
                FlowButton(
                    stringResource(R.string.didit_sandbox_start_test),
                    {
                        // The null check is repeated inside the lambda because `scenario` is
                        // nullable there, even though `enabled` already blocks the click.
                        if (scenario != null) {
                            arm(scenario.slug)
                        }
                    },
                    enabled = scenario != null,
                    loading = arming,
                )
            }
        },
    ) {
        // The sheet body follows the same page flag as the title, height and back action.
        if (choosingScenario) {
            ScenarioPage(
                result = result,
                scenarios = catalog,
                catalogFailed = catalogFailed,
                sessionFeatures = sessionFeatures,
                selected = scenarioSlug,
                enabled = !arming,
                onSelect = { slug ->
                    scenarioSlug = slug
                    failure = null
                },
                onRetry = {
                    catalogFailed = false
                    catalogAttempt++
                },
            )
        } else {
            // Picking another result also resets `scenarioSlug`, through its `rememberSaveable`
            // key.
            ResultPage(
                result = result,
                enabled = !arming,
                onSelect = { picked ->
                    result = picked
                    failure = null
                },
            )
        }
    }
}

/** The picked result and scenario, shown above the start button. */
@Composable
private fun PickSummary(result: SandboxResult, scenarioTitle: String) {
    // The icon mark and the text are centred as a group, 8 dp apart.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The mark uses the result's own icon and tone, at the sizes given here.
        VfMark(result.icon, result.tone, 22.dp, 14.dp)
        // The text is the result's title, a middle dot, then the scenario title. `weight(fill =
        // false)` lets long text shrink inside the row without pushing the mark out.
        Text(
            text = stringResource(result.title) + " · " + scenarioTitle,
            modifier = Modifier.weight(1f, fill = false),
            color = FlowColors.current.textSubtle,
            style = FlowType.small,
        )
    }
}

// ── Page 1 — choose the result ──────────────────────────────────────────────────
@Composable
private fun ColumnScope.ResultPage(
    result: SandboxResult,
    enabled: Boolean,
    onSelect: (SandboxResult) -> Unit,
) {
    // The theme colours are read once so each row can derive its tile colours from them.
    val colors = FlowColors.current
    SheetCaption(
        text = stringResource(R.string.didit_sandbox_result_caption),
        bottomPadding = 8.dp,
    )

    // `weight(1f, fill = false)` gives the list at most the space left in the sheet and lets it
    // scroll when longer, without stretching shorter content.
    Column(
        Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, top = 4.dp, end = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp),
    ) {
        VfList(Modifier.selectableGroup()) {
            // There is one row per `SandboxResult` entry, in declaration order.
            SandboxResult.entries.forEach { option ->
                row {
                    val isSelected = option == result
                    // `markColors` returns a pair that is unpacked into the tile's background and
                    // tint for this option's tone.
                    val (background, tint) = markColors(option.tone, colors)
                    // The row itself is the radio control (role RadioButton inside
                    // `selectableGroup`) and is disabled while arming.
                    VfRow(
                        title = stringResource(option.title),
                        subtitle = stringResource(option.text),
                        modifier = Modifier.selectable(
                            selected = isSelected,
                            enabled = enabled,
                            role = Role.RadioButton,
                            onClick = { onSelect(option) },
                        ),
                        leading = { VfTile(option.icon, tint = tint, background = background) },
                        trailing = { SandboxRadio(isSelected) },
                        highlighted = isSelected,
                    )
                }
            }
        }

        // Any result but Approved gets a second line pointing at the next page.
        val notes = buildList {
            // The base note is always present; the notes are joined with a single space.
            add(stringResource(R.string.didit_sandbox_result_note))
            if (result != SandboxResult.APPROVED) {
                add(stringResource(R.string.didit_sandbox_result_note_next))
            }
        }
        VfNote(
            text = notes.joinToString(" "),
            modifier = Modifier.padding(top = 12.dp),
            icon = R.drawable.didit_ic_flow_flask,
        )
    }
}

// ── Page 2 — scenario list for the chosen result ──────────────────────────────────────────
/** The scenarios ending in the chosen [result], filtered by the session's features and grouped by heading. */
@Composable
private fun ColumnScope.ScenarioPage(
    result: SandboxResult,
    scenarios: List<SandboxScenario>?,
    catalogFailed: Boolean,
    sessionFeatures: List<String>,
    selected: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // These colours are used only for the divider under the list.
    val colors = FlowColors.current
    SheetCaption(
        text = stringResource(result.scenarioCaption),
        bottomPadding = 12.dp,
    )

    // One `selectableGroup` spans every heading, so all scenario rows form a single radio group
    // whatever their grouping.
    Column(
        Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .selectableGroup()
            .padding(start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, end = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The catalog failure is checked before the null catalog, so the retry prompt replaces the
        // list even if an earlier catalog is still held.
        when {
            // The catalog couldn't be loaded: show the retry prompt in place of the list.
            catalogFailed -> {
                VfNote(
                    text = stringResource(R.string.didit_sandbox_scenario_load_error),
                    icon = R.drawable.didit_ic_flow_alert,
                    tone = FlowMarkTone.BAD,
                )
                FlowButton(
                    stringResource(R.string.didit_common_try_again),
                    onRetry,
                    kind = FlowButtonKind.SECONDARY,
                )
            }
            // A null catalog with no failure means loading is still under way.
            scenarios == null -> {
                val loading = stringResource(R.string.didit_common_loading)
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp)
                        .semantics {
                            // The semantics make screen readers politely announce the loading text
                            // and treat the box as an indeterminate progress bar.
                            contentDescription = loading
                            liveRegion = LiveRegionMode.Polite
                            progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    FlowSpinner(24.dp, 2.dp)
                }
            }
            else -> {
                // The list is filtered and grouped again only when the catalog, the result or the
                // session features change.
                val groups = remember(scenarios, result, sessionFeatures) {
                    // The scenarios are narrowed to those whose end status matches the result and
                    // that fit the session's features, then grouped.
                    SandboxFeatureGroups.grouped(
                        SandboxFeatureGroups.scenariosEndingIn(scenarios, result.status, sessionFeatures),
                    )
                }
                // With no groups, only the empty message shows, because the loop below draws
                // nothing.
                if (groups.isEmpty()) {
                    VfSmall(stringResource(R.string.didit_sandbox_picker_trigger_empty))
                }
                groups.forEach { (group, items) ->
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A null group draws its rows without a heading label.
                        if (group != null) {
                            VfLabel(stringResource(group.heading))
                        }
                        VfList {
                            items.forEach { scenario ->
                                row {
                                    // Selection is matched by slug, and the slug is also shown as
                                    // the subtitle.
                                    val isSelected = scenario.slug == selected
                                    VfRow(
                                        title = scenario.title,
                                        subtitle = scenario.slug,
                                        modifier = Modifier.selectable(
                                            selected = isSelected,
                                            enabled = enabled,
                                            role = Role.RadioButton,
                                            onClick = { onSelect(scenario.slug) },
                                        ),
                                        trailing = { SandboxRadio(isSelected) },
                                        highlighted = isSelected,
                                        subtitleStyle = slugStyle,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // The 1 dp divider sits outside the scrolling column, so it stays fixed at the bottom while
    // the list scrolls.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colors.line),
    )
}

/**
 * The caption uses the same side padding as the lists, so its text lines up with the rows; only
 * the bottom gap differs per page.
 */
@Composable
private fun SheetCaption(text: String, bottomPadding: Dp) {
    Text(
        text = text,
        modifier = Modifier.padding(
            start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp,
            end = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp,
            bottom = bottomPadding,
        ),
        color = FlowColors.current.textSubtle,
        style = FlowType.sheetText,
    )
}

// Radio mark of the result and scenario rows; selection is handled by the row's selectable modifier.
@Composable
private fun SandboxRadio(selected: Boolean) {
    // Selected and unselected marks take the theme's heading and subtle-text colours.
    val colors = FlowColors.current
    // With `onClick` set to null, the radio only draws state, so a tap is handled once, by the
    // row's `selectable` modifier.
    RadioButton(
        selected = selected,
        onClick = null,
        colors = RadioButtonDefaults.colors(
            selectedColor = colors.heading,
            unselectedColor = colors.textSubtle,
        ),
    )
}
