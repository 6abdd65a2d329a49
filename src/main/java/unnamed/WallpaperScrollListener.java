/*
 * Maps the paged launcher view's horizontal scroll to wallpaper offsets. Each onScroll sets the
 * offset step from the page count, converts the scroll into a position between 0 and
 * realMaxScroll, and passes the ratio to WallpaperManager with the view's window token. Whether
 * looping is enabled is read once from preferences at construction, defaulting to true.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

public final class WallpaperScrollListener implements ScrollCallback {

    public final DecoLoopingPagedView pagedView;
    public final boolean loopingEnabled;
    public final WallpaperManager wallpaperManager;

    public WallpaperScrollListener(Context context, DecoLoopingPagedView pagedView) {
        this.pagedView = pagedView;
        String key = context.getString(R.string.text_03c3);
        this.loopingEnabled = PreferenceHelper.getPreferences(context).getBoolean(key, true);
        this.wallpaperManager = WallpaperManager.getInstance(context);
    }

    @Override
    public final void onScroll(int scroll, int pageSize, int realPageCount) {
        boolean loopSinglePage = (realPageCount == 1);
        // Pretend that there are 3 pages instead of 1, if there is only one page
        if(loopSinglePage){
            realPageCount = 3;
        }
        WallpaperManager wm = wallpaperManager;
        {
            // xStep is the offset distance between adjacent pages; for example, 5 pages give 0.25.
            // Lifting a single page to 3 above avoids dividing by zero, which would give an
            // infinite step.
            float xStep = 1f / (realPageCount-1);
            float yStep = 0;
            wm.setWallpaperOffsetSteps(xStep, yStep);
        }
        int curScroll;
        int realPadding = realPageCount * pageSize;
        int realMaxScroll = realPadding - pageSize;
        if (!loopingEnabled || loopSinglePage) {
            // Centres the wallpaper. For example, 3 pages of 1000 give 3000/2 - 500 = 1000, which
            // over a realMaxScroll of 2000 is an offset of 0.5.
            curScroll = realPadding / 2 - pageSize / 2;
        } else if (scroll < 0 && scroll >= -pageSize) {
            // While the view scrolls left past the first page, the wallpaper sweeps from the start
            // toward the end. For example, with pageSize 1000 and 5 pages, a scroll of -250 gives
            // 250*4 = 1000 out of 4000, an offset of 0.25, and -1000 reaches 1.0.
            curScroll = -scroll * (realPageCount-1);
        } else if (scroll > realMaxScroll) {
            // Past the last page the wallpaper sweeps back toward the start. For example, a scroll
            // of 4250 with realMaxScroll 4000 gives rightExtra 250 and leftExtra 750, so 750*4 =
            // 3000 and the offset is 0.75.
            int rightExtra = scroll - realMaxScroll;
            int leftExtra = pageSize - rightExtra;
            curScroll = leftExtra * (realPageCount-1);
        } else {
            curScroll = scroll;
        }

        float xOffset = (float) curScroll / realMaxScroll;
        float yOffset = 0;
        wm.setWallpaperOffsets(pagedView.getWindowToken(), xOffset, yOffset);
    }
}
