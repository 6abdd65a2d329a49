package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;

/**
 * A NetworkCallback whose body is JSON of the type token's type: the parsed object (null for an
 * empty body) goes to onResponse(Object) on the main thread; a body that does not parse goes to
 * onFailure as an IOException, like a failed request.
 */
public abstract class GsonCallback extends NetworkCallback {

    public final TypeToken typeToken;

    public GsonCallback(TypeToken typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public final void onResponse(Call call, String response) {
        Object object;
        try {
            object = new Gson().fromJson(response, typeToken.getType());
        } catch (JsonParseException e) {
            onFailure(call, new IOException(e));
            return;
        }
        onResponse(object);
    }

    public abstract void onResponse(Object object);
}
