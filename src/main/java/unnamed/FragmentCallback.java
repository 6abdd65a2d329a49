package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Single-method callback that receives a fragment.
 */
public interface FragmentCallback {
	void onFragment(Fragment fragment);
}
