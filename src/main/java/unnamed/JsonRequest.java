package unnamed;

import org.json.JSONObject;

/**
 * Subclassing keeps the JSONObject type argument available at runtime for the type token.
 */
class JsonRequest extends GsonTypeToken<JSONObject> {

    public JsonRequest() {}
}
