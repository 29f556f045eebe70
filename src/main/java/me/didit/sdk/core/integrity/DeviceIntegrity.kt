package me.didit.sdk.core.integrity

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Debug
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import me.didit.sdk.core.utils.DeviceInfo

/**
 * Device-integrity / environment probes.
 *
 * Every probe returns `true` / `false` / `null` (unknown). `true` is asserted from positive evidence
 * only; an observation that could not be made degrades to unknown, never `false`. Several probes are
 * intentionally shallow heuristics.
 */
internal object DeviceIntegrity {

    /**
     * The evidence for one observation.
     *
     * - [FOUND]: a matching object was actually observed.
     * - [ABSENT]: the object is provably not there.
     * - [UNKNOWN]: the answer could not be obtained.
     * - [THREW]: the probe crashed rather than answering.
     */
    enum class Look { FOUND, ABSENT, UNKNOWN, THREW }

    /** One fact's evidence value together with its legacy boolean. */
    data class Answer(val evidence: Boolean?, val legacy: Boolean?)

    /** Well-known su / Magisk paths whose presence indicates a rooted device. */
    private val ROOT_BINARY_PATHS = listOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su",
        "/system/bin/magisk",
        "/sbin/magisk",
        "/data/adb/magisk",
        "/data/adb/modules",
    )

    /** Hooking-framework markers searched for in `/proc/self/maps`. */
    private val HOOKING_LIBRARY_MARKERS = listOf(
        "frida",
        "xposed",
        "lspos",
        "substrate",
        "riru",
        "zygisk",
    )

    /** Classes that only resolve when an Xposed/LSPosed hook framework is loaded into the process. */
    private val HOOKING_CLASS_NAMES = listOf(
        "de.robv.android.xposed.XposedBridge",
        "de.robv.android.xposed.XposedHelpers",
        "org.lsposed.lspd.core.Main",
    )

    /**
     * Returns a copy so callers cannot see or alter the backing list.
     */
    internal val rootBinaryPaths: List<String>
        get() = ROOT_BINARY_PATHS.toList()

    internal val hookingClassNames: List<String>
        get() = HOOKING_CLASS_NAMES.toList()

    /** Detect a likely-rooted device from well-known su / Magisk paths. */
    fun isRooted(): Boolean? = rootedAnswer().legacy

    internal fun rootedAnswer(pathLook: (String) -> Look = { path -> look { statLook(path) } }): Answer {
        val looks = ROOT_BINARY_PATHS.map(pathLook)
        // A thrown probe must surface as unknown, not a clean bill of health.
        val primary = looks.firstOrNull { it == Look.FOUND } ?: looks.firstOrNull { it == Look.THREW }
        val established: Boolean? = when (primary) {
            Look.FOUND -> true
            Look.THREW -> null
            else -> false
        }
        return Answer(combine(looks), established)
    }

    /**
     * `true` iff a debugger is attached to this process, from `Debug.isDebuggerConnected()` and the
     * `TracerPid` lines of `/proc/self/status`.
     */
    fun isDebuggerAttached(): Boolean? = debuggerAnswer().legacy

    internal fun debuggerAnswer(
        connected: () -> Boolean = Debug::isDebuggerConnected,
        status: () -> StatusScan = { scanStatus(File("/proc/self/status")) },
    ): Answer {
        // A throwing debugger check becomes null, not false.
        val nativeAttached: Boolean? = runCatching(connected).getOrNull()
        val tracer = status()
        // Unparsable or negative tracer values become null.
        val pids: List<Int?>? = (tracer as? StatusScan.Tracers)?.values?.map { value ->
            value.toIntOrNull()?.takeIf { it >= 0 }
        }
        // TracerPid 0 means untraced; any positive pid is a tracing process.
        val tracerAttached = pids != null && pids.any { it != null && it > 0 }
        val evidence: Boolean? = when {
            nativeAttached == true || tracerAttached -> true
            // Demand a parsable value on every tracer line before asserting clean.
            nativeAttached != null && pids != null && pids.isNotEmpty() ->
                if (pids.all { it != null }) false else null
            else -> null
        }
        // Legacy trusts a readable status file with no TracerPid lines as clean, where the
        // evidence value stays null.
        val legacy: Boolean? = when (nativeAttached) {
            null -> null
            true -> true
            false -> if (tracer is StatusScan.Tracers) tracerAttached else null
        }
        return Answer(evidence, legacy)
    }

    /** Best-effort emulator detection via [DeviceInfo]. */
    fun isEmulator(): Boolean? = emulatorAnswer().legacy

    internal fun emulatorAnswer(never: () -> Boolean? = { DeviceInfo.isRunningOnEmulator() }): Answer {
        // Any exception from the check is reported as unknown.
        val onEmulator: Boolean? = runCatching(never).getOrNull()
        return Answer(onEmulator, onEmulator)
    }

    /**
     * Detect an external capture device: a camera2 device facing EXTERNAL or reporting the EXTERNAL
     * hardware level. Returns `null` when the camera service is unavailable or enumeration fails.
     */
    fun externalCaptureDevicePresent(context: Context): Boolean? = runCatching {
        // Without a camera service the whole probe answers null rather than false.
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
            ?: return@runCatching null
        // A characteristics lookup that throws for any id turns the whole result into null. any
        // stops at the first external camera.
        manager.cameraIdList.any { id ->
            val chars = manager.getCameraCharacteristics(id)
            val facing = chars.get(CameraCharacteristics.LENS_FACING)
            val hwLevel = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            (facing != null && facing == CameraCharacteristics.LENS_FACING_EXTERNAL) ||
                (hwLevel != null && hwLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL)
        }
    }.getOrNull()

    /**
     * On-device hooking-framework detection: a loaded Frida/Xposed/Zygisk artefact in the memory map,
     * or a hooking-framework class resolvable in this process. Shallow heuristic.
     */
    fun isHookingDetected(): Boolean? = hookingAnswer().legacy

    internal fun hookingAnswer(
        lookClass: (String) -> Look = { name -> look { classLook(name) } },
        readMaps: () -> MapsScan = { scanMaps(File("/proc/self/maps")) },
    ): Answer {
        val classLooks = HOOKING_CLASS_NAMES.map(lookClass)
        val scan = readMaps()
        // An empty or failed maps read is no evidence either way.
        val mapsLook: Look = when {
            scan is MapsScan.Scanned && scan.markerFound -> Look.FOUND
            // A read that yielded lines with no marker is the only maps result that counts as
            // absent.
            scan is MapsScan.Scanned && !scan.empty -> Look.ABSENT
            else -> Look.UNKNOWN
        }
        val legacy: Boolean? = when {
            // A positive class hit is a loaded hook framework regardless of the maps scan.
            classLooks.any { it == Look.FOUND } -> true
            else -> (scan as? MapsScan.Scanned)?.markerFound
        }
        // Any class look of UNKNOWN or THREW keeps the evidence null even when the maps scan is
        // clean.
        return Answer(combine(classLooks + mapsLook), legacy)
    }

    // ---------- Software-platform integrity block ----------

    /** Builds the integrity block; an inconclusive check is left out instead of reported as false. */
    fun makeIntegrityBlock(context: Context): Map<String, Any?> =
        makeIntegrityBlock(context, SignalsEvidence.readProbes().legacy)

    internal fun makeIntegrityBlock(
        context: Context,
        probes: SignalsEvidence.Probes,
    ): Map<String, Any?> {
        // Null probes are omitted entirely, so a consumer sees a missing key, never false, for an
        // unknown check.
        val security = mutableMapOf<String, Any?>().also { security ->
            probes.rooted?.let { security["rootAccessible"] = it }
            probes.hooking?.let { security["hooking"] = it }
            probes.debugger?.let { security["debugger"] = it }
        }
        val environment = mutableMapOf<String, Any?>().also { environment ->
            probes.emulator?.let { environment["emulator"] = it }
        }
        val capture = mutableMapOf<String, Any?>().also { capture ->
            externalCaptureDevicePresent(context)?.let { capture["externalDevice"] = it }
        }
        return mapOf(
            "schema_version" to 1,
            "platform" to "android",
            "sdk_version" to "4.16.2",
            "collected_at" to iso8601Now(),
            "security" to security,
            "environment" to environment,
            "capture" to capture,
        )
    }

    /**
     * `true` when any look is FOUND; `false` when all are ABSENT; `null` otherwise, because a lack of
     * evidence is not evidence of absence.
     */
    private fun combine(looks: List<Look>): Boolean? = when {
        // FOUND is checked first, so one hit outweighs any THREW or UNKNOWN. An empty list yields
        // false.
        looks.any { it == Look.FOUND } -> true
        looks.all { it == Look.ABSENT } -> false
        else -> null
    }

    // ---------- The probe seams ----------

    /** Runs a probe, mapping a thrown exception to [Look.THREW]. */
    internal fun look(probe: () -> Look): Look = runCatching(probe).getOrDefault(Look.THREW)

    /**
     * One system-path observation: ENOENT / ENOTDIR mean absent, any other errno is unknown, and any
     * other exception is reported as [Look.THREW].
     */
    internal fun statLook(path: String, probe: (String) -> Unit = { Os.stat(it) }): Look = try {
        probe(path)
        Look.FOUND
    } catch (e: ErrnoException) {
        // ENOENT and ENOTDIR mean the path cannot exist. Other errnos, such as a permission
        // denial, leave the question open.
        if (e.errno == OsConstants.ENOENT || e.errno == OsConstants.ENOTDIR) Look.ABSENT else Look.UNKNOWN
    } catch (e: Exception) {
        Look.THREW
    }

    /** Class resolvability for the hooking-framework markers: not found means absent. */
    internal fun classLook(name: String, probe: (String) -> Unit = { Class.forName(it) }): Look = try {
        probe(name)
        Look.FOUND
    } catch (e: ClassNotFoundException) {
        Look.ABSENT
    } catch (e: Throwable) {
        // Errors other than a missing class, such as a linkage failure, leave the class unresolved
        // rather than absent.
        Look.UNKNOWN
    }

    /** Result of one pass over the memory map. */
    sealed interface MapsScan {
        /** Whether a marker surfaced, and whether the file had no lines. */
        data class Scanned(val markerFound: Boolean, val empty: Boolean) : MapsScan

        /** The file could not be read. */
        object Unreadable : MapsScan

        /** Opening or reading the file failed. */
        object Threw : MapsScan
    }

    /** Case-insensitive marker substring match. */
    internal fun isHookingMapLine(line: String): Boolean {
        // Kotlin's lowercase() is locale-invariant, so markers match regardless of device locale.
        val lower = line.lowercase()
        return HOOKING_LIBRARY_MARKERS.any { lower.contains(it) }
    }

    /** All `TracerPid` values, or a failed read. */
    sealed interface StatusScan {
        /** Opening or reading the file failed. */
        object Threw : StatusScan

        data class Tracers(val values: List<String>) : StatusScan

        object Unreadable : StatusScan
    }

    internal fun scanStatus(file: File): StatusScan {
        return try {
            // A file that cannot be read is reported apart from one whose read throws.
            if (!file.canRead()) return StatusScan.Unreadable
            StatusScan.Tracers(
                file.useLines { lines ->
                    lines
                        .filter { it.startsWith("TracerPid:") }
                        .map { it.substringAfter(':').trim() }
                        .toList()
                },
            )
        } catch (e: Exception) {
            StatusScan.Threw
        }
    }

    internal fun scanMaps(file: File): MapsScan {
        // Fail closed: an unopenable maps file cannot prove the absence of a loaded hooking library.
        return try {
            if (!file.canRead()) return MapsScan.Unreadable
            // useLines closes the file when the block returns, so the sequence must be fully
            // consumed inside it.
            file.useLines { lines ->
                var empty = true
                // any stops at the first marker line, so empty is cleared before any match is
                // tested. It stays true only when the file yields no lines at all.
                val found = lines.any {
                    empty = false
                    isHookingMapLine(it)
                }
                MapsScan.Scanned(found, empty)
            }
        } catch (e: Exception) {
            MapsScan.Threw
        }
    }

    /**
     * A fresh formatter per call, because SimpleDateFormat is not thread-safe. Output is UTC to
     * whole seconds with a literal Z.
     */
    private fun iso8601Now(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .also { it.timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
}
