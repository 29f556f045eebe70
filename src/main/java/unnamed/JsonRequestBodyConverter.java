/*
 * Retrofit converter that serialises a request object to JSON through a Gson TypeAdapter. It
 * returns the bytes as an OkHttp RequestBody typed as UTF-8 JSON.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class JsonRequestBodyConverter
    implements retrofit2.Converter {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  public static final Charset UTF_8 = Charset.forName("UTF-8");
  public final TypeAdapter adapter;
  public final Gson gson;

  public JsonRequestBodyConverter(Gson gson, TypeAdapter typeAdapter) {
    this.gson = gson;
    this.adapter = typeAdapter;
  }

  @Override
  public final Object convert(Object obj)
      throws IOException {
    Buffer buffer = new Buffer();
    // The writer is made by Gson's newJsonWriter so that Gson instance's writer settings apply.
    // Characters are encoded as UTF-8 to match the charset in the media type.
    JsonWriter jsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
    this.adapter.write(jsonWriter, obj);
    // Closing the writer flushes buffered characters into the buffer. Reading the bytes before
    // this could miss output.
    jsonWriter.close();
    return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
  }
}
