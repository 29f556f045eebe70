package me.didit.sdk.core.utils

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Capture files (photos, video segments) written during a session. [end] deletes them when the
 * flow finishes.
 */
object SessionCaptureFiles {
    private val files = CopyOnWriteArrayList<File>()

    fun track(file: File) {
        files.add(file)
    }

    fun end() {
        files.forEach { runCatching { it.delete() } }
        files.clear()
    }
}
