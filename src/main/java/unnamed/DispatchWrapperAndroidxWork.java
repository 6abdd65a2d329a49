/*
 * Builds one-off work requests from three untyped slots: first holds the id, second the spec and
 * third the tag set. The constructor fills these slots from a worker class. buildWorkRequest then
 * wraps the current slots in a WorkRecord and checks that an expedited spec has only network and
 * storage constraints. After that it draws a new id and puts a copied spec in second, so the
 * builder can build again without changing the record it returned. The tag set is never replaced,
 * so every record from one builder shares it.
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
 * Copies of androidx.work (OneTimeWorkRequest builder) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperAndroidxWork {
    /**
     * Set to 19 by the constructor. No method here reads it.
     */
    public int kind;
    /**
     * Holds the current request id as a UUID. The constructor sets it, and each build that passes
     * the constraint check replaces it with a new random UUID.
     */
    public Object first;
    /**
     * Holds the current WorkSpecRecord, whose id string matches first. After each build it points
     * to a fresh copy, and the returned record keeps the previous spec.
     */
    public Object second;
    /**
     * Holds the tag set, which starts with the worker class name. Every record built from this
     * builder holds this same set instance.
     */
    public Object third;

    /**
     * Returns a record with the current id, spec and tags, then gives this builder a new UUID and
     * a copied spec. Later edits or another build therefore do not change the returned record. The
     * tags set is not copied and stays shared.
     */
    public WorkRecord buildWorkRequest() {
        UUID id = (UUID) this.first;
        WorkSpecRecord spec = (WorkSpecRecord) this.second;
        HashSet tags = (HashSet) this.third;
        WorkRecord workRecord = new WorkRecord();
        workRecord.id = id;
        workRecord.spec = spec;
        workRecord.tags = tags;
        WorkConstraints constraints = spec.constraints;
        // An expedited request may only have network and storage constraints. Content triggers,
        // battery-not-low, charging and idle are rejected.
        boolean hasUnsupportedConstraint = constraints.contentUriTriggers.triggers.size() > 0
                || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
        // Here spec and this.second are the same object, so the flag read is that of the spec
        // being returned. For example, an expedited spec that requires charging ends here, and the
        // builder's id and spec stay unchanged.
        if (((WorkSpecRecord) this.second).expedited && hasUnsupportedConstraint) {
            ArgumentStateThrower.failArgument("Expedited jobs only support network and storage constraints");
            return null;
        }
        // The new id is drawn before the copy is made. The copy first takes the old id from
        // source, and the last step replaces it with this new one.
        this.first = UUID.randomUUID();
        WorkSpecRecord source = (WorkSpecRecord) this.second;
        // These defaults are set first and then overwritten field by field from source below. For
        // example, state is 1 only until source.state is copied in.
        WorkSpecRecord copy = new WorkSpecRecord();
        copy.state = 1;
        copy.output = copy.input = WorkData.EMPTY;
        copy.constraints = WorkConstraints.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelay = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = source.id;
        copy.workerClassName = source.workerClassName;
        copy.state = source.state;
        copy.inputMergerClassName = source.inputMergerClassName;
        // Input and output each get a new WorkData built from the source's data, so the copy does
        // not hold the returned spec's WorkData objects.
        copy.input = new WorkData(source.input);
        copy.output = new WorkData(source.output);
        copy.initialDelay = source.initialDelay;
        copy.intervalDuration = source.intervalDuration;
        copy.flexDuration = source.flexDuration;
        WorkConstraints sourceConstraints = source.constraints;
        // The new constraints start with network type 1 and trigger delays of -1. The flags and
        // network type are then taken from the source, while both trigger delays keep -1.
        WorkConstraints constraintsCopy = new WorkConstraints(0);
        constraintsCopy.requiredNetworkType = 1;
        constraintsCopy.triggerContentUpdateDelay = -1L;
        constraintsCopy.triggerMaxContentDelay = -1L;
        constraintsCopy.contentUriTriggers = new ContentUriTriggers();
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
        // The content trigger object is shared with the source, not copied.
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers;
        copy.constraints = constraintsCopy;
        copy.runAttemptCount = source.runAttemptCount;
        copy.backoffPolicy = source.backoffPolicy;
        copy.backoffDelay = source.backoffDelay;
        copy.periodStartTime = source.periodStartTime;
        copy.minimumRetentionDuration = source.minimumRetentionDuration;
        copy.scheduleRequestedAt = source.scheduleRequestedAt;
        copy.expedited = source.expedited;
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
        // From here on, edits through this builder go to the copy. The record being returned still
        // points at the previous spec.
        this.second = copy;
        // Sets the spec id to the string form of the new UUID, the same pairing the constructor
        // makes.
        copy.id = ((UUID) this.first).toString();
        return workRecord;
    }

    /**
     * A new request gets a random id, its worker class name as a tag, and OverwritingInputMerger
     * as its input merger.
     */
    public DispatchWrapperAndroidxWork(Class workerClass) {
        this.kind = 19;
        HashSet tags = new HashSet<>();
        this.third = tags;
        // The UUID is drawn before the spec is created because the spec takes its string form as
        // its id.
        this.first = UUID.randomUUID();
        this.second = new WorkSpecRecord(((UUID) this.first).toString(), workerClass.getName());
        // The tag is the same class name that the spec stores as its worker class name.
        tags.add(workerClass.getName());
        ((WorkSpecRecord) this.second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

}
