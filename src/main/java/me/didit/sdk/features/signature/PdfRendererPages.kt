package me.didit.sdk.features.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.utils.SdkLogger

/**
 * Renders each page of the document on the device, via [PdfRenderer]. [aspects] holds the
 * width-to-height ratio of every page.
 *
 * [close] releases the renderer together with the file descriptor.
 */
internal class PdfRendererPages private constructor(
    private val descriptor: ParcelFileDescriptor,
    private val renderer: PdfRenderer,
) : SignaturePages {

    /**
     * Guarded by the renderer lock; once true it stays true, so close runs only once.
     */
    private var closed = false

    /**
     * Filled once at construction, opening every page in turn; a page with zero height gets the A4
     * ratio. A 612 by 792 page gives 0.773.
     */
    private val aspects: List<Float> = List(renderer.pageCount) { index ->
        renderer.openPage(index).use { page ->
            if (page.height > 0) page.width / page.height.toFloat() else A4_PORTRAIT
        }
    }

    override fun getAspects(): List<Float> = aspects

    override fun close() {
        synchronized(renderer) {
            // A second close returns here, so the renderer and descriptor are closed only once.
            if (closed) return
            closed = true
            renderer.close()
            descriptor.close()
        }
    }

    /**
     * Draws page [index] at [widthPx] wide on a white background. Null when the pages are closed,
     * the index or width is out of range, or the page cannot be drawn.
     */
    override suspend fun render(index: Int, widthPx: Int): ImageBitmap? = withContext(Dispatchers.IO) {
        // Access to the renderer is serialized; close() takes the same lock.
        synchronized(renderer) {
            // Checked under the lock, so no page opens on a closed renderer.
            if (closed || index !in aspects.indices || widthPx <= 0) return@synchronized null

            try {
                renderer.openPage(index).use { page ->
                    val height = (widthPx / aspects[index]).toInt().coerceAtLeast(1)
                    // Height follows the page ratio: 1000 px wide at 0.7071 gives 1414 px, and
                    // never less than 1.
                    val bitmap = Bitmap.createBitmap(widthPx, height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE) // PDF pages assume white paper
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return@synchronized bitmap.asImageBitmap()
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so that cancelling the coroutine is not turned into a null page.
                throw cancellation
            } catch (e: Throwable) {
                // A page that fails to draw yields null instead of failing the whole document.
                if (SdkLogger.isEnabled()) {
                    Log.e(
                        "DiditSDK",
                        "[SignaturePdf] Page ${index + 1} could not be drawn: ${e.message}",
                    )
                }
                return@synchronized null
            }
        }
    }

    internal companion object {

        /** Aspect assumed for a page that reports no height. */
        private const val A4_PORTRAIT = 0.7070707f // 210 / 297 mm, ISO 216 A4 portrait

        /**
         * Opens a renderer over [bytes]. Null when the content cannot be opened as a PDF or has
         * no pages.
         */
        suspend fun open(context: Context, bytes: ByteArray): SignaturePages? = withContext(Dispatchers.IO) {
            // PdfRenderer reads from a file descriptor: write the bytes to a cache file first.
            val file = File(context.cacheDir, "didit-signature-${UUID.randomUUID()}.pdf")
            try {
                file.writeBytes(bytes)
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                try {
                    val renderer = PdfRenderer(descriptor)
                    val pages = try {
                        PdfRendererPages(descriptor, renderer)
                    } catch (e: Throwable) {
                        // The renderer is closed when measuring the pages fails.
                        renderer.close()
                        throw e
                    }
                    // A document with no pages closes both renderer and descriptor before
                    // returning null.
                    if (pages.aspects.isEmpty()) {
                        pages.close()
                        null
                    } else {
                        pages
                    }
                } catch (e: Throwable) {
                    // Nothing owns the descriptor yet when construction fails, so it is closed
                    // here.
                    descriptor.close()
                    throw e
                }
            } catch (cancellation: CancellationException) {
                // Cancellation propagates, and the finally block still deletes the cache file.
                throw cancellation
            } catch (e: Throwable) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[SignaturePdf] The document could not be opened: ${e.message}")
                }
                null
            } finally {
                // The renderer holds the descriptor, not the path.
                file.delete()
            }
        }
    }
}
