/*
 * Holds JSON parsing helpers, a check that a list is empty, and abstract hooks for finding
 * constructors, record field names, supported types and field accessors. parseJsonString wraps the
 * text in a reader, parses it through parseJsonElement, then requires that the whole text was
 * consumed.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Copies of Gson internals (ReflectionAccessFilterHelper, as used by the ConstructorConstructor copy in unnamed.AppHelper2) that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.AppHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GsonInternals {

    public static void ensureEmptyIterator(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            // Any element at all makes this throw the exception built from the iterator; an empty
            // list returns quietly.
            throw StringFormatter.buildException(it);
        }
    }

    public abstract Constructor findConstructor(Class var1);

    public abstract String[] getRecordFieldNames(Class var1);

    public abstract boolean isSupportedType(Class var1);

    public abstract Method findFieldAccessor(Class var1, Field var2);

    public static JsonElementNode parseJsonElement(JsonStreamReader reader) {
        int strictness = reader.strictness;
        if (strictness == 2) {
            // A reader at strictness 2 is parsed at 1; the finally block restores the caller's
            // setting even when parsing throws.
            reader.strictness = 1;
        }
        try {
            return JsonStreams.parse(reader);
        } catch (StackOverflowError | OutOfMemoryError e) {
            // Input that is too deeply nested or too large surfaces as a JsonParseException rather
            // than an Error.
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setStrictness(strictness);
        }
    }

    public static JsonElementNode parseJsonString(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonStreamReader reader = new JsonStreamReader(stringReader);
            JsonElementNode element = parseJsonElement(reader);
            // 10 marks the end of the document
            if (!(element instanceof JsonNullNode) && reader.peek() != 10) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return element;
        } catch (MalformedJsonException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
