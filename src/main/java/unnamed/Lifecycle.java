/*
 * Callbacks for the host's lifecycle stages, including state saving and low memory.
 */
package unnamed;

public interface Lifecycle {
   void onCreate();

   void onDestroy();

   void onPause();

   void onResume();

   void onSaveInstanceState();

   void onStart();

   void onStop();

   void onLowMemory();
}
