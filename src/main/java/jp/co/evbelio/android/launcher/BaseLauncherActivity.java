package jp.co.evbelio.android.launcher;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the older launcher screens (battery.BatteryActivity, theme.ThemesChangeActivity):
 * an AppCompatActivity with a toolbar as action bar and the support fragment manager.
 */
public abstract class BaseLauncherActivity extends AppCompatActivity {
}
