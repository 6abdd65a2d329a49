/*
 * Decodes image bytes into an upright bitmap, and turns a cue timeline into timed cue groups that
 * it hands to a consumer. decodeImage decodes the bytes, reads an orientation code from them and
 * rotates the bitmap to match. emitCuesBetween walks the timeline's event indices relative to a
 * previous playback position and calls emitCuesAt for each event. emitCuesAt measures each group's
 * duration up to the next event. Each method works only on its arguments and shares no state.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.media3.common.ParserException;
import ads_mobile_sdk.d62;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.ads.RewardNotificationReceiver;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.manner.MannerActivity;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;

/**
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from AndroidX Media3 (BitmapUtil, CuesResolver),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsMedia3 {

    /**
     * Only the first length bytes are decoded, but the orientation reader is given the whole
     * array, so length must lie within data.
     */
    public static Bitmap decodeImage(int length, byte[] data) throws IOException {
        int rotation = 0;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, null);
        if (bitmap == null) {
            // An undecodable buffer fails here, before any orientation is read.
            throw ParserException.a(new IllegalStateException(), "Could not decode image data");
        }
        ExifReader exif;
        try (ByteArrayInputStream stream = new ByteArrayInputStream(data)) {
            exif = new ExifReader(stream);
        }
        // Orientation codes 3 and 4 give 180 degrees, 5 and 8 give 270, and 6 and 7 give 90; any
        // other code leaves the bitmap as decoded.
        switch (exif.getOrientation()) {
            case 3:
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8:
                rotation = 270;
                break;
            case 6:
            case 7:
                rotation = 90;
                break;
            default:
                break;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 or 270 degrees the width and height swap, so a 4000x3000 decode with code 6
            // comes back 3000x4000; the false flag turns filtering off.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    /**
     * Events at or after prevPosition.lastTimestamp are emitted first. When prevPosition.active is
     * set, the events before it follow, so the consumer gets the later part of the timeline ahead
     * of the earlier part.
     */
    public static void emitCuesBetween(CueTimeline subtitle, PlaybackPosition prevPosition, CuesConsumer cuesConsumer) {
        boolean emittedCombinedCues;
        int prevAfterLastEventIndex;
        // A lastTimestamp equal to this sentinel means there is no previous position, so every
        // event is emitted from index 0 and no combined group is made.
        if (prevPosition.lastTimestamp == -9223372036854775807L) {
            prevAfterLastEventIndex = 0;
        } else {
            // A result of -1 becomes the event count, which leaves the forward loop with nothing
            // to emit.
            prevAfterLastEventIndex = subtitle.getNextEventTimeIndex(prevPosition.lastTimestamp);
            if (prevAfterLastEventIndex == -1) {
                prevAfterLastEventIndex = subtitle.getEventTimeCount();
            }
            // Step back one index when an event lies exactly at lastTimestamp, so that event is included.
            if (prevAfterLastEventIndex > 0
                    && subtitle.getEventTime(prevAfterLastEventIndex - 1) == prevPosition.lastTimestamp) {
                prevAfterLastEventIndex--;
            }
        }

        if (prevPosition.lastTimestamp != -9223372036854775807L
                && prevAfterLastEventIndex < subtitle.getEventTimeCount()) {
            // Emit the cues active at lastTimestamp up to the next event as one combined group.
            long nextLatestPositionUs = subtitle.getEventTime(prevAfterLastEventIndex);
            List remainingCues =
                    subtitle.getCues(prevPosition.lastTimestamp);
            if (!remainingCues.isEmpty()) {
                long remainingCuesStartTimeUs = prevPosition.lastTimestamp;
                // The group goes out only with a positive duration. When an event sits exactly at
                // lastTimestamp, the start equals the next event time, and the loop below emits
                // that event's group whole.
                if (remainingCuesStartTimeUs < nextLatestPositionUs) {
                    cuesConsumer.accept(
                            new TimedCues(
                                    remainingCues,
                                    remainingCuesStartTimeUs,
                                    nextLatestPositionUs - remainingCuesStartTimeUs));
                    emittedCombinedCues = true;
                } else {
                    emittedCombinedCues = false;
                }
            } else {
                emittedCombinedCues = false;
            }
        } else {
            emittedCombinedCues = false;
        }

        // Emit all cue events after the current position.
        for (int i = prevAfterLastEventIndex; i < subtitle.getEventTimeCount(); i++) {
            emitCuesAt(subtitle, i, cuesConsumer);
        }

        // Example: with events at 0, 10 and 20, lastTimestamp 15, and getNextEventTimeIndex(15)
        // giving 2, the cues at 15 go out as [15, 20) and event 2 goes to emitCuesAt. The index
        // then drops to 1, event 0 goes out as [0, 10), and the cues at 15 go out last as [10,
        // 15).
        if (prevPosition.active) {
            if (emittedCombinedCues) {
                // Cues after the current position were already emitted.
                prevAfterLastEventIndex--;
            }
            // Emit all events before the current position.
            for (int i = 0; i < prevAfterLastEventIndex; i++) {
                emitCuesAt(subtitle, i, cuesConsumer);
            }
            if (emittedCombinedCues) {
                cuesConsumer.accept(
                        new TimedCues(
                                subtitle.getCues(prevPosition.lastTimestamp), subtitle.getEventTime(prevAfterLastEventIndex), prevPosition.lastTimestamp - subtitle.getEventTime(prevAfterLastEventIndex)));
            }
        }
    }

    /**
     * Empty cue lists and durations of zero or less emit nothing.
     */
    public static void emitCuesAt(CueTimeline subtitle, int eventIndex, CuesConsumer cuesConsumer) {
        long eventTimeUs = subtitle.getEventTime(eventIndex);
        List cuesGroups = subtitle.getCues(eventTimeUs);
        if (!cuesGroups.isEmpty()) {
            // The last event has no following event to give a duration, so non-empty cues there
            // are reported through ErrorLogger.fail and are not emitted.
            if (eventIndex == subtitle.getEventTimeCount() - 1) {
                ErrorLogger.fail();
                return;
            }
            long cueGroupDuration = subtitle.getEventTime(eventIndex + 1) - subtitle.getEventTime(eventIndex);
            if (cueGroupDuration > 0) {
                cuesConsumer.accept(
                        new TimedCues(cuesGroups, eventTimeUs, cueGroupDuration));
            }
        }
    }

}
