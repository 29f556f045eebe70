/*
 * Wraps an already opened okio BufferedSource and its metadata as a SourceHandle. getSource and
 * close both synchronize on the instance, so once close has run, getSource throws instead of
 * handing out the closed source.
 */
package unnamed;

import okio.BufferedSource;
import okio.FileSystem;

public final class FileSource extends SourceHandle {

    public final SourceMetadata metadata;
    public final BufferedSource source;
    public boolean closed;

    public FileSource(BufferedSource bufferedSource, SourceMetadata sourceMetadata) {
        this.metadata = sourceMetadata;
        this.source = bufferedSource;
    }

    @Override
    public final SourceMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public final synchronized BufferedSource getSource() {
        // Because the flag is read under the same lock close uses, no caller can get the source
        // after close completes.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        BufferedSource bufferedSource = this.source;
        if (bufferedSource == null) {
            FileSystem.Companion companion = FileSystem.Companion;
            // A null source ends in a NullPointerException from throw null; it is never returned.
            throw null;
        }
        return bufferedSource;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        BufferedSource bufferedSource = this.source;
        if (bufferedSource != null) {
            Closeables.closeQuietly(bufferedSource);
        }
    }
}
