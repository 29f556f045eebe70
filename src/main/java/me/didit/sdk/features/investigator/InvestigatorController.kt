package me.didit.sdk.features.investigator

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.didit.sdk.models.session.WhiteLabelConfig
import me.didit.sdk.ui.theme.ThemeManager
import me.didit.sdk.features.investigator.InvestigatorPhotosKt.acceptPhotos
import me.didit.sdk.features.investigator.InvestigatorPhotosKt.shrunk

/**
 * View model of the investigator screen. Owns the resolved [state], the
 * outgoing photos, and the form fields — both the request reply and the decision
 * contestation share one editable text field.
 */
class InvestigatorController @JvmOverloads constructor(
    val link: InvestigatorLink,
    private val baseUrl: String,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    var state by mutableStateOf<InvestigatorState>(InvestigatorState.Loading)
        private set

    var text by mutableStateOf("")
        private set

    var photos by mutableStateOf<List<InvestigatorPhoto>>(emptyList())
        private set

    var photoError by mutableStateOf<PhotoError?>(null)
        private set

    var error by mutableStateOf<FormError?>(null)
        private set

    var isSending by mutableStateOf(false)
        private set

    /**
     * Null while loading, failed or unavailable, which makes send a no-op then.
     */
    private val payload: InvestigatorPayload?
        get() = (state as? InvestigatorState.Ready)?.payload

    private fun show(payload: InvestigatorPayload): InvestigatorState {
        // Apply the white-label flag the document delivers.
        ThemeManager.applyWhiteLabel(WhiteLabelConfig.from(payload.customization))
        return InvestigatorState.Ready(payload)
    }

    /// Appends photos, with at-least-one semantics on the request: picking a
    /// photo clears a "missing text" error once it is in.
    fun addPhotos(picked: List<InvestigatorPhoto>, limit: Int) {
        // first holds the merged list, second the warning for photos that were not taken.
        val outcome = acceptPhotos(photos, picked, limit)
        photoError = outcome.second
        updatePhotos(outcome.first)
    }

    fun cancel() {
        // A cancelled scope runs no further launches, so load and send do nothing after this.
        scope.cancel()
    }

    fun load() {
        // Keep an already shown document on screen while it reloads; only the first load shows the
        // spinner.
        if (payload == null) state = InvestigatorState.Loading
        scope.launch {
            state = try {
                show(InvestigatorApi.load(baseUrl, link))
            } catch (e: InvestigatorApiException) {
                if (e.failure == InvestigatorFailure.UNAVAILABLE) InvestigatorState.Unavailable
                else InvestigatorState.Failed
            }
        }
    }

    fun removePhoto(photo: InvestigatorPhoto) {
        // Removing a photo makes any earlier photo warning stale.
        photoError = null
        updatePhotos(photos - photo)
    }

    fun send() {
        val current = payload ?: return
        // Blocks a second submit while one is in flight; the flag drops only in the finally block.
        if (isSending) return
        val body = text.trim()
        // A decision contest needs text; a request reply accepts photos alone.
        if (body.isEmpty() && (current is InvestigatorDecision || photos.isEmpty())) {
            error = FormError.MISSING
            return
        }
        isSending = true
        error = null
        scope.launch {
            try {
                // Downscale off the main thread.
                val encoded = withContext(Dispatchers.Default) {
                    photos.map { shrunk(it) }
                }
                val next = when (current) {
                    is InvestigatorDecision -> InvestigatorApi.contest(
                        baseUrl, link, body, encoded.firstOrNull()
                    )
                    else -> InvestigatorApi.reply(
                        baseUrl, link, body, encoded
                    )
                }
                // Success replaces the document with the server's reply and resets the form for
                // the next message.
                state = show(next)
                text = ""
                photos = emptyList()
            } catch (e: InvestigatorApiException) {
                when (e.failure) {
                    // These failures leave the Ready state in place, so the user keeps their input
                    // and can retry.
                    InvestigatorFailure.INVALID_TEXT -> error = FormError.MISSING
                    InvestigatorFailure.INVALID_PHOTO -> photoError = PhotoError.TYPE
                    InvestigatorFailure.FAILED -> error = FormError.SEND
                    // Anything else: reload the document.
                    else -> load()
                }
            } finally {
                isSending = false
            }
        }
    }

    fun updateText(input: String, max: Int) {
        // Don't leave a lone UTF-16 high surrogate when cutting at the limit.
        var clamped = input.take(max)
        if (clamped.length < input.length && clamped.lastOrNull()?.isHighSurrogate() == true) {
            clamped = clamped.dropLast(1)
        }
        text = clamped
        // Typing clears a "missing text" error.
        if (error == FormError.MISSING) error = null
    }

    private fun updatePhotos(next: List<InvestigatorPhoto>) {
        photos = next
        // Adding a photo to a request clears a "missing text" error.
        if (next.isNotEmpty() && error == FormError.MISSING
            && payload is InvestigatorRequest
        ) {
            error = null
        }
    }
}
