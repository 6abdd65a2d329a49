/*
 * Shows a focusable popup list below a given screen rectangle, with an arrow pointing at the
 * anchor's centre. A constructor inflates the menu layout and keeps the anchor, parent view and
 * search object. The list is filled either by show(adapter, listener) or by setAdapter followed by
 * show(). show() opens the window, measures the content, and moves it so its right edge meets the
 * anchor's right edge and its top meets the anchor's bottom. The listener from setAdapter makes
 * row 0 clear the history after confirmation, and any other row toggle the history setting.
 */
package jp.co.belvevo.android.zuckswidget.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import jp.co.belvevo.android.zuckswidget.search.jar.BelvevoSearch;

/**
 * It is pop-up window for menu.
 *
 */
public class MenuPopupWindow extends PopupWindow {

    private static final String TAG = "MenuPopupWindow";

    Context mContext;

    private Rect mAnchorRect;

    private LayoutInflater mInflater;
    private ImageView mArrowView;

    View mParentView;

    BelvevoSearch mBelvevoSearch;

    public MenuPopupWindow(Context context, AttributeSet attrs) {
    }

    /**
     * Constructor
     * @param context Context
     */
    public MenuPopupWindow(Context context, View parentView, Rect anchorRect, BelvevoSearch belvevoSearch) {
        super(context);

        mContext = context;
        mParentView = parentView;
        mAnchorRect = anchorRect;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup root = (ViewGroup) mInflater.inflate(R.layout.belvevo_search_menu, null);
        setContentView(root);

        mArrowView = (ImageView) root.findViewById(R.id.belvevo_search_menu_arrow);

        mBelvevoSearch = belvevoSearch;

        initializeSize();

        // A transparent background drawable is set so that only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setFocusable(true);
        setTouchable(true);
    }

    /**
     * A popup menu of other rows (the old drawer's settings menu), below the anchor as show() puts it.
     */
    public MenuPopupWindow(Context context, View parentView, Rect anchorRect, boolean belvevoSearch) {
        // mBelvevoSearch stays null here. show(ListAdapter, listener) never reads it, whereas the
        // listener installed by setAdapter does.
        this(context, parentView, anchorRect, (BelvevoSearch) null);
    }

    /** Shows the rows; a tap goes to the listener. */
    public void show(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        final ListView listView = (ListView) getContentView().findViewById(R.id.belvevo_search_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        show();
    }

    /*
     * Size initialize
     */
    private void initializeSize() {
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Show arrow
     */
    private void showArrow(int whichArrow) {
        final Resources res = mContext.getResources();
        int width = res.getDrawable(R.drawable.belvevo_search_menu_arrow).getIntrinsicWidth();

        mArrowView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mArrowView.getLayoutParams();
        // Centres the arrow on whichArrow by moving its left edge back by half the arrow's
        // intrinsic width; for example, whichArrow 250 and a 20 px arrow give a margin of 240.
        param.leftMargin = whichArrow - width / 2;
    }

    public void setAdapter(final ListAdapter adapter) {
        final ListView listView = (ListView) getContentView().findViewById(R.id.belvevo_search_listview);
        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (position == 0) {
                    // The dialog is built on the parent view's context rather than the popup's,
                    // and the popup is dismissed right after the dialog is shown. The history is
                    // cleared and the list refreshed only if OK is tapped.
                    new AlertDialog.Builder(mParentView.getContext())
                    .setMessage(R.string.belvevo_search_history_remove_all_message)
                    .setPositiveButton(android.R.string.ok,
                                       new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mBelvevoSearch.deleteAll();
                            mBelvevoSearch.setSearchHistoryList();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();

                    dismiss();

                    Log.d(TAG, "item click:" + mParentView.getContext());
                } else {
                    boolean isEnabled = Settings.getBoolean(mContext, Settings.Search.HISTORY_ENABLED, false);
                    Settings.setBoolean(mContext, Settings.Search.HISTORY_ENABLED, !isEnabled);
                    // Setting the same adapter again makes the list rebind its rows. A row that
                    // reads the setting while binding, as MenuPopupAdapter does, then shows the
                    // new check state.
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    public void show() {
        // update() only moves a window that is showing, so the window is first opened at the
        // parent's top-left corner with no gravity and then repositioned.
        super.showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);

        if (isShowing()) {
            getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int popupWidth = getContentView().getMeasuredWidth();

            // Calculate the position of view.
            int anchorWidth = (mAnchorRect.right - mAnchorRect.left) / 2;
            // anchorWidth is half the anchor's width, so whichArrow is the anchor's centre
            // measured from the popup's left edge. For example, popupWidth 300 and an anchor from
            // 600 to 700 give 300 - 50 = 250; popupX 400 then puts that point at 650, the anchor's
            // centre.
            int whichArrow = popupWidth - anchorWidth;
            showArrow(whichArrow);

            int popupX = mAnchorRect.right - popupWidth;
            int popupY = mAnchorRect.bottom;

            setAnimationStyle(R.style.MenuPopupBelowAnimation);

            // Passing -1 for width and height keeps the current size and only moves the window.
            update(popupX, popupY, -1, -1);
            setFocusable(true);
        }
    }
};
