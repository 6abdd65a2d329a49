/*
 * Realm model for a user icon: a uuid, a name, a default file name fixed at creation, the current
 * file name, and two theme flags. The static helpers keep the record and the files in the "icons"
 * directory in step through ActivityUtils. reset and update delete the current file only when it
 * differs from the default; delete removes both files and then the record. Helpers that modify the
 * object must run inside a Realm write transaction.
 */
package jp.co.evbelio.android.launcher.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import unnamed.ActivityUtils;
import unnamed.AnimUtils;

public class Icon extends RealmObject {
    public static final String NAME = "Icon";
    public static final String TAG = Icon.class.getName();

    @Required
    @PrimaryKey
    private String uuid;

    @Nullable
    private String name;

    /**
     * create sets this equal to fileName; once the two differ, a replacement file is in use.
     */
    @Nullable
    private String defaultFileName;

    @Nullable
    private String fileName;

    private boolean useThemeIcon;

    private boolean useThemeFrame;

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getDefaultFileName() {
        return defaultFileName;
    }

    public void setDefaultFileName(@Nullable String defaultFileName) {
        this.defaultFileName = defaultFileName;
    }

    @Nullable
    public String getFileName() {
        return fileName;
    }

    public void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    public boolean isUseThemeIcon() {
        return useThemeIcon;
    }

    public void setUseThemeIcon(boolean useThemeIcon) {
        this.useThemeIcon = useThemeIcon;
    }

    public boolean isUseThemeFrame() {
        return useThemeFrame;
    }

    public void setUseThemeFrame(boolean useThemeFrame) {
        this.useThemeFrame = useThemeFrame;
    }

    /**
     * Creates a managed Icon with a fresh uuid, setting both file names to srcFileName.
     */
    @NonNull
    public static Icon create(@NonNull Realm realm, @NonNull String name, @NonNull String srcFileName, boolean useThemeIcon, boolean useThemeFrame) {
        Icon res = realm.createObject(Icon.class, AnimUtils.newUuid());
        res.setName(name);
        res.setFileName(srcFileName);
        res.setDefaultFileName(srcFileName);
        res.setUseThemeIcon(useThemeIcon);
        res.setUseThemeFrame(useThemeFrame);
        return res;
    }

    /**
     * When the current name differs from the default, deletes the current file (skipped when it is
     * null) and on success falls back to the default name, or "" when the default is empty. If the
     * delete fails, the icon is left as it was. Example: default "a.png", current "b.png": b.png
     * is deleted and fileName becomes "a.png".
     */
    @NonNull
    public static Icon reset(@NonNull Context context, @NonNull Icon icon) {
        if (!TextUtils.equals(icon.getDefaultFileName(), icon.getFileName())) {
            if (icon.getFileName() == null || ActivityUtils.deleteFile(context, "icons", icon.getFileName())) {
                icon.setFileName("");
                if (!TextUtils.isEmpty(icon.getDefaultFileName())) {
                    icon.setFileName(icon.getDefaultFileName());
                }
            }
        }
        return icon;
    }

    /**
     * A non-null name is always applied. srcFileName replaces the current name only when the
     * current name is empty, equals the default (the default file is kept), or its file was
     * deleted. Otherwise the icon keeps its file.
     */
    @NonNull
    public static Icon update(@NonNull Context context, @NonNull Icon icon, @Nullable String name, @Nullable String srcFileName) {
        if (name != null) {
            icon.setName(name);
        }
        if (srcFileName != null) {
            if (TextUtils.isEmpty(icon.getFileName()) || TextUtils.equals(icon.getDefaultFileName(), icon.getFileName()) || ActivityUtils.deleteFile(context, "icons", icon.getFileName())) {
                icon.setFileName(srcFileName);
            }
        }
        return icon;
    }

    /**
     * Sets each non-null argument directly and touches no files.
     */
    @NonNull
    public static Icon updateForce(@NonNull Icon iconDef, @Nullable String name, @Nullable String srcFileName, @Nullable String fileName) {
        if (name != null) {
            iconDef.setName(name);
        }
        if (srcFileName != null) {
            iconDef.setDefaultFileName(srcFileName);
        }
        if (fileName != null) {
            iconDef.setFileName(fileName);
        }
        return iconDef;
    }

    /**
     * Non-forced delete: the record stays if a file deletion fails.
     */
    public static boolean delete(@NonNull Context context, @NonNull Icon icon) {
        return delete(context, icon, false);
    }

    /**
     * A missing file does not count as a failure. When both names are the same, the first delete
     * removes the file, so the second existsFile is false and passes. The record is deleted, and
     * true returned, when no deletion failed or force is set.
     */
    public static boolean delete(@NonNull Context context, @NonNull Icon icon, boolean force) {
        boolean check = true;
        if (!TextUtils.isEmpty(icon.getFileName()) && ActivityUtils.existsFile(context, "icons", icon.getFileName()) && !ActivityUtils.deleteFile(context, "icons", icon.getFileName())) {
            check = false;
        }
        if (!TextUtils.isEmpty(icon.getDefaultFileName()) && ActivityUtils.existsFile(context, "icons", icon.getDefaultFileName()) && !ActivityUtils.deleteFile(context, "icons", icon.getDefaultFileName())) {
            check = false;
        }
        if (check || force) {
            icon.deleteFromRealm();
            return true;
        }
        return false;
    }
}
