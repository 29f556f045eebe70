// Stand-in for the camera device (test scope). Robolectric has no camera that CameraX can open, so
// this plays one under the SDK's CameraManager: a session that starts binds at once and then hands
// the face stream frames that the test drew (a face on a plain background), as RGBA camera images
// at 10 fps with rising timestamps, through the CameraManager's own frame path. The still capture
// is then the SDK's own canvas still of the last frame. Without a face stream (the document
// capture) the frames are [StandInCamera.picture], a picture the test made, handed to the manager's
// frame handler, and a photo taken is that picture. Use it with
// `@Config(shadows = [StandInCamera::class], instrumentedPackages = [StandInCamera.PACKAGE])` and
// announce a camera with `StandInCamera.install(app)`.
package me.didit.sdk.stub

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import me.didit.sdk.features.document.camera.CameraManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(CameraManager::class)
class StandInCamera {
    @RealObject
    private lateinit var real: CameraManager

    /** Binds the session at once and starts handing frames to the manager's face stream. */
    @Implementation
    fun setupAndStartSession(lifecycleOwner: LifecycleOwner, previewView: PreviewView, onError: (Exception) -> Unit) {
        val face = field("face") ?: return startPictureSession()
        face.javaClass.getMethod("setViewSize", Int::class.java, Int::class.java).invoke(face, previewView.width, previewView.height)
        flow("_isInitialized").value = true
        val process = CameraManager::class.java.declaredMethods.single { it.name == "processFaceFrame" }.apply { isAccessible = true }
        val main = Handler(Looper.getMainLooper())
        val feed = object : Runnable {
            override fun run() {
                // Stops once the session is stopped (stopSession resets the flag).
                if (!real.isInitialized.value) return
                process.invoke(real, face, FrameImage(FACE_FRAME))
                flow("_isFirstFrameReceived").value = true
                main.postDelayed(this, FRAME_INTERVAL_MS)
            }
        }
        main.post(feed)
    }

    /** The document capture's session: [picture] goes to the manager's frame handler, as a camera frame. */
    private fun startPictureSession() {
        flow("_isInitialized").value = true
        val main = Handler(Looper.getMainLooper())
        val feed = object : Runnable {
            override fun run() {
                if (!real.isInitialized.value) return
                val frame = picture
                if (frame != null && real.isFrameProcessingEnabled) {
                    real.frameHandler?.invoke(frame.copy(Bitmap.Config.ARGB_8888, false), SystemClock.uptimeMillis(), frame.width.toFloat(), frame.height.toFloat(), 0)
                }
                flow("_isFirstFrameReceived").value = true
                main.postDelayed(this, FRAME_INTERVAL_MS)
            }
        }
        main.post(feed)
    }

    /** A photo taken (the document capture's shutter) is [picture]. */
    @Implementation
    fun capturePhoto(onCaptured: (Bitmap?, Rect?) -> Unit) {
        onCaptured(picture?.copy(Bitmap.Config.ARGB_8888, false), null)
    }

    private fun field(name: String): Any? =
        CameraManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(real)

    @Suppress("UNCHECKED_CAST")
    private fun flow(name: String) = field(name) as MutableStateFlow<Boolean>

    /** One RGBA camera image holding [bitmap], upright, stamped now. */
    private class FrameImage(private val bitmap: Bitmap) : ImageProxy {
        private var crop = Rect(0, 0, bitmap.width, bitmap.height)
        private val info = object : ImageInfo {
            private val at = SystemClock.elapsedRealtimeNanos()
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp(): Long = at
            override fun getRotationDegrees(): Int = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
        override fun close() = Unit
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, bitmap.width, bitmap.height) }
        override fun getFormat(): Int = PixelFormat.RGBA_8888
        override fun getHeight(): Int = bitmap.height
        override fun getWidth(): Int = bitmap.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): Image? = null
        override fun toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }

    companion object {
        /** The package Robolectric must instrument for this shadow to apply. */
        const val PACKAGE = "me.didit.sdk.features.document.camera"
        private const val FRAME_INTERVAL_MS = 100L

        /** The document capture's frames and photo (a picture the test made). */
        @Volatile
        var picture: Bitmap? = null

        /** A 1280x960 frame with a face in the middle: skin oval, eyes, mouth, hair, a textured wall. */
        val FACE_FRAME: Bitmap by lazy {
            val bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawColor(Color.rgb(70, 90, 110))
            // A wall with stripes, so the picture holds detail as a real frame does.
            for (x in 0 until 1280 step 16) {
                paint.color = Color.rgb(60 + x % 50, 80 + x % 40, 100 + x % 60)
                canvas.drawRect(x.toFloat(), 0f, x + 8f, 960f, paint)
            }
            paint.color = Color.rgb(60, 40, 30)
            canvas.drawOval(RectF(470f, 180f, 810f, 560f), paint)
            paint.color = Color.rgb(224, 180, 150)
            canvas.drawOval(RectF(490f, 240f, 790f, 700f), paint)
            paint.color = Color.rgb(40, 30, 30)
            canvas.drawOval(RectF(560f, 400f, 610f, 430f), paint)
            canvas.drawOval(RectF(670f, 400f, 720f, 430f), paint)
            paint.color = Color.rgb(170, 60, 60)
            canvas.drawOval(RectF(590f, 590f, 690f, 620f), paint)
            bitmap
        }

        /** Announces a camera on the device (the SDK checks for one before it opens the preview). */
        fun install(app: Application) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        }
    }
}
