/*
 * Implements ig1 without declaring any members or state of its own.
 */
package unnamed;

public final class EmptyListener implements ig1 {
}
