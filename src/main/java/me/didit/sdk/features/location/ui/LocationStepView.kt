/*
 * Runs the location verification step. LocationStepView keeps a retained AndroidLocationDevice and
 * LocationCoordinator. It routes the device's runtime permission requests through an
 * activity-result launcher and a one-slot holder, forwards each ON_RESUME to the coordinator, and
 * collects the coordinator's screen, busy and error flows. LocationScreenContent is stateless: it
 * maps each LocationScreen variant to one VfScreen built from a shared header, actions, error
 * banner and body, and hands user actions back as callbacks. Small helpers open system settings or
 * the support URI.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Date
import kotlinx.coroutines.Dispatchers
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.core.utils.openSystemSettings
import me.didit.sdk.features.location.AndroidLocationDevice
import me.didit.sdk.features.location.LocationCoordinator
import me.didit.sdk.features.location.LocationError
import me.didit.sdk.features.location.LocationScreen
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.features.location.LocationModelsKt.formatDistance
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.FlowSpinner
import me.didit.sdk.ui.components.VfAction
import me.didit.sdk.ui.components.VfChip
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfMark
import me.didit.sdk.ui.components.VfScreen
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.components.vfCompany
import me.didit.sdk.ui.flow.rememberRetained
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** Height of the box that hosts the steps header. */
private val HEADER_HEIGHT = 52.dp

/**
 * Stateless renderer: every branch builds a VfScreen from the same header and error banner. The
 * primary action shows loading while busy is true, and the quiet actions are disabled then, so
 * taps during a pending request never reach the callbacks.
 */
@Composable fun LocationScreenContent(
    screen: LocationScreen,
    busy: Boolean,
    error: LocationError?,
    currentStep: Int, totalSteps: Int,
    onClose: (() -> Unit)?,
    onShare: () -> Unit, onRetry: () -> Unit, onSkip: () -> Unit,
    onOpenSettings: (servicesOff: Boolean) -> Unit,
    onSupportEmail: (String) -> Unit,
    onContinue: () -> Unit,
) {
    // The company name is used as-is in titles and descriptions, and lowercased for the contact
    // button label.
    val company = vfCompany()
    val companyPlain = vfCompany(lowercase = true)
    // The SDK locale passed to formatDistance so distances are localized the same way on every
    // screen.
    val lang = DiditSdk.sdkLocale

    // Built once and reused by every branch; the fixed-height Box keeps the header area the same
    // size whatever the screen.
    val header = @Composable {
        Box(Modifier.height(HEADER_HEIGHT)) {
            FeatureStepsHeader(currentStep = currentStep, totalSteps = totalSteps, onClose = onClose, modifier = Modifier.padding(start = 4.dp, top = 16.dp, end = 4.dp))
        }
    }

    // Present only when the screen allows skipping; listOfNotNull below drops the null so no empty
    // slot is rendered.
    val skipAction = if (screen.canSkip) VfAction(
        label = stringResource(R.string.didit_location_continue_without),
        style = FlowButtonKind.QUIET, enabled = !busy, onClick = onSkip,
    ) else null

    // A connection failure gets a fixed message; a server error shows its own message, or the
    // generic unknown-error text when that message is null.
    val errorMessage = when (error) {
        null -> null
        LocationError.Connection -> stringResource(R.string.didit_upload_error_connection_failed)
        is LocationError.Server -> error.message ?: stringResource(R.string.didit_upload_error_unknown)
    }
    // Null when there is no error, so VfScreen receives no footerTop content instead of an empty
    // text.
    val errorBanner: (@Composable ColumnScope.() -> Unit)? = if (errorMessage == null) null else {
        {
            Text(
                errorMessage,
                Modifier.fillMaxWidth(),
                color = FlowColors.current.dangerText,
                textAlign = TextAlign.Center,
                style = FlowType.small,
            )
        }
    }

    // The tips are defined once so the intro and both low-accuracy bodies show identical wording.
    val tipPrecise = @Composable { Text(stringResource(R.string.didit_location_tip_precise), style = FlowType.small) }
    val tipWifi = @Composable { Text(stringResource(R.string.didit_location_tip_wifi), style = FlowType.small) }
    val tipWindow = @Composable { Text(stringResource(R.string.didit_location_tip_window), style = FlowType.small) }

    when (screen) {
        is LocationScreen.Intro -> VfScreen(
            header = header,
            actions = listOfNotNull(
                primaryAction(busy, stringResource(R.string.didit_location_share), onShare),
                skipAction,
            ),
            footerTop = errorBanner,
            body = {
                VfMark(R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.INFO, size = 32.dp)
                VfHead(
                    stringResource(R.string.didit_location_intro_title),
                    stringResource(R.string.didit_location_intro_desc, company),
                )
                VfList() {
                    // The intro list shows two of the shared tips plus an accuracy note that
                    // appears only here.
                    row(tipPrecise)
                    row(tipWifi)
                    row { Text(stringResource(R.string.didit_location_intro_accuracy), style = FlowType.small) }
                }
                VfSmall(stringResource(R.string.didit_location_intro_prompt))
            },
        )

        // While busy, only the skeleton shows and there are no actions. Once not busy, loading
        // stopped without a result, so a Try again action and the error banner appear and the
        // skeleton drops its market section.
        LocationScreen.Loading -> if (busy) VfScreen(
            header = header, actions = emptyList(), body = { LocationSkeleton(withStats = true, withMarket = true) },
        ) else VfScreen(
            header = header, actions = listOf(primaryAction(busy, stringResource(R.string.didit_location_try_again), onRetry)),
            footerTop = errorBanner,
            body = { LocationSkeleton(withStats = true, withMarket = false) },
        )

        is LocationScreen.Locating -> VfScreen(
            header = header, actions = emptyList(), footerTop = errorBanner,
            body = {
                FlowSpinner(56.dp, 3.dp)
                VfHead(stringResource(R.string.didit_location_locating_title), stringResource(R.string.didit_location_locating_desc))
                screen.accuracyM?.let { acc ->
                    VfChip(stringResource(
                        R.string.didit_location_locating_accuracy,
                        formatDistance(acc.toDouble(), screen.imperial, lang),
                    ))
                }
            },
        )

        is LocationScreen.LowAccuracy -> if (screen.noFix) VfScreen(
            header = header,
            actions = listOfNotNull(
                primaryAction(busy, stringResource(R.string.didit_location_try_again), onRetry),
                skipAction,
            ),
            footerTop = errorBanner,
            body = {
                VfMark(R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.NEUTRAL, size = 30.dp)
                LowAccuracyBody(screen, tipPrecise, tipWifi, tipWindow)
            },
        ) else {
            // The required accuracy is always shown; it is formatted in the same units (imperial
            // or not) as the current reading.
            val needed = formatDistance(screen.requiredM.toDouble(), screen.imperial, lang)
            // The current reading is shown only when it is worse than required. For example,
            // accuracy 120 with required 50 yields a formatted "now" value; accuracy 30 yields
            // null, and only "needed" is passed on.
            val now = screen.accuracyM?.takeIf { it > screen.requiredM }?.let { formatDistance(it, screen.imperial, lang) }
            VfScreen(
                header = header,
                actions = listOfNotNull(
                    primaryAction(busy, stringResource(R.string.didit_location_try_again), onRetry),
                    skipAction,
                ),
                footerTop = errorBanner,
                body = {
                    VfMark(R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.REVIEW, size = 30.dp)
                    LocationAccuracyOffBody(now, company, needed, tipPrecise, tipWifi, tipWindow)
                },
            )
        }

        is LocationScreen.AccessOff -> {
            // When the screen asks for settings, the primary button opens them and forwards
            // servicesOff so the right settings page is chosen; otherwise it retries the request.
            // Skip is appended when allowed.
            val actions = listOfNotNull(
                if (screen.openSettings) {
                    primaryAction(busy, stringResource(R.string.didit_location_open_settings)) { onOpenSettings(screen.servicesOff) }
                } else primaryAction(busy, stringResource(R.string.didit_location_try_again), onRetry),
                skipAction,
            )
            VfScreen(
                header = header, actions = actions, footerTop = errorBanner,
                body = {
                    VfMark(R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.NEUTRAL, size = 30.dp)
                    // Services off or a blocked prompt: the steps through the settings and back.
                    if (screen.servicesOff || screen.openSettings) LocationStepsBody(screen)
                    else VfHead(stringResource(R.string.didit_location_perm_title), stringResource(R.string.didit_location_perm_desc))
                },
            )
        }

        is LocationScreen.OutsideArea -> {
            // Areas with a display name, one per distinct name.
            val areas = screen.areas.filter { it.displayName != null }.distinctBy { it.displayName }
            // Contact support is offered only when the screen carries a support URI; tapping it
            // passes that URI to onSupportEmail.
            val supportEmail = screen.supportUri
            val supportAction = supportEmail?.let {
                VfAction(
                    label = stringResource(R.string.didit_location_contact_company, companyPlain),
                    style = FlowButtonKind.QUIET, enabled = !busy, onClick = { onSupportEmail(it) },
                )
            }
            // The action order is check again, then contact, then skip; absent optional actions
            // are dropped by listOfNotNull.
            VfScreen(
                header = header,
                actions = listOfNotNull(
                    primaryAction(busy, stringResource(R.string.didit_location_check_again), onRetry),
                    supportAction,
                    skipAction,
                ),
                footerTop = errorBanner,
                body = {
                    OutsideBody(areas, company, screen, companyPlain)
                },
            )
        }

        is LocationScreen.Vpn -> VfScreen(
            header = header,
            actions = listOfNotNull(
                primaryAction(busy, stringResource(R.string.didit_location_try_again), onRetry),
                skipAction,
            ),
            footerTop = errorBanner,
            body = {
                VfMark(R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.NEUTRAL, size = 30.dp)
                VfHead(
                    title = stringResource(R.string.didit_location_vpn_title),
                    description = stringResource(R.string.didit_location_vpn_desc),
                )
            },
        )

        is LocationScreen.Verified -> {
            // Uses the device's 12/24-hour time setting for the check time.
            val context = androidx.compose.ui.platform.LocalContext.current
            // Keyed on the timestamp, so the time string is formatted again only when a new check
            // time arrives, not on every recomposition.
            val checkedAt = remember(screen.checkedAtMillis) {
                android.text.format.DateFormat.getTimeFormat(context).format(Date(screen.checkedAtMillis))
            }
            VfScreen(
                header = header,
                actions = listOf(primaryAction(busy, stringResource(R.string.didit_common_continue), onClick = onContinue)),
                footerTop = errorBanner,
                body = {
                    VfMark(R.drawable.didit_ic_flow_check, tone = FlowMarkTone.OK, size = 34.dp)
                    VfHead(
                        title = stringResource(R.string.didit_location_verified_title),
                        description = screen.place?.displayName?.let { stringResource(R.string.didit_location_verified_desc, it) },
                    )
                    VfSmall(
                        text = screen.accuracyM?.let {
                            // With an accuracy value the line shows both the distance and the
                            // time; when accuracyM is null it falls back to the time-only string.
                            stringResource(R.string.didit_location_verified_meta, formatDistance(it.toDouble(), screen.imperial, lang), checkedAt)
                        } ?: stringResource(R.string.didit_location_checked_at, checkedAt),
                    )
                },
            )
        }
    }
}

/**
 * Leaves enabled at its default; busy only switches the button into its loading state, which the
 * primary action relies on instead of being disabled.
 */
private fun primaryAction(busy: Boolean, label: String, onClick: () -> Unit) =
    VfAction(label = label, loading = busy, onClick = onClick)

/**
 * The location step: keeps a retained [AndroidLocationDevice] and [LocationCoordinator], wires the permission
 * prompt and lifecycle resumes to them and renders [LocationScreenContent] from the coordinator's state.
 */
@Composable fun LocationStepView(
    totalSteps: Int, stepIndex: Int,
    onClose: (() -> Unit)?,
    onComplete: (SessionCurrentStep) -> Unit, onResponse: (NextStepResponse) -> Unit, onUnsupported: () -> Unit,
) {
    // The activity-bound context is kept for findActivity and settings; the device itself receives
    // the application context so the retained object does not hold onto an activity.
    val context = androidx.compose.ui.platform.LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Main.immediate means coroutines started from this scope run without an extra dispatch when
    // already on the main thread.
    val parentScope = rememberCoroutineScope { Dispatchers.Main.immediate }

    // Device, coordinator and the pending permission request survive recomposition in a retained holder.
    val state = rememberRetained(parentScope.coroutineContext) { scope ->
        val device = AndroidLocationDevice(context.applicationContext)
        // Index 0 of the one-element array holds the deferred of the permission request in flight,
        // shared between the prompt lambda and the launcher callback.
        Triple(
            device,
            LocationCoordinator(scope, device),
            arrayOfNulls<kotlinx.coroutines.CompletableDeferred<Map<String, Boolean>>>(1),
        )
    }
    // Unpacked on each composition; the retained holder returns the same device, coordinator and
    // prompt slot after recomposition.
    val retained = state.value
    val device = retained.first; val coordinator = retained.second; val pendingPrompt = retained.third

    // The LaunchedEffect below outlives individual compositions; these holders let it call the
    // newest callbacks, not the ones captured when it started.
    val currentOnComplete = rememberUpdatedState(onComplete)
    val currentOnResponse = rememberUpdatedState(onResponse)
    val currentOnUnsupported = rememberUpdatedState(onUnsupported)

    // The result callback completes the waiting deferred with the permission-to-granted map and
    // clears the slot; if no request is pending, nothing happens.
    val permissionLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        pendingPrompt[0]?.complete(result); pendingPrompt[0] = null
    }
    // Re-attach the current activity and permission prompt on every composition.
    device.activity = context.findActivity()
    // Stores a fresh deferred, launches the system dialog and suspends the caller until the
    // launcher callback completes it.
    device.permissionPrompt = { needed ->
        val result = kotlinx.coroutines.CompletableDeferred<Map<String, Boolean>>()
        pendingPrompt[0] = result
        permissionLauncher.launch(needed)
        result.await()
    }

    // Starts the session once and reports its outcome through the latest callbacks.
    androidx.compose.runtime.LaunchedEffect(coordinator) {
        // Keyed on the coordinator, so the effect restarts only if the retained coordinator
        // instance changes, not on recomposition.
        startLocationStepView(coordinator, state, currentOnComplete, currentOnResponse, currentOnUnsupported)
    }

    // The effect below is keyed on this owner, so a new owner removes the old observer and
    // registers a new one.
    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current

    // Notifies the coordinator on every ON_RESUME.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME is acted on, such as returning from system settings or the permission
        // dialog, so the coordinator can check the state again.
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) coordinator.onResume()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a stale coordinator from receiving resumes after
        // this view leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Each flow change recomposes the view and passes the new values to LocationScreenContent.
    val screen by coordinator.screen.collectAsState()
    val busy by coordinator.busy.collectAsState()
    val error by coordinator.error.collectAsState()

    // currentStep converts the zero-based stepIndex to the one-based number shown in the header:
    // index 0 displays as step 1 of totalSteps.
    LocationScreenContent(
        screen = screen,
        busy = busy,
        error = error,
        currentStep = stepIndex + 1,
        totalSteps = totalSteps,
        onClose = onClose,
        onShare = { coordinator.share() },
        onRetry = { coordinator.retry() },
        onSkip = { coordinator.skip() },
        onOpenSettings = { servicesOff -> openLocationSettings(context, servicesOff) },
        onSupportEmail = { uri -> sendTextSafely(uriHandler, uri) },
        onContinue = { coordinator.continueAfterVerified() },
    )
}

/**
 * "Now / Needed": two stat boxes side by side, stacked when the font scale is 1.5 or larger.
 */
@Composable internal fun NowAndNeeded(now: String, needed: String) {
    // Font scale comes from the current density, so the layout follows the system font size
    // setting.
    val density = androidx.compose.ui.platform.LocalDensity.current
    val stacked = density.fontScale >= 1.5f
    // Takes the modifier as a parameter so the same two boxes get equal weights in a Row or full
    // width in a Column. For example, at font scale 1.3 each box takes half the row; at 1.5 each
    // spans the width.
    val cells = @Composable { modifier: Modifier ->
        StatBox(label = stringResource(R.string.didit_location_now), value = now, accent = FlowColors.current.review, modifier = modifier)
        StatBox(label = stringResource(R.string.didit_location_needed), value = needed, accent = FlowColors.current.success, modifier = modifier)
    }
    if (stacked) Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) { cells(Modifier.fillMaxWidth()) }
    else Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) { cells(Modifier.weight(1f)) }
}

/**
 * The caller's modifier comes first, so weight or width applies to the outer box; the border is
 * drawn before the padding, which places the 12dp inset inside the outline.
 */
@Composable private fun StatBox(label: String, value: String, accent: Color, modifier: Modifier) {
    Column(
        modifier.border(1.dp, FlowColors.current.line, RoundedCornerShape(14.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        VfLabel(label)
        // The value is colored with the accent, review for now and success for needed, and letter
        // spacing is reset to zero on top of the titleSmall style.
        Text(value, color = accent, style = FlowType.titleSmall.copy(letterSpacing = 0.sp))
    }
}

/** Opens the location source settings when services are off, otherwise the default screen of [openSystemSettings]. */
private fun openLocationSettings(context: android.content.Context, servicesOff: Boolean) {
    // ACTION_LOCATION_SOURCE_SETTINGS is the system page for turning location services on; when
    // services are on, the prompt is blocked instead, so the helper's default target is used.
    if (servicesOff) context.openSystemSettings(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    else context.openSystemSettings()
}

/** Opens [uri] through the [UriHandler]; failures are ignored. */
private fun sendTextSafely(uriHandler: UriHandler, uri: String) {
    // openUri can throw, for example when no installed app handles the URI; catching here keeps a
    // tap on the contact button from crashing the step.
    try {
        uriHandler.openUri(uri)
    } catch (e: Exception) {
    }
}
