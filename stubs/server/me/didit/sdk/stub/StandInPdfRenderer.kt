// Stand-in for the platform's PDF renderer (test scope). Robolectric has no working
// android.graphics.pdf.PdfRenderer, so this Robolectric shadow plays it: opening a document reads
// its page tree from the PDF bytes (the stand-in server serves them, see SignatureRoutes.PDF), so
// the page count and each page's size (its MediaBox, in points) come from the file; each page is
// drawn as a plain white page of that size. Bytes that hold no PDF page tree fail to open, as on a
// device. Every test has it (`src/test/resources/robolectric.properties`).
package me.didit.sdk.stub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer::class)
class StandInPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer

    /** Width and height in points of each page, in the document's page order. */
    private var sizes: List<Pair<Int, Int>> = emptyList()
    private var closed = false

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // The descriptor stays open: the caller owns it (the renderer only reads it here).
        sizes = pageSizes(String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1))
    }

    @Implementation
    fun getPageCount(): Int = whileOpen().sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        require(index in whileOpen().sizes.indices) { "Invalid page index" }
        return PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(real, index)
    }

    @Implementation
    fun close() {
        whileOpen().closed = true
    }

    private fun whileOpen() = apply { check(!closed) { "Already closed" } }

    /** One page of the document: its size, drawn white. */
    @Implements(PdfRenderer.Page::class)
    class Page {
        private var size = 0 to 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<StandInPdfRenderer>(renderer).sizes[index]
        }

        @Implementation
        fun getWidth(): Int = size.first

        @Implementation
        fun getHeight(): Int = size.second

        /** The page's area of [destination] ([clip], or all of it) is painted white. */
        @Implementation
        fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, renderMode: Int) {
            Canvas(destination).drawRect(clip ?: Rect(0, 0, destination.width, destination.height), Paint().apply { color = Color.WHITE })
        }

        @Implementation
        fun close() = Unit
    }

    companion object {
        private val OBJECT = Regex("""(\d+)\s+\d+\s+obj(.*?)endobj""", RegexOption.DOT_MATCHES_ALL)
        private val REFERENCE = Regex("""(\d+)\s+\d+\s+R""")

        /** The pages' sizes, walking the page tree from the trailer's root; a page inherits its parent's MediaBox. */
        private fun pageSizes(pdf: String): List<Pair<Int, Int>> {
            if (!pdf.startsWith("%PDF-")) throw IOException("file not in PDF format")
            val objects = OBJECT.findAll(pdf).associate { it.groupValues[1].toInt() to it.groupValues[2] }
            fun reference(body: String, key: String) = Regex("""/$key\s*(\d+)\s+\d+\s+R""").find(body)?.groupValues?.get(1)?.toInt()
            fun walk(id: Int, inherited: List<Float>?): List<Pair<Int, Int>> {
                val body = objects[id] ?: throw IOException("object $id is missing")
                val box = Regex("""/MediaBox\s*\[([^\]]*)]""").find(body)?.groupValues?.get(1)
                    ?.trim()?.split(Regex("\\s+"))?.map { it.toFloat() } ?: inherited
                if (Regex("""/Type\s*/Pages\b""").containsMatchIn(body)) {
                    val kids = Regex("""/Kids\s*\[([^\]]*)]""").find(body)?.groupValues?.get(1).orEmpty()
                    return REFERENCE.findAll(kids).flatMap { walk(it.groupValues[1].toInt(), box) }.toList()
                }
                val (left, bottom, right, top) = box ?: throw IOException("page $id has no MediaBox")
                return listOf(Math.round(right - left) to Math.round(top - bottom))
            }
            val root = reference(pdf.substringAfterLast("trailer"), "Root") ?: throw IOException("no document catalog")
            return walk(reference(objects[root].orEmpty(), "Pages") ?: throw IOException("no page tree"), null)
        }
    }
}
