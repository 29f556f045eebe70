/*
 * Callback that receives the new checked state each time a toggle changes.
 */
package unnamed;

public interface ToggleListener {
    void onToggled(boolean isChecked);
}
