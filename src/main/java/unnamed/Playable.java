/*
 * Contract for an object that can be started, stopped and released.
 */
package unnamed;

public interface Playable {
    void release();

    void start();

    void stop();
}
