/*
 * Gson type token that captures JSONObject as its generic type.
 */
package unnamed;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

class JsonRequest extends TypeToken<JSONObject> {

    public JsonRequest() {}
}
