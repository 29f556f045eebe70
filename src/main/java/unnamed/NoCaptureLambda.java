package unnamed;

/**
 * The compiled output's capture-free lambdas, told apart by [id]. 20: a byte as two lowercase hex
 * digits (BankRedirectRecovery's digest key).
 */
public final class NoCaptureLambda implements kotlin.jvm.functions.Function1 {
    private final int id;

    public NoCaptureLambda(int id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        switch (id) {
            case 20:
                return String.format("%02x", ((Number) value).byteValue());
            default:
                throw new IllegalStateException("NoCaptureLambda " + id);
        }
    }
}
