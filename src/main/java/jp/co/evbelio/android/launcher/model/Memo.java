/*
 * Defines a memo stored as a Realm record, keyed by a required uuid, with optional text and a long
 * update time. A static helper turns a stored memo into a detached copy.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Memo extends RealmObject {
    public static final String TAG = Memo.class.getName();
    public static final String NAME = "Memo";

    @Required
    @PrimaryKey
    private String uuid;
    @Nullable
    private String text;
    private long updatedAt;

    public Memo() {
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @NonNull
    public static Memo immutable(@NonNull Memo src) {
        Memo dst = new Memo();
        dst.setUuid(src.getUuid());
        dst.setText(src.getText());
        dst.setUpdatedAt(src.getUpdatedAt());
        return dst;
    }
}
