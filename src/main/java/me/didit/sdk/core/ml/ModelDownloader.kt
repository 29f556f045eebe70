package me.didit.sdk.core.ml

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.utils.SdkLogger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Manages ML model downloads with local caching.
 * Models are downloaded on first use and cached locally.
 */
internal object ModelDownloader {
    
    private const val CACHE_DIR = "AcmeModels"
    private const val MAX_DOWNLOAD_ATTEMPTS = 3
    private const val RETRY_BASE_DELAY_MS = 400L

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()
    
    // Track active downloads to prevent race conditions
    private val downloadLocks = mutableMapOf<String, Mutex>()
    
    /**
     * Downloads a model file. A truncated body or a failed write yields null; a sha256
     * that does not match the pin raises.
     *
     * @param file Destination file
     * @param filename Model filename
     * @param baseUrl Base URL for model assets
     * @param sha256 The lowercase hex sha256 the bytes must hash to.
     * @return The downloaded file, or null when the download failed.
     * @throws ModelDigestMismatchException on a digest mismatch (not retried).
     */
    private fun downloadModel(file: File, filename: String, baseUrl: String, sha256: String?): File? {
        val url = "$baseUrl/$filename"
        if (SdkLogger.isEnabled()) Log.i("AcmeSDK", "[ModelDownloader] Downloading model from: $url")

        // createTempFile below fails if the directory does not exist.
        file.parentFile?.mkdirs()
        
        val request = Request.Builder().url(url).build()
        // This is a blocking call, and its exceptions are not caught here but propagate to
        // downloadWithRetry.
        val response = httpClient.newCall(request).execute()
        
        if (!response.isSuccessful) {
            if (SdkLogger.isEnabled()) Log.e("AcmeSDK", "[ModelDownloader] Download failed: HTTP ${response.code}")
            response.close()
            return null
        }
        
        val body = response.body ?: run {
            if (SdkLogger.isEnabled()) Log.e("AcmeSDK", "[ModelDownloader] Download failed: empty response body")
            response.close()
            return null
        }
        
        // Stream into a temp file and verify completeness + digest before it becomes the
        // cached model.
        val tempFile = try {
            File.createTempFile("${file.name}", ".tmp", file.parentFile)
        } catch (e: Exception) {
            response.close()
            throw e
        }
        try {
            val expectedLength = body.contentLength()
            val digest = MessageDigest.getInstance("SHA-256")
            val totalBytes = FileOutputStream(tempFile).use { out ->
                body.byteStream().use { stream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var total = 0L
                    while (stream.read(buffer).also { bytesRead = it } != -1) {
                        out.write(buffer, 0, bytesRead)
                        digest.update(buffer, 0, bytesRead)
                        total += bytesRead

                        // Log progress
                        if (expectedLength > 0) {
                            // For example, 40960 of 204800 bytes gives 20. The log fires only when
                            // a chunk lands exactly on a multiple of 20.
                            val progress = (total * 100 / expectedLength).toInt()
                            if (progress % 20 == 0) {
                                if (SdkLogger.isEnabled()) Log.d("AcmeSDK", "[ModelDownloader] Download progress: $progress%")
                            }
                        }
                    }
                    total
                }
            }
            // contentLength() is -1 when the server sends no length, so the truncation check only
            // runs when a length is known.
            if (expectedLength > 0 && totalBytes != expectedLength) {
                if (SdkLogger.isEnabled()) {
                    Log.e("AcmeSDK", "[ModelDownloader] Truncated download for $filename: $totalBytes of $expectedLength bytes")
                }
                tempFile.delete()
                return null
            }
            // Bytes format as unsigned lowercase hex, so -1 becomes "ff". The pin must also be
            // lowercase for the comparison to match.
            val downloadedSha256 = digest.digest().joinToString("") { "%02x".format(it) }
            if (sha256 != null && downloadedSha256 != sha256) {
                tempFile.delete()
                throw ModelDigestMismatchException(
                    "$filename sha256 $downloadedSha256 does not match the pinned $sha256"
                )
            }
            if (!tempFile.renameTo(file)) {
                if (SdkLogger.isEnabled()) Log.e("AcmeSDK", "[ModelDownloader] Failed to rename temp file")
                tempFile.delete()
                return null
            }
            if (SdkLogger.isEnabled()) {
                Log.i("AcmeSDK", "[ModelDownloader] Model downloaded successfully: ${file.length()} bytes")
            }
        } catch (e: ModelDigestMismatchException) {
            // A pinned-digest mismatch propagates to the caller instead of being
            // treated as an ordinary download error.
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) Log.e("AcmeSDK", "[ModelDownloader] Download error: ${e.message}")
            tempFile.delete()
            return null
        } finally {
            // Runs on every exit from the try, including the early returns and the rethrown digest
            // mismatch, so the response is always closed.
            response.close()
        }

        return file
    }
    
    private fun getOrCreateLock(filename: String): Mutex {
        synchronized(downloadLocks) {
            // getOrPut on a plain map is not atomic, so the synchronized block keeps two callers
            // from creating separate mutexes for one filename. Entries are never removed.
            return downloadLocks.getOrPut(filename) { Mutex() }
        }
    }
    
    /**
     * Raised when a downloaded file's SHA-256 does not match the pinned digest.
     * Never retried, and the mismatching file is not kept.
     */
    internal class ModelDigestMismatchException(message: String) : Exception(message)

    /**
     * Streams a file from disk to compute its lowercase hex SHA-256, without loading
     * it fully into memory.
     */
    private fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { stream ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // read may return 0 without reaching end of stream, so the loop only stops at -1 and
            // skips empty reads.
            while (stream.read(buffer).also { bytesRead = it } >= 0) {
                if (bytesRead > 0) {
                    digest.update(buffer, 0, bytesRead)
                }
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Clears all cached models.
     */
    fun clearCache(context: Context) {
        val cacheDir = File(context.cacheDir, CACHE_DIR)
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
            if (SdkLogger.isEnabled()) Log.i("AcmeSDK", "[ModelDownloader] Cache cleared")
        }
    }

    /**
     * Downloads a single model file with bounded retry and exponential backoff.
     * @return The downloaded file, or null if every attempt failed.
     */
    private suspend fun downloadWithRetry(
        targetFile: File,
        filename: String,
        baseUrl: String,
        sha256: String?,
    ): File? {
        var lastError: String? = null
        for (index in 0 until MAX_DOWNLOAD_ATTEMPTS) {
            try {
                val downloaded = downloadModel(targetFile, filename, baseUrl, sha256)
                if (downloaded != null) {
                    return downloaded
                }
                lastError = "download produced no file"
            } catch (e: CancellationException) {
                // Coroutine cancellation is never treated as a download failure.
                throw e
            } catch (e: ModelDigestMismatchException) {
                // A digest mismatch is never retried.
                lastError = e.message
                // Breaking here skips both the backoff delay and the remaining attempts.
                break
            } catch (e: Exception) {
                // Any other exception is retried, including I/O errors thrown by execute() before
                // the streaming try block.
                lastError = e.message ?: e.javaClass.simpleName
            }
            // No delay follows the last attempt, since nothing would be retried after it.
            if (index < MAX_DOWNLOAD_ATTEMPTS - 1) {
                // Backoff doubles per attempt: 400 ms after the first failure and 800 ms after the
                // second (400 shl 1).
                delay(RETRY_BASE_DELAY_MS shl index)
            }
        }
        if (SdkLogger.isEnabled()) Log.e("AcmeSDK", "[ModelDownloader] Failed to download $filename: $lastError")
        return null
    }

    /**
     * Downloads [files] in order, returning the downloaded files only when ALL of
     * them are available (null as soon as one fails).
     */
    internal suspend fun ensureAvailable(
        cacheDir: File,
        files: List<ModelAsset>,
        forceRefresh: Boolean = false,
        baseUrl: String = ApiConfig.webUrl,
    ): List<File>? {
        val downloaded = ArrayList<File>(files.size)
        for (asset in files) {
            downloaded.add(
                ensureAvailable(cacheDir, asset.path, forceRefresh, baseUrl, asset.sha256)
                    ?: return null,
            )
        }
        return downloaded
    }

    /**
     * Ensures a model file is available in the cache, downloading it if needed.
     *
     * Thread-safe: Multiple calls for the same model will wait for a single download.
     *
     * @param cacheDir Directory the model is cached in
     * @param filename Model filename
     * @param forceRefresh Discard the cached copy and re-download
     * @return File if found or downloaded, null if download failed
     */
    internal suspend fun ensureAvailable(
        cacheDir: File,
        filename: String,
        forceRefresh: Boolean = false,
        baseUrl: String = ApiConfig.webUrl,
        sha256: String? = null,
    ): File? {
        // The lock is keyed by filename alone, so the same filename under different cache
        // directories shares one mutex.
        val lock = getOrCreateLock(filename)
        
        return lock.withLock {
            // The suspending lock lets waiting callers suspend rather than block a thread. The
            // file work then runs on IO.
            withContext(Dispatchers.IO) {
                val targetFile = File(cacheDir, filename)

                // A forced refresh drops the cached copy so it is downloaded again.
                if (forceRefresh && targetFile.exists()) {
                    if (SdkLogger.isEnabled()) Log.i("AcmeSDK", "[ModelDownloader] Discarding cached $filename before re-download")
                    targetFile.delete()
                }
                // A zero-length file is treated as missing and gets downloaded again.
                if (targetFile.exists() && targetFile.length() > 0) {
                    // With a pin, every cache hit rehashes the whole file before it is returned.
                    if (sha256 != null && sha256Of(targetFile) != sha256) {
                        // A cached file that does not match its pin is never used:
                        // drop it and download it again.
                        if (SdkLogger.isEnabled()) {
                            Log.w("AcmeSDK", "[ModelDownloader] Cached $filename does not match its pinned sha256; re-downloading")
                        }
                        targetFile.delete()
                    } else {
                        if (SdkLogger.isEnabled()) Log.d("AcmeSDK", "[ModelDownloader] Using cached model: ${targetFile.absolutePath} (${targetFile.length()} bytes)")
                        return@withContext targetFile
                    }
                }

                return@withContext downloadWithRetry(targetFile, filename, baseUrl, sha256)
            }
        }
    }

    /**
     * Loads a detection model from the app's model cache, trying its variants in order.
     */
    suspend fun initializeWithModel(
        context: Context,
        model: DetectorModel,
        forceRefresh: Boolean = false,
        initialize: (List<File>) -> Unit,
    ): Exception? = initializeWithModel(File(context.cacheDir, CACHE_DIR), model, forceRefresh, ApiConfig.webUrl, initialize)

    /**
     * Loads a detection model with candidate fallback.
     *
     * Variants are tried in order: each is downloaded (with retry), and the first
     * whose files survive [initialize] is used. A variant that cannot initialize is
     * skipped so the next one can take over. [initialize] executes on IO and must
     * throw if the model cannot go live.
     *
     * @return null after a successful load, otherwise the last failure.
     */
    internal suspend fun initializeWithModel(
        cacheDir: File,
        model: DetectorModel,
        forceRefresh: Boolean,
        baseUrl: String,
        initialize: (List<File>) -> Unit,
    ): Exception? {
        // This is returned when no variant's files could be downloaded at all.
        var lastError: Exception = ModelUnavailableException(
            "${model.name} detection model download failed",
        )
        for (candidate in model.variants) {
            // A variant whose download fails is skipped without replacing lastError.
            val files = ensureAvailable(cacheDir, candidate, forceRefresh, baseUrl) ?: continue
            try {
                withContext(Dispatchers.IO) {
                    initialize(files)
                }
                return null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.w("AcmeSDK", "[ModelDownloader] ${candidate.joinToString { it.path }} rejected: ${e.message}")
                }
                lastError = e
            }
        }
        return lastError
    }
}
