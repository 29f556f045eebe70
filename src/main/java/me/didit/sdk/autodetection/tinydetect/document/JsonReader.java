/*
 * Minimal recursive-descent JSON reader over one string, with a single cursor that every read
 * method advances. readObject is the entry point. readItems handles the pattern shared by objects
 * and arrays: an opening char, comma-separated items and a closing char, with a callback that
 * reads one entry or element. Numbers come back as Double, objects as insertion-ordered maps and
 * arrays as lists. Bad structure goes to Preconditions.fail with one message, while running past
 * the end of the text throws from charAt.
 */
package me.didit.sdk.autodetection.tinydetect.document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import unnamed.Callback;
import unnamed.CharUtils;
import unnamed.DispatchingLambda;
import unnamed.Preconditions;
import unnamed.StringMatching;
import unnamed.StringsKt;

public final class JsonReader {
    public static final int $stable = 8;
    /**
     * Position of the next unread character, shared by all read methods; nothing resets it, so
     * each instance reads its text once.
     */
    private int index;
    private final String text;

    public JsonReader(String text) {
        this.text = text;
    }

    /**
     * Array step for readItems: reads one value of any type and appends it.
     */
    private static final Unit addArrayValue$lambda$2(ArrayList list, JsonReader reader) {
        list.add(reader.readValue());
        return Unit.INSTANCE;
    }

    /**
     * Goes through peek, so whitespace before the expected char is skipped before the comparison.
     */
    private final void expect(char expected) {
        if (peek() == expected) {
            this.index++;
        } else {
            Preconditions.fail("invalid detector metadata");
        }
    }

    // Skips whitespace and returns the next character without consuming it.
    private final char peek() {
        // There is no bounds check, so whitespace that runs to the end of the text throws
        // StringIndexOutOfBoundsException.
        while (CharUtils.isWhitespace(this.text.charAt(this.index))) {
            this.index++;
        }
        return this.text.charAt(this.index);
    }

    private final List<Object> readArray() {
        ArrayList<Object> list = new ArrayList<>();
        readItems('[', ']', new DispatchingLambda(list, 18, this));
        return list;
    }

    public static Unit readArrayItem(ArrayList list, JsonReader reader) {
        return addArrayValue$lambda$2(list, reader);
    }

    /**
     * Consumes the opening char and returns at once on an empty container. Otherwise it calls
     * readItem once, again after each comma, and then requires the closing char. Example: [1, 2]
     * calls readItem twice.
     */
    private final void readItems(char open, char close, Callback readItem) {
        expect(open);
        if (peek() == close) {
            this.index++;
            return;
        }
        readItem.invoke();
        while (peek() == ',') {
            this.index++;
            readItem.invoke();
        }
        expect(close);
    }

    private final Object readLiteral(String literal, Object value) {
        // Only the literal's own characters are checked. On a match the cursor moves past it, so
        // in trueX the reader returns true and leaves X for the caller.
        if (StringMatching.startsWith(this.text, literal, this.index, false)) {
            this.index = literal.length() + this.index;
            return value;
        }
        Preconditions.fail("invalid detector metadata");
        return null;
    }

    private final double readNumber() {
        int start = this.index;
        // Scans greedily over signs, digits, dots and exponent letters without checking their
        // order, then leaves validation to Double.parseDouble. Example: 1.5e3, stops at the comma
        // and yields 1500.0, while 1-2 throws NumberFormatException.
        while (this.index < this.text.length() && StringsKt.contains("+-.0123456789eE", this.text.charAt(this.index))) {
            this.index++;
        }
        String substring = this.text.substring(start, this.index);
        return Double.parseDouble(substring);
    }

    /**
     * Object step for readItems: reads a quoted key, a colon and then a value. A repeated key
     * replaces the earlier value, because put overwrites it.
     */
    private static final Unit readObject$lambda$0(JsonReader reader, LinkedHashMap map) {
        String key = reader.readString();
        reader.expect(':');
        map.put(key, reader.readValue());
        return Unit.INSTANCE;
    }

    public static Unit readObjectEntry(JsonReader reader, LinkedHashMap map) {
        return readObject$lambda$0(reader, map);
    }

    private final String readString() {
        StringBuilder builder = new StringBuilder();
        expect('\"');
        while (true) {
            // Characters inside a string are taken raw, with no whitespace skipping, until an
            // unescaped quote.
            char charAt = this.text.charAt(this.index);
            this.index++;
            // Starts as a quote, which is either the closing quote that ends the loop or is
            // replaced below.
            char decoded = '\"';
            if (charAt == '\"') {
                break;
            }
            if (charAt == '\\') {
                char escaped = this.text.charAt(this.index);
                this.index++;
                if (escaped == 'b') {
                    decoded = '\b';
                } else if (escaped == 'f') {
                    decoded = '\f';
                } else if (escaped == 'n') {
                    decoded = '\n';
                } else if (escaped == 'r') {
                    decoded = '\r';
                } else if (escaped == 't') {
                    decoded = '\t';
                } else if (escaped == 'u') {
                    String hex = this.text.substring(this.index, this.index + 4);
                    CharUtils.checkRadix(16);
                    decoded = (char) Integer.parseInt(hex, 16);
                    this.index += 4;
                } else {
                    // Any other escaped char, such as a quote, backslash or slash, is kept as
                    // itself.
                    decoded = escaped;
                }
            } else {
                decoded = charAt;
            }
            builder.append(decoded);
        }
        return builder.toString();
    }

    private final Object readValue() {
        // Picks the value type from the first non-space character. Anything not matched, including
        // digits and a minus sign, goes to readNumber.
        char peek = peek();
        if (peek == '\"') {
            return readString();
        }
        if (peek == '[') {
            return readArray();
        }
        if (peek != 'f') {
            if (peek == 'n') {
                return readLiteral("null", null);
            }
            if (peek == 't') {
                return readLiteral("true", Boolean.TRUE);
            }
            if (peek != '{') {
                return readNumber();
            }
            return readObject();
        }
        return readLiteral("false", Boolean.FALSE);
    }

    /**
     * Expects the text to begin with an object after any whitespace; text after the closing brace
     * is not checked.
     */
    public final Map<String, Object> readObject() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        readItems('{', '}', new DispatchingLambda(this, 17, map));
        return map;
    }
}
