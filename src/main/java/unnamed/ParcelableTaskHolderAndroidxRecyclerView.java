/*
 * Keeps per-ViewHolder records for RecyclerView layout. first maps each holder to a pooled
 * RecycledEntry, whose value is a bit set and whose head and tail hold Size records; second is an
 * ordered list of holders. setChangeInfoCallback fills tail and sets bit 8, and
 * popPreLayoutCallback returns head or tail and clears that bit. An entry goes back to
 * RecycledEntry.POOL once neither bit 4 nor bit 8 is left. removeViewHolderState drops a holder
 * from both structures at once.
 */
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
import androidx.work.impl.WorkDatabase_Impl;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zaaa;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjn;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.squareup.picasso.Callback;
import io.reactivex.rxjava3.disposables.Disposable;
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
 * Copies of androidx.recyclerview (ViewInfoStore pre/post-layout records) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderAndroidxRecyclerView {
    /**
     * Always 14, since the only constructor sets it.
     */
    public final int type;
    /**
     * TrieLookup from ViewHolder to RecycledEntry, created empty.
     */
    public Object first;
    /**
     * OrderedList of holders; removing a holder blanks its slot instead of shrinking the list.
     */
    public Object second;

   public ParcelableTaskHolderAndroidxRecyclerView() {
      this.type = 14;
      this.first = new TrieLookup(0);
      this.second = new OrderedList(null);
   }

   /**
    * Creates the entry on first use, then overwrites any earlier tail; calling it twice keeps only
    * the second info, and bit 8 is simply set again.
    */
   public void setChangeInfoCallback(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Size info) {
      TrieLookup entries = (TrieLookup) this.first;
      RecycledEntry entry = (RecycledEntry) entries.get(holder);
      if (entry == null) {
         entry = RecycledEntry.obtain();
         entries.put(holder, entry);
      }

      entry.tail = info;
      entry.value |= 8;
   }

   /**
    * flag must be 4, which returns head, or 8, which returns tail. Example: value 12 with flag 4
    * leaves value 8, returns head and keeps the entry; a later call with flag 8 leaves 0, so the
    * entry is removed and recycled and tail is returned.
    */
   public Size popPreLayoutCallback(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int flag) {
      TrieLookup entries = (TrieLookup) this.first;
      int index = entries.indexOfKey(holder);
      // A holder with no record, or whose record lacks the requested bit, gives null and changes
      // nothing.
      if (index < 0) {
         return null;
      } else {
         RecycledEntry entry = (RecycledEntry) entries.valueAt(index);
         if (entry != null && (entry.value & flag) != 0) {
            int remaining = entry.value & ~flag;
            entry.value = remaining;
            Size result;
            // The bit is cleared before the flag is checked, so any other flag that matches a set
            // bit (for example flag 1 on value 1) still clears it, then warns and returns null.
            if (flag == 4) {
               result = entry.head;
            } else if (flag == 8) {
               result = entry.tail;
            } else {
               FailureThrower.warn("Must provide flag PRE or POST");
               return null;
            }

            // Only bits 4 and 8 keep an entry alive: value 5 popped with flag 4 leaves 1, and the
            // entry is removed although bit 1 is still set.
            if ((remaining & 12) == 0) {
               entries.removeAt(index);
               // The fields are reset before the entry goes back to the pool, so a later obtain
               // gets a blank entry and the pool keeps no Size alive.
               entry.value = 0;
               entry.head = null;
               entry.tail = null;
               RecycledEntry.POOL.recycle(entry);
            }

            return result;
         } else {
            return null;
         }
      }
   }

   /**
    * Clears only bit 1; the entry stays in the map even if its value becomes 0.
    */
   public void clearPendingFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      RecycledEntry entry = (RecycledEntry) ((TrieLookup) this.first).get(holder);
      if (entry != null) {
         entry.value &= ~1;
      }
   }

   public void removeViewHolderState(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      OrderedList list = (OrderedList) this.second;

      // Scans from the end and stops at the first holder found by identity, so only the last
      // occurrence is blanked.
      for (int i = list.size() - 1; i >= 0; --i) {
         if (holder == list.get(i)) {
            Object[] items = list.items;
            Object empty = ByteUtils.EMPTY;
            // The slot is replaced by ByteUtils.EMPTY, and dirty is set only if the slot was not
            // already empty, so repeated calls change nothing.
            if (items[i] != empty) {
               items[i] = empty;
               list.dirty = true;
            }
            break;
         }
      }

      // The record leaves the map whether or not the holder was in the list, and it is recycled
      // with its fields reset, as in popPreLayoutCallback.
      RecycledEntry entry = (RecycledEntry) ((TrieLookup) this.first).remove(holder);
      if (entry != null) {
         entry.value = 0;
         entry.head = null;
         entry.tail = null;
         RecycledEntry.POOL.recycle(entry);
      }
   }

}
