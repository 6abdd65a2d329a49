/*
 * Routes a click to one of several actions chosen by kind, using four untyped values captured at
 * construction and cast back to concrete types inside onClick. For kind 0 it parses a favorite's
 * key as a theme id. When that id is not positive it shows a confirmation dialog; otherwise it
 * pushes a theme detail fragment into the activity's fragment container. Kind 1 and every other
 * kind hand the captured values and the clicked view to static methods of other classes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import jp.co.evbelio.android.launcher.model.Favorite;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

public final class DialogClickListener3 implements View.OnClickListener {
   /**
    * The four Object fields have no fixed type; what each must hold depends on kind, and onClick
    * casts them, so a mismatched pairing throws ClassCastException at click time rather than at
    * construction.
    */
   public final  Object owner;
   public final  Object data;
   public final  Object extra;
   public final  Object activity;
 public  final int kind;

   public DialogClickListener3(Object owner, Object data, Object extra, Object activity, int kind) {
      this.kind=kind;
      this.owner = owner;
      this.data = data;
      this.extra = extra;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Object activityValue = this.activity;
      Object extraValue = this.extra;
      Object dataValue = this.data;
      Object ownerValue = this.owner;
      switch (this.kind) {
         case 0:
              AdListAdapter host = (AdListAdapter)ownerValue;
              Favorite favorite = (Favorite)dataValue;
              ItemViewHolder itemViewHolder = (ItemViewHolder)extraValue;
              AdItem adItem = (AdItem)activityValue;
              // The activity is fetched through the adapter's reference at click time, and the
              // click does nothing if isUnusable reports it cannot be used.
              BaseActivity activity = (BaseActivity)host.activityRef.get();
              if (ActivityViewUtils.isUnusable(activity)) {
                  return;
              }

              // Starts at -1 so a missing or non-numeric key (the parse exception is swallowed)
              // falls into the non-positive branch; e.g. key "abc" keeps -1 and key "0" gives 0,
              // and both show the dialog.
              int themeId = -1;

              try {
                  themeId = Integer.parseInt(favorite.getKey());
              } catch (Exception e) {
              }

              // The positive button passes the adapter, favorite and view holder to
              // DialogClickHandler3 with kind 2; the cancel button has no listener and only
              // dismisses.
              if (themeId <= 0) {
                  (new AlertDialog.Builder(activity)).setMessage(2131886701)
                          .setPositiveButton(
                                  R.string.toast_login_source_string,
                                  new DialogClickHandler3(2, host, favorite, itemViewHolder)
                          )
                          .setNegativeButton(android.R.string.cancel, null)
                          .show();
              } else {
                  FragmentManager backStackHost = activity.getSupportFragmentManager();
                 // A fresh suffix per click makes the fragment tag unique, so repeated opens do
                 // not share a tag; the same suffix also goes to the launcher.
                 String randomSuffix = AnimUtils.newUniqueKey();
                 String succeedTag = "jp.co.evbelio.android.launcher.theme.DetailFragment" + '_' + randomSuffix;
                  new ThemeDialogLauncher(themeId, randomSuffix, adItem)
                          .launch(
                                  backStackHost, R.id.fragment_container, succeedTag,
                                  R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit,
                                  "jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment"
                          );
              }

    break;
         case 1:
            // The owner, data and extra values are cast and passed, with the clicked view, to a
            // static method on the owner's cast class.
            com.applovin.impl.b2.U((com.applovin.impl.b2)ownerValue, (com.applovin.impl.sdk.ad.b)dataValue, (com.applovin.impl.sdk.l)extraValue, (Activity)activityValue, view);
            break;
         default:
            com.applovin.impl.c2.W((com.applovin.impl.c2)ownerValue, (com.applovin.impl.sdk.ad.b)dataValue, (com.applovin.impl.sdk.l)extraValue, (Activity)activityValue, view);
      }
   }
}
