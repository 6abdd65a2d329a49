/*
 * Writes one timed sample per call from a payload into a track output, with the timing taken from
 * a shared TimestampConverter. init must run first: it stores the converter in second, opens the
 * track output in third and sends it the format held in first. consume then computes the sample
 * time and the current timestamp offset. It re-sends the format only when that offset changes,
 * then writes the payload as a single sample.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.job.JobInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.work.OverwritingInputMerger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import io.realm.Realm;
import io.realm.Sort;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.Adler32;
import javax.net.ssl.HttpsURLConnection;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Copies of AndroidX Media3 (section payload reader) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperMedia3 {
    public int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Writes all remaining bytes of track as one sample, or writes nothing while the sample time
     * or the offset equals -9223372036854775807L (Long.MIN_VALUE + 1). Each converter field is
     * read while holding the converter's lock. The sample time is the last unadjusted timestamp
     * plus the offset. Example: last 90000 with offset 1000 gives 91000. When the last timestamp
     * equals that value, the converter's first-sample timestamp is used instead.
     */
    public void consume(ParsableBytes track) {
        // Fails unless init has already stored the converter.
        Util2.checkStateNotNull((TimestampConverter) this.second);
        int sentinel = PlaybackUtil.SENTINEL;
        TimestampConverter converter = (TimestampConverter) this.second;
        long sampleTime;
        synchronized (converter) {
            long lastTimestamp = converter.lastUnadjustedTimestamp;
            sampleTime = lastTimestamp != -9223372036854775807L
                    ? lastTimestamp + converter.timestampOffset
                    : converter.getFirstSampleTimestamp();
        }
        TimestampConverter converter2 = (TimestampConverter) this.second;
        long offset;
        synchronized (converter2) {
            offset = converter2.timestampOffset;
        }
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            ConfigEntry2 format = (ConfigEntry2) this.first;
            // When the offset differs from the one in the stored format, a copy with the new
            // subsampleOffset replaces first and goes to the output before the sample data, so
            // this sample carries the new offset.
            if (offset != format.subsampleOffset) {
                FormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffset = offset;
                ConfigEntry2 updated = new ConfigEntry2(formatBuilder);
                this.first = updated;
                ((TrackOutput2) this.third).format(updated);
            }
            // Taken once so that the data write and the metadata size agree; the sample goes in
            // with flags 1, offset 0 and no crypto data.
            int bytesLeft = track.bytesLeft();
            ((TrackOutput2) this.third).sampleData(track, bytesLeft, 0);
            ((TrackOutput2) this.third).sampleMetadata(sampleTime, 1, bytesLeft, 0, null);
        }
    }

    /**
     * Stores the converter, gets a track of type 5 from output for the generator's track id, keeps
     * it in third and sends it the format already held in first. first must be set before this
     * call, and a new id is generated on each call.
     */
    public void init(TimestampConverter converter, ExtractorSink output, TrackIdGenerator2 idGenerator) {
        this.second = converter;
        idGenerator.generateNewId();
        idGenerator.getFormatId();
        TrackOutput2 trackOutput = output.track(idGenerator.trackId, 5);
        this.third = trackOutput;
        trackOutput.format((ConfigEntry2) this.first);
    }

}
