/*
 * Shader brush that reports its name as the fixed string pattern. It carries public shader
 * settings that this class never assigns.
 */
package unnamed;

import android.graphics.Matrix;

public final class PatternBrush extends ShaderBrush implements BrushMarker {
    public Boolean filterBitmap;
    public Boolean dither;
    public String patternName;
    public Matrix matrix;

    public ColorStop stopColor;
    public ColorStop midColor;
    public ColorStop startColor;
    public ColorStop endColor;

    @Override
    public final String getName() {
        return "pattern";
    }
}
