package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import me.didit.sdk.autodetection.tinydetect.document.JsonReader;

/**
 * One no-argument lambda class for several lambdas of the compiled output, told apart by [id].
 * 17: JsonReader reads one object entry into the map; 18: JsonReader reads one array item.
 */
public final class DispatchingLambda implements Callback {
    private final Object first;
    private final int id;
    private final Object second;

    public DispatchingLambda(Object first, int id, Object second) {
        this.first = first;
        this.id = id;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.id) {
            case 17:
                return JsonReader.readObjectEntry((JsonReader) this.first, (LinkedHashMap) this.second);
            case 18:
                return JsonReader.readArrayItem((ArrayList) this.first, (JsonReader) this.second);
            default:
                throw new IllegalStateException("no lambda " + this.id);
        }
    }
}
