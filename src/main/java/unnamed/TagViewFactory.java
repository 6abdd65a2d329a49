/*
 * Builds tag chips for a RelativeLayout and places them in wrapping rows. currentX holds the
 * running width of the current row across calls, so tags must be added in display order to one
 * container per factory. Each chip is placed right of the previous child or, when it would not
 * fit, on a new row, then colored and given a click listener.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TagViewFactory {

  public static final int DEFAULT_OFFSET = 0;

  /**
   * Held weakly so the factory does not keep the activity alive; each addTag checks it again.
   */
  public final WeakReference<HostActivity> activityRef;
  public final LayoutInflater inflater;
  public final View anchorView;
  /**
   * Serves both as a layout argument and as the x value each row starts from.
   */
  public final int anchorId;
  public final Paint paint;
  public final float spacing; // 同じ列の隣どうしの間隔
  public int currentX; // 現在のX座標

  public TagViewFactory(HostActivity activity, Context context, View anchorView, int anchorId) {
    this.activityRef = new WeakReference<>(activity);
    this.inflater = LayoutInflater.from(context);
    this.anchorView = anchorView;
    this.anchorId = anchorId;
    // The first row starts at anchorId, as every wrapped row does later.
    this.currentX = anchorId;
    // Extra width per tag on top of its measured text.
    this.spacing = context.getResources().getDimensionPixelSize(R.dimen.devicegrid_editor_horizonrelativelayout_10dp) * 3;
    this.paint = new Paint();
    this.paint.setTextSize(context.getResources().getDimension(R.dimen.devicegrid_tagview_text_size));
  }

  /**
   * タグを追加
   */
  public final FrameLayout addTag(ViewGroup viewGroup, int maxWidth, String filter, String text, String backgroundColor, String textColor) {
    // Inflating with the parent but unattached gives the root RelativeLayout.LayoutParams, which
    // the cast below needs; a non-FrameLayout root returns null.
    ViewGroup element = (ViewGroup) inflater.inflate(R.layout.tagview, viewGroup, false);
    if (!(element instanceof FrameLayout)) {
      return null;
    }

    HostActivity activity = activityRef.get();
    if (ActivityUtil.isUnavailable(activity)) {
      return null;
    }

    Context context = activity.getApplicationContext();
    // A fresh id lets the next tag refer to this one through layout rules.
    element.setId(View.generateViewId());

    int baseId = viewGroup.getId();
    // The last child is the previous tag; with no children the rules refer to viewGroup's own id.
    int childCount = viewGroup.getChildCount();
    if (childCount >= 1) {
      int rightId = viewGroup.getChildAt(viewGroup.getChildCount() - 1).getId();
      baseId = rightId;
    }

    float markerWidth = spacing;
    if (!TextUtils.isEmpty(text)) {
      // Empty or null text adds no width, so such a tag takes only the spacing.
      float width = paint.measureText(text);
      markerWidth += width;
    }

    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) element.getLayoutParams();
    float restSpace = maxWidth - (currentX + markerWidth);
    // Example: maxWidth 1000, currentX 900 and a tag 150 wide leave -50, so the tag wraps and
    // currentX becomes anchorId + 150.
    if (restSpace < 0.0F) {
      currentX = anchorId;
      lp.addRule(RelativeLayout.BELOW, baseId);
      lp.addRule(RelativeLayout.RIGHT_OF, anchorView.getId());
    } else {
      lp.addRule(RelativeLayout.ALIGN_TOP, baseId);
      lp.addRule(RelativeLayout.RIGHT_OF, baseId);
    }
    element.setLayoutParams(lp);
    currentX += markerWidth;

    TextView textView = element.findViewById(R.id.txt_label);
    textView.setText(text);
    Resources resources = context.getResources();
    textView.setTextColor(resources.getColor(R.color.common_color_background, null));
    // mutate gives this tag its own drawable state, so setting its color does not recolor other
    // tags that share the background.
    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
    HostActivity currentActivity = activityRef.get();
    int color;
    // When the activity has gone since the first check, a fixed color literal is used.
    if (ActivityUtil.isUnavailable(currentActivity)) {
      color = Color.parseColor("#8a000000");
    } else {
      Context appContext = currentActivity.getApplicationContext();
      try {
        color = TextUtils.isEmpty(backgroundColor) ? appContext.getColor(R.color.tag_background_default)
            : Color.parseColor(backgroundColor);
      } catch (Throwable e) {
        color = appContext.getColor(R.color.tag_background_default);
      }
    }
    drawable.setColor(color);
    // textColor is passed only to the click listener; the label's own color is fixed above.
    element.setOnClickListener(new TagClickListener(this, filter, text, textColor));
    return (FrameLayout) element;
  }
}
