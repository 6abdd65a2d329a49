/*
 * Enter-key handler for two screens, chosen by kind. For a search fragment, releasing Enter
 * submits the search field's text. For a title editor, pressing Enter runs a TitleEditTask on the
 * io scheduler and delivers its result on the main thread to a DelegatingHandler.
 */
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
import jp.co.evbelio.android.launcher.R;

public final class EnterKeyListener implements View.OnKeyListener {
   public final int kind;
   public final Object target;

   public EnterKeyListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean handled = true;
      boolean adjusted = false;
      switch(this.kind) {
      case 0: {
         SearchFragment fragment = (SearchFragment)this.target;
         // Only the key-up of Enter counts; the matching key-down and all other keys return false
         // and are not consumed.
         if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            HostActivity activity = fragment.getHostActivity();
            if (activity != null) {
               String query = ((EditText)activity.findViewById(R.id.search)).getText().toString();
               if (!TextUtils.isEmpty(query)) {
                  fragment.submitQuery(query);
                  return handled;
               }
            }
         }

         // Also returned when there is no host activity or the field is empty, so an empty search
         // is never submitted.
         return false;
      }
      default:
         // This mode consumes only the key-down; the key-up of the same press returns false.
         if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            TitleEditFragment fragment = (TitleEditFragment)this.target;
            Single single = Single.create(new TitleEditTask(fragment)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            DelegatingHandler consumer = new DelegatingHandler(fragment, 0);
            try {
               // A NullPointerException from subscribing is rethrown as is, and any other failure
               // is rethrown as a NullPointerException carrying the original as its cause.
               single.observeOn(scheduler).subscribe(consumer);
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
         } else {
            handled = false;
         }

         return handled;
      }
   }
}
