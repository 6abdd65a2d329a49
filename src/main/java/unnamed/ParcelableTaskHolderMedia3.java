/*
 * Reads a program association section of an MPEG transport stream and adds a payload reader to the
 * shared stream map for each program PID it lists. The constructor puts the StreamState in second
 * and a 4-byte BitReader in first. onConnected refills that reader for each 4-byte entry and
 * counts every new reader in state.streamCount.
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
 * Copies of AndroidX Media3 (MPEG-TS program association table reader) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderMedia3 {
    /**
     * type is always 12; first and second are the BitReader and StreamState set by the
     * constructor.
     */
    public final int type;
    public Object first;
    public Object second;

   public void onConnected(ByteBuffer2 section) {
      StreamState state = (StreamState) this.second;
      SparseArray streams = state.streams;
      BitReader reader = (BitReader) this.first;
      // Only a section whose first byte is table id 0 and whose next byte has the section syntax
      // indicator bit (0x80) set is read. Any other section returns with streams left untouched.
      if (section.readUnsignedByte() != 0 || (section.readUnsignedByte() & 128) == 0) {
         return;
      }

      // These 6 bytes are the rest of the header: the low section-length byte, the two-byte
      // transport stream id, then the version, section number and last section number bytes.
      section.skipBytes(6);
      // Each entry is 4 bytes, so 12 remaining bytes give 3 entries, while 10 give 2 and leave 2
      // bytes unread.
      int entryCount = section.remaining() / 4;

      for (int i = 0; i < entryCount; ++i) {
         // The shared buffer is overwritten and the bit position reset for each entry. Without
         // setPosition(0), the next readBits would continue where the previous entry stopped.
         section.readBytes(reader.data, 0, 4);
         reader.setPosition(0);
         // Bytes 00 01 E1 00 give program number 1, then the reserved bits 111 are skipped, and
         // the PID is 0x100 (256).
         int programNumber = reader.readBits(16);
         reader.skipBits(3);
         // Program number 0 carries the network PID rather than a program map PID, so it gets no
         // reader.
         if (programNumber == 0) {
            reader.skipBits(13);
         } else {
            int pid = reader.readBits(13);
            // A PID already present keeps its reader, so a repeated entry neither replaces it nor
            // counts twice.
            if (streams.get(pid) == null) {
               streams.put(pid, new PayloadReader(new SubscribeTask(state, pid)));
               ++state.streamCount;
            }
         }
      }

      // Key 0 is dropped from streams after the loop, so the reader kept under PID 0 is no longer
      // found there.
      streams.remove(0);
   }

   public void onMessage(TimestampConverter converter, ExtractorOutput output, ItemCreationTask task) {
   }

   /**
    * The 4-byte array matches one entry exactly, which is why onConnected can refill it for each
    * entry.
    */
   public ParcelableTaskHolderMedia3(StreamState state) {
      this.type = 12;
      this.second = state;
      this.first = new BitReader(new byte[4], 4);
   }

}
