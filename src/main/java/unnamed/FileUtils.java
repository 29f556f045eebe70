package unnamed;

import java.io.File;

/** kotlin.io file helpers under the compiled output's name. */
public final class FileUtils {
    private FileUtils() {
    }

    public static byte[] readBytes(File file) {
        return kotlin.io.FilesKt.readBytes(file);
    }
}
