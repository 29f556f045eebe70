/*
 * Icon and entry-check helpers. getWarningIcon builds the filled warning vector on its first call
 * and caches it in a static field. checkEntryNotNull rejects a map entry with a null key or value,
 * and isNotContinuationByte classifies a UTF-8 byte.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WarningIcons {
    public static ImageVectorRef _Warning;

    public static final ImageVectorRef getWarningIcon() {
        if (WarningIcons._Warning != null) {
            return WarningIcons._Warning;
        }
        // Later calls return the cached vector, so the building below runs only while _Warning is
        // null.
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int tint = IconDefaults.tint;
        SolidBrush brush = new SolidBrush(ColorValue.defaultColor);
        PathBuilder splat = new PathBuilder(18);
        // Draws a triangle with corners (1,21), (23,21) and (12,2), then two rectangles spanning x
        // 11 to 13: one from y 16 to 18 and one from y 10 to 14.
        splat.moveTo(1.0f, 21.0f);
        splat.horizontalLineTo(23.0f);
        splat.lineTo(12.0f, 2.0f);
        splat.lineTo(1.0f, 21.0f);
        splat.close();
        splat.moveTo(13.0f, 18.0f);
        splat.horizontalLineTo(11.0f);
        splat.verticalLineTo(16.0f);
        splat.horizontalLineTo(13.0f);
        splat.verticalLineTo(18.0f);
        splat.close();
        splat.moveTo(13.0f, 14.0f);
        splat.horizontalLineTo(11.0f);
        splat.verticalLineTo(10.0f);
        splat.horizontalLineTo(13.0f);
        splat.verticalLineTo(14.0f);
        splat.close();
        ImageVectorBuilder.addPath(builder, (ArrayList) splat.nodes, brush);
        WarningIcons._Warning = builder.build();
        return WarningIcons._Warning;
    }

    public static void checkEntryNotNull(Object key, Object value) {
        if (key != null) {
            if (value != null) {
                return;
            }
            // For a key a with a null value, the message reads: null value in entry: a=null.
            ExceptionThrower.throwNullPointer(ErrorHandlingKt.joinMessage("null value in entry: ", key.toString(), "=null"));
            return;
        }
        // With a null key, the message names the value instead; a value of 5 gives: null key in
        // entry: null=5.
        ExceptionThrower.throwNullPointer("null key in entry: null=".concat(String.valueOf(value)));
    }

    // True unless the byte is a UTF-8 continuation byte (0x80..0xBF).
    public static boolean isNotContinuationByte(byte b) {
        // As signed bytes, 0x80..0xBF is -128..-65, so b > -65 excludes exactly that range. For
        // example, 0xC3 is -61 and passes.
        return b > -65;
    }
}
