/*
 * Maps a Context, Fragment, View or Preference to its application context, returning null when the
 * object or its context is null.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/**
 * 画面部品からアプリケーションコンテキストを取り出します。<br>
 * 取り出せないとき（破棄後やデタッチ後）は {@code null} を返します。
 */
public final class ContextGetter {

    private ContextGetter() {
    }

    public static Context get(final Context context) {
        return context == null ? null : context.getApplicationContext();
    }

    public static Context get(final Fragment fragment) {
        // getActivity is null for a fragment that is not attached, and the Context overload turns
        // that into null.
        return fragment == null ? null : get(fragment.getActivity());
    }

    public static Context get(final View view) {
        return view == null ? null : get(view.getContext());
    }

    public static Context get(final Preference preference) {
        return preference == null ? null : get(preference.getContext());
    }
}
