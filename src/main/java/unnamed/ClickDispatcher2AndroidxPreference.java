package unnamed;

import android.view.View;

import androidx.preference.Preference;

// Library internals moved out of ClickDispatcher2.onClick's switch (AndroidX Preference: kind 9 is Preference's own view click listener (performClick); no app file builds these kinds).
// Not in the build (README, "Not in the build").

final class ClickDispatcher2AndroidxPreference {
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
                ((Preference) obj).t(view);
                return;
        }
    }
}
