/*
 * Drives the side-drawer menu of the themes screen as a RecyclerView list whose rows are string
 * resource IDs. Each ID is both the row label and the key that picks the action on tap. The
 * actions are a localized inquiry page in the browser, a fixed page opened through startWebView,
 * or a return to the store home tab via goHome. The activity is held weakly and fetched again at
 * bind and click time, and each path stops early if it is destroyed. After a click is handled, the
 * drawer is closed through ThemesActivity.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.FragmentController;
import unnamed.BaseActivity;
import unnamed.Utf8Processor;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;
import unnamed.NetworkClient;

/**
 * テーマ用Launcherのメニューを表示するのに使用する
 * {@link androidx.recyclerview.widget.RecyclerView.Adapter}
 */
class ThemesDrawerMenuAdapter extends RecyclerView.Adapter<ThemesDrawerMenuAdapter.ViewHolder> {
    /**
     * ログ用のタグ
     */
    public static final String TAG = ThemesDrawerMenuAdapter.class.getName();

    /**
     * アイテムを生成する為に使用する
     */
    private final LayoutInflater mInflater;

    /**
     * 親の {@link android.app.Activity}
     * 弱参照で保持
     */
    private final WeakReference<BaseActivity> mActivityReference;

    /**
     * 表示するメニュー名のIDリスト
     */
    private final List<Integer> mItems;

    /**
     * @param activity {@link android.app.Activity}
     * @param items    表示するメニュー名のIDリスト
     */
    ThemesDrawerMenuAdapter(BaseActivity activity, List<Integer> items) {
        Log.d(TAG);

        // 弱参照での保持
        mActivityReference = new WeakReference<>(activity);
        // The inflater comes from the application context, so it does not keep the activity alive
        // beyond the weak reference.
        mInflater = LayoutInflater.from(activity.getApplicationContext());

        // The list is stored as passed; getItemCount and onBindViewHolder read it directly, so
        // changes to it need an adapter notification.
        mItems = items;
    }

    /**
     * @see RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG);

        // アイテムのレイアウトを指定してViewHolderを作成
        return new ViewHolder(mInflater.inflate(ViewHolder.getLayoutId(), parent, false));
    }

    /**
     * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d(TAG);

        // If the activity is gone, the method returns before setting text, colour, background or
        // listener, and the row keeps whatever it showed before.
        final BaseActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final Context context = activity.getApplicationContext();

        TextView view = holder.itemView;
        view.setTextColor(ContextCompat.getColor(context, R.color.text_primary_inverse));

        Resources resources = context.getResources();

        // The ID is captured as a final int, so the listener acts on the row's ID at bind time,
        // not a later position.
        final int item = mItems.get(position);
        view.setText(resources.getString(item));
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.target_background));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity may have been destroyed between binding and the tap, so it is
                // looked up and checked again here.
                BaseActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                Context context = activity.getApplicationContext();

                // Every handled branch ends with break and the default does nothing, so the drawer
                // is closed after every tap, even for unknown IDs.
                switch (item) {
                    case R.string.contact_us: {
                        // お問い合わせ
                        String version;
                        // The app's versionName is put into the inquiry URL; if the package lookup
                        // fails, an empty version is used and the error is logged.
                        try {
                            // アプリのバージョンを取得
                            PackageManager packageManager = context.getPackageManager();
                            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                            version = info.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(TAG, e);
                            version = "";
                        }

                        // 端末の言語を取得
                        String language = Locale.getDefault().getLanguage();
                        // If the default locale reports no language, English is used, so the
                        // contains check below always has a string.
                        if (language == null) {
                            language = Locale.ENGLISH.getLanguage();
                        }

                        // The user UUID from preferences is sent along with the version.
                        String uuid = Pref.s(context, R.string.key_user_uuid);

                        // The English inquiry URL is built first as the default. For example,
                        // language "en" keeps it, while "ja" contains "ja" and switches to the
                        // Japanese URL below.
                        String contactUsUrl = Api.createInquiryUrl(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_contact_us_en_url)), version, uuid);
                        if (language.contains(Locale.JAPANESE.getLanguage())) {
                            // 取得した言語が日本語の場合は日本語のURL
                            contactUsUrl = Api.createInquiryUrl(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_contact_us_ja_url)), version, uuid);
                        }

                        // Unlike the other items, the inquiry page goes to the browser through
                        // Starter rather than through startWebView.
                        Starter.startBrowser(context, contactUsUrl);
                        break;
                    }
                    case R.string.description_of_cat: {
                        // PlusHomeとはへのリンク
                        startWebView(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_whats_plushome_url)));
                        break;
                    }
                    case R.string.specified_commercial_transaction_law: {
                        // 特定商取引法に基づく規約
                        startWebView(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_vendor_information_url)));
                        break;
                    }
                    case R.string.terms_of_use: {
                        // 利用規約
                        startWebView(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_terms_of_use_url)));
                        break;
                    }
                    case R.string.terminal_list: {
                        // 対応端末
                        startWebView(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_terminal_list_url)));
                        break;
                    }
                    // This is the only item that navigates inside the app without a URL.
                    case R.string.plushome_store: {
                        // PlusHomeストアホームへ遷移
                        goHome();
                        break;
                    }
                    case R.string.help: {
                        // ヘルプ
                        startWebView(NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.themes_menu_help_url)));
                        break;
                    }
                    // IDs not listed above fall through with no action.
                    default: {
                    }
                }

                // Drawerを閉じる
                ((ThemesActivity) activity).drawerLayout.closeDrawers();
            }
        });
    }

    /**
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        // One row per resource ID; an empty list shows no rows.
        return mItems.size();
    }

    /**
     * ViewHolderクラス
     * {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} のラッパークラス
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder.itemView, so holder.itemView in
         * onBindViewHolder is this TextView and not the root row view.
         */
        public final TextView itemView;

        /**
         * @param view アイテムのView
         */
        public ViewHolder(View view) {
            super(view);
            Log.d(ThemesDrawerMenuAdapter.TAG);
            // アイテムにはTextViewが1つ配置されている
            itemView = (TextView) view.findViewById(android.R.id.title);
        }

        /**
         * @return アイテムで使用するレイアウトID
         */
        public static int getLayoutId() {
            // onCreateViewHolder inflates this layout, and the constructor above expects it to
            // contain a TextView with android.R.id.title.
            return R.layout.list_item_single_line;
        }
    }

    /**
     * PlusHomeストアのホームページへ遷移
     */
    private void goHome() {
        // A destroyed activity makes this a no-op, so no back stack is cleared.
        BaseActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();

        // Every fragment on the back stack is popped first, so the tab fragment underneath can
        // become the visible screen.
        FragmentController.popAll(fm);

        // The tab fragment is found by its class name used as tag. Switching to tab index 1
        // happens only if it exists and is visible, otherwise the method just returns after
        // popping.
        ThemesTabFragment themesTabFragment = (ThemesTabFragment) fm.findFragmentByTag(ThemesTabFragment.class.getName());
        if ((themesTabFragment != null) && themesTabFragment.isVisible()) {
            themesTabFragment.selectTab(1);
        }
    }

    /**
     * {@link ThemesActivity} でURLのWebページを表示する
     *
     * @param url WebViewでWebページを開くURL
     */
    private void startWebView(String url) {
        BaseActivity activity = mActivityReference.get();
        // Activities that are not ThemesActivity get nothing from this method: no title, no page
        // and no header change.
        if (activity instanceof ThemesActivity) {
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }
            Context context = activity.getApplicationContext();
            ThemesActivity themesActivity = (ThemesActivity) activity;
            // The action bar title is pushed as the store name before the page opens, so the web
            // page shows under that title.
            themesActivity.pushActionBarTitle(context.getString(R.string.plushome_store));
            // The URL is passed unchanged to Utf8Processor.openWebUrl together with the
            // application context.
            Utf8Processor.openWebUrl(context, url);

            // The header AppBarLayout is expanded with animation so the title is visible; if the
            // view is missing, this step is skipped.
            AppBarLayout appBarLayout = (AppBarLayout) themesActivity.findViewById(R.id.header_background_frame);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }
}
