/*
 * Shows a single summary row with the number of applications in its list, formatted through the
 * memory_release_application_count string resource. Only the list's size is used, never its
 * contents. Assigning the list triggers a full refresh so the count is rebound.
 */
package jp.co.evbelio.android.launcher.memory

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.databinding.MemoryReleaseApplicationInfoItemBinding

import kotlin.properties.Delegates

class MemoryReleaseInfoAdapter : RecyclerView.Adapter<MemoryReleaseInfoAdapter.ViewHolder>() {

    companion object {
        const val ITEM_TYPE = 2
    }

    var applicationInfoList: List<ApplicationInfo> by Delegates
        .observable(initialValue = listOf()) { _, _, _ ->
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return MemoryReleaseApplicationInfoItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { viewBinding ->
                ViewHolder(viewBinding)
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds the list size, not an item at position; a list of 5 formats the resource with 5.
        holder.bind(
            applicationInfoList.size
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    override fun getItemCount(): Int {
        // Always one row, so an empty list still shows the summary, with a count of 0.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE
    }

    class ViewHolder(private val binding: MemoryReleaseApplicationInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(applicationCount: Int) {
            binding.memoryReleaseApplicationCountTextView.text = binding.root.resources
                .getString(R.string.memory_release_application_count, applicationCount)
        }

        /**
         * Clears the count so a pooled holder shows no old value before its next bind.
         */
        fun recycle() {
            binding.memoryReleaseApplicationCountTextView.text = ""
        }
    }
}
