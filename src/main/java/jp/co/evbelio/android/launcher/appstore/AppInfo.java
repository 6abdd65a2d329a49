package jp.co.evbelio.android.launcher.appstore;

/** An app the store offers: its title, package, store page url, icon file and rating; type 1 a listed app, 2 an ad. */
class AppInfo {
    String title;
    String packageName;
    String url;
    String fileName;
    float rating;
    int type;
}
