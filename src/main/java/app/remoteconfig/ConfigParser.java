package app.remoteconfig;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads a flat JSON object of config values. */
public final class ConfigParser {
    public interface ParserCallback {
        Object parseConfig(JsonReader jsonReader) throws IOException;
    }

    /** One JSON object into a map of its keys to their values as strings. */
    public static Map<String, String> parse(JsonReader jsonReader) throws IOException {
        Map<String, String> values = new HashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            if (jsonReader.peek() == JsonToken.BOOLEAN) {
                values.put(key, String.valueOf(jsonReader.nextBoolean()));
            } else {
                values.put(key, jsonReader.nextString());
            }
        }
        jsonReader.endObject();
        return values;
    }
}
