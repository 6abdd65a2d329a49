package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;

import jp.co.evbelio.android.launcher.R;

public abstract class ToolbarActivity extends BaseActivity {

   public Toolbar toolbar;

   // The footer banner of the screen; released with the activity.
   public AdPresenter footerAd;

   // Turns the home-as-up button off once at most one entry is left on the back stack.
   public void refreshToolBarTitle() {
      if (this.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
         ActionBar actionBar = this.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Utf8Processor.addBackCallback(this, this, new StateHolder(this, 4));
   }

   // The screen's toolbar becomes its action bar.
   public void setToolbar(Toolbar toolbar) {
      this.toolbar = toolbar;
      setSupportActionBar(toolbar);
   }

   // Loads the footer banner into the screen's ad container while ads are enabled.
   public void initFooterAd(ViewGroup container) {
      if (NetworkUtils.isAdEnabled(this, null)) {
         footerAd = new AdPresenter(this, getClass().getName());
         footerAd.loadAdMobBanner(this, R.string.ad_unit_id_banner_footer, container, AdCallbacks.banner, null, null, false);
      }
   }

   @Override
   public void onDestroy() {
      if (footerAd != null) {
         footerAd.destroyAll();
      }
      super.onDestroy();
   }
}
