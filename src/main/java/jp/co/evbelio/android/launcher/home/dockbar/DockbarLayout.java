/*
 * Holds the dock bar's item cells as children whose index matches a position in the fixed
 * container-code table. Callers look up, swap or rebind cells by container code, and those codes
 * are turned into child indexes through that table. replaceItem swaps one cell view for another at
 * the same index and hands back the HomeItem tag of the cell it removed. refreshItems rebinds
 * every HomeItem-tagged cell with icon style settings read fresh from SettingStore. onMeasure
 * gives each child the full bar size, and onLayout then places visible children side by side in
 * fifth-width columns.
 */
package jp.co.evbelio.android.launcher.home.dockbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.SettingStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutItemBinder;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

public class DockbarLayout extends ViewGroup {
	/**
	 * The order of this table fixes the child index for each container code, so child i of the bar
	 * belongs to containers[i].
	 */
	public static final int[] containers = {
		-300,
		-500,
		-700,
		-600,
		-400,
	};

	public DockbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A linear search of the table that returns -1 for any code not in it.
	 */
	private static int indexOfContainer(int container) {
		for (int i = 0; i < containers.length; i++) {
			if (container == containers[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * ViewGroup.getChildAt returns null for an out-of-range index, so a code missing from the
	 * table (index -1) gives null rather than throwing.
	 */
	public final View getViewForContainer(int container) {
		return getChildAt(indexOfContainer(container));
	}

	/**
	 * Passes the view back through replaceItem under the container code in its own HomeItem tag,
	 * so it is put in its own container's slot. The return value is the tag of the child that held
	 * that slot; it is null for a null view, a view without a HomeItem tag, or a refused
	 * replacement.
	 */
	public final HomeItem getHomeItem(View dockbarItemView) {
		HomeItem removedHomeItem = null;
		if (dockbarItemView != null) {
			final Object tag = dockbarItemView.getTag();
			if (tag instanceof HomeItem) {
				removedHomeItem = replaceItem(dockbarItemView, ((HomeItem) tag).container);
			}
		}
		return removedHomeItem;
	}

	/**
	 * Returns null without changing anything when itemView is null, when the container is -700, or
	 * when the code is unknown (index -1 finds no child). When a swap does happen, the result is
	 * still null if the outgoing cell had no HomeItem tag.
	 */
	public final HomeItem replaceItem(View itemView, int container) {
		if (itemView != null && container != -700) {
			HomeItem removedHomeItem = null;
			int position = indexOfContainer(container);
			View cellToRemove = getChildAt(position);
			if (cellToRemove != null) {
				final Object tag = cellToRemove.getTag();
				if (tag instanceof HomeItem) {
					removedHomeItem = (HomeItem) tag;
				}
				// Stops any animation still attached to the outgoing cell before it is detached
				// from the bar.
				cellToRemove.clearAnimation();

				removeView(cellToRemove);
				// The new view goes in at the removed cell's index, so the child order still
				// matches the containers table.
				addView(itemView, position);
				invalidate();
			}
			return removedHomeItem;
		}
		return null;
	}

	/**
	 * ドックバーを再構築
	 */
	public final void refreshItems() {
		final Context application = this.getContext().getApplicationContext();
		// ドックバーのレイアウト調整
		boolean dockShortcutFrame = SettingStore.getBoolean(application, "dockbar.toggle.shortcut.frame", true);
		boolean dockShortcutUseTheme = SettingStore.getBoolean(application, "dockbar.use.theme.shortcut.icon", true);
		boolean dockShortcutTitle = SettingStore.getBoolean(application, "dockbar.toggle.shortcut.title", true);
		boolean saveMemory = SettingStore.getBoolean(application, "saving_memory", false);

		// One style object is built and shared by every cell in this pass. The saving_memory
		// setting picks ARGB_4444 (2 bytes per pixel) over ARGB_8888 (4 bytes per pixel).
		ShortcutIconStyle dockShortcutIconStyle = new ShortcutIconStyle(application, dockShortcutFrame, dockShortcutUseTheme, saveMemory? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888);
		for (int i = 0 ; i < getChildCount() ; i++) {
			View view = getChildAt(i);
			// Only cells tagged with a HomeItem are rebound; cells without such a tag are left as
			// they are.
			if (view.getTag() != null && view.getTag() instanceof HomeItem) {
				ShortcutItemBinder.bind(application, view, (HomeItem) view.getTag(), dockShortcutIconStyle, dockShortcutTitle, true);
			}
		}
	}

	/**
	 * Despite its name, the argument is looked up as a container code, not as a child index.
	 */
	public final boolean hasItemAt(int position) {
		View target = getViewForContainer(position);
		return target != null && target.getTag() instanceof HomeItem;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int N = this.getChildCount();
		final int h = this.getMeasuredHeight();
		// The column width is always a fifth of the bar, whatever the child count. For example, a
		// width of 1000 gives 200 per column, and the third visible child spans 400–600. GONE
		// children take no column, so the children after them move left.
		final int w = this.getMeasuredWidth() / 5;

		int x = 0;
		for (int i = 0 ; i < N ; i++) {
			final View v = this.getChildAt(i);
			if (v.getVisibility() != View.GONE) {
				v.layout(x, 0, x + w, h);
				x += w;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int w = View.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
		final int h = View.resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
		this.setMeasuredDimension(w, h);

		// Children are measured UNSPECIFIED at the whole bar's size rather than at one column's
		// width; onLayout then forces each child into its column bounds.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.UNSPECIFIED);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED);

		final int N = this.getChildCount();
		for (int i = 0 ; i < N ; i++) {
			this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
