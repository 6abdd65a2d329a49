/*
 * Edits one stored profile. newInstance puts a uuid into the arguments, and onCreateView looks
 * that uuid up in Realm and keeps the result of Profile.immutable in profile, which is read after
 * the Realm instance is closed. onViewCreated then does several things in turn. It registers the
 * menu, flips the FAB, fills the category spinner from two parallel string arrays, selects the
 * profile's category or the default one, and shows the stored value. onStart and onStop turn the
 * action bar's show and hide animation on and off. onDestroyView asks ProfileActivity to restore
 * the FAB.
 */
package jp.co.evbelio.android.launcher.profile;

import android.content.Context;
import androidx.core.util.Pair;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Profile;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.HostActivity;
import unnamed.LauncherUtils;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.SpinnerSelectionListener;

/**
 * プロファイル編集画面
 */
public class ProfileEditFragment
    extends PrefsFragment
{
    public static final String TAG = ProfileEditFragment.class.getName();

    /**
     * Edits the profile with this uuid, read in onCreateView from the "uuid" argument.
     */
    public static ProfileEditFragment newInstance(String uuid) {
        // The uuid is the only argument; onCreateView reads it back under the same "uuid" key.
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final int defaultIndex = 0x0;

    /** 対象のプロファイル */
    public Profile profile = null;

    /** カテゴリ一覧 */
    public Spinner categorySpinner = null;
    public ProfileSpinnerAdapter categoryAdapter = null;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        /* プロファイル を取得する */
        final Bundle arguments = getArguments();
        // With no arguments, profile stays null; onViewCreated then selects the default category
        // and leaves the value field as the layout gives it.
        if (arguments != null) {
            final String uuid = arguments.getString("uuid");

            /* DBから取得する */
            try (final Realm realm = Realm.getDefaultInstance())
            {
                final RealmResults<Profile> profiles = realm.where(Profile.class)
                        .equalTo ("uuid", uuid)
                        .findAll();
                final Iterator<Profile> iterator = profiles.iterator();

                /* 取得 */
                final Profile findProfile;
                // Only the first match is used if several rows share the uuid; no match leaves
                // profile null.
                if (iterator.hasNext()) {
                    findProfile = iterator.next();
                } else
                    findProfile = null;

                if (findProfile != null) {
                    // The object kept is the result of Profile.immutable, not the live query
                    // result, because onViewCreated reads it after the Realm above is closed.
                    profile = Profile.immutable(findProfile);
                }
            }
            catch (Exception ignored) { }
        }

        final View layout = inflater.inflate(R.layout.fragment_profile_edit, container, false);

        // May be null when the layout lacks yotuGroupSpinner; onViewCreated then skips all
        // category handling.
        categorySpinner = (Spinner)layout.findViewById(R.id.yotuGroupSpinner);

        return layout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        BaseActivity host = getHostActivity();
        // Only a ProfileActivity host gets its FAB colour restored; this undoes the animateFlip
        // done in onViewCreated.
        if (host != null && host instanceof ProfileActivity) {
            ((ProfileActivity)host).updateFabColor();
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        {
            HostActivity activity = getHostActivity();
            if (activity != null) {
                ActionBar actionBarExtra = activity.getSupportActionBar();
                if (actionBarExtra != null) {
                    // Enabled while this fragment is started and turned off again in onStop, so
                    // the setting does not outlive the edit screen.
                    actionBarExtra.setShowHideAnimationEnabled(true);
                }
            }
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        {
            HostActivity activity = getHostActivity();
            if (activity != null) {
                ActionBar actionBarExtra = activity.getSupportActionBar();
                if (actionBarExtra != null) {
                    // Reverses the onStart setting on the host's action bar.
                    actionBarExtra.setShowHideAnimationEnabled(false);
                }
            }
        }
    }

    /**
     * 画面が起動した時の Layoutファイルの読み込み後の処理
     * ・メニューの登録
     * ・カテゴライズ
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = getHostActivity();
        // Without a host, nothing below runs: no menu, no FAB flip, no spinner and no value text.
        if (activity == null)
            return;

        // The provider is tied to the view lifecycle owner and is active only while RESUMED, so it
        // goes away with this fragment's view.
        activity.addMenuProvider(new MenuProviderAdapter(this, 6), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // FAB の処理
        if (activity instanceof ProfileActivity) {
            ProfileActivity profileActivity = (ProfileActivity)activity;

            Context applicationContext = profileActivity.getApplicationContext();

            // Fab
            {
                final View view_ = profileActivity.findViewById(R.id.add_fab);
                if (view_ != null) {
                    final FloatingActionButton fab = (FloatingActionButton) view_;

                    // Reads the same white preference that ProfileActivity.updateFabColor uses, so
                    // the flip here and the flip back there agree on colour.
                    boolean white = PrefUtils.getBoolean(applicationContext, R.string.key_profile_fab_white, R.bool.profile_fab_white_default);
                    LauncherUtils.animateFlip(applicationContext, fab, white, null);
                }
            }
        }


        final Context context = activity.getApplicationContext();

        if (categorySpinner != null) {
            ArrayList<Pair> items;

            {
                final String[] names;
                final String[] values;

                {
                    final Resources res = getResources();
                    // Keys and labels are parallel arrays, paired by index into Pair(key, label);
                    // for example, keys {"a","b"} with labels {"A","B"} give (a,A) and (b,B).
                    names  = res.getStringArray(R.array.profile_category_keys);
                    values = res.getStringArray(R.array.profile_category_labels);
                }

                // If the two array lengths differ, the list is left empty rather than paired
                // wrongly, and the search below then leaves itemIndex at -1.
                if (names.length != values.length)
                    items = new ArrayList<>();
                else {
                    items = new ArrayList<>();
                    for (int i = 0; i < names.length; ++i) {
                        items.add(new Pair(names[i], values[i]));
                    }
                }
            }

            // Raw cast of the Pair list to fit the adapter's constructor; items are cast back to
            // Pair when read.
            categoryAdapter = new ProfileSpinnerAdapter(context, android.R.layout.simple_spinner_item, (ArrayList) items);
            categoryAdapter.setDropDownViewResource(R.layout.profile_spinner_dropdown_item);

            categorySpinner.setAdapter(categoryAdapter);
            // Selection changes go to SpinnerSelectionListener, built with this fragment and the
            // code 2.
            categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));

            final String effectCategory;
                // A stored profile's category key wins; a new entry, or one with no key, falls
                // back to the profile_category_default string.
                if (profile != null && profile.getCategoryKey() != null)
                    effectCategory = profile.getCategoryKey();
                else effectCategory = getString(R.string.profile_category_default);

            // 見つからない場合は -1
            int itemIndex = -1;
            {
                // Linear search on each Pair's key (first), not its label; for example, with keys
                // {"a","b"} and effectCategory "b", itemIndex becomes 1.
                for (int i = 0; i < categoryAdapter.getCount(); ++i) {
                    Pair item = (Pair) categoryAdapter.getItem(i);
                    if (((String) item.first).equals(effectCategory)) {
                        itemIndex = i;
                        break;
                    }
                }
            }

            // Passes -1 when no key matched, including the empty-list case.
            categorySpinner.setSelection(itemIndex);
        }

        // An entry being edited shows its value; the menu's save step reads it back.
        if (profile != null) {
            ((EditText) view.findViewById(R.id.profile_value)).setText(profile.getValue());
        }
    }

    /**
     * Returns true when the field fails the check. The error is cleared first, so a field that was
     * fixed loses its old message. Empty or null text turns the error back on with error_required
     * and returns true; "abc" returns false with no error. A missing layout returns false whatever
     * the text.
     */
    public final boolean validateRequired(View view, String text, int viewId)
    {
        final TextInputLayout layout = (TextInputLayout) view.findViewById(viewId);
        if (layout != null) {
            layout.setErrorEnabled(false);

            if (TextUtils.isEmpty(text)) {
                layout.setErrorEnabled(true);
                layout.setError(getString(R.string.error_required));
                return true;
            }
        }
        return false;
    }
}
