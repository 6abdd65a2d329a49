package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.preference.SeekBarPreference;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

// Library internals moved out of the kind hub EnterKeyListener: androidx.preference SeekBarPreference's key
// listener (kind 1, forwarding arrow keys to the seek bar). No app file makes this kind.
// Not in the build (README, "Not in the build").
final class KeyHandlerAndroidxPreference {
   public final Object target = null;

   public boolean onKey(View v, int keyCode, KeyEvent event) {
      boolean adjusted = false;
      switch (1) {
      case 1:
      default:
         if (event.getAction() == 0) {
            SeekBarPreference preference = (SeekBarPreference)this.target;
            // Enter and D-pad centre are never forwarded; left and right are forwarded only when
            // preference.U is set.
            if ((preference.U || keyCode != 21 && keyCode != 22) && keyCode != 23 && keyCode != 66) {
               View seekBar = preference.S;
               if (seekBar == null) {
                  Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
               } else {
                  adjusted = seekBar.onKeyDown(keyCode, event);
               }
            }
         }

         // Key-up events, unforwarded keys and a missing SeekBar all return false.
         return adjusted;
      }
   }
}
