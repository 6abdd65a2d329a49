package unnamed;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Item;
import org.json.JSONObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Kinds of unnamed.SwitchTask2 that no file makes and whose helpers are in no file (moved out verbatim): kind 4 starts a value animator after ViewAnimations.animateView; kind 7 starts an activity for a result with an intent from IntentFactory.create(String, String, Map). The SwitchTask2s made are kinds 1, 2 and 3; ViewAnimations and AnimationParams are in no file, and the built IntentFactory has only create(Context, String, String). Not in the build (README, "Not in the build").
 */
final class SwitchTask2Unmade {
    void run() {
        switch (kind) {
            case 4: {
                ViewAnimations.animateView((View) this.first, (AnimationParams) this.second, (PackageInfoHolder) this.third);
                ((ValueAnimator) this.fourth).start();
                return;
            }
            case 7: {
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                ((Activity) this.first).startActivityForResult(IntentFactory.create(firstValue, secondValue, (Map) this.fourth), 0);
                return;
            }
        }
    }
}
