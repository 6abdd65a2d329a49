/*
 * Process-wide holder that installs the shared Picasso instance and builds its requests. setup
 * must run before anything else calls Picasso.get(). It registers the custom request handlers, an
 * LruCache memory cache and, when the network client allows internet, an OkHttp downloader; only
 * then is the cache kept for clearMemoryCache. loadIcon, loadTheme and loadWeb start tagged
 * requests that cancelTag can stop as a group. A timestamp signature is kept in memory and in
 * preferences. clearWebImageDiskCache empties the app's cache directories and drops cached
 * responses from other hosts.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppIconRequestHandler;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import unnamed.ConnectivityMonitor;
import unnamed.ActivityUtils;
import unnamed.PrefUtils;
import unnamed.ThemeResourceRequestHandler;
import unnamed.IconRequestHandler;
import jp.co.evbelio.android.launcher.home.folder.FolderThumbnailRequestHandler;
import unnamed.AnimUtils;
import unnamed.NetworkClient;

public class PicassoManager {

    public static final String TAG = PicassoManager.class.getName();

    /**
     * Scheme names for image URIs. This class itself does not read them.
     */
    public static final String SCHEME_ICON = "icon";
    public static final String SCHEME_THEME = "theme";
    public static final String SCHEME_APP = "app";
    public static final String SCHEME_FOLDER = "folder";

    @Nullable
    private static PicassoManager sInstance;

    @NonNull
    public static synchronized PicassoManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        PicassoManager instance = sInstance;
        if (instance == null) {
            instance = new PicassoManager();
            sInstance = instance;
        }
        return instance;
    }

    @Nullable
    private LruCache mMemoryCache;

    @Nullable
    private String mSignature;

    @NonNull
    private Picasso.Priority getPriority(int nowPageNumber, int pageNumber) {
        // Page distance sets the priority. With current page 3, page 3 is HIGH, page 2 or 4 is
        // NORMAL and page 6 is LOW. A -1 on either side means unknown and gives NORMAL.
        if (nowPageNumber == -1 || pageNumber == -1) {
            return Picasso.Priority.NORMAL;
        }

        int priority = Math.abs(nowPageNumber - pageNumber);
        if (priority == 0) {
            return Picasso.Priority.HIGH;
        }

        if (priority == 1) {
            return Picasso.Priority.NORMAL;
        }

        return Picasso.Priority.LOW;
    }

    public void cancelTag(@NonNull String tag) {
        try {
            // These Picasso exceptions are swallowed, so cancelling never throws to the caller.
            Picasso.get().cancelTag(tag);
        } catch (NoSuchElementException | IllegalStateException e) {
            // Do nothing.
        }
    }

    public void clearMemoryCache() {
        LruCache memoryCache = mMemoryCache;
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    public void clearWebImageDiskCache(@NonNull Context context) {
        NetworkClient client = NetworkClient.getInstance(context);
        // Without internet there is no OkHttp client, so only the cache directories get deleted.
        OkHttpClient okHttpClient = client.noInternet ? null : client.client;

        ActivityUtils.delete(context.getCacheDir());
        String[] array = context.getResources().getStringArray(R.array.sub_directories);
        String base = context.getCacheDir().toString();
        for (String path : array) {
            ActivityUtils.delete(new File(AnimUtils.join(base, path)));
        }

        if (okHttpClient == null) {
            return;
        }

        Cache cache = okHttpClient.cache();
        if (cache == null) {
            return;
        }

        try {
            Iterator<String> iter = cache.urls();

            String server = context.getString(R.string.app_host);
            String http = "http://" + server;
            String https = "https://" + server;

            while (iter.hasNext()) {
                String url = iter.next();
                if (URLUtil.isNetworkUrl(url) && (!url.startsWith(http) && !url.startsWith(https))) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }

    @NonNull
    public String getSignature(@NonNull Context context) {
        if (mSignature == null) {
            // 既に取得済みの場合は、保存しておく
            mSignature = PrefUtils.getString(context, R.string.preference_id_picasso_signature, null);

            if (mSignature == null) {
                // 取得済みの　署名が存在しない場合は、新規作成する
                refreshSignature(context);
            }
        }
        return mSignature;
    }

    @NonNull
    public RequestCreator loadIcon(@NonNull Context context, @NonNull Uri uri, int nowPageNumber, int viewPageNumber, @NonNull String tag) {
        RequestCreator creator = Picasso.get().load(uri)
                .placeholder(R.drawable.indicator_progress_bar)
                .priority(getPriority(nowPageNumber, viewPageNumber))
                .tag(tag);

        // パケット料金が発生するかをチェック
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        // noFade matches AbstractTarget, which also skips its animation on metered or missing
        // connections.
        if (ConnectivityMonitor.isMetered() || !monitor.connected) {
            creator.noFade();
        }

        return creator;
    }

    @NonNull
    public RequestCreator loadIcon(@NonNull Context context, @NonNull Uri uri, @NonNull String tag) {
        return loadIcon(context, uri, -1, -1, tag);
    }

    @NonNull
    public RequestCreator loadTheme(@NonNull Context context, @NonNull Uri.Builder builder, @NonNull String tag) {
        // Unlike loadIcon, there is no placeholder and the priority is left at its default.
        RequestCreator creator = Picasso.get().load(builder.build())
                .tag(tag);

        // パケット料金が発生するかをチェック
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        if (ConnectivityMonitor.isMetered() || !monitor.connected) {
            creator.noFade();
        }

        return creator;
    }

    @NonNull
    public RequestCreator loadWeb(@NonNull Context context, @Nullable String url, @NonNull String tag) {
        // A null or empty url falls back to an https URL built from the app_host and app_url
        // strings.
        return Picasso.get().load(TextUtils.isEmpty(url) ? NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.app_url)) : url)
                .tag(tag);
    }

    public void refreshSignature(@NonNull Context context) {
        // 現在時刻の値を保持
        mSignature = String.valueOf(System.currentTimeMillis());

        // 新しい署名に更新する
        PrefUtils.putString(context, R.string.preference_id_picasso_signature, mSignature);
    }

    public void setup(@NonNull Context context) {
        NetworkClient client = NetworkClient.getInstance(context);
        OkHttpClient okHttpClient = client.noInternet ? null : client.client;

        LruCache memoryCache = new LruCache(context);
        // Loads the stored signature, or creates and persists a new one.
        mSignature = getSignature(context);

        Picasso.Builder builder = new Picasso.Builder(context)
                .addRequestHandler(new ThemeResourceRequestHandler(context))
                .addRequestHandler(new IconRequestHandler(context))
                .addRequestHandler(new AppIconRequestHandler(context))
                .addRequestHandler(new FolderThumbnailRequestHandler(context))
                .memoryCache(memoryCache);

        if (okHttpClient != null) {
            builder.downloader(new OkHttp3Downloader(okHttpClient));
        }

        try {
            // If a Picasso instance already exists, setSingletonInstance throws
            // IllegalStateException. It is ignored here, the handlers and cache above are not
            // installed, and mMemoryCache stays null.
            Picasso.setSingletonInstance(builder.build());
            mMemoryCache = memoryCache;
        } catch (IllegalStateException e) {
            // Do nothing.
        }
    }
}
