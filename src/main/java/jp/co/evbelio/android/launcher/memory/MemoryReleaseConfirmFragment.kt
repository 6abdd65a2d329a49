/*
 * Inflates the confirmation view through data binding and fills its message from two string
 * resources, a title line and a confirmation line. The positive and negative buttons get
 * MemoryReleaseClickListener instances with indices 0 and 1.
 */
package jp.co.evbelio.android.launcher.memory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.databinding.FragmentMemoryReleaseConfirmBinding

import unnamed.MemoryReleaseClickListener

/**
 * メモリ解放確認画面のFragment
 *
 */
class MemoryReleaseConfirmFragment : Fragment() {
    private lateinit var binding: FragmentMemoryReleaseConfirmBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMemoryReleaseConfirmBinding.inflate(inflater, container, false)
        // Binds to the view's lifecycle, not the fragment's, so bound observers stop when the view
        // is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // trimIndent removes the shared indentation and the blank first and last lines, leaving
        // the title and confirmation text on two lines.
        binding.messageText.text = """
            ${getString(R.string.label_memory_release_title)}
            ${getString(R.string.label_memory_release_confirm)}
        """.trimIndent()

        binding.positiveButton.setOnClickListener(MemoryReleaseClickListener(this, 0))
        binding.negativeButton.setOnClickListener(MemoryReleaseClickListener(this, 1))
    }
}
