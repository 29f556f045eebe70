/*
 * Computes a value from a start value, a float fraction and an end value.
 */
package unnamed;

public interface ValueEvaluator {

    Object evaluate(StartValue initialValue, float fraction, EndValue finalValue);
}
