package unnamed;

/** Holder of an animated Dp read as a plain float (value in dp). */
public final class DpValueHolder {
    private DpValueHolder() {
    }

    public static final class DpValue {
        public final float value;

        public DpValue(float value) {
            this.value = value;
        }
    }
}
