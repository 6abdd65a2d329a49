/*
 * Builds playable sources for media entries by delegating to per-content-type factories cached in
 * a CacheDispatchHub. createMediaSource infers a content type from the entry's URI and MIME type,
 * then fetches the matching factory or creates and enables it. It fills unset live-playback fields
 * from this object's defaults and rebuilds the entry if that changed its live config. Finally it
 * clips the source when the entry sets an end position. setHelper and enable push state into the
 * hub's ExtractorConfig and into every cached factory. Factories created later pick up the stored
 * helper when they are made.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceFactoryImpl implements MediaSourceFactory {
    public static final int NONE = 0;
    /**
     * Besides being kept here, this provider is installed as the hub's tertiary provider in the
     * constructor.
     */
    public final DataSourceProvider dataSourceFactory;
    /**
     * The hub holds the ExtractorConfig (context), the factories keyed by content type
     * (secondary), another map (cached), the data source provider (tertiary) and the current
     * helper (quaternary).
     */
    public final CacheDispatchHub factoryPool;
    /**
     * These defaults use the same marker values that createMediaSource treats as unset in a
     * LiveConfig. Copying one of them over an unset field therefore keeps the field's value.
     */
    public final long startPositionUs = -9223372036854775807L;
    public final long endPositionUs = -9223372036854775807L;
    public final long liveOffsetUs = -9223372036854775807L;
    public final float minSpeed = -3.4028235E38f;
    public final float maxSpeed = -3.4028235E38f;
    /**
     * Starts true, and enable sets it true again. It decides which branch subtitle entries take in
     * createMediaSource.
     */
    public boolean initialized = true;

    public MediaSourceFactoryImpl(DataSourceProvider dataSourceProvider, ExtractorConfig extractorConfig) {
        this.dataSourceFactory = dataSourceProvider;
        MultiTypeHelper multiTypeHelper = new MultiTypeHelper(25);
        this.factoryPool = new CacheDispatchHub(extractorConfig, multiTypeHelper);
        // A different provider makes both cached maps stale, so they are cleared. If the hub
        // already holds this provider, the caches are kept.
        if (dataSourceProvider != this.factoryPool.tertiary) {
            this.factoryPool.tertiary = dataSourceProvider;
            ((HashMap) this.factoryPool.cached).clear();
            ((HashMap) this.factoryPool.secondary).clear();
        }
    }

    /**
     * Calls the class's public constructor that takes a DataSourceProvider, through reflection.
     * Any failure, such as a missing constructor, a wrong result type or a throwing constructor,
     * is logged and yields null instead of propagating.
     */
    public static MediaSourceFactory instantiateSource(Class clazz, DataSourceProvider dataSourceFactory) {
        try {
            return (MediaSourceFactory) clazz.getConstructor(DataSourceProvider.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            Logger5.logError(e);
            return null;
        }
    }

    @Override // unnamed.MediaSourceFactory
    public final void enable() {
        // Set before the factories are walked, so createMediaSource calls made afterwards see it
        // true.
        this.initialized = true;
        CacheDispatchHub cacheDispatchHub = this.factoryPool;
        // The empty synchronized block only acquires and releases the config's monitor. That makes
        // this thread wait for any other thread currently holding it.
        synchronized (cacheDispatchHub.context) {
        }
        // Propagates enable to each factory already cached; factories created later are enabled
        // when createMediaSource creates them.
        for (MediaSourceFactory factory : (Collection<MediaSourceFactory>) ((HashMap) cacheDispatchHub.secondary).values()) {
            factory.enable();
        }
    }

    @Override // unnamed.MediaSourceFactory
    public final PlayableSource createMediaSource(MediaEntry mediaEntry) {
        MediaEntry resolvedEntry = mediaEntry;
        // getClass serves as a null check: an entry without a playback config throws
        // NullPointerException here.
        mediaEntry.playback.getClass();
        String scheme = mediaEntry.playback.uri.getScheme();
        if (scheme != null && scheme.equals("ssai")) {
            throw null;
        }
        boolean isImage = Objects.equals(mediaEntry.playback.mimeType, "application/x-image-uri");
        PlaybackConfig playback = mediaEntry.playback;
        if (isImage) {
            long imageDurationMs = playback.imageDurationMs;
            int sdkVersion = Util2.sdkVersion;
            throw null;
        }
        // The inferred content type is the cache key below, so all entries with the same type
        // share one factory.
        int contentType = Util2.inferContentType(playback.uri, playback.mimeType);
        // Any entry with an image duration sets the shared ExtractorConfig flags to 1 under its
        // lock; the change stays for later entries.
        if (mediaEntry.playback.imageDurationMs != -9223372036854775807L) {
            ExtractorConfig extractorConfig = (ExtractorConfig) this.factoryPool.context;
            synchronized (extractorConfig) {
                extractorConfig.flags = 1;
            }
        }
        MediaSourceFactory factory;
        try {
            CacheDispatchHub cacheDispatchHub = this.factoryPool;
            HashMap factories = (HashMap) cacheDispatchHub.secondary;
            factory = (MediaSourceFactory) factories.get(contentType);
            // On a cache miss the hub creates the factory for this type. It gets the hub's current
            // helper and is enabled before being stored, so cached factories carry both. A type
            // whose factory class cannot be loaded is logged and yields null.
            if (factory == null) {
                factory = (MediaSourceFactory) cacheDispatchHub.createMediaSourceFactory(contentType).get();
                factory.setHelper((MultiTypeHelper) cacheDispatchHub.quaternary);
                factory.enable();
                factories.put(contentType, factory);
            }
        } catch (ClassNotFoundException e) {
            Logger5.logError(e);
            return null;
        }
        // Each unset live field is filled from this object's defaults: targetOffset from
        // startPositionUs, minOffset from endPositionUs, maxOffset from liveOffsetUs, and the
        // speeds from minSpeed and maxSpeed.
        LiveConfigBuilder builder = mediaEntry.liveConfig.buildUpon();
        LiveConfig liveConfig = mediaEntry.liveConfig;
        if (liveConfig.targetOffset == -9223372036854775807L) {
            builder.targetOffset = this.startPositionUs;
        }
        if (liveConfig.minSpeed == -3.4028235E38f) {
            builder.minSpeed = this.minSpeed;
        }
        if (liveConfig.maxSpeed == -3.4028235E38f) {
            builder.maxSpeed = this.maxSpeed;
        }
        if (liveConfig.minOffset == -9223372036854775807L) {
            builder.minOffset = this.endPositionUs;
        }
        if (liveConfig.maxOffset == -9223372036854775807L) {
            builder.maxOffset = this.liveOffsetUs;
        }
        LiveConfig updatedConfig = new LiveConfig(builder);
        // The entry is rebuilt only when the filled-in config differs; otherwise the original
        // entry goes to the factory unchanged.
        if (!updatedConfig.equals(mediaEntry.liveConfig)) {
            new SettingsBuilder();
            List streamKeys = Collections.EMPTY_LIST;
            FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
            ArrayFixedList emptyList = ArrayFixedList.EMPTY;
            RequestInfo emptyRequestInfo = RequestInfo.EMPTY;
            ClipSettings clipping = mediaEntry.clipping;
            ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder(0);
            // Only the end position of the old clipping is carried into the rebuilt entry's clip
            // settings.
            clipBuilder.endPosition = clipping.endPosition;
            String id = mediaEntry.id;
            EntryMetadata metadata = mediaEntry.metadata;
            mediaEntry.liveConfig.buildUpon();
            RequestInfo requestInfo = mediaEntry.requestInfo;
            PlaybackConfig oldPlayback = mediaEntry.playback;
            Uri uri;
            String mimeType;
            String cacheKey;
            long imageDurationMs;
            FixedList subtitles;
            if (oldPlayback != null) {
                cacheKey = oldPlayback.cacheKey;
                mimeType = oldPlayback.mimeType;
                uri = oldPlayback.uri;
                streamKeys = oldPlayback.streamKeys;
                subtitles = oldPlayback.subtitles;
                new SettingsBuilder();
                imageDurationMs = oldPlayback.imageDurationMs;
            } else {
                uri = null;
                mimeType = null;
                cacheKey = null;
                imageDurationMs = -9223372036854775807L;
                subtitles = emptyList;
            }
            LiveConfigBuilder updatedBuilder = updatedConfig.buildUpon();
            // The new playback keeps the old URI, MIME type, stream keys, cache key, subtitles and
            // image duration. A null id becomes the empty string, and null metadata becomes
            // EntryMetadata.EMPTY.
            PlaybackConfig newPlayback = uri != null ? new PlaybackConfig(uri, mimeType, null, streamKeys, cacheKey, subtitles, imageDurationMs) : null;
            resolvedEntry = new MediaEntry(id == null ? "" : id, new BuiltClipSettings(clipBuilder), newPlayback, new LiveConfig(updatedBuilder), metadata == null ? EntryMetadata.EMPTY : metadata, requestInfo);
        }
        // The type-specific factory builds the base source from the original or rebuilt entry.
        PlayableSource source = factory.createMediaSource(resolvedEntry);
        List subtitleList = resolvedEntry.playback.subtitles;
        if (!subtitleList.isEmpty()) {
            // Slot 0 holds the base source, and there is one further slot per subtitle entry.
            PlayableSource[] sources = new PlayableSource[subtitleList.size() + 1];
            sources[0] = source;
            if (subtitleList.size() > 0) {
                if (this.initialized) {
                    FormatBuilder formatBuilder = new FormatBuilder();
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    ArrayList entries = MimeRegistry.entries;
                    formatBuilder.sampleMimeType = null;
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    formatBuilder.language = null;
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    formatBuilder.selectionFlags = 0;
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    formatBuilder.roleFlags = 0;
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    formatBuilder.label = null;
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    formatBuilder.id = null;
                    new TrackFormat(formatBuilder);
                    new ParserFactory();
                    ((SubtitleSettings) subtitleList.get(0)).getClass();
                    throw null;
                }
                this.dataSourceFactory.getClass();
                SubtitleSettings subtitle = (SubtitleSettings) subtitleList.get(0);
                new ArrayList<>(1);
                new HashSet<>(1);
                new CopyOnWriteArrayList<>();
                new CopyOnWriteArrayList<>();
                new SettingsBuilder();
                List emptyKeys = Collections.EMPTY_LIST;
                FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                ArrayFixedList emptyList = ArrayFixedList.EMPTY;
                RequestInfo emptyRequestInfo = RequestInfo.EMPTY;
                Uri uri = Uri.EMPTY;
                subtitle.getClass();
                throw null;
            }
            source = new MergedSource(sources);
        }
        long endPosition = resolvedEntry.clipping.endPosition;
        // Long.MIN_VALUE means no end position. Any other value wraps the source, e.g. endPosition
        // 5000000 gives ClippedSource(source, 5000000, true).
        PlayableSource result = endPosition != Long.MIN_VALUE ? new ClippedSource(source, endPosition, true) : source;
        resolvedEntry.playback.getClass();
        resolvedEntry.playback.getClass();
        return result;
    }

    @Override // unnamed.MediaSourceFactory
    public final void setHelper(MultiTypeHelper multiTypeHelper) {
        CacheDispatchHub cacheDispatchHub = this.factoryPool;
        // The helper is stored on the hub so factories created afterwards receive it. It is also
        // set on the ExtractorConfig under that object's lock and pushed to every cached factory.
        cacheDispatchHub.quaternary = multiTypeHelper;
        ExtractorConfig extractorConfig = (ExtractorConfig) cacheDispatchHub.context;
        synchronized (extractorConfig) {
            extractorConfig.helper = multiTypeHelper;
        }
        for (MediaSourceFactory factory : (Collection<MediaSourceFactory>) ((HashMap) cacheDispatchHub.secondary).values()) {
            factory.setHelper(multiTypeHelper);
        }
    }
}
