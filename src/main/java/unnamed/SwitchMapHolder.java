/*
 * Filled once at class load: s81 ordinals 0, 1 and 2 get case numbers 1, 2 and 3, and any later
 * ordinal keeps 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
    // Maps s81 ordinals to switch case labels.
    public static final int[] $SwitchMap$unnamed$s81;

    static {
        int[] map = new int[s81.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$s81 = map;
    }
}
