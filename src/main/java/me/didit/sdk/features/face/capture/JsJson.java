package me.didit.sdk.features.face.capture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import unnamed.Unreachable;

/**
 * Builds a Gson tree that keeps null values as explicit {@code null}s. Gson's default object
 * adapter <em>omits</em> null properties, so {@link ExplicitNulls} writes the tree with
 * {@code serializeNulls}; arrays keep their {@code null} elements too.
 */
public final class JsJson {
    public static final int $stable = 0;

    public static final JsJson INSTANCE = new JsJson();

    private JsJson() {}

    /** Recursively convert a map/list/scalar tree into a Gson element, null → {@link JsonNull}. */
    public JsonElement element(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof String) return new JsonPrimitive((String) value);
        // Integral boxes are written as longs, so Integer 5 prints as 5, not 5.0.
        if ((value instanceof Integer) || (value instanceof Long)
                || (value instanceof Short) || (value instanceof Byte)) {
            return new JsonPrimitive(((Number) value).longValue());
        }
        if (value instanceof Number) {
            // Any other Number goes through its double value: 3.0 prints as 3, and NaN or Infinity
            // becomes null.
            Number n = JsMathKt.jsonNumber(((Number) value).doubleValue());
            return n != null ? new JsonPrimitive(n) : JsonNull.INSTANCE;
        }
        // Keys become strings via String.valueOf, so a null key becomes "null"; two keys with the
        // same string form leave the later value.
        if (value instanceof java.util.Map<?, ?>) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((java.util.Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), element(e.getValue()));
            }
            return object;
        }
        // Only Iterable counts as a list; Java arrays and other types fall through to the failure
        // below.
        if (value instanceof Iterable<?>) {
            JsonArray array = new JsonArray();
            for (Object v : (Iterable<?>) value) array.add(element(v));
            return array;
        }
        Unreachable.fail("Not a JSON value: " + value.getClass().getName());
        return null;
    }

    /** Wrap {@code value} so it serializes <em>with</em> explicit nulls. */
    public ExplicitNulls wire(Object value) {
        return new ExplicitNulls(element(value));
    }

    /**
     * A serialize-as-itself marker: its adapter writes the pre-built tree with
     * {@code serializeNulls}.
     */
    @JsonAdapter(ExplicitNulls.Adapter.class)
    public static final class ExplicitNulls {
        public static final int $stable = 8;
        private final JsonElement element;

        public ExplicitNulls(JsonElement element) {
            this.element = element;
        }

        public JsonElement getElement() {
            return element;
        }

        public static final class Adapter extends TypeAdapter<ExplicitNulls> {
            public static final int $stable = 8;
            /**
             * A Gson of its own with serializeNulls, so the nulls in the tree are written whatever
             * settings the outer Gson has.
             */
            private final Gson gson = new GsonBuilder().serializeNulls().create();

            @Override public void write(JsonWriter out, ExplicitNulls value) throws IOException {
                // A null wrapper is written as JSON null.
                if (value == null) { out.nullValue(); return; }
                gson.toJson(value.getElement(), out);
            }

            @Override public ExplicitNulls read(JsonReader in) {
                // Reads any JSON value back into a tree, keeping nulls.
                return new ExplicitNulls(gson.fromJson(in, JsonElement.class));
            }
        }
    }
}
