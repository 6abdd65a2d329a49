/*
 * Handles a dialog button press in one of three ways chosen by kind, with the three stored objects
 * cast to types fixed for each case. Kind 0 removes a drawer item by its uuid. Kind 1 looks up an
 * icon set's theme id in the default Realm and opens the themes screen. Any other kind deletes a
 * favorite in a Realm transaction and then drops it from its adapter. Each Realm use closes the
 * instance on both success and failure.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.PlusIconSet;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public DialogClickHandler3(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch(this.kind) {
      case 0:
         ((DrawerItemBinder)first).removeItem((Context)second, ((Item)third).getUuid());
         break;
      case 1: {
         String iconKey = (String)first;
         Context context = (Context)second;
         Context activity = (BaseActivity)third;
         // Stays empty when no icon set matches the key or when the lookup throws.
         String themeId = "";
         // Realm errors are swallowed here so the themes screen still opens, just without a theme
         // id.
         try {
            Realm realm = Realm.getDefaultInstance();
            try {
               PlusIconSet iconSet = realm.where(PlusIconSet.class).equalTo("key", iconKey).findFirst();
               if (iconSet != null) {
                  themeId = iconSet.getThemeId();
               }
            } catch (Throwable e) {
               if (realm != null) {
                  try {
                     realm.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }
               }
               throw e;
            }
            realm.close();
         } catch (Exception e) {
         }

         Intent intent = new Intent(context, ThemesActivity.class);
         intent.putExtra("themeDisplayType", 4);
         intent.putExtra("iconId", iconKey);
         intent.putExtra("themeId", themeId);
         // Each launch gets a freshly generated key.
         intent.putExtra("uniqueKey", AnimUtils.newUniqueKey());
         activity.startActivity(intent);
         break;
      }
      default: {
         FavoritesAdapter adapter = (FavoritesAdapter)first;
         Favorite favorite = (Favorite)second;
         androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (ItemViewHolder)third;

         try {
            Realm realm = Realm.getDefaultInstance();
            try {
               realm.executeTransaction(new ProfileWriter(favorite, 8));
            } catch (Throwable e) {
               if (realm != null) {
                  try {
                     realm.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }
               }
               throw e;
            }
            realm.close();
         } catch (Exception e) {
            return;
         }

         // Reached only when the transaction completed without throwing.
         int position = holder.getBindingAdapterPosition();
         // -1 means the holder is no longer bound to an adapter position, so there is no row to
         // remove.
         if (position != -1) {
            adapter.notifyItemRemoved(position);
            adapter.favorites.remove(favorite);
         }
      }
      }

   }
}
