/*
 * Gson factory that wraps List types only. When a list's JSON value is an array or null, reading
 * goes to the adapter from gson.getAdapter. Any other token is skipped and an empty ArrayList is
 * returned, so one bad field does not fail the whole response.
 */
package app.helper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field that arrives as something other than an array (an empty string, an object) reads
 * as an empty list; every other type is left to Gson's own adapter.
 */
public class ListTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // For a type that is not a List, this factory steps aside and the next factory in Gson's
        // chain handles it.
        if (!List.class.isAssignableFrom(type.getRawType())) {
            return gson.getDelegateAdapter(this, type);
        }
        // a List type carries no class-level annotation, so Gson's own collection adapter is found
        final TypeAdapter<T> delegate = gson.getAdapter(type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                // Null is passed on rather than turned into an empty list, so a JSON null still
                // gives whatever the inner adapter returns for null.
                if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.NULL) {
                    return delegate.read(in);
                }
                // skipValue reads the whole value, even a nested object, so the reader is placed
                // at the next field. For example both "" and {"a":1} end up as an empty list.
                in.skipValue();
                // Always an ArrayList, whatever List type the field declares.
                return (T) new ArrayList<Object>();
            }
        };
    }
}
