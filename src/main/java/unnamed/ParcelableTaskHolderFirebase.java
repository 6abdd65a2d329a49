package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.NotificationManager;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.squareup.picasso.Callback;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Firebase datatransport (the runtime component's event-store and dependency providers) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderFirebase {
    public final int type = 0;
    public Object first;
    public Object second;

   // (Supplier came off ParcelableTaskHolder's class line with this get(): only LauncherInitializer.createComponent,
   // datatransport's runtime component, makes type 0.)

   /**
    * Type 0 builds SqliteEventStore with the default config. Every other type asks each supplier
    * once, first before second.
    */
   @Override
   public Object get() {
      if (this.type != 0) {
         Dependency firstDependency = (Dependency) ((Supplier) this.first).get();
         Dependency secondDependency = (Dependency) ((Supplier) this.second).get();
         return new DependencyBundle(firstDependency, secondDependency);
      } else {
         LauncherWidgetHelper firstHelper = new LauncherWidgetHelper(27);
         LauncherWidgetHelper secondHelper = new LauncherWidgetHelper(24);
         Object source = ((Supplier) this.first).get();
         Supplier provider = (Supplier) this.second;
         EventSource eventSource = (EventSource) source;
         EventStoreConfig config = EventStoreConfig.DEFAULT;
         return new SqliteEventStore(firstHelper, secondHelper, config, eventSource, provider);
      }
   }

}
