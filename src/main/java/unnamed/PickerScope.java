/*
 * Combines bz1 and hb0 into one type without adding members.
 */
package unnamed;

public interface PickerScope extends bz1, hb0 {}
