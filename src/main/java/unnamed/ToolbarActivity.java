package unnamed;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;

public abstract class ToolbarActivity extends BaseActivity {

   public Toolbar toolbar;

   // Turns the home-as-up button off once at most one entry is left on the back stack.
   public void updateHomeAsUp() {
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
}
