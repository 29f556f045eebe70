package me.didit.sdk.autodetection.tinydetect;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import me.didit.sdk.autodetection.tinydetect.jni.TinyDetectEngine;

/**
 * Runs a detector network of the native engine on one image: hands the pixels to the engine
 * (stretched to the square input, or letterboxed when [letterbox]), runs it and returns the raw
 * outputs with the projection from network-input fractions back to image fractions.
 */
public final class TinyRuntime implements Closeable {
    private final TinyDetectEngine engine;
    private final boolean letterbox;

    public TinyRuntime(TinyDetectEngine.Kind kind, byte[] model, boolean letterbox, boolean multiThreaded) {
        this.engine = new TinyDetectEngine(kind, model, multiThreaded);
        this.letterbox = letterbox;
    }

    public TinyFrame run(TinyImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The region of the image the square input covers: the whole image, or a square around
        // it whose padding the engine fills.
        int side = Math.max(width, height);
        int x0 = this.letterbox ? (width - side) / 2 : 0;
        int y0 = this.letterbox ? (height - side) / 2 : 0;
        int regionWidth = this.letterbox ? side : width;
        int regionHeight = this.letterbox ? side : height;
        if (image instanceof TinyImage.RgbaBuffer) {
            this.engine.setInput(((TinyImage.RgbaBuffer) image).getBuffer(), null, null, width, height, x0, y0, regionWidth, regionHeight);
        } else if (image instanceof TinyImage.Rgba) {
            this.engine.setInput(null, ((TinyImage.Rgba) image).getBytes(), null, width, height, x0, y0, regionWidth, regionHeight);
        } else {
            this.engine.setInput(null, null, ((TinyImage.Argb) image).getPixels(), width, height, x0, y0, regionWidth, regionHeight);
        }
        if (!this.engine.invoke()) {
            throw new IllegalStateException("detector run failed");
        }
        int count = this.engine.outputCount();
        List<float[]> outputs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            outputs.add(this.engine.output(i));
        }
        // Input fraction u maps to image fraction (x0 + u * regionWidth) / width.
        Projection projection = new Projection(
                ((float) regionWidth) / width, 0f, ((float) x0) / width,
                0f, ((float) regionHeight) / height, ((float) y0) / height);
        return new TinyFrame(width, height, projection, outputs);
    }

    @Override
    public void close() {
        this.engine.close();
    }
}
