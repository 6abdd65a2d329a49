/*
 * Builds the intent that starts a shortcut action's app. A component stored under
 * "shortcut.action." + action wins and is launched as a main launcher entry; otherwise
 * defaultIntent maps the action name to a system selector or action intent. create runs
 * createIntent and then asks the PackageManager, so callers get null instead of an intent no
 * installed activity handles. One process-wide instance holds the application context, and
 * keywords serves AppListQuery's name search, not intent building.
 */
package jp.co.evbelio.android.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.support.v4.app.SettingStore;
import android.text.TextUtils;

/**
 * Intents of the old shortcut actions ("ACTION_MAIL", "ACTION_CAMERA", ...): the app the user
 * chose for the action in the action settings ("shortcut.action." + action, a flattened
 * component), else the system's app for that kind. create answers null when no app resolves.
 */
public final class ActionIntentFactory {

    private static ActionIntentFactory instance;

    private final Context context;

    private ActionIntentFactory(Context context) {
        // Only the application context is kept, so the shared instance never holds on to the
        // activity or service that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized ActionIntentFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ActionIntentFactory(context);
        }
        return instance;
    }

    public static ActionIntentFactory from(Context context) {
        return getInstance(context);
    }

    /** The component chosen for the action, or null (the system's default app). */
    public ComponentName findComponent(String action) {
        // An empty stored value means no choice, and unflattenFromString gives null for a value
        // without a slash, so both fall back to the system's app.
        String flat = SettingStore.getString(context, "shortcut.action." + action, "");
        return TextUtils.isEmpty(flat) ? null : ComponentName.unflattenFromString(flat);
    }

    public Intent createIntent(String action) {
        ComponentName component = findComponent(action);
        Intent intent;
        if (component != null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
        } else {
            intent = defaultIntent(action);
        }
        if (intent != null) {
            // The context is the application context, not an activity, and starting an activity
            // from it needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public Intent create(String action) {
        Intent intent = createIntent(action);
        // A chosen app that has since been removed also fails here, and then the answer is null
        // with no fall back to the system's app.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Unknown names give null, including "ACTION_MEMO", which keywords knows but which has no
     * system intent here.
     */
    private static Intent defaultIntent(String action) {
        if ("ACTION_MAIL".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        } else if ("ACTION_CALL".equals(action)) {
            return new Intent(Intent.ACTION_DIAL);
        } else if ("ACTION_BROWSER".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        } else if ("ACTION_CALENDER".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        } else if ("ACTION_CAMERA".equals(action)) {
            return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else if ("ACTION_MAP".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        } else if ("ACTION_GALLERY".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
        } else if ("ACTION_ALARM".equals(action)) {
            return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        } else if ("ACTION_CALC".equals(action)) {
            return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        }
        return null;
    }

    /** Words that an app of the action's kind has in its package or activity name. */
    static String[] keywords(String action) {
        // Words are lower case because AppListQuery lowercases the names it matches:
        // "com.example.camera2/.Main" matches "camera" for "ACTION_CAMERA".
        if ("ACTION_MAIL".equals(action)) {
            return new String[] {"mail"};
        } else if ("ACTION_CALL".equals(action)) {
            return new String[] {"dial", "phone", "contacts"};
        } else if ("ACTION_BROWSER".equals(action)) {
            return new String[] {"browser", "chrome"};
        } else if ("ACTION_CALENDER".equals(action)) {
            return new String[] {"calendar"};
        } else if ("ACTION_CAMERA".equals(action)) {
            return new String[] {"camera"};
        } else if ("ACTION_MAP".equals(action)) {
            return new String[] {"map"};
        } else if ("ACTION_GALLERY".equals(action)) {
            return new String[] {"gallery", "photo", "album"};
        } else if ("ACTION_ALARM".equals(action)) {
            return new String[] {"alarm", "clock"};
        } else if ("ACTION_CALC".equals(action)) {
            return new String[] {"calc"};
        } else if ("ACTION_MEMO".equals(action)) {
            return new String[] {"memo", "note"};
        }
        return new String[0];
    }
}
