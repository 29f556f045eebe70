/*
 * Shows a camera problem card for three cases: access turned off, camera busy, or no camera. The
 * case picks the title, description and tone. Access-off makes settings the main action with
 * try-again as the text action; otherwise try-again is the main action and, when a session link
 * exists, the text action copies it to the clipboard.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import me.didit.sdk.R
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.contact.ContactProblemScreen
import me.didit.sdk.features.contact.ContactProblemTone
import me.didit.sdk.ui.components.CameraCard

@Composable
fun SelfieCameraProblemScreen(
    denial: CameraCard,
    horizontalPadding: Int,
    verticalPadding: Int,
    onTryAgain: () -> Unit,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
    camera_still_missing: Boolean = false,
    sessionLink: String? = ApiConfig.sessionPageUrl()
) {
    val clipboard = LocalClipboardManager.current
    // Remembered per card type, so switching cards resets the "copied" label.
    var linkCopied by remember(denial) { mutableStateOf(false) }

    val openSettings = denial == CameraCard.ACCESS_NEEDED

    val title = when (denial) {
        CameraCard.ACCESS_NEEDED -> stringResource(R.string.didit_camera_access_off_title)
        CameraCard.BUSY -> stringResource(R.string.didit_camera_busy_title)
        CameraCard.NO_CAMERA -> stringResource(R.string.didit_camera_no_device_title)
    }

    val baseDescription = when (denial) {
        CameraCard.ACCESS_NEEDED -> stringResource(R.string.didit_face_camera_access_description)
        CameraCard.BUSY -> stringResource(R.string.didit_camera_busy_description)
        CameraCard.NO_CAMERA -> stringResource(R.string.didit_camera_no_device_description)
    }

    // The extra line is added only on the no-camera card after a retry.
    val description = if (camera_still_missing && denial == CameraCard.NO_CAMERA) {
        "$baseDescription\n${stringResource(R.string.didit_camera_no_device_still_missing)}"
    } else {
        baseDescription
    }

    val accent = when (denial) {
        CameraCard.NO_CAMERA -> ContactProblemTone.NEUTRAL
        else -> ContactProblemTone.CAMERA
    }

    ContactProblemScreen(
        horizontalPadding,
        verticalPadding,
        onDismiss,
        null,
        R.drawable.didit_ic_scan_face,
        accent,
        title,
        description,
        cta = stringResource(
            if (openSettings) R.string.didit_location_open_settings
            else R.string.didit_contact_try_again
        ),
        onClick = if (openSettings) onOpenSettings else onTryAgain,
        textAction = when {
            openSettings -> stringResource(R.string.didit_contact_try_again)
            sessionLink != null -> stringResource(
                if (linkCopied) R.string.didit_camera_link_copied
                else R.string.didit_camera_copy_link
            )
            else -> null
        },
        onTextAction = when {
            openSettings -> onTryAgain
            // Copies the session link and switches the label to its copied text.
            sessionLink != null -> {
                {
                    clipboard.setText(AnnotatedString(sessionLink))
                    linkCopied = true
                }
            }
            else -> null
        }
    )
}
