/*
 * Reads the country and language codes of the default locale at each call, so later locale changes
 * are seen.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import java.util.Locale;

/**
 * 端末のロケールです。
 */
public final class Localizer {

    private Localizer() {
    }

    /** @return 国コード（"JP" など） */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** @return 言語コード（"ja" など） */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
