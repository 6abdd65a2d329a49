/*
 * Gives two untyped slots, primary and secondary, a meaning that depends on the constructor used.
 * The first meaning is a database helper plus a table name for cache-file metadata rows. The
 * others are a file with its ".bak" sibling, a context with a data-source or renderer factory, or
 * a CryptoInfo with an empty pattern. The table methods depend on ensureTable having stored the
 * table name in secondary first, since each checks for a null name before touching the database.
 * SQLException from any table method is rethrown as DatabaseIOException.
 */
package unnamed;

import android.content.ContentValues;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.media3.database.DatabaseIOException;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ScheduledExecutorService;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import jp.co.evbelio.android.launcher.theme.ThemesSearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemesSearchFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of AndroidX Media3 internals (CacheFileMetadataIndex database rows, AtomicFile, DefaultDataSource factory, DefaultRenderersFactory renderers, CryptoInfo pattern holder). Moved verbatim out of unnamed.AppHelper2; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AppHelper2Media3 {
    /**
     * Set once by each constructor, for example 12 for the file pair and 20 for the crypto info.
     */
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * The order fixes the indexes readAllRows uses: 0 is name, 1 is length, 2 is
     * last_touch_timestamp. Reordering the entries would mismatch its getString and getLong calls.
     */
    public static final String[] columns = {"name", "length", "last_touch_timestamp"};

    /**
     * Deletes one row per name inside a single transaction. If any delete throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every deletion in the
     * batch. An empty set commits an empty transaction.
     */
    public void deleteNames(Set set) throws DatabaseIOException {
        String str = (String) secondary;
        // getClass throws NullPointerException when no table name is set yet, before any database
        // work.
        str.getClass();
        try {
            SQLiteDatabase writableDatabase = ((DatabaseHelper) primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    // The name is bound as a query argument, so quotes or other characters in it
                    // are matched literally.
                    writableDatabase.delete((String) secondary, "name = ?", new String[]{(String) it.next()});
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * replaceOrThrow replaces any row with the same primary-key name, so this also updates a row.
     * Inserting "a" with length 10 and then "a" with length 20 leaves one row with length 20.
     */
    public void insertRow(long length, long lastTouchTimestamp, String name) throws DatabaseIOException {
        String str = (String) secondary;
        str.getClass();
        try {
            SQLiteDatabase writableDatabase = ((DatabaseHelper) primary).getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("length", Long.valueOf(length));
            contentValues.put("last_touch_timestamp", Long.valueOf(lastTouchTimestamp));
            writableDatabase.replaceOrThrow((String) secondary, null, contentValues);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Before writing, an existing file is renamed to the backup when no backup exists; a failed
     * rename is only logged. When a backup already exists, the backup is kept as the last good
     * copy and the main file is deleted. A writer is then opened on the main file.
     */
    public AtomicFileWriter openAtomicFile() {
        File file = (File) primary;
        File bakFile = (File) secondary;
        if (file.exists()) {
            if (!bakFile.exists()) {
                if (!file.renameTo(bakFile)) {
                    NetworkUtils.logError("AtomicFile", "Couldn't rename file " + file + " to backup file " + bakFile);
                }
            } else {
                file.delete();
            }
        }
        try {
            return new AtomicFileWriter(file);
        } catch (FileNotFoundException e) {
            // On FileNotFoundException the parent directories are created and opening is tried
            // once more. The method returns null if the file has no parent, if mkdirs reports
            // false, or if the retry also fails.
            File fileParent = file.getParentFile();
            if (fileParent == null || !fileParent.mkdirs()) {
                Preconditions2.logFailure(RxExceptions.withPrefix(file, "Couldn't create "), e);
                return null;
            }
            try {
                return new AtomicFileWriter(file);
            } catch (FileNotFoundException e2) {
                Preconditions2.logFailure(RxExceptions.withPrefix(file, "Couldn't create "), e2);
                return null;
            }
        }
    }

    /**
     * Each call wraps a new source from the ComponentAdapter in secondary in a CachingDataSource
     * that uses the context in primary.
     */
    @Override
    public DataSource createDataSource() {
        return new CachingDataSource((Context) primary, ((ComponentAdapter) secondary).createDataSource());
    }

    /**
     * Returns six renderers in a fixed order: video, audio, text, cue, metadata and a final one
     * built on the default provider. The context and the AdCache in the slots go to the video and
     * audio renderers.
     */
    public AudioSink[] createRenderers(Handler eventHandler, RendererListener videoRendererEventListener, RendererListener audioRendererEventListener, RendererListener textRendererOutput, RendererListener metadataRendererOutput) {
        ArrayList<AudioSink> renderers = new ArrayList<>();
        Context context = (Context) primary;
        AdCache adCache = (AdCache) secondary;
        renderers.add(new VideoRenderer(context, adCache, eventHandler, videoRendererEventListener));
        DrawerTask builder = new DrawerTask();
        builder.context = context;
        NoFormat2 drmSessionManager = NoFormat2.NONE;
        builder.defaultLoader = RequestLoader.DEFAULT_LOADER;
        // The builder may be built only once; its flag is checked and then set, so a second build
        // of the same builder would fail this check.
        ByteUtils.checkNotBuilt(!builder.built);
        builder.built = true;
        // When no pipeline is set, a chain is built from the user processors followed by the
        // trimming and channel-mixer processors. With none supplied, the array has length 0 + 2 =
        // 2, holding [trimming, mixer], and first and last point at those two.
        if (((CatalogTask) builder.pipeline) == null) {
            AudioProcessor[] audioProcessors = new AudioProcessor[0];
            TrimmingProcessor trimmingAudioProcessor = new TrimmingProcessor();
            // The trimming processor starts with all counters at zero and its two limits at
            // Util2.DEFAULT_VALUE.
            trimmingAudioProcessor.strength = 0;
            trimmingAudioProcessor.start = 0;
            trimmingAudioProcessor.end = 0;
            trimmingAudioProcessor.step = Util2.DEFAULT_VALUE;
            trimmingAudioProcessor.threshold = Util2.DEFAULT_VALUE;
            ChannelMixer sonicAudioProcessor = new ChannelMixer();
            // Speed and pitch of 1.0 leave audio unchanged. All four formats start as NONE, and
            // every buffer starts as the shared empty buffer.
            sonicAudioProcessor.speed = 1.0F;
            sonicAudioProcessor.pitch = 1.0F;
            sonicAudioProcessor.inputFormat = AudioFormat.NONE;
            sonicAudioProcessor.outputFormat = AudioFormat.NONE;
            sonicAudioProcessor.pendingFormat = AudioFormat.NONE;
            sonicAudioProcessor.finalFormat = AudioFormat.NONE;
            ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
            sonicAudioProcessor.inputBuffer = byteBuffer;
            sonicAudioProcessor.inputShortBuffer = byteBuffer.asShortBuffer();
            sonicAudioProcessor.outputBuffer = byteBuffer;
            sonicAudioProcessor.pendingIndex = -1;
            CatalogTask defaultAudioProcessorChain = new CatalogTask();
            AudioProcessor[] processorChain = new AudioProcessor[audioProcessors.length + 2];
            defaultAudioProcessorChain.processors = processorChain;
            System.arraycopy(audioProcessors, 0, processorChain, 0, audioProcessors.length);
            defaultAudioProcessorChain.first = trimmingAudioProcessor;
            defaultAudioProcessorChain.last = sonicAudioProcessor;
            processorChain[audioProcessors.length] = trimmingAudioProcessor;
            processorChain[audioProcessors.length + 1] = sonicAudioProcessor;
            builder.pipeline = defaultAudioProcessorChain;
        }
        // An owner is supplied only when none was set, as a new kind-21 object around the context.
        if (((AppHelper2) builder.owner) == null) {
            builder.owner = new AppHelper2((Object) context, 21);
        }
        RenderEngine extensionRendererMode = new RenderEngine(builder);
        renderers.add(new AudioRenderer(context, adCache, eventHandler, audioRendererEventListener, extensionRendererMode));
        // The text and cue renderers get the event handler's looper.
        Looper textRendererLooper = eventHandler.getLooper();
        renderers.add(new TextRenderer(textRendererOutput, textRendererLooper));
        Looper metadataRendererLooper = eventHandler.getLooper();
        renderers.add(new CueRenderer(metadataRendererOutput, metadataRendererLooper));
        renderers.add(new MetadataRenderer());
        TaggedDelegate drmSessionManager2 = ContentRegistry.DEFAULT_PROVIDER;
        renderers.add(new DefaultRenderer(drmSessionManager2));
        // A zero-length array makes toArray return a new array sized to the list, here six
        // entries.
        return (AudioSink[]) renderers.toArray(new AudioSink[0]);
    }

    /**
     * Loads every row into a map from name to CacheEntry of length and timestamp; the map is
     * presized to the row count. An empty table gives an empty map.
     */
    public HashMap readAllRows() throws DatabaseIOException {
        try {
            String str = (String) secondary;
            str.getClass();
            SQLiteDatabase readableDatabase = ((DatabaseHelper) primary).getReadableDatabase();
            String[] strArr = columns;
            String tableName = (String) secondary;
            Cursor query = readableDatabase.query(tableName, strArr, null, null, null, null, null);
            HashMap map;
            try {
                map = new HashMap(query.getCount());
                while (query.moveToNext()) {
                    String s = query.getString(0);
                    // Throws NullPointerException for a null name; the schema declares name NOT
                    // NULL.
                    s.getClass();
                    long bytes = query.getLong(1);
                    long timestamp = query.getLong(2);
                    map.put(s, new CacheEntry(bytes, timestamp));
                }
            } catch (Throwable throwable) {
                // On failure the cursor is still closed. Any error from closing is attached as
                // suppressed to the original throwable, which is then rethrown.
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable closeable) {
                        throwable.addSuppressed(closeable);
                    }
                }
                throw throwable;
            }
            // On success the cursor is closed only after the whole map is built.
            query.close();
            return map;
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Names the table after uid in hexadecimal and stores the name in secondary before any
     * database call, so the name is set even if creation then fails. For example, uid 255 gives
     * "ExoPlayerCacheFileMetadataff", and uid -1 gives
     * "ExoPlayerCacheFileMetadataffffffffffffffff".
     */
    public void ensureTable(long uid) throws DatabaseIOException {
        SQLiteOpenHelper databaseHelper = (DatabaseHelper) primary;
        try {
            String hexString = Long.toHexString(uid);
            secondary = "ExoPlayerCacheFileMetadata" + hexString;
            // Any stored version for this (2, hex) pair other than 1 leads to recreating the
            // table.
            if (TableUtils.getVersion(databaseHelper.getReadableDatabase(), 2, hexString) != 1) {
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    // The version update, the drop and the create share one transaction, so they
                    // commit together or not at all. The drop discards every existing row for this
                    // uid.
                    TableUtils.setVersion(writableDatabase, 2, hexString);
                    writableDatabase.execSQL("DROP TABLE IF EXISTS " + ((String) secondary));
                    // name is the primary key, so the table holds at most one row per name;
                    // insertRow's replace depends on this.
                    writableDatabase.execSQL("CREATE TABLE " + ((String) secondary) + " (name TEXT PRIMARY KEY NOT NULL,length INTEGER NOT NULL,last_touch_timestamp INTEGER NOT NULL)");
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Type 12: the backup path is the file path with ".bak" appended, so "/d/x.idx" pairs with
     * "/d/x.idx.bak".
     */
    public AppHelper2Media3(File file) {
        this.type = 12;
        primary = file;
        secondary = new File(file.getPath() + ".bak");
    }

    /**
     * Type 20: the pattern starts with 0 encrypted and 0 skipped blocks.
     */
    public AppHelper2Media3(MediaCodec.CryptoInfo cryptoInfo) {
        this.type = 20;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
