/*
 * Supplies at most one ad row to a RecyclerView, and shows it only while adViews.isShow(activity)
 * returns true. The single view holder is created once, cached in viewHolder and marked
 * non-recyclable, so later create calls get the same holder back with its banner still inside.
 * bind adds a banner only while the container is empty, and sizes it from the container width
 * using the medium-rectangle aspect ratio.
 */
package jp.co.evbelio.android.launcher.memory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize

import jp.co.evbelio.android.launcher.AdViews
import jp.co.evbelio.android.launcher.LifeCycleActivity
import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.databinding.MemoryReleaseAdItemBinding

import kotlin.math.roundToInt

class MemoryReleaseAdAdapter(
    private val activity: LifeCycleActivity,
    private val adViews: AdViews
) : RecyclerView.Adapter<MemoryReleaseAdAdapter.ViewHolder>() {

    companion object {
        /**
         * Differs from the info adapter's type 2 and the app adapter's type 3, so rows from these
         * adapters are told apart by view type.
         */
        const val ITEM_TYPE = 1
    }

    private var viewHolder: ViewHolder? = null

    /**
     * Re-evaluated on every call, so the row appears or disappears only when the adapter is next
     * asked for its count.
     */
    override fun getItemCount(): Int = when (adViews.isShow(activity)) {
        true -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return viewHolder ?: MemoryReleaseAdItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { viewBinding ->
                ViewHolder(viewBinding).also {
                    // Keeps RecyclerView from pooling and rebinding this holder elsewhere, which
                    // would move or duplicate the loaded banner.
                    it.setIsRecyclable(false)
                    viewHolder = it
                }
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(adViews = adViews, activity = activity)
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE
    }

    class ViewHolder(private val binding: MemoryReleaseAdItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun createAdSize(adViewWidth: Float): AdSize {
            val resources = binding.root.resources
            // The container width is 0 before layout, so the screen width in pixels is used
            // instead.
            val width = adViewWidth
                .takeIf { it != 0F }
                ?: resources.displayMetrics.widthPixels.toFloat()
            // Converts pixels to dp and keeps the 300x250 medium-rectangle ratio; for example,
            // 1080 px at density 3 gives 360 dp wide and 300 dp high.
            val adWidth = (width / resources.displayMetrics.density).roundToInt()
            val r = AdSize.MEDIUM_RECTANGLE.height.toFloat() / AdSize.MEDIUM_RECTANGLE.width
            return AdSize.getInlineAdaptiveBannerAdSize(adWidth, (adWidth * r).roundToInt())
        }

        fun bind(adViews: AdViews, activity: LifeCycleActivity) {
            // A banner is already attached, so rebinding must not create a second one.
            if (binding.container.childCount > 0) {
                return
            }
            adViews.createBannerView(
                activity,
                R.string.unit_home_memory_1,
                binding.container,
                createAdSize(adViewWidth = binding.container.width.toFloat()),
                null
            )
        }
    }
}
