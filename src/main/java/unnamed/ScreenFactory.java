/*
 * No-argument factory for a position state. Variant 0 yields a list position state and any other
 * variant a grid position state, both built from value and a second argument of 0.
 */
package unnamed;

public final class ScreenFactory extends LambdaBase implements Callback2 {
    public final int variant;
    public final int value;

    public ScreenFactory(int value, int variant) {
        super(0);
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int value = this.value;
        switch (this.variant) {
            case 0 -> {
                return new ListPositionState(value, 0);
            }
            default -> {
                return new GridPositionState(value, 0);
            }
        }
    }
}
