/*
 * Defines a fixed set of icons, each built from a path string that is parsed into a graphics Path
 * on demand. Plain constants give the string directly. The others pass shapes from
 * SignatureFieldViewsKt.rect or circle, plus a path string, to ErrorHandlingKt.concat and keep its
 * result. The constructor wraps a supplier in a LazyValue, and getParsed asks that delegate for
 * its value. The supplier runs parseGlyph, which calls parsedDelegateInit to build the Path.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorHandlingKt;
import androidx.compose.ui.graphics.Path;
import unnamed.LazyValue;
import unnamed.PathBuilder;
import kotlin.jvm.functions.Function0;

public enum SignatureGlyph {
    SIGNATURE("M3 17c3-1 4-6 6-6s1 5 3 5 2-3 4-3 1 2 3 2M3 21h18"),
    PENCIL("M17 3a2.85 2.83 0 1 1 4 4L7.5 20.5 2 22l1.5-5.5Z"),
    USER(ErrorHandlingKt.concat(SignatureFieldViewsKt.circle(12.0f, 8.0f, 4.0f), "M4 21a8 8 0 0 1 16 0")),
    CALENDAR(ErrorHandlingKt.concat(SignatureFieldViewsKt.rect(3.0f, 4.0f, 18.0f, 18.0f, 2.0f), "M16 2v4M8 2v4M3 10h18")),
    TEXT("M4 7V5h16v2M9 19h6M12 5v14"),
    CHECK("M5 12l5 5L20 7"),
    MAIL(ErrorHandlingKt.concat(SignatureFieldViewsKt.rect(2.0f, 4.0f, 20.0f, 16.0f, 2.0f), "M22 7l-10 6L2 7")),
    LOCK(ErrorHandlingKt.concat(SignatureFieldViewsKt.rect(4.0f, 11.0f, 16.0f, 10.0f, 2.0f), "M8 11V7a4 4 0 0 1 8 0v4")),
    ID_CARD(ErrorHandlingKt.concat(SignatureFieldViewsKt.rect(2.0f, 5.0f, 20.0f, 14.0f, 2.0f), SignatureFieldViewsKt.circle(8.0f, 12.0f, 2.0f), "M14 10h4M14 14h4")),
    ZOOM(ErrorHandlingKt.concat(SignatureFieldViewsKt.circle(11.0f, 11.0f, 7.0f), "M21 21l-4.3-4.3M8 11h6M11 8v6")),
    CHEVRON_UP("M18 15l-6-6-6 6"),
    CHEVRON_DOWN("M6 9l6 6 6-6"),
    ALERT("M12 9v4M12 17h.01M10.3 3.9L1.8 18a2 2 0 0 0 1.7 3h17a2 2 0 0 0 1.7-3L13.7 3.9a2 2 0 0 0-3.4 0Z"),
    CHECK_CIRCLE(ErrorHandlingKt.concat(SignatureFieldViewsKt.circle(12.0f, 12.0f, 10.0f), "M9 12l2 2 4-4")),
    CLOSE("M6 6l12 12M6 18L18 6");
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
    private final String path;
    private final LazyValue parsedDelegate;

    SignatureGlyph(String str) {
        this.path = str;
        // Creating the lambda parses nothing; parsing runs only when the supplier is called.
        Function0<Path> supplier = () -> parseGlyph(this);
        this.parsedDelegate = new LazyValue(supplier);
    }

    // Entry point for the lazy delegate's supplier.
    public static Path parseGlyph(SignatureGlyph signatureGlyph) {
        return parsedDelegateInit(signatureGlyph);
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final Path parsedDelegateInit(SignatureGlyph signatureGlyph) {
        // Each call uses a fresh builder. parse must run before build, because build is given only
        // this builder.
        PathBuilder builder = new PathBuilder(20);
        builder.parse(signatureGlyph.path);
        return PathBuilder.build(builder);
    }

    public final Path getParsed() {
        return (Path) this.parsedDelegate.getValue();
    }

    /**
     * Returns the unparsed string, which for composite glyphs is the concatenated result.
     */
    public final String getPath() {
        return this.path;
    }
}
