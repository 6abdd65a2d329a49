package jp.co.evbelio.android.launcher.home.badge;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import jp.co.evbelio.android.launcher.R;

import unnamed.LauncherHelper;

public class BadgeAccessibilityService extends AccessibilityService {

    public static final String CLASS_NAME = BadgeAccessibilityService.class.getName();


    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Context context = getApplicationContext();
        String componentName = event.getPackageName().toString();
        // Messengerのみ対応
        if (componentName.startsWith(context.getString(R.string.notification_badge_package_messenger))) {
            LauncherHelper.reportBadgeCount(1, context, componentName, true);
        }
    }
}
