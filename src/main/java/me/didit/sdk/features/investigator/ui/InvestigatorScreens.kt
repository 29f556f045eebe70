/*
 * Renders the investigator flow in Compose. It resolves a page language, wraps the UI in a context
 * localized to it, and then shows the loading, unavailable, failed or ready state held by the
 * controller. A ready payload goes to the request screen or the decision screen, along with a form
 * built from controller fields and an actions bundle wired to controller methods. Photos come in
 * through a bottom sheet that offers camera or gallery; each read runs on the IO dispatcher before
 * the result goes to controller.addPhotos with the request's file limit. Server timestamps are
 * formatted in the page locale, or shown as raw text when they cannot be parsed.
 */
package me.didit.sdk.features.investigator.ui

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.ConfigurationCompat
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.didit.sdk.R
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.utils.DiditFileProvider
import me.didit.sdk.core.utils.openInBrowser
import me.didit.sdk.features.investigator.InvestigatorController
import me.didit.sdk.features.investigator.InvestigatorDecision
import me.didit.sdk.features.investigator.InvestigatorLink
import me.didit.sdk.features.investigator.InvestigatorPayload
import me.didit.sdk.features.investigator.InvestigatorPhoto
import me.didit.sdk.features.investigator.InvestigatorRequest
import me.didit.sdk.features.investigator.InvestigatorState
import me.didit.sdk.features.investigator.InvestigatorModelsKt.fillCopy
import me.didit.sdk.features.signature.SignatureApiKt.parseServerTime
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.components.VfAction
import me.didit.sdk.ui.components.VfNote
import me.didit.sdk.ui.components.VfScreen
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.screens.VerificationErrorScreen
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Shows a decision built from its copy map. A missing copy key, or a value that is not a String,
 * renders as empty text because of the as? String cast and orEmpty. The send button and the reply
 * panel appear only when canContest is true.
 */
@Composable
private fun DecisionScreen(decision: InvestigatorDecision, form: InvestigatorForm, actions: InvestigatorActions) {
    // Resolved from the configuration that InvestigatorLanguage provides, so the reply date
    // follows the page language and not only the device language.
    val l = currentLocale()
    val businessName = decision.organizationName
    VfScreen(
        header = { InvestigatorBar(actions.close) },
        actions = if (decision.canContest) listOf(VfAction((decision.copy["button"] as? String).orEmpty(), loading = form.isSending, onClick = actions.send)) else emptyList(),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
        ) {
            Text((decision.copy["title"] as? String).orEmpty(), color = ThemeManager.onBackground, style = FlowType.h1)
            // The subtitle's "business" placeholder is filled with the organization name. Without
            // a subtitle entry the line renders empty.
            Text(
                (decision.copy["subtitle"] as? String)
                    ?.let { text -> fillCopy(text, mapOf("business" to businessName)) }.orEmpty(),
                color = ThemeManager.secondary,
                style = FlowType.body,
            )
            val sent = decision.replyAt.orEmpty()
            // A null or blank replyAt skips the date line. Any other value goes through
            // formatDateTime, which falls back to the raw string when parsing fails.
            if (sent.isNotBlank()) {
                Text(formatDateTime(sent, l), color = ThemeManager.secondary, style = FlowType.bodySmall)
            }
            Text((decision.copy["reason"] as? String).orEmpty(), color = ThemeManager.onBackground, style = FlowType.bodyBold)
            Text(decision.message.orEmpty(), color = ThemeManager.secondary, style = FlowType.body)
            // Uses the same condition as the action list, so the send button and the input panel
            // always appear or disappear together.
            if (decision.canContest) {
                InvestigatorPanel(Modifier.fillMaxWidth()) {
                    PhotoStrip(form.photos, actions.removePhoto)
                    InvestigatorTextField(form.text, actions.updateText, (decision.copy["placeholder"] as? String).orEmpty())
                    PhotoError(form.photoError)
                    InputError(form.inputError)
                    PhotoSourceAction(actions)
                }
            }
        }
    }
}

/**
 * Routes the payload to its screen by its runtime type. Both screens share the same form and
 * actions, so sending and photo handling behave the same on either screen.
 */
@Composable
fun InvestigatorContent(payload: InvestigatorPayload, form: InvestigatorForm, actions: InvestigatorActions) {
    when (payload) {
        is InvestigatorRequest -> RequestScreen(payload, form, actions)
        is InvestigatorDecision -> DecisionScreen(payload, form, actions)
    }
}

// Provides a context, configuration and layout direction resolved for the page language.
@Composable
private fun InvestigatorLanguage(language: SupportedLanguage?, content: @Composable () -> Unit) {
    // With no resolved language, the inherited context and layout direction are used unchanged.
    if (language == null) {
        content()
        return
    }
    val base = LocalContext.current
    // Keyed on both the base context and the language, so the wrapper is rebuilt only when one of
    // them changes. The configuration is copied first so the base resources are not modified.
    val localized = remember(base, language) {
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale.forLanguageTag(language.code))
        val localizedResources = base.createConfigurationContext(config).resources
        // Only getResources is overridden. String lookups read the localized resources, and every
        // other call goes to the base context.
        object : ContextWrapper(base) {
            override fun getResources(): Resources = localizedResources
        }
    }
    // Providing LocalConfiguration as well makes currentLocale return the page language. Layout
    // direction comes from isRtl, so Arabic-style languages mirror the layout even on an LTR
    // device.
    CompositionLocalProvider(
        LocalContext provides localized,
        LocalConfiguration provides localized.resources.configuration,
        LocalLayoutDirection provides if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
        content = content,
    )
}

@Composable
fun InvestigatorPage(controller: InvestigatorController, onClose: () -> Unit) {
    val state = controller.state
    val link = controller.link
    // A payload exists only in the Ready state. In the other states only the link's language can
    // set the page language.
    val language = pageLanguage(link, (state as? InvestigatorState.Ready)?.payload)
    InvestigatorLanguage(language) {
        // Read inside the localized wrapper. It is captured by the open-in-browser action below.
        val context = LocalContext.current
        when (state) {
            InvestigatorState.Loading -> VfScreen(
                header = { InvestigatorBar(onClose) },
                actions = emptyList(),
                body = { LoadingContent() },
            )
            InvestigatorState.Unavailable -> VfScreen(
                header = { InvestigatorBar(onClose) },
                actions = emptyList(),
                body = { UnavailableContent() },
            )
            // Retry calls controller.load(), which is expected to move the state back to Loading
            // and then to one of the other branches.
            InvestigatorState.Failed -> VerificationErrorScreen(
                ErrorConfig(
                    title = stringResource(R.string.didit_investigator_error_title),
                    description = stringResource(R.string.didit_investigator_error_description),
                    isRetryable = true,
                ),
                onRetry = { controller.load() },
                onExit = onClose,
                exitText = stringResource(R.string.didit_common_close),
            )
            is InvestigatorState.Ready -> {
                // A request uses its maxFiles value. A decision payload gets 1, so it uses the
                // single-photo picker. For example, maxFiles 3 opens the multi-select picker,
                // while a decision opens the single picker.
                val limit = (state.payload as? InvestigatorRequest)?.maxFiles ?: 1
                // Called only in the Ready branch, so its launchers and sheet state exist only
                // while a payload is shown.
                val source = rememberPhotoSource(controller, limit)
                // The form is rebuilt from the current controller fields on each recomposition, so
                // the screens always show the controller's latest values.
                InvestigatorContent(
                    state.payload,
                    InvestigatorForm(controller.text, controller.photos, controller.photoError, controller.error, controller.isSending),
                    InvestigatorActions(
                        onClose,
                        controller::updateText,
                        source,
                        controller::removePhoto,
                        controller::send,
                        { url -> openInBrowser(context, url, "Investigator") },
                    ),
                )
            }
        }
    }
}

@Composable
private fun RequestScreen(request: InvestigatorRequest, form: InvestigatorForm, actions: InvestigatorActions) {
    val l = currentLocale()
    val businessName = request.organizationName
    val continueUrl = request.continueUrl
        ?.takeIf { url -> url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true) }
    val send = VfAction(stringResource(R.string.didit_investigator_send), loading = form.isSending, onClick = actions.send)
    // When a continue URL exists, redo-steps is the primary button and send is added as a
    // secondary button. listOfNotNull drops send when canReply is false. Without a URL, the list
    // holds send alone or nothing.
    val buttons = if (continueUrl != null) {
        listOfNotNull(
            VfAction(
                stringResource(R.string.didit_investigator_redo_steps),
                onClick = { actions.redoSteps(continueUrl) },
            ),
            send.takeIf { request.canReply }
                ?.let { VfAction(it.label, FlowButtonKind.SECONDARY, loading = it.loading, onClick = it.onClick) },
        )
    } else {
        if (request.canReply) listOf(send) else emptyList()
    }
    VfScreen(
        header = { InvestigatorBar(actions.close) },
        actions = buttons,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD)) {
            Text(
                (request.copy["title"] as? String)
                    ?.let { fillCopy(it, mapOf("business" to businessName)) }.orEmpty(),
                color = ThemeManager.onBackground,
                style = FlowType.h1,
            )
            // Fills both "business" and "date". A null deadlineAt formats to an empty string.
            Text(
                (request.copy["body"] as? String)
                    ?.let { fillCopy(it, mapOf("business" to businessName, "date" to formatDateTime(request.deadlineAt, l))) }.orEmpty(),
                color = ThemeManager.secondary,
                style = FlowType.body,
            )
            // The status note and already attached photos show even when replies are closed. Text
            // input, errors and the add-photo action need canReply.
            InvestigatorPanel(Modifier.fillMaxWidth()) {
                RequestStatusNote(request, l)
                PhotoStrip(form.photos, actions.removePhoto)
                if (request.canReply) {
                    InvestigatorTextField(form.text, actions.updateText, stringResource(R.string.didit_investigator_placeholder))
                    PhotoError(form.photoError)
                    InputError(form.inputError)
                    PhotoSourceAction(actions)
                }
            }
            if (request.messages.isNotEmpty()) {
                Text(stringResource(R.string.didit_investigator_conversation), color = ThemeManager.onBackground, style = FlowType.bodyBold)
                request.messages.forEach { message ->
                    Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS)) {
                        // Messages are listed in the order the payload gives them. Each timestamp
                        // uses the shorter day-and-time format.
                        Text(formatMessageTime(message.createdAt, l), color = ThemeManager.secondary, style = FlowType.bodySmall)
                        Text(message.text, color = ThemeManager.onBackground, style = FlowType.body)
                        if (message.images.isNotEmpty()) {
                            Row(horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS)) {
                                message.images.forEach { image ->
                                    InvestigatorThumbnail(image.file.uri, image.contentType, null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The first matching branch wins, so the order matters. "answered" and "closed" take priority over
 * canReply. An overdue request that can no longer be answered shows the no-more-replies note; for
 * example, status "overdue" with canReply false. A deadline note appears only for an open request
 * that has a deadline. Otherwise nothing is shown.
 */
@Composable
private fun RequestStatusNote(request: InvestigatorRequest, l: Locale) {
    when {
        request.status == "answered" -> VfNote(stringResource(R.string.didit_investigator_answered, request.organizationName), icon = R.drawable.didit_ic_vf_check_circle, tone = FlowMarkTone.OK)
        request.status == "closed" -> VfNote(stringResource(R.string.didit_investigator_closed), icon = R.drawable.didit_ic_vf_check_circle)
        request.status == "overdue" && request.canReply -> VfNote(stringResource(R.string.didit_investigator_overdue), icon = R.drawable.didit_ic_flow_clock, tone = FlowMarkTone.REVIEW)
        !request.canReply -> VfNote(stringResource(R.string.didit_investigator_no_more_replies))
        request.deadlineAt != null -> VfNote(fillCopy(request.copy["deadline"] as? String, mapOf("date" to formatDateTime(request.deadlineAt, l))), icon = R.drawable.didit_ic_flow_clock)
        else -> Unit
    }
}

@Composable
private fun SourceOption(label: String, onClick: () -> Unit) {
    // The whole row is clickable at full width, with vertical padding that enlarges the touch
    // area.
    Text(
        label,
        color = ThemeManager.onBackground,
        style = FlowType.lede,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 0.dp, vertical = DiditDimensions.spacingMD),
    )
}

/**
 * Takes the first locale of the current configuration, or the JVM default when the list is empty.
 */
@Composable
private fun currentLocale(): Locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0) ?: Locale.getDefault()

fun formatDateTime(value: String?, locale: Locale): String {
    // When the value is null or cannot be parsed, the input text is returned as is, with null
    // becoming "". Otherwise it is formatted as a long date and a short time, in the device's
    // default time zone.
    val time = parseServerTime(value) ?: return value.orEmpty()
    return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale).format(Date(time))
}

fun formatMessageTime(value: String?, locale: Locale): String {
    val time = parseServerTime(value) ?: return value.orEmpty()
    // The "dMMMHHmm" skeleton is turned into a pattern with the field order and separators of the
    // locale, for example day before month in many European locales.
    val pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "dMMMHHmm")
    return SimpleDateFormat(pattern, locale).format(Date(time))
}

// The link's language wins over the payload's; each code is tried as is, then trimmed.
fun pageLanguage(link: InvestigatorLink, payload: InvestigatorPayload?): SupportedLanguage? = listOfNotNull(link.language, payload?.language)
    .firstNotNullOfOrNull { code -> SupportedLanguage.fromCode(code) ?: SupportedLanguage.fromCode(code.trim()) }

// Returns a callback that opens a sheet for choosing between the camera and the gallery.
@Composable
private fun rememberPhotoSource(controller: InvestigatorController, limit: Int): () -> Unit {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // choosing uses plain remember, so an open sheet is not restored after activity recreation.
    // cameraPath is saveable, so it survives recreation while the camera app is in front and the
    // result can still find its file.
    var choosing by remember { mutableStateOf(false) }
    var cameraPath by rememberSaveable { mutableStateOf<String?>(null) }
    fun addAll(read: suspend () -> List<InvestigatorPhoto>) {
        // The read runs on the IO dispatcher. Its result then goes to addPhotos back in the
        // composition's scope, together with the limit, which the controller receives for each
        // batch.
        scope.launch { controller.addPhotos(withContext(Dispatchers.IO) { read() }, limit) }
    }
    val picker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri -> uri?.let { addAll { context.readPhoto(it) } } ?: Unit }
    val photos = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxOf(limit, 2)),
    ) { uris -> if (uris.isNotEmpty()) addAll { context.readPhotos(uris) } }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = cameraPath?.let(::File)
        // Cleared before the read starts, so a later camera result cannot pick up this path again.
        // When saved is false, readPhoto returns an empty list.
        cameraPath = null
        file?.let { addAll { context.readPhoto(it, saved) } }
    }
    fun pick() {
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        if (limit > 1) {
            photos.launch(request)
            return
        }
        picker.launch(request)
    }
    // Falls back to the gallery when the camera cannot be started.
    fun takePicture() {
        // Camera captures go to a dedicated folder in the cache directory. Each file is named with
        // the current time in milliseconds so earlier captures are not overwritten.
        val file = File(context.cacheDir, "didit-camera").apply { mkdirs() }
        val target = File(file, "photo-${System.currentTimeMillis()}.jpg").also { cameraPath = it.path }
        // Catches any exception from building the FileProvider URI or from starting the camera
        // activity.
        val failed = runCatching {
            camera.launch(FileProvider.getUriForFile(context, DiditFileProvider.authority(context.packageName), target))
        }.exceptionOrNull() != null
        if (failed) {
            cameraPath = null
            pick()
        }
    }
    // Requested only when the permission is missing. A denial falls back to the gallery picker, so
    // the user can still attach a photo.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            takePicture()
        } else {
            pick()
        }
    }
    if (choosing) {
        // Dismissing the sheet clears choosing, so the next call to the returned callback opens it
        // again.
        SdkBottomSheet({ choosing = false }, scrim = 0.4f) {
            Column(Modifier.fillMaxWidth().padding(DiditDimensions.spacingLG)) {
                Text(
                    stringResource(R.string.didit_questionnaire_file_select_source),
                    Modifier.padding(bottom = DiditDimensions.spacingMD),
                    color = ThemeManager.onBackground,
                    style = FlowType.sheetTitle,
                )
                SourceOption(stringResource(R.string.didit_questionnaire_file_upload_camera)) {
                    // The sheet is closed before the camera or permission flow starts, so it does
                    // not reappear when the user returns.
                    choosing = false
                    if (context.hasCameraPermission()) {
                        takePicture()
                    } else {
                        permission.launch(Manifest.permission.CAMERA)
                    }
                }
                SourceOption(stringResource(R.string.didit_questionnaire_file_upload_gallery)) {
                    choosing = false
                    pick()
                }
                Spacer(Modifier.height(DiditDimensions.spacingLG))
            }
        }
    }
    // The returned callback only opens the sheet. All launching happens through the sheet's
    // options.
    return { choosing = true }
}

private suspend fun Context.readPhoto(
    uri: Uri,
): List<InvestigatorPhoto> = readPhotos(listOf(uri))

/**
 * Each URI is read on its own. A failed read is dropped instead of failing the batch, so the
 * result can be shorter than the input.
 */
private suspend fun Context.readPhotos(
    uris: List<Uri>,
): List<InvestigatorPhoto> = uris.mapNotNull { uri ->
    runCatching { uri.readInvestigatorPhoto(this) }.getOrNull()
}

/**
 * An unsaved capture and a failed read both give an empty list, so addAll then passes nothing new
 * to the controller.
 */
private suspend fun Context.readPhoto(file: File, saved: Boolean): List<InvestigatorPhoto> = if (!saved) {
    emptyList()
} else {
    runCatching { file.readInvestigatorCameraPhoto(this) }
        .getOrNull()?.let(::listOf) ?: emptyList()
}

/**
 * Checked before each camera choice, so the system permission dialog is shown only when the
 * permission is not yet granted.
 */
private fun Context.hasCameraPermission(): Boolean = ContextCompat.checkSelfPermission(
    this,
    Manifest.permission.CAMERA,
) == PackageManager.PERMISSION_GRANTED
