/*
 * Implements LocationDevice on the platform LocationManager: it reads the permission grant level,
 * checks the manifest, asks for permission through a host-supplied callback and gathers a location
 * fix. requestPermission sets a flag that promptBlocked reads, so a prompt can only be reported as
 * blocked after a request made through this instance. collect listens on every enabled provider
 * the current grant allows, keeps the most accurate location seen, and stops at the target
 * accuracy or the timeout. The best location is then turned into a LocationFix.
 */
package me.didit.sdk.features.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.core.utils.SdkLogger

/** [LocationDevice] backed by the platform `LocationManager` and runtime permissions. */
class AndroidLocationDevice(
    private val context: Context,
) : LocationDevice {

    /** Shows the runtime permission prompt; returns the per-permission grant results. */
    var permissionPrompt: (suspend (Array<String>) -> Map<String, Boolean>)? = null

    /** Host foreground activity, used to tell a never-asked prompt from a permanent refusal. */
    var activity: Activity? = null

    /**
     * Set only by requestPermission when a prompt callback exists, and never reset afterwards.
     */
    private var asked = false

    /**
     * Can be null; every user then treats location as unavailable (no providers, services off, no
     * fix).
     */
    private val manager = context.getSystemService(LocationManager::class.java)

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED

    private fun providers(grant: LocationGrant): List<String> {
        if (grant == LocationGrant.NONE) return emptyList()
        // Honor the grant: never read a provider (notably GPS) that needs a
        // permission this fix doesn't hold.
        return (manager?.getProviders(true) ?: emptyList()).filter {
            // The passive provider is always excluded. With APPROXIMATE and enabled [gps, network,
            // passive], the result is [network].
            it != LocationManager.PASSIVE_PROVIDER &&
                (grant == LocationGrant.PRECISE || it != LocationManager.GPS_PROVIDER)
        }
    }

    override fun grant(): LocationGrant = when {
        // Fine is checked first, so holding both permissions yields PRECISE.
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationGrant.PRECISE
        isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationGrant.APPROXIMATE
        else -> LocationGrant.NONE
    }

    override fun permissionDeclared(): Boolean = try {
        // Declaring either of the two permissions is enough; a null requestedPermissions array
        // yields false.
        context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.any { it in PERMISSIONS } == true
    } catch (_: PackageManager.NameNotFoundException) {
        // If the app's own package lookup fails, the permission is assumed to be declared.
        true
    }

    override fun promptBlocked(): Boolean {
        val act = activity ?: return false
        // After an ask, with nothing granted and no rationale offered for either permission, the
        // prompt is treated as blocked. Without an activity this can't be told, so it reports
        // not blocked.
        return asked && grant() == LocationGrant.NONE && PERMISSIONS.none {
            ActivityCompat.shouldShowRequestPermissionRationale(act, it)
        }
    }

    override suspend fun requestPermission(): Map<String, Boolean> {
        // With no prompt callback, asked stays unchanged, so promptBlocked keeps returning false.
        val prompt = permissionPrompt ?: return emptyMap()
        asked = true
        return prompt(PERMISSIONS)
    }

    override fun servicesEnabled(): Boolean {
        val mgr = manager ?: return false
        // From P onward the master location switch decides; before that, an enabled network or GPS
        // provider counts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mgr.isLocationEnabled
        } else {
            mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    override fun hasProvider(grant: LocationGrant): Boolean = providers(grant).isNotEmpty()

    override suspend fun collect(
        timeoutMs: Long,
        targetAccuracyM: Int,
        onProgress: (Float?) -> Unit,
    ): LocationFix? {
        val mgr = manager ?: return null
        // The grant is read at call time. If no provider is allowed, no listener registers,
        // nothing is emitted, and the call waits the full timeout before returning null.
        val providers = providers(grant())
        var best: Location? = null

        val updates = callbackFlow<Location> {
            // Updates arrive on the main executor; the result of trySend is ignored.
            val listener = LocationListenerCompat { trySend(it) }

            val request = LocationRequestCompat.Builder(UPDATE_INTERVAL_MS).build()
            // A provider that throws is only logged, and the remaining providers still register.
            for (provider in providers) {
                try {
                    LocationManagerCompat.requestLocationUpdates(
                        mgr, provider, request,
                        ContextCompat.getMainExecutor(context), listener,
                    )
                } catch (e: SecurityException) {
                    if (SdkLogger.isEnabled) {
                        Log.w("IdentitySDK", "[Location] $provider refused: ${e.message}")
                    }
                } catch (e: IllegalArgumentException) {
                    if (SdkLogger.isEnabled) {
                        Log.w("IdentitySDK", "[Location] $provider unavailable: ${e.message}")
                    }
                }
            }

            // Runs when first completes or the timeout cancels collection, removing the shared
            // listener from every provider at once.
            awaitClose {
                try {
                    LocationManagerCompat.removeUpdates(mgr, listener)
                } catch (e: SecurityException) {
                    if (SdkLogger.isEnabled) {
                        Log.w("IdentitySDK", "[Location] Listener cleanup refused: ${e.message}")
                    }
                }
            }
        }

        // The block's result is discarded; best lives outside it, so a timeout still returns the
        // best location so far.
        withTimeoutOrNull(timeoutMs) {
            updates.first { location ->
                if (location.isBetter(best)) {
                    best = location
                    onProgress(location.accuracyOrNull())
                }
                best?.accuracyOrNull()?.let { it <= targetAccuracyM } == true
            }
        }

        // Null when no location arrived before the timeout.
        return best?.toFix()
    }

    companion object {
        private const val FUSED_PROVIDER = "fused"
        /**
         * Requested update interval per provider, in milliseconds.
         */
        private const val UPDATE_INTERVAL_MS = 1_000L

        val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        /**
         * A non-positive elapsedRealtimeNanos gives a null monotonic time; 5_000_000_000 ns
         * becomes 5000 ms. Provider names other than gps, fused and network map to "unknown".
         */
        internal fun Location.toFix(): LocationFix = LocationFix(
            latitude = latitude,
            longitude = longitude,
            accuracyM = accuracyOrNull(),
            fixTimeMs = time,
            monotonicTimeMs = (elapsedRealtimeNanos.takeIf { it > 0 })?.let { it / 1_000_000 },
            altitudeM = if (hasAltitude()) altitude else null,
            speedMps = if (hasSpeed()) speed else null,
            bearingDeg = if (hasBearing()) bearing else null,
            provider = when (provider) {
                LocationManager.GPS_PROVIDER -> "gps"
                FUSED_PROVIDER -> FUSED_PROVIDER
                LocationManager.NETWORK_PROVIDER -> "network"
                else -> "unknown"
            },
            isMock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isMock
            } else {
                @Suppress("DEPRECATION")
                isFromMockProvider
            },
        )

        /** Null when the provider reported no accuracy, so it never reads as 0 m. */
        private fun Location.accuracyOrNull(): Float? = if (hasAccuracy()) accuracy else null

        /**
         * Any location beats none, and a measured one beats an unmeasured one. Ties count as
         * better, so at 10 m against 10 m the newer location replaces the older.
         */
        internal fun Location.isBetter(other: Location?): Boolean {
            if (other == null) return true
            // An unmeasured accuracy is infinitely bad, so never better.
            val accuracy = accuracyOrNull() ?: return false
            val currentAccuracy = other.accuracyOrNull() ?: return true
            return accuracy <= currentAccuracy
        }
    }
}
