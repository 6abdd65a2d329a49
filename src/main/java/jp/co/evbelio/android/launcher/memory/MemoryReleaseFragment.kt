/*
 * Drives the memory release screen: a list of memory info and apps, a release button, optional
 * native and banner ads, and an optional tutorial overlay. onCreateView gets the shared
 * MemoryMonitor and collapses the native ad area when ads are off. onViewCreated loads the ads,
 * builds the list from two adapters, wires the clicks, and on a tutorial launch shows the overlay
 * and schedules a delayed action. Between onStart and onStop, a timer emits once right away and
 * then each time the monitor reports a memory change. onStop and onDestroyView release the
 * subscriptions and the ad presenter.
 */
package jp.co.evbelio.android.launcher.memory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Objects
import java.util.concurrent.TimeUnit

import androidx.recyclerview.widget.ConcatAdapter

import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.databinding.FragmentMemoryReleaseBinding

import unnamed.AdCallbacks
import unnamed.AdPresenter
import unnamed.ConnectivityMonitor
import unnamed.DelayAction
import unnamed.GuideConfig
import unnamed.ListDivider
import unnamed.LayoutListener
import unnamed.MemoryMonitor
import unnamed.MemoryReleaseAction
import unnamed.MemoryReleaseClick
import unnamed.MultiTypeHandler
import unnamed.NetworkUtils
import unnamed.PrefsFragment
import unnamed.Utf8Processor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * メモリ解放画面のFragment
 *
 */
class MemoryReleaseFragment : PrefsFragment() {
    lateinit var binding: FragmentMemoryReleaseBinding
    /**
     * The ticks dereference this with !!, so it must be set in onCreateView, which runs before
     * onStart subscribes.
     */
    var adManager: MemoryMonitor? = null
    /**
     * Memory refresh subscription, alive only from onStart to onStop.
     */
    private var timerDisposable: Disposable? = null
    private var guideView: AdPresenter? = null
    /**
     * Tutorial delay subscription; disposed in onDestroyView if the view goes before the delay
     * ends.
     */
    private var delayDisposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMemoryReleaseBinding.inflate(inflater, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)

        val context = requireContext()
        MemoryMonitor.initTotalMemory(context)
        adManager = MemoryMonitor.INSTANCE

        // Zero height gives the ad area no space; the params are assigned back so the view lays
        // out again with the new height.
        if (!NetworkUtils.isAdEnabled(context, null)) {
            binding.nativeAdContainer.layoutParams.also {
                it.height = 0
                binding.nativeAdContainer.layoutParams = it
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter was created for this view's containers, so it is destroyed and dropped
        // together with the view.
        guideView?.destroyAll()
        guideView = null

        delayDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Disposes any leftover subscription first, so a repeated onStart never leaves two timers
        // running.
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        ConnectivityMonitor.initialize(requireContext())
        // The interval in milliseconds comes from one of two integer resources, chosen by
        // ConnectivityMonitor.isEnabled().
        val interval = (if (ConnectivityMonitor.isEnabled()) {
            resources.getInteger(R.integer.memory_info_update_interval_memory_release)
        } else {
            resources.getInteger(R.integer.memory_info_update_interval)
        }).toLong()

        // 一定間隔でメモリ情報を更新する
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Negative values are clamped to 0; the initial delay equals the period, so with 1000 ms
        // the first tick comes 1 s after start.
        val ticks = Observable.interval(Math.max(0L, interval), Math.max(0L, interval), TimeUnit.MILLISECONDS, scheduler)
        // Runs on the computation scheduler, and only ticks for which updateAvailableMemory
        // returns true get through.
        val mapped = ticks.filter { adManager!!.updateAvailableMemory(requireContext(), false) }
        val filtered = mapped.map { Unit }
        // Concatenating just(Unit) first updates the UI at once instead of after one interval; the
        // ticks are subscribed only after that item completes.
        val sources = arrayOf(Observable.just(Unit), filtered)
        // Delivers to the main thread so MemoryReleaseAction can touch views.
        val observable = Observable.concatArray(*sources).observeOn(AndroidSchedulers.mainThread())
        val onNext = MemoryReleaseAction(this, 1)
        // 既定のスタブならば空のコンシューマを使う
        timerDisposable = observable.subscribeBy(
            onNext = onNext
        )
    }

    override fun onStop() {
        super.onStop()

        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        timerDisposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val showAd = NetworkUtils.isAdEnabled(context, null)
        // Ads load only when enabled, matching the collapsed container set in onCreateView.
        if (showAd) {
            val str: String = "jp.co.evbelio.android.launcher.search.SearchActivity"
            val style =
                GuideConfig(context, str).also {
                    it.enabled = true
                    it.mode = 0
                    it.backgroundColor =
                        resources.getColor(R.color.reward_ad_background_color, null)
                }
            guideView = AdPresenter(requireContext(), style)

            // Each ad load is skipped when getHostActivity returns null.
            val host = getHostActivity()
            if (host != null) {
                guideView?.loadNativeAd(
                    host,
                    R.string.ad_unit_id_native,
                    binding.nativeAdContainer,
                    AdCallbacks.nativeAd,
                    null
                )
            }

            val adSize = AdPresenter.getAdSizeForScreen(
                resources,
                AdCallbacks.banner
            )
            val host1 = getHostActivity()
            if (host1 != null) {
                guideView?.loadAdMobBanner(
                    host1,
                    R.string.ad_unit_id_banner_memory,
                    binding.bannerContainer,
                    adSize,
                    null,
                    null,
                    false
                )
            }
        }

        val resources = Objects.requireNonNull(resources)
        val divider = ListDivider(resources)
        val host = getHostActivity()
        if (host != null) {
            MemoryReleaseAppAdapter().also {
                it.onClickItemListener = MultiTypeHandler(
                    this,
                    11
                )
            }.let { type ->
                MemoryReleaseInfoAdapter().also { adapter1 ->
                    binding.appList.addItemDecoration(divider)
                    // With isolateViewTypes false, both adapters share one view-type space, so
                    // they must not use the same type id for different layouts; info rows come
                    // before app rows.
                    binding.appList.setAdapter(
                        ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), adapter1, type)
                    )
                }
            }
        }

        binding.releaseButton.setOnClickListener(MemoryReleaseClick(this, 1))

        val intent = requireActivity().intent
        // Defaults to false, so a normal launch returns here and skips all tutorial setup.
        var playAnimation = intent.getBooleanExtra("is_tutorial", false)
        if (!playAnimation) {
            return
        }

        Utf8Processor.addBackCallback(requireActivity(), viewLifecycleOwner, DelayAction(20))
        binding.appList.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                3
            )
        )
        binding.tutorialOverlay.visibility = View.VISIBLE
        val delay = resources.getInteger(R.integer.delay_time_show_help).toLong()
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Emits once after delay_time_show_help ms, then MemoryReleaseAction(this, 0) runs on the
        // main thread.
        val timer = Single.timer(delay, TimeUnit.MILLISECONDS, scheduler)
        delayDisposable = timer.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onSuccess = MemoryReleaseAction(this, 0)
        )

        binding.tutorialOverlay.setOnClickListener(MemoryReleaseClick(this, 0))
    }
}
