/*
 * Holds a shared du1 built from os3.STRING, os3.MESSAGE and ed2.n().
 */
package unnamed;

public abstract class SchemaHolder {
    public static final du1 DEFAULT_SCHEMA =
        new du1(os3.STRING, os3.MESSAGE, ed2.n());
}
