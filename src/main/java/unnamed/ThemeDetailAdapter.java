/*
 * A RecyclerView adapter, built on AdListAdapter, that shows theme preview images. RecyclerView's
 * create and bind calls are forwarded to createItemViewHolder and bindItem, which lay out each row
 * and start a Picasso load into its image view. Each bound holder is recorded weakly in
 * pendingImages under its position, and clear only dismisses the dialog if it is showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.R;

public final class ThemeDetailAdapter extends AdListAdapter {

   public static final int DEFAULT_POSITION = 0;
   public final boolean animateEnabled;
   public AlertDialog dialog;
   /**
    * Target image height in pixels: the screen height times a ratio from a string resource, for
    * example 1920 × 0.5 gives 960.
    */
   public int previewHeight;

   public ThemeDetailAdapter(ThemeDetailActivity activity, ArrayList items, String label, boolean animateEnabled) {
      super(activity, items, label, "jp.co.evbelio.android.launcher.theme.DetailFragment");
      this.animateEnabled = animateEnabled;
      // The resource must parse as a float, or the constructor throws NumberFormatException.
      float heightRatio = Float.parseFloat(activity.getString(R.string.theme_detail_height_ratio));
      this.previewHeight = Math.round((float)activity.getResources().getDisplayMetrics().heightPixels * heightRatio);
   }

   @Override
   public final void addItems(ArrayList newItems) {
      List items = this.items;
      // The old size is read before addAll because it is the first inserted index: 3 items plus 2
      // new ones notifies the range (3, 2).
      int size = items.size();
      items.addAll(newItems);
      this.notifyItemRangeInserted(size, newItems.size());
   }

   @Override
   public final void bindClickListener(ItemViewHolder holder, AdItem item) {
      holder.rootView.setOnClickListener(new ClickDispatcher2(this, 5));
   }

   @Override
   public final void clear() {
      Dialog dialog = this.dialog;
      if (dialog != null && dialog.isShowing()) {
         // Only a showing dialog is dismissed; the item list is not changed.
         this.dialog.dismiss();
      }

   }

   @Override
   public final void bindItem(ItemViewHolder holder, int position) {
      BaseActivity activity = (BaseActivity)this.activityRef.get();
      // Nothing is bound while the activity is gone or unavailable, and the row keeps whatever it
      // showed before.
      if (!ActivityViewUtils.isUnavailable(activity)) {
         AdItem item = (AdItem)this.items.get(position);
         ThemesGson.ThemeInfo themeInfo = item.themeInfo;
         if (themeInfo != null) {
            int type = item.viewType;
            // Rows of these view types, and rows without theme info, are left untouched here.
            if (type != 1 && type != 2 && type != 3 && type != 4 && type != 7 && type != 9) {
               ImageView previewImage = holder.imageView;
               View overlayView = holder.overlayView;
               this.bindClickListener(holder, item);
               WeakReference reference = new WeakReference(holder);
               // Stored weakly, so a holder that is recycled or dropped is not kept alive by this
               // map.
               this.pendingImages.put(position, reference);
               Context context = activity.getApplicationContext();
               String image = themeInfo.image;
               boolean noImage = TextUtils.isEmpty(image);
               RequestCreator creator;
               Picasso.Priority priority;
               // Without an image URL, the preview is requested by the theme's package name
               // through a theme-scheme URI, with the current restriction state passed as
               // saveMemory.
               if (noImage) {
                  ConnectivityMonitor.getInstance(context);
                  boolean saveMemory = ConnectivityMonitor.isRestricted();
                  // A width of 0 lets Picasso scale to the target height while keeping the aspect
                  // ratio; RGB_565 stores 2 bytes per pixel instead of 4.
                  creator = PicassoManager.getInstance().loadTheme(context, (new Uri.Builder()).scheme("theme").authority(themeInfo.packageName).path("theme_preview").appendQueryParameter("saveMemory", String.valueOf(saveMemory)), "jp.co.evbelio.android.launcher.theme.DetailFragment").resize(0, this.previewHeight).config(Bitmap.Config.RGB_565);
                  BitmapDrawable placeholder = this.defaultPlaceholder;
                  if (placeholder != null) {
                     creator.placeholder(placeholder);
                  }

                  // Package previews always load at HIGH priority, and this branch leaves the
                  // overlay view's visibility unchanged.
                  priority = Picasso.Priority.HIGH;
                  creator.priority(priority);
                  creator.into(previewImage);
               } else {
                  overlayView.setVisibility(View.GONE);
                  creator = PicassoManager.getInstance().loadWeb(context, themeInfo.image, "jp.co.evbelio.android.launcher.theme.DetailFragment").resize(0, this.previewHeight).config(Bitmap.Config.RGB_565);
                  BitmapDrawable placeholder = this.defaultPlaceholder;
                  if (placeholder != null) {
                     creator.placeholder(placeholder);
                  }

                  // The first positions load with a higher priority.
                  switch(position) {
                  case 0:
                     priority = Picasso.Priority.HIGH;
                     creator.priority(priority);
                     break;
                  case 1:
                     priority = Picasso.Priority.NORMAL;
                     creator.priority(priority);
                     break;
                  default:
                     creator.priority(Picasso.Priority.LOW);
                  }

                  ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
                  // Fading is skipped when connectivity is restricted or animations are turned
                  // off.
                  if (ConnectivityMonitor.isRestricted() || !monitor.animationEnabled) {
                     creator.noFade();
                  }

                  creator.into(previewImage);
               }
            }
         }

      }
   }

   @Override
   public final ItemViewHolder createItemViewHolder(int viewType, ViewGroup parent) {
      View view = this.appInflater.inflate(R.layout.item_theme_detail_preview, parent, false);
      RelativeLayout.LayoutParams layoutParams;
      if (parent != null && parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
         layoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams)parent.getLayoutParams());
         // -2 is WRAP_CONTENT; the height stays as copied from the parent's parameters.
         layoutParams.width = -2;
      } else {
         layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      }

      View firstView = view.findViewById(R.id.theme_detail_first);
      View secondView = view.findViewById(R.id.theme_detail_second);
      View hiddenView = view.findViewById(R.id.theme_detail_hidden);
      firstView.setLayoutParams(layoutParams);
      // The second view gets its own copy, so the two views never share one parameters object.
      secondView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
      // The hidden view is hidden on every new holder, so bindItem never needs to reset it.
      hiddenView.setVisibility(View.GONE);
      return new ItemViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
      this.bindItem((ItemViewHolder)holder, position);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return this.createItemViewHolder(viewType, parent);
   }
}
