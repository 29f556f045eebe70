/*
 * Reads a fixed set of EXIF tags from the leading bytes of a JPEG. read wraps at most SCAN_BYTES
 * of the input in a bounds-checked DataView and hands it to parse. parse finds the TIFF header
 * inside the APP1 Exif segment, settles the byte order and walks IFD0 with parseIfd. If IFD0 held
 * an Exif sub-IFD pointer, a second parseIfd pass reads that IFD into the same map. A read past
 * the view's end throws JsRangeError, which read lets escape and orientation catches, falling back
 * to 1.
 */
package me.didit.sdk.features.face.capture;

import java.util.Map;
import java.util.Set;

import kotlin.Result;

import unnamed.ErrorHandlingKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OffsetRef;
import unnamed.SetOperations;

/**
 * EXIF tag reader for JPEG byte streams.
 *
 * <p><strong>Tag set</strong>:
 * <ul>
 *   <li><b>ExifIFD</b> (sub-IFD via tag {@code 0x8769}): exposureTime ({@code 0x829A}),
 *       iso ({@code 0x8827}), exposureBias ({@code 0x9204}), flash ({@code 0x9209}),
 *       dateTimeOriginal ({@code 0x9003}), pixelXDimension ({@code 0xA002}),
 *       pixelYDimension ({@code 0xA003}).</li>
 *   <li><b>IFD0</b>: orientation ({@code 0x0112}), make ({@code 0x010F}),
 *       model ({@code 0x0110}).</li>
 * </ul>
 *
 * <p>Returns {@code null} when the stream is not a JPEG or has no readable EXIF block; every
 * field key is present otherwise, with {@code null} for tags that were not found.
 */
public final class JpegExif {
    public static final int $stable = 8;

    public static final JpegExif INSTANCE = new JpegExif();

    private JpegExif() {}

    /**
     * read wraps only the first 256 KiB, so an Exif block that lies partly or wholly past that
     * point is treated as out of range.
     */
    private static final int SCAN_BYTES = 256 * 1024;

    private static final int TAG_EXPOSURE_TIME = 0x829A;
    private static final int TAG_ISO = 0x8827;
    private static final int TAG_EXPOSURE_BIAS = 0x9204;
    private static final int TAG_FLASH = 0x9209;
    private static final int TAG_DATETIME_ORIGINAL = 0x9003;
    private static final int TAG_PIXEL_X = 0xA002;
    private static final int TAG_PIXEL_Y = 0xA003;
    private static final int TAG_EXIF_IFD = 0x8769;

    private static final int TAG_ORIENTATION = 0x0112;
    private static final int TAG_MAKE = 0x010F;
    private static final int TAG_MODEL = 0x0110;

    /**
     * Byte width of one value for each TIFF field type. parseIfd multiplies it by the entry's
     * count to decide whether the value sits inline in the entry; an unknown type counts as one
     * byte per value.
     */
    private static final Map<Integer, Integer> TYPE_SIZE = MapsKt.mapOf(new Pair[]{
            new Pair(1, 1),  // BYTE
            new Pair(2, 1),  // ASCII
            new Pair(3, 2),  // SHORT
            new Pair(4, 4),  // LONG
            new Pair(5, 8),  // RATIONAL (u32/u32 pair)
            new Pair(7, 1),  // UNDEFINED
            new Pair(9, 4),  // SLONG
            new Pair(10, 8) // SRATIONAL (i32/i32 pair)
    });

    /**
     * Code points stripped from both ends of each ASCII tag value by readAscii.
     */
    private static final Set<Integer> JS_TRIMMED_LATIN1 = SetOperations.toSet(new Integer[]{
            0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x20, 0xA0
    });

    /** {@code null} when the byte stream is not a JPEG or the EXIF block is unreadable. */
    public Map<String, Object> read(byte[] jpeg) {
        // The view's length, not the array's, bounds every read, so a 1 MiB input behaves as if it
        // were 262144 bytes long.
        DataView view = new DataView(jpeg, Math.min(jpeg.length, SCAN_BYTES));
        return parse(view);
    }

    /** EXIF orientation tag, defaulting to {@code 1} (upright). */
    public int orientation(byte[] jpeg) {
        Object constructor;
        // Any throw from read, such as a JsRangeError from a truncated entry, is caught here. A
        // Result.Failure counts as absent, and so do a null map, a missing tag and a non-numeric
        // tag; all of them fall through to the default 1.
        try {
            Map<String, Object> f = read(jpeg);
            Object o = f != null ? f.get("orientation") : null;
            Number n = o instanceof Number ? (Number) o : null;
            // readInteger stores the tag as a Long, so it is narrowed to int here.
            constructor = n != null ? Integer.valueOf(n.intValue()) : null;
        } catch (Throwable t) {
            constructor = ErrorHandlingKt.toFailure(t);
        }
        Integer v = (Integer) (constructor instanceof Result.Failure ? null : constructor);
        return v != null ? v : 1;
    }

    /** Thrown on an out-of-bounds read, like a JS {@code DataView} RangeError. */
    public static final class JsRangeError extends RuntimeException {
        public static final int $stable = 0;

        public JsRangeError() {
            super("Offset is outside the bounds of the DataView");
        }

        @Override
        public String toString() {
            return "RangeError: " + getMessage();
        }
    }

    public static final class DataView {
        private final byte[] bytes;
        private final int byteLength;

        public DataView(byte[] bytes, int length) {
            this.bytes = bytes;
            this.byteLength = length;
        }

        public int getByteLength() {
            return byteLength;
        }

        /**
         * Every typed read goes through this check against byteLength. For example, a 4-byte read
         * at offset 8 in a 12-byte view passes, while one at offset 9 throws.
         */
        private void check(long offset, int size) {
            if (offset < 0 || offset + size > byteLength) {
                throw new JsRangeError();
            }
        }

        public int u8(long offset) {
            check(offset, 1);
            return bytes[(int) offset] & 0xFF;
        }

        public int u16(long offset, boolean littleEndian) {
            check(offset, 2);
            int b0 = u8(offset);
            int b1 = u8(offset + 1);
            // Bytes 0x34 0x12 give 0x1234 little-endian and 0x3412 big-endian.
            return littleEndian ? (b1 << 8) | b0 : (b0 << 8) | b1;
        }

        public long u32(long offset, boolean littleEndian) {
            // Masking the signed result widens it without sign extension, so bytes FF FF FF FF
            // give 4294967295 rather than -1.
            return s32(offset, littleEndian) & 0xFFFFFFFFL;
        }

        public int s32(long offset, boolean littleEndian) {
            check(offset, 4);
            int b0 = u8(offset);
            int b1 = u8(offset + 1);
            int b2 = u8(offset + 2);
            int b3 = u8(offset + 3);
            return littleEndian
                    ? (b3 << 24) | (b2 << 16) | (b1 << 8) | b0
                    : (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
        }
    }

    /** Returns the absolute offset of the TIFF header (start of the Exif block) or -1. */
    private long findTiffOffset(DataView v) {
        // A JPEG must start with the SOI marker FFD8 at offset 0; after that, markers are walked
        // segment by segment from offset 2.
        if (v.getByteLength() < 4 || v.u16(0, false) != 0xFFD8) return -1;
        long offset = 2;
        while (offset + 4 <= v.getByteLength()) {
            int marker = v.u16(offset, false);
            switch (marker) {
                // No APP1 Exif segment came before the scan data or the end of the image, so the
                // search stops.
                case 0xFFDA:  // SOS (start of scan begins entropy-coded data)
                case 0xFFD9:  // EOI end-of-image
                    return -1;
            }
            int segLen = v.u16(offset + 2, false);
            if (marker == 0xFFE1) {
                String header = readAscii(v, offset + 4, 4);
                if (Intrinsics.areEqual(header, "Exif")) {
                    // For an APP1 segment at offset 2, the marker is at 2, the length at 4, the
                    // four-letter identifier at 6 and two more bytes at 10. The TIFF header
                    // therefore starts at 12, which is offset plus 10.
                    return offset + 10;
                }
            }
            // A length below 2 cannot cover its own two length bytes, so the search gives up.
            if (segLen < 2) return -1;
            // The length counts its own two bytes but not the marker, so a length of 16 at offset
            // 2 moves the walk to offset 20.
            offset += 2 + segLen;
        }
        return -1;
    }

    private Map<String, Object> parse(DataView v) {
        long tiffOffset = findTiffOffset(v);
        // Eight bytes are needed to hold the byte-order mark, the 0x002A check and the IFD0
        // offset.
        if (tiffOffset < 0 || tiffOffset + 8 > v.getByteLength()) return null;
        int endianness = v.u16(tiffOffset, false);
        // 0x4949 selects little-endian; any other mark is read as big-endian.
        boolean littleEndian = endianness == 0x4949;
        // This check is read in the chosen byte order, so it also confirms that choice; a mismatch
        // yields null.
        if (v.u16(tiffOffset + 2, littleEndian) != 0x002A) return null;
        // The IFD0 position is relative to the TIFF header, like every offset inside the block.
        long ifd0Relative = v.u32(tiffOffset + 4, littleEndian);

        // A linked map fixes the key order. Every key starts as null, so callers see the same ten
        // keys whether or not each tag was found.
        Map<String, Object> fields = MapsKt.linkedMapOf(new Pair[]{
                new Pair("exposureTimeS", null),
                new Pair("iso", null),
                new Pair("exposureBiasEv", null),
                new Pair("flash", null),
                new Pair("orientation", null),
                new Pair("make", null),
                new Pair("model", null),
                new Pair("datetimeOriginal", null),
                new Pair("pixelX", null),
                new Pair("pixelY", null)
        });

        // The IFD0 pass fills this in when it meets the Exif IFD pointer; -1 means none was seen.
        OffsetRef exifIfdPointer = new OffsetRef();
        exifIfdPointer.value = -1L;

        parseIfd(tiffOffset, v, littleEndian, fields, exifIfdPointer, ifd0Relative, /* knownExifIfdOffset */false);
        // A pointer of 0, or no pointer at all, skips the sub-IFD pass. The next-IFD link is never
        // followed, so only IFD0 and the Exif sub-IFD are read.
        if (exifIfdPointer.value > 0) {
            parseIfd(tiffOffset, v, littleEndian, fields, exifIfdPointer, exifIfdPointer.value, /* knownExifIfdOffset */true);
        }

        return fields;
    }

    private static void parseIfd(
            long tiffOffset, DataView v, boolean littleEndian, Map<String, Object> fields,
            OffsetRef recordExifIfdTo, long absOffset, boolean knownExifIfdOffset
    ) {
        // absOffset is added to tiffOffset, so it is header-relative. An IFD starts with a
        // two-byte entry count followed by 12-byte entries.
        long ifdStart = tiffOffset + absOffset;
        if (ifdStart + 2 > v.getByteLength()) return;
        int entryCount = v.u16(ifdStart, littleEndian);

        for (int i = 0; i < entryCount; i++) {
            // Each entry holds a tag, a type, a count and a four-byte value-or-offset field. For
            // an IFD at 100, entry 3 starts at 100 + 2 + 36 = 138.
            long entryOffset = ifdStart + 2 + i * 12L;
            // A truncated entry table ends this pass but keeps the fields already stored.
            if (entryOffset + 12 > v.getByteLength()) return;
            int tag = v.u16(entryOffset, littleEndian);
            int type = v.u16(entryOffset + 2, littleEndian);
            long count = v.u32(entryOffset + 4, littleEndian);
            int unit = TYPE_SIZE.getOrDefault(type, 1);
            long byteCount = count * unit;
            // Values of up to four bytes sit inline in the entry's last field; larger ones sit at
            // a header-relative offset. For example, a Make string with count 6 is stored
            // elsewhere, while a single SHORT orientation is inline.
            long valueOffset = byteCount <= 4 ? entryOffset + 8 : tiffOffset + v.u32(entryOffset + 8, littleEndian);

            // An entry whose value lies outside the view is skipped rather than ending the pass.
            // Only the first eight bytes are checked, which covers every numeric read, and
            // readAscii stops at the view's end for longer strings.
            if (valueOffset + Math.min(byteCount, 8) > v.getByteLength()) continue;

            // The flag chooses which tag table applies: IFD0 tags on the first pass and Exif
            // sub-IFD tags on the second. A repeated tag overwrites the earlier value.
            if (!knownExifIfdOffset) {
                switch (tag) {
                    case TAG_ORIENTATION:
                        fields.put("orientation", readInteger(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_MAKE:
                        fields.put("make", INSTANCE.readAscii(v, valueOffset, count));
                        break;
                    case TAG_MODEL:
                        fields.put("model", INSTANCE.readAscii(v, valueOffset, count));
                        break;
                    case TAG_EXIF_IFD:
                        // Recorded for parse, which starts the second pass from this
                        // header-relative offset.
                        recordExifIfdTo.value = v.u32(valueOffset, littleEndian);
                        break;
                    default:
                        break;
                }
            } else {
                switch (tag) {
                    case TAG_EXPOSURE_TIME:
                        fields.put("exposureTimeS", readRational(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_ISO:
                        fields.put("iso", readInteger(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_EXPOSURE_BIAS:
                        fields.put("exposureBiasEv", readRational(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_FLASH:
                        fields.put("flash", readInteger(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_DATETIME_ORIGINAL:
                        fields.put("datetimeOriginal", INSTANCE.readAscii(v, valueOffset, count));
                        break;
                    case TAG_PIXEL_X:
                        fields.put("pixelX", readInteger(type, v, valueOffset, littleEndian));
                        break;
                    case TAG_PIXEL_Y:
                        fields.put("pixelY", readInteger(type, v, valueOffset, littleEndian));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only SHORT and LONG are decoded, both widened to Long; any other type, such as RATIONAL,
     * stores null.
     */
    private static Long readInteger(int type, DataView v, long offset, boolean littleEndian) {
        switch (type) {
            case 3: // SHORT u16
                return (long) v.u16(offset, littleEndian);
            case 4: // LONG u32
                return v.u32(offset, littleEndian);
            default:
                return null;
        }
    }

    private static Double readRational(int type, DataView v, long offset, boolean littleEndian) {
        // RATIONAL is read as two unsigned 32-bit halves and SRATIONAL as two signed ones. For
        // example, 1/100 gives 0.01 and an SRATIONAL of -2/3 gives about -0.667.
        if (type != 5 && type != 10) return null;
        double numerator = type == 10
                ? v.s32(offset, littleEndian)
                : v.u32(offset, littleEndian);
        double denominator = type == 10
                ? v.s32(offset + 4, littleEndian)
                : v.u32(offset + 4, littleEndian);
        // A zero denominator yields null rather than an infinite or NaN value.
        if (denominator == 0) return null;
        return numerator / denominator;
    }

    private String readAscii(DataView v, long offset, long length) {
        StringBuilder result = new StringBuilder();
        for (long i = 0; i < length; i++) {
            // Reading stops at the view's end, after count bytes, or at the first NUL, whichever
            // comes first. Each byte becomes one Latin-1 code point.
            if (offset + i >= v.getByteLength()) break;
            int ch = v.u8(offset + i);
            if (ch == 0) break;
            result.appendCodePoint(ch);
        }
        // Trim the JS whitespace characters from both ends.
        String text = result.toString();
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        // The loop first moves start past leading trimmed characters, then walks end back over
        // trailing ones, so two spaces, Foo and a tab become Foo. For an empty or all-whitespace
        // value, start passes end and the result is empty.
        while (start <= end) {
            boolean trimmed = JS_TRIMMED_LATIN1.contains((int) text.charAt(startFound ? end : start));
            if (!startFound) {
                if (!trimmed) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!trimmed) break;
                end--;
            }
        }
        return text.substring(start, end + 1);
    }
}
