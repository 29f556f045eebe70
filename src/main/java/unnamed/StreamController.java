/*
 * Declares six void operations, two of them taking a long position.
 */
package unnamed;

public interface StreamController {
    void start();

    void stop();

    void seekTo(long position);

    void pause();

    void setPosition(long position);

    void onCancel();
}
