/*
 * Lists profile entries in the dial_list RecyclerView. reloadProfiles builds the rows in a fixed
 * order: the device's own phone number, only when both phone permissions are granted, then account
 * names of the types in profile_account_types, then every stored Profile sorted by updatedAt. It
 * runs from onViewCreated and again on each ProfileEvent. The bus delivers those events only
 * between onStart and onStop, where this fragment registers and unregisters. Image loads tagged
 * with this class name are paused and resumed with the fragment and cancelled when its view is
 * destroyed.
 */
package jp.co.evbelio.android.launcher.profile;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.BaseActivity;
import unnamed.ListSource;
import unnamed.PrefsFragment;
import unnamed.ProfileEvent;
import unnamed.WidgetListAdapter;
import androidx.core.content.ContextCompat;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * Profile用フラグメント
 */
public class ProfileFragment
        extends PrefsFragment
{
    /**
     * Fully qualified class name, the same text used as the Picasso tag in the lifecycle methods.
     */
    public static final String TAG = ProfileFragment.class.getName();

    public static final int defaultIndex = 0x0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View layout  = inflater.inflate(R.layout.fragment_profile, container, false);

        return layout;
    }


    @Override
    public final void onDestroyView()
    {
        // After the superclass teardown, image loads tagged with this class name are cancelled and
        // the list adapter's items are cleared.
        super.onDestroyView();

        // Picassoのキャンセル
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.profile.ProfileFragment");

        // アダプタのクリア
        View view = getView();
        if (view != null) {

            RecyclerView listView = (RecyclerView) view.findViewById(R.id.dial_list);
            // Only a WidgetListAdapter is cleared; any other adapter, or none, is left alone.
            final RecyclerView.Adapter adapter = listView.getAdapter();
            {
                if (adapter instanceof WidgetListAdapter) {
                    ((WidgetListAdapter) adapter).clear();
                }
            }
        }

    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Picasso の Pause
        try {
            // The tag must match the one used in onResume and onDestroyView. Any
            // IllegalStateException from Picasso is ignored so that pausing goes on.
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.profile.ProfileFragment");
        }
        catch (IllegalStateException ignored) { }

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Picasso の resume
        try {
            // Resumes the loads paused in onPause; an IllegalStateException is ignored in the same
            // way.
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.profile.ProfileFragment");
        }
        catch (IllegalStateException ignored) { }
    }


    @Override
    public final void onStart()
    {
        // Registration here and removal in onStop must stay paired; subscribe only receives events
        // between them.
        super.onStart();

        // イベントバスの登録
        BusProvider.getInstance().register(this);

    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // 登録の解除
        BusProvider.getInstance().unregister(this);
    }


    /**
     * The event's contents are not read; any ProfileEvent triggers a full rebuild of the list.
     */
    @Subscribe
    public void subscribe(@NonNull ProfileEvent event)
    {
        reloadProfiles();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Initial fill; later fills come from subscribe.
        reloadProfiles();
    }

    /**
     * プロファイル の再表示
     */
    public final void reloadProfiles()
    {
        final BaseActivity activity = getHostActivity();
        if (activity == null)
            return;

        final Context context = activity.getApplicationContext();

        final View root = getView();
        // No view means no list to fill, for example when an event arrives after the view is gone.
        if (root == null)
            return;


        /* アダプタのクリア */
        RecyclerView listView = (RecyclerView)root.findViewById(R.id.dial_list);
        {
            // The old adapter is cleared, its child views removed and the adapter unset before the
            // new one is built, so no stale rows stay behind.
            final RecyclerView.Adapter adapter = listView.getAdapter();
            if (adapter != null) {
                if (adapter instanceof WidgetListAdapter) {
                    ((WidgetListAdapter) adapter).clear();
                }

                listView.removeAllViews();
                listView.setAdapter(null);
            }

            // A fresh LinearLayoutManager is installed on each reload, even the first.
            listView.setLayoutManager(new LinearLayoutManager(activity));
        }

        /* Profileの表示 */
        final ArrayList<ListSource> displayItems = new ArrayList<>();
        {
            /* 自分の電話番号 */
            {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

                // Starts as granted, so below API 26 (O), where READ_PHONE_NUMBERS is not checked,
                // only READ_PHONE_STATE decides.
                int granted = PackageManager.PERMISSION_GRANTED;
                // 番号の確認
                {
                    /* READ_PHONE_NUMBERS の権限 */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS);
                    }
                }

                // データの確認
                int granted2;
                {
                    granted2 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                }

                // Both permissions must be granted before getLine1Number is called.
                if (granted == PackageManager.PERMISSION_GRANTED && granted2 == PackageManager.PERMISSION_GRANTED) {

                    final String line1Number = telephonyManager.getLine1Number();
                    // An empty or null number adds no row.
                    if (!TextUtils.isEmpty(line1Number)) {
                        displayItems.add(new ListSource(line1Number, getString(R.string.profile_phone_number), null));
                    }

                }
            }

            /* 端末のアカウントの取得 */
            {
                final ArrayList<String> accountNames = new ArrayList<>();
                // The host activity serves as the Context here; with no host, no accounts are
                // added.
                final Context hostContext = getHostActivity();
                if (hostContext != null) {
                    final Context appContext = hostContext.getApplicationContext();
                    final AccountManager accountManager = AccountManager.get(appContext);
                    final String[] accountTypes = appContext.getResources().getStringArray(R.array.profile_account_types);
                    for (String accountType : accountTypes) {
                        final Account[] accounts = accountManager.getAccountsByType(accountType);
                        // Every account type from profile_account_types is queried; types with no
                        // accounts add nothing.
                        if (accounts.length != 0) {
                            for (Account account : accounts) {
                                accountNames.add(account.name);
                            }
                        }
                    }
                }

                for (String match : accountNames) {
                    // Blank account names are skipped; duplicates across types are kept.
                    if (!TextUtils.isEmpty(match))
                        displayItems.add(new ListSource(match, getString(R.string.profile_account), null));
                }
            }

            /* データベース の番号のリストの取得 */
            try(final Realm realm = Realm.getDefaultInstance()) {

                /* 再読み込み */
                realm.refresh();

                // Refreshing first makes the query see the latest data. Profiles are sorted oldest
                // first, so updatedAt 5 comes before 9. A Realm exception is swallowed, leaving
                // only the phone and account rows.
                final RealmResults<Profile> profiles =
                        realm.where(Profile.class)
                                .findAll()
                                .sort("updatedAt", Sort.ASCENDING);
                final Iterator<Profile> iterator = profiles.iterator();

                while (iterator.hasNext()) {
                    final Profile profile = iterator.next();
                    final String value = profile.getValue();
                    final String categoryKey = profile.getCategory();
                    // Rows missing a value or category are skipped. Database rows carry their uuid
                    // as the third argument, where the phone and account rows pass null.
                    if (value != null && categoryKey != null) {
                        displayItems.add(new ListSource(value, categoryKey, profile.getUuid()));
                    }
                }
            }
            catch (Exception ignored) { }

        }

        /* RecyclerViewのアダプタを設定 */
        {
            // Rows keep the order phone, accounts, database; for example, one number, two accounts
            // and three profiles give six rows in that order.
            final WidgetListAdapter adapter = new WidgetListAdapter(activity, context, displayItems);

            listView.setAdapter(adapter);

        }
    }


}
