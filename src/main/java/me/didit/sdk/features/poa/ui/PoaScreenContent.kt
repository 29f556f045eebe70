package me.didit.sdk.features.poa.ui

import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.R
import me.didit.sdk.features.poa.PoaRejection
import me.didit.sdk.features.poa.PoaRejectionKind
import me.didit.sdk.models.Country
import me.didit.sdk.models.session.POADocumentType
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.FlowSheet
import me.didit.sdk.ui.components.FlowSpinner
import me.didit.sdk.ui.components.FlowTopBar
import me.didit.sdk.ui.components.VfAction
import me.didit.sdk.ui.components.VfAlertBody
import me.didit.sdk.ui.components.VfFile
import me.didit.sdk.ui.components.VfFileDrop
import me.didit.sdk.ui.components.VfFileRow
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfNote
import me.didit.sdk.ui.components.VfRow
import me.didit.sdk.ui.components.VfScreen
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.components.vfFileMeta
import me.didit.sdk.ui.components.vfFormatsHint
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens

/** What the proof-of-address page offers for the chosen country (see PoaStepView). */
internal data class PoaPage(
    val country: Country?,
    val multipleCountries: Boolean,
    val types: List<POADocumentType>,
    val cutoffDate: String?,
    val languages: List<String>,
    val subtypes: Map<POADocumentType, List<String>>,
    val selectedType: POADocumentType?,
    val versionAgeMonths: Map<POADocumentType, Int?>,
)

/** The proof-of-address screen to show. */
internal sealed class PoaView {
    /** Choosing country, type and file. */
    data class Page(val page: PoaPage) : PoaView()

    /** A file is chosen and ready to send; [message] is the last failure's text, if any. */
    data class Chosen(val page: PoaPage, val file: VfFile, val message: String?) : PoaView()

    /** The chosen file is being sent; [sent] once its bytes started leaving the device. */
    data class Sending(val page: PoaPage, val file: VfFile, val sent: Boolean) : PoaView()

    /** The server refused the document. */
    data class Rejected(val page: PoaPage, val rejection: PoaRejection) : PoaView()

    /** Nothing usable reached the server; [file] can be sent again. */
    data class NotReceived(val file: VfFile) : PoaView()
}

/** What the proof-of-address screens can ask of PoaStepView. */
internal class PoaActions(
    val changeCountry: () -> Unit,
    val seeAccepted: () -> Unit,
    val selectDocument: (POADocumentType) -> Unit,
    val takePhoto: () -> Any?,
    val chooseFile: () -> Any?,
    val send: () -> Unit,
    val resend: () -> Unit,
    val clearFile: () -> Unit,
)

/** How old a document may be, as shown under its type; null when the allowlist sets no limit. */
@Composable
private fun ageText(months: Int?): String = when {
    months == null || months <= 0 -> stringResource(R.string.didit_poa_info_note_unlimited)
    months % 12 == 0 -> stringResource(R.string.didit_poa_info_note_years, months / 12)
    else -> stringResource(R.string.didit_poa_info_note, months)
}

/** Why a document was refused, by its reason group. */
@Composable
private fun rejectionText(rejection: PoaRejection): String = when (rejection.kind) {
    PoaRejectionKind.NOT_ACCEPTED -> stringResource(R.string.didit_poa_rejected_not_accepted)
    PoaRejectionKind.NO_ADDRESS -> stringResource(R.string.didit_poa_rejected_no_address)
    PoaRejectionKind.LANGUAGE -> stringResource(R.string.didit_poa_rejected_language)
    PoaRejectionKind.COUNTRY -> stringResource(R.string.didit_poa_rejected_country)
    PoaRejectionKind.NAME -> stringResource(R.string.didit_poa_rejected_name)
    PoaRejectionKind.UNREADABLE -> stringResource(R.string.didit_poa_rejected_unreadable)
    PoaRejectionKind.TOO_OLD -> rejection.maxAgeMonths
        ?.let { stringResource(R.string.didit_poa_rejected_too_old_months, it) }
        ?: stringResource(R.string.didit_poa_rejected_too_old)
    PoaRejectionKind.OTHER -> stringResource(R.string.didit_poa_rejected_other)
}

/** The text-button contents of the PoA screens (change country, see accepted): the compiled Java lambdas. */
private val changeCountryLabel: @Composable RowScope.() -> Unit = {
    `ComposableSingletons$PoaScreensKt`.INSTANCE.`getLambda_1$sdk_core_release`().invoke(this, currentComposer, 0)
}

private val seeAcceptedLabel: @Composable RowScope.() -> Unit = {
    `ComposableSingletons$PoaScreensKt`.INSTANCE.`getLambda_2$sdk_core_release`().invoke(this, currentComposer, 0)
}

/**
 * The proof-of-address screens: [view] decides the body and actions; [stepNumber] of [totalSteps]
 * shows in the top bar, whose back arrow runs [onBack]. [sandbox] is the sample strip of sandbox
 * sessions (it draws nothing otherwise).
 */
@Composable
internal fun PoaScreenContent(
    view: PoaView,
    stepNumber: Int,
    totalSteps: Int,
    onBack: (() -> Unit)?,
    actions: PoaActions,
    sandbox: @Composable () -> Unit,
) {
    val header = @Composable { FlowTopBar(onBack, null, stepNumber, totalSteps) }
    when (view) {
        is PoaView.Page -> VfScreen(
            header = header,
            actions = listOf(
                VfAction(stringResource(R.string.didit_vf_take_photo), FlowButtonKind.SECONDARY, enabled = view.page.selectedType != null, onClick = { actions.takePhoto() }),
            ),
            body = {
                PoaPageBody(view.page, actions)
                VfFileDrop(stringResource(R.string.didit_poa_your_document), vfFormatsHint(), { actions.chooseFile() }, view.page.selectedType != null)
                sandbox()
            },
        )

        is PoaView.Chosen -> VfScreen(
            header = header,
            actions = listOf(VfAction(stringResource(R.string.didit_vf_send), onClick = actions.send)),
            footerTop = view.message?.let { message -> { Text(message, color = FlowColors.current.dangerText) } },
            body = {
                PoaPageBody(view.page, actions)
                ChosenFile(view.file, actions.clearFile)
            },
        )

        is PoaView.Sending -> VfScreen(
            header = header,
            actions = listOf(VfAction(stringResource(R.string.didit_vf_send), loading = true, onClick = {})),
            centered = true,
            body = {
                FlowSpinner(56.dp, 3.dp)
                VfHead(stringResource(R.string.didit_poa_uploading_document), view.file.name)
            },
        )

        is PoaView.Rejected -> VfScreen(
            header = header,
            actions = listOf(VfAction(stringResource(R.string.didit_poa_upload_another), onClick = actions.clearFile)),
            centered = true,
            body = {
                VfAlertBody(R.drawable.didit_ic_flow_alert, FlowMarkTone.BAD, stringResource(R.string.didit_poa_rejected_title), rejectionText(view.rejection))
            },
        )

        is PoaView.NotReceived -> VfScreen(
            header = header,
            actions = listOf(
                VfAction(stringResource(R.string.didit_poa_upload_again), onClick = actions.resend),
                VfAction(stringResource(R.string.didit_vf_choose_another_file), FlowButtonKind.SECONDARY, onClick = actions.clearFile),
            ),
            centered = true,
            body = {
                VfAlertBody(
                    R.drawable.didit_ic_flow_rotate_cw,
                    FlowMarkTone.NEUTRAL,
                    stringResource(R.string.didit_vf_upload_not_finished_title),
                    stringResource(R.string.didit_vf_upload_not_finished_desc),
                )
                ChosenFile(view.file, actions.clearFile)
            },
        )
    }
}

/** Title, country, document types and the freshness/language notes of the page. */
@Composable
private fun ColumnScope.PoaPageBody(page: PoaPage, actions: PoaActions) {
    VfHead(stringResource(R.string.didit_poa_upload_title), stringResource(R.string.didit_poa_upload_desc))
    page.country?.let { country ->
        VfRow(
            title = country.name,
            subtitle = stringResource(R.string.didit_poa_address_country),
            trailing = if (page.multipleCountries) {
                { TextButton(onClick = actions.changeCountry, content = changeCountryLabel) }
            } else {
                null
            },
        )
    }
    if (page.types.isNotEmpty()) {
        VfLabel(stringResource(R.string.didit_poa_document_type))
        VfList {
            page.types.forEach { type ->
                row {
                    VfRow(
                        title = stringResource(type.displayNameResId),
                        subtitle = ageText(page.versionAgeMonths[type]),
                        icon = type.iconResId,
                        highlighted = type == page.selectedType,
                        onClick = { actions.selectDocument(type) },
                    )
                }
            }
        }
        TextButton(onClick = actions.seeAccepted, content = seeAcceptedLabel)
    }
    VfNote(
        listOfNotNull(
            page.cutoffDate?.let { stringResource(R.string.didit_poa_issued_after, it) },
            page.languages.takeIf { it.isNotEmpty() }?.let { stringResource(R.string.didit_poa_languages, it.joinToString(", ")) },
            stringResource(R.string.didit_poa_whole_page),
        ).joinToString(" "),
    )
}

/** The chosen file's row, with its kind, size and pages. */
@Composable
private fun ChosenFile(file: VfFile, onChange: () -> Unit) {
    val size = Formatter.formatShortFileSize(LocalContext.current, file.sizeBytes.toLong())
    VfFileRow(file.name, vfFileMeta(size, file.kind, file.pages), file.kind, onChange)
}

/**
 * Sheet listing the accepted document [types] of the country: each with its age limit
 * ([ageMonths]) and accepted subtypes, then the accepted [languages].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PoaAcceptedSheet(
    types: List<POADocumentType>,
    ageMonths: (POADocumentType) -> Int?,
    subtypes: Map<POADocumentType, List<String>>,
    languages: List<String>,
    onDismiss: () -> Unit,
) {
    FlowSheet(
        rememberModalBottomSheetState(skipPartiallyExpanded = true),
        stringResource(R.string.didit_poa_accepted_title),
        onDismiss,
    ) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            types.forEach { type ->
                VfLabel(stringResource(type.displayNameResId))
                VfSmall(ageText(ageMonths(type)))
                subtypes[type].orEmpty().forEach { subtype ->
                    // Subtype keys are snake_case names, shown as words.
                    VfSmall("• " + subtype.replace('_', ' ').replaceFirstChar { it.titlecase(Locale.getDefault()) })
                }
            }
            if (languages.isNotEmpty()) {
                VfSmall(stringResource(R.string.didit_poa_languages, languages.joinToString(", ")))
            }
        }
    }
}
