package unnamed;

import org.json.JSONObject;

/**
 * Concrete subclass that binds the type argument to JSONObject.
 */
class JsonRecord extends GsonTypeToken<JSONObject> {
    public JsonRecord() {}
}
