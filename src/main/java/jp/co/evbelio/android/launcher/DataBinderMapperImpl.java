/*
 * Maps the data-binding layouts of the memory-release screens to binding objects. A layout
 * resource id is translated through INTERNAL_LAYOUT_ID_LOOKUP to a small internal code. The root
 * view's tag is checked against the expected "layout/<name>_0" string, and the views of the
 * hierarchy are collected into a positional array. The matching binding class is built from that
 * array, stored on the root under R.id.dataBinding and asked to rebind. Layouts outside the table
 * yield null. collectDependencies adds the androidx data-binding base adapters mapper.
 */
package jp.co.evbelio.android.launcher;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArgumentErrors;
import unnamed.ButtonRowHolder;
import unnamed.DataBinderMapper;
import unnamed.FragmentMemoryReleaseBinding;
import unnamed.MemoryReleaseAdItemBinding;
import unnamed.MemoryReleaseApplicationInfoItemBinding;
import unnamed.MemoryReleaseApplicationItemBinding;
import unnamed.RuntimeErrors;
import unnamed.StringHelper;
import unnamed.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as not handled.
   */
  private static final int LAYOUT_FRAGMENTMEMORYRELEASE = 1;

  private static final int LAYOUT_FRAGMENTMEMORYRELEASECONFIRM = 2;

  private static final int LAYOUT_MEMORYRELEASEADITEM = 3;

  private static final int LAYOUT_MEMORYRELEASEAPPLICATIONINFOITEM = 4;

  private static final int LAYOUT_MEMORYRELEASEAPPLICATIONITEM = 5;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ codes above. The table has five
   * entries, one per layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.evbelio.android.launcher.R.layout.fragment_memory_release, LAYOUT_FRAGMENTMEMORYRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.evbelio.android.launcher.R.layout.fragment_memory_release_confirm, LAYOUT_FRAGMENTMEMORYRELEASECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.evbelio.android.launcher.R.layout.memory_release_ad_item, LAYOUT_MEMORYRELEASEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.evbelio.android.launcher.R.layout.memory_release_application_info_item, LAYOUT_MEMORYRELEASEAPPLICATIONINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.evbelio.android.launcher.R.layout.memory_release_application_item, LAYOUT_MEMORYRELEASEAPPLICATIONITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(int layoutId, View view) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.memory_release_ad_item maps to 3 and takes that case. An id missing from
    // the table gives 0, which skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged view cannot be matched to a layout, so RuntimeErrors.raise is called before
      // null is returned.
      if(tag == null) {
        RuntimeErrors.raise("view must have a tag");
        return null;
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMEMORYRELEASE: {
          if ("layout/fragment_memory_release_0".equals(tag)) {
            return new FragmentMemoryReleaseBinding(view);
          }
          ArgumentErrors.raise(StringHelper.prepend(tag, "The tag for fragment_memory_release is invalid. Received: "));
          return null;
        }
        case  LAYOUT_FRAGMENTMEMORYRELEASECONFIRM: {
          if ("layout/fragment_memory_release_confirm_0".equals(tag)) {
            // mapBindings fills the array by position: slot 0 is the ConstraintLayout root, 1 the
            // message text, 2 and 3 the two buttons, and 4 the Flow. The holder takes them in the
            // order second button, message, first button.
            final Object[] bindings = new Object[5];
            ViewDataBinding.mapBindings(view, bindings, ButtonRowHolder.viewsWithIds, true);
            final Flow flow = (Flow) bindings[4];
            final MaterialButton secondButton = (MaterialButton) bindings[3];
            final AppCompatTextView messageView = (AppCompatTextView) bindings[1];
            final MaterialButton firstButton = (MaterialButton) bindings[2];
            final ButtonRowHolder binding = new ButtonRowHolder(view, secondButton, messageView, firstButton);
            // dirtyFlags is set to -1 at construction, then to 1 under the binding's lock just
            // before requestRebind. Clearing the root's tag removes the layout marker, and the
            // binding is kept on the view under R.id.dataBinding. The other cases repeat these
            // steps.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            view.setTag(jp.co.evbelio.android.launcher.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          ArgumentErrors.raise(StringHelper.prepend(tag, "The tag for fragment_memory_release_confirm is invalid. Received: "));
          return null;
        }
        case  LAYOUT_MEMORYRELEASEADITEM: {
          if ("layout/memory_release_ad_item_0".equals(tag)) {
            final Object[] bindings = new Object[1];
            // This layout passes no id table, and its single slot holds the root LinearLayout.
            ViewDataBinding.mapBindings(view, bindings, null, true);
            final View rootLayout = (LinearLayout) bindings[0];
            final MemoryReleaseAdItemBinding binding = new MemoryReleaseAdItemBinding(view);
            binding.dirtyFlags = -1L;
            rootLayout.setTag(null);
            view.setTag(jp.co.evbelio.android.launcher.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          ArgumentErrors.raise(StringHelper.prepend(tag, "The tag for memory_release_ad_item is invalid. Received: "));
          return null;
        }
        case  LAYOUT_MEMORYRELEASEAPPLICATIONINFOITEM: {
          if ("layout/memory_release_application_info_item_0".equals(tag)) {
            final Object[] bindings = new Object[3];
            // Slot 0 is the ConstraintLayout root. Only the view in slot 2 is passed to the
            // binding constructor.
            ViewDataBinding.mapBindings(view, bindings, MemoryReleaseApplicationInfoItemBinding.viewsWithIds, true);
            final MaterialTextView secondTextView = (MaterialTextView) bindings[2];
            final MaterialTextView firstTextView = (MaterialTextView) bindings[1];
            final MemoryReleaseApplicationInfoItemBinding binding = new MemoryReleaseApplicationInfoItemBinding(view, secondTextView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            view.setTag(jp.co.evbelio.android.launcher.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          ArgumentErrors.raise(StringHelper.prepend(tag, "The tag for memory_release_application_info_item is invalid. Received: "));
          return null;
        }
        case  LAYOUT_MEMORYRELEASEAPPLICATIONITEM: {
          if ("layout/memory_release_application_item_0".equals(tag)) {
            final Object[] bindings = new Object[4];
            // Slot 0 is the MaterialCardView root, slot 1 the icon and slot 2 the first text view.
            // The icon and the first text view are passed to the constructor.
            ViewDataBinding.mapBindings(view, bindings, MemoryReleaseApplicationItemBinding.viewsWithIds, true);
            final AppCompatImageView iconView = (AppCompatImageView) bindings[1];
            final MaterialTextView firstTextView = (MaterialTextView) bindings[2];
            final MaterialTextView secondTextView = (MaterialTextView) bindings[3];
            final MemoryReleaseApplicationItemBinding binding = new MemoryReleaseApplicationItemBinding(view, iconView, firstTextView);
            binding.dirtyFlags = -1L;
            ((MaterialCardView) bindings[0]).setTag(null);
            view.setTag(jp.co.evbelio.android.launcher.R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.requestRebind();
            return binding;
          }
          ArgumentErrors.raise(StringHelper.prepend(tag, "The tag for memory_release_application_item is invalid. Received: "));
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list holding one androidx base adapters mapper is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
