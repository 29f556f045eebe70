package me.didit.sdk.features.poa

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** Hands on [delegate] and calls [onSent] once its bytes start being written to the connection. */
class SentSignalBody(
    private val delegate: RequestBody,
    private val onSent: () -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        onSent()
        delegate.writeTo(sink)
    }
}
