/*
 * Declares one callback that maps a source, a long position and an index to an int offset.
 */
package unnamed;

public interface OffsetResolver {
    int resolveOffset(OffsetSource source, long position, int index);
}
