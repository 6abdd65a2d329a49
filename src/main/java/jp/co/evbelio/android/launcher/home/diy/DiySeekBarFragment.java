/*
 * Edits one integer preference with a seek bar, choosing the preference key from the tab index of
 * the DIY tag and the screen title. setupContent resolves the key with resolveItem, reads the
 * stored value with readSavedValue and passes it to setupSeekBar, which sets the value text, the
 * range and the progress. A DiySeekBarListener is attached to the bar. saveValue writes a value,
 * flags DiyActivity, and announces the change by ItemChangedEvent or, for menu spacing, through
 * DiySelectAdapter.postSelectEvents. DiyReloadEvent rereads and redisplays the value; back and
 * visibility events go to goBack and handleVisibilityChange.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.app.Dialog;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;

import unnamed.BackEvent;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.DiyReloadEvent;
import unnamed.DiySeekBarListener;
import unnamed.DiySelectAdapter;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ItemChangedEvent;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.VisibilityChangeEvent;
import com.squareup.otto.Subscribe;

public class DiySeekBarFragment extends AbstractDiySelectFragment
{
    public AlertDialog dialog;
    public static final int DEFAULT_INDEX2 = 0;
    public boolean dialogComplete;

    @Override
    public final int getLayoutId ()
    {
        return R.layout.fragment_diy_seekbar;
    }

    @Override
    public final void setupContent ( Context applicationContext, @NonNull BaseActivity bindActivity, @NonNull View view, Bundle savedInstanceState )
    {
        // Without a DIY tag nothing is set up, and the seek bar gets no listener.
        if (getDiyTag() == null) return;

        Pair target = resolveItem();
        int value = 0;
        // target.first is the preference key resource id; with no key, the bar starts at 0.
        if (target != null && target.first != null) {
            value = readSavedValue(applicationContext, ((Integer) target.first));
        }
        SeekBar seekBar = setupSeekBar(applicationContext, view, value);
        if(seekBar != null)
        {
            // Attached only when setupSeekBar returns the bar, that is, when the title gave it a
            // range.
            seekBar.setOnSeekBarChangeListener(new DiySeekBarListener(this, applicationContext));
        }
    }

    @Nullable
    public final Pair resolveItem ()
    {
        String tag = this.getDiyTag();
        if (tag == null) return null;

        int tabIndex = getTabIndex(tag);
        int titleId = getTitleId();
        Pair item = null;
        // Tab 1 picks its key by title and gives none for other titles; tabs 2 to 4 map to one key
        // each whatever the title; any other index returns null. The pair's second value is the
        // tab index, later passed as the first ItemChangedEvent argument.
        switch (tabIndex) {
            case 1:
                if (titleId == R.string.diy_home_elements) {
                    item = new Pair(R.string.key_diy_menu_spacing, tabIndex);
                }
                else if (titleId == R.string.diy_home_scale) {
                    item = new Pair(R.string.key_home_icon_size, tabIndex);
                }
                break;
            case 2:
                item = new Pair(R.string.key_appss_vertical_spacing, tabIndex);
                break;
            case 3:
                item = new Pair(R.string.key_app_allapps_background_alpha, tabIndex);
                break;
            case 4:
                item = new Pair(R.string.key_app_home_padding_scale, tabIndex);
                break;
        }
        return item;
    }

    public final SeekBar setupSeekBar(Context applicationContext, View view, int value)
    {
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        if(seekBar == null)
        {
            return null;
        }
        TextView valueTextView = view.findViewById(R.id.text_view_value);
        if(valueTextView == null)
        {
            return null;
        }
        // The text shows the raw stored value, while the progress set below may be shifted by a
        // minimum.
        valueTextView.setText(applicationContext.getString( R.string.diy_value, value));
        // 進捗値と最大値の組
        Pair scale = null;
        Context context = getHostActivity();
        if(context != null)
        {
            context = context.getApplicationContext();
            Resources resources = context.getResources();
            int titleId = getTitleId();
            // Only these two titles yield a range; any other title, or a missing host, leaves
            // scale null and returns null without touching the bar, though the text is already
            // updated.
            if (titleId == R.string.diy_home_elements) {
                int maxValue = resources.getInteger(R.integer.seek_bar_size);
                scale = new Pair(value, maxValue);
            }
            else if (titleId == R.string.diy_home_scale) {
                int maxValue = resources.getInteger(R.integer.seek_bar_drawer_page_space_max);
                int minValue = resources.getInteger(R.integer.seek_bar_drawer_page_space_min);
                // Example: if the minimum were 2, a stored 5 would show progress 3; the maximum is
                // used as read, without subtracting the minimum.
                scale = new Pair(value - minValue, maxValue);
            }
        }
        if(scale != null &&scale.first != null && scale.second != null)
        {
            seekBar.setMax( ((Integer) scale.second));
            seekBar.setProgress( ((Integer) scale.first));
            return seekBar;
        }
        return null;
    }

    public final int readSavedValue ( Context context, int key )
    {
        int titleId = getTitleId();
        int defaultValue;
        int fallbackValue;
        Resources resources = context.getResources();
        // Each title has its own default for an absent key; only the elements title has a separate
        // fallback for negative stored values, the scale title falls back to its default, and any
        // other title uses 0.
        if (titleId == R.string.diy_home_elements)
        {
            defaultValue = resources.getInteger(R.integer.diy_seek_bar_size_defalt);
            fallbackValue = resources.getInteger(R.integer.seek_bar_default_size);
        }
        else
        {
            if (titleId == R.string.diy_home_scale)
            {
                defaultValue = resources.getInteger(R.integer.diy_menu_space_default);
            }
            else
            {
                defaultValue = 0;
            }
            fallbackValue = defaultValue;
        }
        String keyString = context.getString(key);
        int savedValue = PreferenceHelper.getSharedPreferences(context).getInt(keyString, defaultValue);
        // A stored negative such as -1 is replaced, so for the elements title it returns
        // seek_bar_default_size instead of the absent-key default.
        if(savedValue < 0)
        {
            return fallbackValue;
        }
        else
        {
            return savedValue;
        }
    }

    public final void saveValue ( Pair target, int value, int index )
    {
        Context context = this.getHostActivity();
        // target itself must not be null; with no host activity or no key, nothing is written.
        if(context != null && target.first != null)
        {
            // The hosting DiyActivity is flagged as having changed parts before the value is
            // written.
            if(context instanceof DiyActivity)
            {
                ( (DiyActivity) context).partsChanged = true;
            }
            context = context.getApplicationContext();
            PrefUtils.putInt(context, ((Integer) target.first), value);
            // Menu spacing is announced through the menu image select events instead; every other
            // key posts its tab index together with the passed index.
            if(( (Integer) target.first) != R.string.key_diy_menu_spacing)
            {
                // 変更をタブへ通知
                BusProvider.getInstance().post(new ItemChangedEvent(((Integer) target.second), index));
            }
            else
            {
                DiySelectAdapter.postSelectEvents(context, R.string.key_diy_menu_image, true,
                        1, R.string.dialog_usage_menu_background);
            }
        }
    }

    @Override
    public final void onCreate ( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null )
        {
            // Restores the flag written in onSaveInstanceState under the same key; on a fresh
            // start it stays false.
            dialogComplete = BundleUtils.getBoolean("isDialogComplete", false, savedInstanceState);
        }
    }

    @Override
    public final void onDestroyView ()
    {
        super.onDestroyView();
        Dialog shownDialog = dialog;
        // A showing dialog is dismissed so it does not outlive the view; the field is cleared only
        // in that case.
        if ( shownDialog != null && shownDialog.isShowing() )
        {
            dialog.dismiss();
            dialog = null;
        }

        View view = getView();
        if (view == null) return;

        SeekBar seekBar = view.findViewById(R.id.seekBar);
        if(seekBar != null)
        {
            // Removing the listener stops the seek bar from calling back into this fragment once
            // its view is torn down.
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final void onSaveInstanceState ( @NonNull Bundle outState )
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDialogComplete", dialogComplete);
    }


    @Subscribe
    public void subscribe ( @NonNull DiyReloadEvent event )
    {
        // The reload resets only the bar's range, progress and text, not its listener, and is
        // skipped while hidden or without a host or view.
        if (isHidden()) return;

        Context context = getHostActivity();
        // Valid context does not found.
        if (context == null) return;

        context = context.getApplicationContext();

        View view = getView();
        if(view == null) return;

        Pair target = this.resolveItem();
        int value = (target != null && target.first != null) ? readSavedValue(context, ((Integer) target.first)) : 0;
        setupSeekBar(context, view, value);
    }

    @Subscribe
    public void subscribe ( @NonNull VisibilityChangeEvent event )
    {
        handleVisibilityChange(event.state);
    }

    @Subscribe
    public void subscribe ( @NonNull BackEvent event )
    {
        goBack();
    }

}
