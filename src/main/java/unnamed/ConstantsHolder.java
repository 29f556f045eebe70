/*
 * Exposes n02.P as a shared default value through an interface constant.
 */
package unnamed;

public interface ConstantsHolder {
    public static final n02 DEFAULT_VALUE = n02.P;
}
