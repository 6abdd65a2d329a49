/*
 * Defines the SDK entry point: static initialize passes the context and config to AdRuntime, and
 * getSingleton returns whatever AdRuntime.getInstance holds. Subclasses supply the version, the
 * media user attributes and the loading and sound switches. MediaUserAttribute is a pair of final
 * key and value strings that is compared by value.
 */
package com.elvovia.oemad;

import android.content.Context;

import java.util.List;

/**
 * 広告SDKのシングルトン。
 */
public abstract class OemFiveAd {

    public abstract int getVersion();

    /**
     * メディア向けにユーザー情報を設定する。
     * @param userAttributes ユーザー情報
     */
    public abstract void setMediaUserAttributes(List<MediaUserAttribute> userAttributes);

    /** 広告の読み込みを有効または無効にする */
    public abstract void enableLoading(boolean enable);

    /** 広告の読み込みが有効かどうか */
    public abstract boolean isLoadingEnabled();

    /** サウンドを有効または無効にする */
    public abstract void enableSound(boolean enable);

    /** サウンドが有効かを返す */
    public abstract boolean isSoundEnabled();

    public static OemFiveAd getSingleton() {
        return AdRuntime.getInstance();
    }

    /** SDKの初期化を行う。 */
    public static void initialize(Context context, OemFiveAdConfig config) {
        OemFiveAd.class.getName();
        new Throwable();
        AdRuntime.initialize(context, config);
    }

    /** 指定したキーと値を含むユーザー情報 */
    public static class MediaUserAttribute {
        public final String key;
        public final String value;

        public MediaUserAttribute(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MediaUserAttribute that = (MediaUserAttribute) o;

            // Null-safe comparison: two null keys match, but a null key and a non-null key do not.
            // The value on the next line is compared the same way.
            if (key != null ? !key.equals(that.key) : that.key != null) return false;
            return value != null ? value.equals(that.value) : that.value == null;
        }

        @Override
        public int hashCode() {
            // A null field hashes as 0, and the two hashes are combined with factor 31. Attributes
            // that are equal under equals therefore always give equal hashes.
            int result = key != null ? key.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "MediaUserAttribute{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
