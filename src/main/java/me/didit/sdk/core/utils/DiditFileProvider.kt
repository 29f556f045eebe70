package me.didit.sdk.core.utils

import androidx.core.content.FileProvider

/**
 * The SDK's FileProvider for camera and file captures (paths in res/xml/didit_sdk_file_paths.xml),
 * under its own class and authority so it does not clash with a host app's FileProvider.
 */
class DiditFileProvider : FileProvider() {
    companion object {
        fun authority(packageName: String): String = "$packageName.didit.fileprovider"
    }
}
