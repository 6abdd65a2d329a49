package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import okhttp3.Call;

/**
 * Response of the recommendation request (kind 0, delivered on the main thread): the widget
 * shows the recommendations; a failed request shows what it already has.
 */
public final class RecommendCallback extends GsonCallback {
    public final RecommendView view;
    public final int kind;

    public RecommendCallback(RecommendView view, TypeToken typeToken, int kind) {
        super(typeToken);
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void handleFailure(Call call, IOException e) {
        this.view.applyRecommendations(null);
    }

    @Override
    public void onResponse(Object object) {
        this.view.applyRecommendations((RecommendGson) object);
    }
}
