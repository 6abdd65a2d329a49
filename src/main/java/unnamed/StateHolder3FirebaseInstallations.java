/*
 * Keeps one installation record as a JSON file and reads it back. getInstallationFile resolves the
 * file once and caches it in primary, moving an older copy over from the regular files directory
 * when one exists. persistEntry writes the record to a temporary file and renames it onto that
 * path. readEntry parses the file back into an InstallationEntry. The Status stored by
 * persistEntry is the index that readEntry looks up, so the two mappings must stay in step.
 * primary and secondary hold different types in different methods: a File and an AppHolder for the
 * file methods, and a HashMap and its cached read-only view for getUnmodifiableMap.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Firebase Installations (PersistedInstallation: file, map, persist, read) internals that R8 merged into unnamed.StateHolder3 (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class StateHolder3FirebaseInstallations {
    public int kind;
    public Object primary;
    public Object secondary;

    public File getInstallationFile() {
        // Double-checked locking: the unlocked test skips the monitor once the file is cached, and
        // the test inside the lock keeps two threads from resolving it twice.
        if (((File) this.primary) == null) {
            synchronized (this) {
                if (((File) this.primary) == null) {
                    // The name combines the app's persistence key, so each key gets its own file,
                    // for example "PersistedInstallation.<key>.json".
                    String str = "PersistedInstallation." + ((AppHolder) this.secondary).getPersistenceKey() + ".json";
                    AppHolder app = (AppHolder) this.secondary;
                    app.checkNotDeleted();
                    // The no-backup directory is preferred and is cached before any existence
                    // check, so later calls return this path.
                    File file = new File(app.context.getNoBackupFilesDir(), str);
                    this.primary = file;
                    if (file.exists()) {
                        return (File) this.primary;
                    }
                    AppHolder app2 = (AppHolder) this.secondary;
                    app2.checkNotDeleted();
                    // Falls back to the same name under the regular files directory and moves it
                    // into the no-backup path when found.
                    File file2 = new File(app2.context.getFilesDir(), str);
                    if (file2.exists() && !file2.renameTo((File) this.primary)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory", new IOException("Unable to move the file from back up to non back up directory"));
                        // If the move fails, the old location is returned for this call only;
                        // primary still points at the no-backup path.
                        return file2;
                    }
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Builds the read-only view of the HashMap on first call and hands back the same view after
     * that; the view is built from a copy, so later changes to the HashMap do not show through it.
     */
    public synchronized Map getUnmodifiableMap() {
        Map map = (Map) this.secondary;
        if (map == null) {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
            this.secondary = map;
        }
        return map;
    }

    public void persistEntry(InstallationEntry installationEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installationEntry.fid);
            // The status is stored as the index that readEntry later passes to
            // GeometryUtil.values(5).
            json.put("Status", GeometryUtil.ordinal(installationEntry.registrationStatus));
            json.put("AuthToken", installationEntry.authToken);
            json.put("RefreshToken", installationEntry.refreshToken);
            json.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationEntry.expiresInSecs);
            json.put("FisError", installationEntry.fisError);
            AppHolder app = (AppHolder) this.secondary;
            app.checkNotDeleted();
            // The temporary file goes into the regular files directory, and its name gets a random
            // part from createTempFile.
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            fileOutputStream.write(json.toString().getBytes("UTF-8"));
            fileOutputStream.close();
            File installationFile = getInstallationFile();
            // A rename replaces the installation file in one step, so the file is never left
            // half-written.
            if (createTempFile.renameTo(installationFile)) {
                return;
            }
            // A failed rename or a JSON or IO error is dropped by the empty catch, so the caller
            // is not told and the previous file stays in place.
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * Reads the whole installation file and rebuilds the entry; it returns null when the stored
     * status maps to 0.
     */
    public InstallationEntry readEntry() {
        JSONObject json;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            // Reads in 16384-byte chunks until read returns -1, then parses the collected bytes as
            // JSON.
            try (FileInputStream fileInputStream = new FileInputStream(getInstallationFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(output.toString());
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            // A missing, unreadable or malformed file becomes an empty object, so every field
            // below takes its default: null strings, 0 numbers and Status 0.
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int initialFlags = InstallationEntry.INITIAL_FLAGS;
        // Bit 1 marks expiresInSecs as set and bit 2 marks tokenCreationEpochInSecs as set; 0|2|1
        // gives 3, so both count as set.
        byte flags = (byte) ((byte) (0 | 2) | 1);
        // Turns the stored index back into a status value; for example, a stored Status of 2
        // selects element 2 of the array.
        int registrationStatus = GeometryUtil.values(5)[status];
        if (registrationStatus != 0) {
            byte setFlags = (byte) ((byte) (flags | 2) | 1);
            // With both flag bits set (3) and a non-zero status, all required fields are present
            // and the entry is built.
            if (setFlags == 3 && registrationStatus != 0) {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            StringBuilder sb = new StringBuilder();
            if (registrationStatus == 0) {
                sb.append(" registrationStatus");
            }
            if ((setFlags & 1) == 0) {
                sb.append(" expiresInSecs");
            }
            if ((setFlags & 2) == 0) {
                sb.append(" tokenCreationEpochInSecs");
            }
            FailureThrower.reportError(GeometryUtil.prefixed(sb, "Missing required properties:"));
            return null;
        }
        // A status of 0 is treated as missing; the error is reported and no entry is returned.
        Logger5.reportError("Null registrationStatus");
        return null;
    }

}
