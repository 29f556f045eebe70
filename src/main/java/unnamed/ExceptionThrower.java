/*
 * Collects static helpers that build a message from their arguments and throw a standard
 * exception, so a call site needs only one line; none of them returns normally. Instances also
 * implement vp0, hl2 and n51, and kind selects the easing curve that a() applies.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import me.didit.sdk.features.face.camera.FaceStreamSession;

public final class ExceptionThrower implements vp0, hl2, n51 {
    public final int kind;

    public ExceptionThrower(int kind) {
        this.kind = kind;
    }

    public static void throwIllegalArgument(int value, String s) {
        throw new IllegalArgumentException(s + value);
    }

    /**
     * suffix is cast to char, so it is appended as a character: passing ')' as an int adds a
     * parenthesis, whereas without the cast its code 41 would be appended as digits.
     */
    public static void throwIllegalArgumentChar(int i, String prefix, int suffix) {
        throw new IllegalArgumentException(prefix + i + ((char) suffix));
    }

    public static void throwIllegalScrollOffset(int i) {
        throw new IllegalStateException(("scrollOffset should be non-negative (" + i + ")").toString());
    }

    public static void throwFragmentState(Object obj, Object obj2) {
        throw new j93("Fragment " + obj + obj2);
    }

    public static void throwThreadAssertion(Object obj, Object obj2, Object obj3) {
        throw new AssertionError("Thread " + obj + obj2 + obj3);
    }

    public static void throwIllegalState(Object obj, Object obj2, String s) {
        throw new IllegalStateException(s + obj + obj2);
    }

    /**
     * Appends to the caller's builder before throwing, so that builder is left modified.
     */
    public static void throwIllegalStateBuilder(Object obj, StringBuilder sb) {
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String s) {
        throw new IndexOutOfBoundsException(s);
    }

    public static void throwIllegalDouble(String message, double value) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwIndexOutOfBoundsDetail(String s, int i, int suffix, Object s2) {
        // Message order is s, i, s2, suffix, then ')'; for example s "index ", i 5, s2 " out of
        // (size " and suffix 3 give "index 5 out of (size 3)".
        throw new IndexOutOfBoundsException(s + i + s2 + suffix + ')');
    }

    public static void throwIllegalQuoted(String s, Object obj) {
        throw new IllegalArgumentException(s + obj + '\"');
    }

    public static void throwIllegalArgumentDetail(String message, Object first, Object second, Object third, Object fourth, Object fifth) {
        throw new IllegalArgumentException(message + first + second + third + fourth + fifth);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIOExceptionInt(int value, String s) throws IOException {
        throw new IOException(s + value);
    }

    public static void throwIOExceptionPair(Object obj, Object obj2) throws IOException {
        throw new IOException("" + obj + obj2);
    }

    public static void throwNoSuchElement(Object obj, Object obj2, String s) {
        throw new NoSuchElementException(s + obj + obj2);
    }

    public static void throwRuntimeMessage(String s) {
        throw new RuntimeException(s);
    }

    public static void throwIOExceptionMessage(String s, Object obj) throws IOException {
        throw new IOException(s + obj);
    }

    public static void throwIOExceptionUndeclared(String message) {
        try {
            // The IOException is thrown and caught at once so it can leave through rethrow, which
            // lets this method raise a checked exception without a throws clause.
            throw new IOException(message);
        } catch (Throwable t) {
            // rethrow never returns; its RuntimeException result type only makes this line a throw
            // statement, which the compiler accepts as ending the method.
            throw rethrow(t);
        }
    }

    public static void throwIllegalArgumentObject(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalStateObject(String message, Object value) {
        throw new IllegalStateException((message + value).toString());
    }

    public static void throwIllegalStateAppend(String s, Object obj) {
        throw new IllegalStateException(s + obj);
    }

    @Override // unnamed.vp0
    public float a(float f) {
        // Only kind 6 reshapes the input; every other kind returns f unchanged.
        switch (this.kind) {
            case 6:
                // Four parabolas with the same 7.5625 factor meet at 1.0 on each boundary and dip
                // to 0.75, 0.9375 and 0.984375 between them, so the curve keeps returning to 1
                // with shrinking dips; f 0 maps to 0 and f 1 to 1. Example: f 0.5 falls in the
                // second segment, f2 = -0.0454545, and 7.5625 × 0.0020661 = 0.015625, which plus
                // 0.75 gives 0.765625.
                if (f < 0.36363637f) {
                    return 7.5625f * f * f;
                }
                if (f < 0.72727275f) {
                    float f2 = f - 0.54545456f;
                    return (7.5625f * f2 * f2) + 0.75f;
                }
                if (f < 0.90909094f) {
                    float f3 = f - 0.8181818f;
                    return (7.5625f * f3 * f3) + 0.9375f;
                }
                float f4 = f - 0.95454544f;
                return (7.5625f * f4 * f4) + 0.984375f;
            default:
                return f;
        }
    }

    @Override // unnamed.hl2
    public Object apply_2(Object obj) {
        List list = (List) obj;
        return null;
    }

    @Override // unnamed.n51
    public List buildFaceStreamList(int i, ArrayList list) {
        return FaceStreamSession.buildStreamList(i, list);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to the type variable is erased, so nothing is checked at run time and th
        // propagates unchanged whatever its real type.
        throw (T) th;
    }

    /** require(...) with a message and the offending value. */
    public static void illegalArgument(String message, Object value) {
        throw new IllegalArgumentException(message + value);
    }
}
