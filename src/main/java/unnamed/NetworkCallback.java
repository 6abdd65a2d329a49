package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the callbacks NetworkClient enqueues: reads the body as text on OkHttp's thread and hands
 * it, or the failure, to the subclass on the main thread, where the views are touched. An answer
 * other than 2xx counts as a failure.
 */
public abstract class NetworkCallback implements Callback {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(Call call, IOException e) {
        MAIN.post(() -> handleFailure(call, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            String text = body.string();
            MAIN.post(() -> onResponse(call, text));
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    public abstract void onResponse(Call call, String response);

    public abstract void handleFailure(Call call, IOException e);
}
