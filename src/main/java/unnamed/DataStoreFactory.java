/*
 * Supplies storage objects for a holder. Kind 0 creates a pw0 for the holder's file and registers
 * the file's canonical path in a shared static set, so a second creation for the same file fails.
 * Any other kind returns the b field of the pw0 held in holder.T. Every throwable is rethrown
 * unchanged through sneakyThrow, so checked IOExceptions leave invoke without wrapping.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.Set;

public final class DataStoreFactory implements Function0 {
    public final int kind;
    public final ue0 holder;

    public DataStoreFactory(ue0 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    mw0 storage = this.holder.L;
                    // The path is made canonical first, so relative or symlinked spellings of one
                    // file map to the same set entry.
                    File canonicalFile = ((File) storage.b.invoke()).getCanonicalFile();
                    // Locking on mw0.d turns the contains check and the add into one step, so two
                    // threads cannot both register the same path.
                    synchronized (mw0.d) {
                        String path = canonicalFile.getAbsolutePath();
                        Set set = mw0.c;
                        if (set.contains(path)) {
                            throw new IllegalStateException(
                                "There are multiple DataStores active for the same file: " + path +
                                    ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).".toString()
                            );
                        }
                        set.add(path);
                    }
                    // The canonical file is passed to storage.a to build the c33, and it is also
                    // given to gg(8, file).
                    return new pw0(
                        canonicalFile,
                        (c33) storage.a.invoke(canonicalFile),
                        new gg(8, canonicalFile)
                    );
                default:
                    return ((pw0) this.holder.T.getValue()).b;
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler; sneakyThrow itself throws before
            // returning.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from getCanonicalFile) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
