/*
 * Lists applications as tappable rows with an icon and a label, both read from PackageManager when
 * a row is bound. Assigning applicationInfoList replaces the whole list and refreshes every row. A
 * tap reports the row's package name to the optional listener. Recycling clears the icon, text and
 * click handler, so a pooled row shows nothing stale before it is bound again.
 */
package jp.co.evbelio.android.launcher.memory

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.evbelio.android.launcher.databinding.MemoryReleaseApplicationItemBinding

import kotlin.properties.Delegates

class MemoryReleaseAppAdapter : RecyclerView.Adapter<MemoryReleaseAppAdapter.ViewHolder>() {

    companion object {
        const val ITEM_TYPE = 3
    }

    interface OnClickItemListener {
        fun onClickItem(packageName: String)
    }

    /**
     * Any assignment, even of an equal list, calls notifyDataSetChanged; a list is only picked up
     * by replacing it, since List here offers no mutation.
     */
    var applicationInfoList: List<ApplicationInfo> by Delegates
        .observable(initialValue = listOf()) { _, _, _ ->
            notifyDataSetChanged()
        }

    /**
     * Read at bind time, so rows that are already bound keep the listener they were given until
     * they are bound again.
     */
    var onClickItemListener: OnClickItemListener? = null

    override fun getItemCount(): Int {
        return applicationInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return MemoryReleaseApplicationItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { viewBinding ->
                ViewHolder(viewBinding)
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            applicationInfoList[position],
            onClickItemListener
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE
    }

    class ViewHolder(private val binding: MemoryReleaseApplicationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(applicationInfo: ApplicationInfo, onClickItemListener: OnClickItemListener?) {
            // Icon and label are loaded on the binding thread for every bind; nothing is cached
            // between binds.
            val icon = binding.root.context.packageManager.getApplicationIcon(applicationInfo)
            binding.applicationIconImageView.setImageDrawable(icon)
            val title = binding.root.context.packageManager.getApplicationLabel(applicationInfo)
            binding.applicationNameTextView.text = title
            // The lambda captures this row's ApplicationInfo and listener, which is why recycle
            // must clear it.
            binding.root.setOnClickListener {
                onClickItemListener?.onClickItem(applicationInfo.packageName)
            }
        }

        fun recycle() {
            binding.applicationIconImageView.setImageDrawable(null)
            binding.applicationNameTextView.text = ""
            binding.root.setOnClickListener(null)
        }
    }
}
