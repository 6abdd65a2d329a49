/*
 * Gson type token that captures JSONObject through its generic superclass.
 */
package unnamed;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

class JsonRecord extends TypeToken<JSONObject> {
    public JsonRecord() {}
}
