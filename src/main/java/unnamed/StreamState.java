/*
 * Two constants: IDLE has ordinal 0, STREAMING has ordinal 1.
 */
package unnamed;

public enum StreamState {
    IDLE,
    STREAMING
}
