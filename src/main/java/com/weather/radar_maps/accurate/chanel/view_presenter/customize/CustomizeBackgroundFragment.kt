/*
 * Lets the user pick the home background from three kinds, saved in PrefsStore under
 * BG_HOME_THEME_TYPE as 3 for the default image, 1 for a weather-based simple theme and 2 for a
 * solid color theme with a box transparency level. A selector panel leads to one detail panel per
 * kind. Each apply button writes the type, returns to the selector, asks MainActivity to redraw
 * when it is reachable, and calls WidgetUpdater and NotificationCenter. The color pick and the
 * alpha level live in companion fields shared by every instance and by ThemePagerAdapter; they are
 * loaded from prefs in newInstance and showBackgroundPanel, and only the color apply button writes
 * them back. selectTab moves the highlight of the three-tab alpha selector by shifting layout
 * weight between two spacer views.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.customize

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views_custom.AutoScrollViewPager
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseBindingFragment
import app.binding.CustomizeBackgroundFrmtBinding
import config.PrefsStore
import app.widget.WidgetUpdater
import com.bumptech.glide.Glide
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import kotlin.math.abs

class CustomizeBackgroundFragment : BaseBindingFragment<CustomizeBackgroundFrmtBinding>(
    CustomizeBackgroundFrmtBinding::inflate
) {

    /**
     * Companion state is process-wide, so every fragment instance and every ThemePagerAdapter page
     * read the same two values.
     */
    companion object {
        /**
         * Unsaved color pick, an index into the twelve color items and into
         * WeatherUiUtils.predefinedBgColors; -1 until loaded, which leaves every check mark
         * hidden.
         */
        var colorThemeIndex = -1
        /**
         * Unsaved box transparency level; 1, 2 and 3 map to tabs 0, 1 and 2, and the value is
         * passed to WeatherUiUtils.getBoxAlpha for the prop box previews.
         */
        var boxAlphaLevel = -1
        /**
         * Puts the entity into the arguments and reloads both companion fields from prefs, so
         * picks that an earlier instance left unsaved are dropped.
         */
        fun newInstance(weatherEntity: WeatherEntity?): CustomizeBackgroundFragment {
            return CustomizeBackgroundFragment().apply {
                val args = Bundle()
                args.putParcelable("weatherEntity", weatherEntity)

                colorThemeIndex = PrefsStore.getInt("BG_HOME_COLOR_THEME")
                boxAlphaLevel = PrefsStore.getInt("BG_BOX_ALPHA_LEVEL")
                arguments = args
            }
        }
    }

    /**
     * Filled from the arguments in onViewCreated and may stay null; the simple theme apply button
     * then skips the background redraw.
     */
    var weatherEntity: WeatherEntity? = null
    /**
     * Set by setLabels; selectTab only sets weights when this is 2 or 3.
     */
    var labelCount = 0
    /**
     * Highlighted tab, or -1 for none, so the first selectTab call always goes through.
     */
    var selectedIndex = -1
    /**
     * True while an animated tab move runs; selectTab refuses every new move until it clears.
     */
    private var isAnimating = false

    /**
     * Reads the entity, then wires the selector and detail panels, the slider, the twelve color
     * items and the alpha tabs, and last gives the loaded alpha level to the four prop box
     * previews.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        weatherEntity = requireArguments().getParcelable("weatherEntity")
        super.onViewCreated(view, savedInstanceState)

        // Starts on the selector with every detail panel hidden, and marks the saved theme type.
        binding.llytTypeThemeSelectors.visibility = View.VISIBLE
        binding.llytSimpleTheme.visibility = View.GONE
        binding.llytColorTheme.visibility = View.GONE
        binding.llytDefault.visibility = View.GONE
        updateThemeTypeVisibility()


        (MainActivity.activityRef.get() as? MainActivity)?.let {
            // Both default previews load only if MainActivity can still be reached; otherwise they
            // stay empty.
            Glide.with(it)
                .load(WeatherUiUtils.getDefaultBackground())
                .into(binding.customizeBackgroundItemDefault.background)
        }

        (MainActivity.activityRef.get() as? MainActivity)?.let {
            Glide.with(it)
                .load(WeatherUiUtils.getDefaultBackground())
                .into(binding.customizeBackgroundItemDefaultThemePreview.background)
        }

        // Opening a detail panel hides the selector; showBackgroundPanel reverses this.
        binding.clytDefaultTheme.setThrottledClickLogListener("CustomizeBackgroundScreen", "ShowDefaultThemeButton") {
            binding.llytTypeThemeSelectors.visibility = View.GONE
            binding.llytSimpleTheme.visibility = View.GONE
            binding.llytColorTheme.visibility = View.GONE
            binding.llytDefault.visibility = View.VISIBLE
        }
        // Type 3 has no further settings: save it, move the check mark, let MainActivity redraw,
        // then show the selector again.
        binding.bttnApplyDefaultTheme.setThrottledClickLogListener("CustomizeBackgroundScreen","ApplyDefaultThemeButton") {
            PrefsStore.putInt("BG_HOME_THEME_TYPE", 3)
            updateThemeTypeVisibility()
                (MainActivity.activityRef.get() as? MainActivity)?.let { activity ->
                    activity.updateBackground()
                }
                binding.llytTypeThemeSelectors.visibility = View.VISIBLE
                binding.llytSimpleTheme.visibility = View.GONE
                binding.llytColorTheme.visibility = View.GONE
                binding.llytDefault.visibility = View.GONE

                // The widget refresh and the one-time work run even when MainActivity could not be
                // reached.
                WidgetUpdater.updateWidgets(context)
                NotificationCenter.enqueueWidgetOneTimeWork(context)

        }

        (MainActivity.activityRef.get() as? MainActivity)?.let {
            // The simple theme preview always shows the night variant of day icons
            val weatherType = weatherEntity?.currently?.icon.let {
                // Because .let is used rather than ?.let, a null icon reaches the else branch and
                // stays null, so getMainBackground gets null.
                when (it) {
                    "partly-cloudy-day" -> "partly-cloudy-night"
                    "clear-day" -> "clear-night"
                    else -> it
                }
            }
            Glide.with(it)
                .load(WeatherUiUtils.getMainBackground(weatherType, false))
                .into(binding.customizeBackgroundItemSimpleTheme.background)
        }
        // Shows the slider panel for the simple theme.
        binding.clytSimpleTheme.setThrottledClickLogListener("CustomizeBackgroundScreen","ShowSimpleThemeButton") {
            binding.llytTypeThemeSelectors.visibility = View.GONE
            binding.llytSimpleTheme.visibility = View.VISIBLE
            binding.llytColorTheme.visibility = View.GONE
            binding.llytDefault.visibility = View.GONE
        }
        // The redraw needs both an entity and an icon; with either missing, only the type is saved
        // and the check mark moved. The day flag comes from SunMoonUtils.isDaytime, unlike the
        // preview above, which forces the night variant.
        binding.bttnApplySimpleTheme.setThrottledClickLogListener("CustomizeBackgroundScreen","ApplySimpleThemeButton") {
            PrefsStore.putInt("BG_HOME_THEME_TYPE", 1)
            updateThemeTypeVisibility()
                (MainActivity.activityRef.get() as? MainActivity)?.let { activity ->
                    val weatherType = weatherEntity?.currently?.icon
                    weatherEntity?.let { _ ->
                        weatherType?.let { weatherType ->
                            activity.updateBackground(
                                iconValue = weatherType,
                                isDay = SunMoonUtils.isDaytime(weatherEntity)
                            )
                        }
                    }
                }
                binding.llytTypeThemeSelectors.visibility = View.VISIBLE
                binding.llytSimpleTheme.visibility = View.GONE
                binding.llytColorTheme.visibility = View.GONE
                binding.llytDefault.visibility = View.GONE

                WidgetUpdater.updateWidgets(context)
                NotificationCenter.enqueueWidgetOneTimeWork(context)

        }
        // Auto-scrolling pager with one page per weather type that loops through them; it pages
        // toward the left when the default locale reads right to left.
        with(binding.sliderViewSimpleTheme) {
            adapter = ThemePagerAdapter(requireContext())
            binding.sliderIndicatorLayout.setupWithViewPager(this, true)

            if (AppUtils.isDefaultLocaleRtl) {
                direction = AutoScrollViewPager.Direction.LEFT
                // Mirrors the dot indicator horizontally to go with the reversed paging direction.
                binding.sliderIndicatorLayout.scaleX = -1f
            } else {
                direction = AutoScrollViewPager.Direction.RIGHT
            }

            isCycle = true
            isBorderAnimation = true
            startAutoScroll()
            // Pages change every 8000 ms, that is eight seconds.
            interval = 8000L
            offscreenPageLimit = 1
        }

        // The color summary card is tinted with the color WeatherUiUtils.getHomeColorTheme
        // returns.
        binding.customizeBackgroundItemColorTheme.background.setColorFilter(
            requireContext().getColor(WeatherUiUtils.getHomeColorTheme())
        )
        // Shows the twelve color items, the preview and the alpha tabs.
        binding.clytColorTheme.setThrottledClickLogListener("CustomizeBackgroundScreen","ShowColorThemeButton") {
            binding.llytTypeThemeSelectors.visibility = View.GONE
            binding.llytSimpleTheme.visibility = View.GONE
            binding.llytColorTheme.visibility = View.VISIBLE
            binding.llytDefault.visibility = View.GONE
        }
        // Only this button persists colorThemeIndex and boxAlphaLevel; both prefs are written
        // before the summary tint, MainActivity, widgets and prop boxes are refreshed.
        binding.bttnApplyColorTheme.setThrottledClickLogListener("CustomizeBackgroundScreen","ApplyColorThemeButton") {
            PrefsStore.putInt("BG_HOME_THEME_TYPE", 2)
            updateThemeTypeVisibility()
            binding.llytTypeThemeSelectors.visibility = View.VISIBLE
            binding.llytSimpleTheme.visibility = View.GONE
            binding.llytColorTheme.visibility = View.GONE
            binding.llytDefault.visibility = View.GONE

            PrefsStore.putInt("BG_HOME_COLOR_THEME", colorThemeIndex)
            PrefsStore.putInt("BG_BOX_ALPHA_LEVEL", boxAlphaLevel)
            binding.customizeBackgroundItemColorTheme.background.setColorFilter(
                requireContext().getColor(WeatherUiUtils.getHomeColorTheme())
            )
            (MainActivity.activityRef.get() as? MainActivity)?.let { activity ->
                activity.updateBackground()
            }

            WidgetUpdater.updateWidgets(context)
            NotificationCenter.enqueueWidgetOneTimeWork(context)

            // The saved level also goes to the three summary cards; the color preview's prop box
            // already shows it from the tab clicks.
            binding.customizeBackgroundItemColorTheme.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            binding.customizeBackgroundItemSimpleTheme.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            binding.customizeBackgroundItemDefault.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
        }

        // Three parallel lists of twelve views taken from the same color items: the clickable
        // root, the color swatch and the check mark. Index n in each list belongs to item n and to
        // predefinedBgColors[n].
        arrayListOf(
            binding.customizeBackgroundColorThemeItem0.main,
            binding.customizeBackgroundColorThemeItem1.main,
            binding.customizeBackgroundColorThemeItem2.main,
            binding.customizeBackgroundColorThemeItem3.main,

            binding.customizeBackgroundColorThemeItem4.main,
            binding.customizeBackgroundColorThemeItem5.main,
            binding.customizeBackgroundColorThemeItem6.main,
            binding.customizeBackgroundColorThemeItem7.main,

            binding.customizeBackgroundColorThemeItem8.main,
            binding.customizeBackgroundColorThemeItem9.main,
            binding.customizeBackgroundColorThemeItem10.main,
            binding.customizeBackgroundColorThemeItem11.main
        ).let { buttons ->
            arrayListOf(
                binding.customizeBackgroundColorThemeItem0.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem1.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem2.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem3.ivCustomizeBackgroundColorThemeItem,

                binding.customizeBackgroundColorThemeItem4.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem5.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem6.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem7.ivCustomizeBackgroundColorThemeItem,

                binding.customizeBackgroundColorThemeItem8.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem9.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem10.ivCustomizeBackgroundColorThemeItem,
                binding.customizeBackgroundColorThemeItem11.ivCustomizeBackgroundColorThemeItem
            ).let { checkbox ->
                arrayListOf(
                    binding.customizeBackgroundColorThemeItem0.imgvCheck,
                    binding.customizeBackgroundColorThemeItem1.imgvCheck,
                    binding.customizeBackgroundColorThemeItem2.imgvCheck,
                    binding.customizeBackgroundColorThemeItem3.imgvCheck,

                    binding.customizeBackgroundColorThemeItem4.imgvCheck,
                    binding.customizeBackgroundColorThemeItem5.imgvCheck,
                    binding.customizeBackgroundColorThemeItem6.imgvCheck,
                    binding.customizeBackgroundColorThemeItem7.imgvCheck,

                    binding.customizeBackgroundColorThemeItem8.imgvCheck,
                    binding.customizeBackgroundColorThemeItem9.imgvCheck,
                    binding.customizeBackgroundColorThemeItem10.imgvCheck,
                    binding.customizeBackgroundColorThemeItem11.imgvCheck
                ).let { arrayImageViewCheckThemeItem ->

                    binding.customizeBackgroundItemColorThemePreview.background.setColorFilter(
                        requireContext().getColor(WeatherUiUtils.getHomeColorTheme())
                    )



                    // Each color item gets a click handler, a swatch tint and its first check
                    // state.
                    for (index in 0 until buttons.size) {
                        buttons[index].setThrottledClickLogListener("CustomizeBackgroundScreen","Color${index}Button") {
                            // A pick only changes the in-memory index, the check marks and the
                            // preview; nothing is saved until the color apply button.
                            colorThemeIndex = index
                            // Only the check of the picked item stays visible; all others are
                            // hidden.
                            arrayImageViewCheckThemeItem.forEachIndexed { item, it ->
                                if (colorThemeIndex == item) {
                                    it.visibility = View.VISIBLE
                                } else {
                                    it.visibility = View.GONE
                                }
                            }

                            binding.customizeBackgroundItemColorThemePreview.background.setColorFilter(
                                requireContext().getColor(WeatherUiUtils.predefinedBgColors[index])
                            )
                        }
                        // Swatch n is tinted with predefinedBgColors[n], so that list needs at
                        // least twelve entries.
                        checkbox[index].setColorFilter(
                            requireContext().getColor(WeatherUiUtils.predefinedBgColors[index])
                        )

                        // If colorThemeIndex is -1 or outside 0..11, no check mark shows.
                        if (colorThemeIndex == index) {
                            arrayImageViewCheckThemeItem[index].visibility = View.VISIBLE
                        } else {
                            arrayImageViewCheckThemeItem[index].visibility = View.GONE
                        }
                    }
                }
            }
        }



        // Captions for alpha levels 1, 2 and 3.
        setLabels(arrayOf(getString(R.string.light), getString(R.string.medium), getString(R.string.dark)))
        // setLabels already selected tab 0, so level 1 changes nothing here, and any level other
        // than 2 or 3 leaves tab 0 shown.
        when (boxAlphaLevel) {
            1 -> {
                this.selectTab(0, true)
            }

            2 -> {
                this.selectTab(1, true)
            }

            3 -> {
                this.selectTab(2, true)
            }
        }

        binding.customizeBackgroundBoxTransparentSelector.apply {
            // A tab press is ignored when selectTab refuses it, that is when the tab is already
            // selected or a move is animating; otherwise the level is set and the preview's prop
            // box shows it.
            bttnTab0.setThrottledClickLogListener {
                if (!selectTab(0, true)) return@setThrottledClickLogListener
                boxAlphaLevel = 1
                binding.customizeBackgroundItemColorThemePreview.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            }
            bttnTab1.setThrottledClickLogListener { view ->
                if (!selectTab(1, true)) return@setThrottledClickLogListener
                // Only this tab logs the view click explicitly.
                AnalyticsHelper.getInstance().logViewClick("CustomizeBackgroundScreen", null, view)
                boxAlphaLevel = 2
                binding.customizeBackgroundItemColorThemePreview.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            }
            bttnTab2.setThrottledClickLogListener {
                if (!selectTab(2, true)) return@setThrottledClickLogListener
                boxAlphaLevel = 3
                binding.customizeBackgroundItemColorThemePreview.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            }
        }


        // First alpha for all four prop box previews, from the level loaded in newInstance.
        binding.customizeBackgroundItemColorTheme.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
        binding.customizeBackgroundItemColorThemePreview.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
        binding.customizeBackgroundItemSimpleTheme.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
        binding.customizeBackgroundItemDefault.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
    }

    /**
     * Shows one of three check marks for the saved type: 2 is color, 1 is simple, and any other
     * value, 3 included, is the default.
     */
    private fun updateThemeTypeVisibility() {
        val type = PrefsStore.getInt("BG_HOME_THEME_TYPE")
        when (type) {
            2 -> {
                binding.imgvCheckSimpleTheme.visibility = View.GONE
                binding.imgvCheckDefaultTheme.visibility = View.GONE
                binding.imgvCheckColorTheme.visibility = View.VISIBLE
            }

            1 -> {
                binding.imgvCheckSimpleTheme.visibility = View.VISIBLE
                binding.imgvCheckDefaultTheme.visibility = View.GONE
                binding.imgvCheckColorTheme.visibility = View.GONE
            }


            else -> {
                binding.imgvCheckSimpleTheme.visibility = View.GONE
                binding.imgvCheckDefaultTheme.visibility = View.VISIBLE
                binding.imgvCheckColorTheme.visibility = View.GONE
            }
        }
    }

    /**
     * If a detail panel is open, goes back to the selector and returns true; if the selector is
     * already showing, changes nothing and returns false. Reloading both companion fields from
     * prefs discards any color or level picked but not applied.
     */
    fun showBackgroundPanel(): Boolean {
        if (binding.llytTypeThemeSelectors.visibility == View.GONE) {
            binding.llytTypeThemeSelectors.visibility = View.VISIBLE
            binding.llytSimpleTheme.visibility = View.GONE
            binding.llytColorTheme.visibility = View.GONE
            binding.llytDefault.visibility = View.GONE
            colorThemeIndex = PrefsStore.getInt("BG_HOME_COLOR_THEME")
            boxAlphaLevel = PrefsStore.getInt("BG_BOX_ALPHA_LEVEL")
            // The color panel shows the reloaded values again: its check mark, preview and tab.
            listOf(
                binding.customizeBackgroundColorThemeItem0, binding.customizeBackgroundColorThemeItem1, binding.customizeBackgroundColorThemeItem2,
                binding.customizeBackgroundColorThemeItem3, binding.customizeBackgroundColorThemeItem4, binding.customizeBackgroundColorThemeItem5,
                binding.customizeBackgroundColorThemeItem6, binding.customizeBackgroundColorThemeItem7, binding.customizeBackgroundColorThemeItem8,
                binding.customizeBackgroundColorThemeItem9, binding.customizeBackgroundColorThemeItem10, binding.customizeBackgroundColorThemeItem11
            ).forEachIndexed { index, item -> item.imgvCheck.visibility = if (index == colorThemeIndex) View.VISIBLE else View.GONE }
            binding.customizeBackgroundItemColorThemePreview.background.setColorFilter(
                requireContext().getColor(WeatherUiUtils.getHomeColorTheme())
            )
            binding.customizeBackgroundItemColorThemePreview.imgvPropBox.alpha = WeatherUiUtils.getBoxAlpha(boxAlphaLevel)
            // Levels 1, 2 and 3 are tabs 0, 1 and 2; any other level is tab 0, as in onViewCreated.
            selectTab(if (boxAlphaLevel in 1..3) boxAlphaLevel - 1 else 0, true)
            return true
        }
        return false
    }

    /**
     * Labels must have at least two entries, because labels[1] is read without a check. A null
     * first label keeps tab 0's current text; fewer than three labels hide tab 2 and its divider.
     * It ends by selecting tab 0, which moves nothing if tab 0 is already selected.
     */
    fun setLabels(labels: Array<String?>) {
        labelCount = labels.size
        labels[0]?.let { binding.customizeBackgroundBoxTransparentSelector.bttnTab0.text = it }
        binding.customizeBackgroundBoxTransparentSelector.bttnTab1.text = labels[1]
        when {
            labelCount < 3 -> {
                binding.customizeBackgroundBoxTransparentSelector.bttnDividerLine2.visibility = View.GONE
                binding.customizeBackgroundBoxTransparentSelector.bttnTab2.visibility = View.GONE
            }

            else -> {
                binding.customizeBackgroundBoxTransparentSelector.bttnTab2.text = labels[2]
            }
        }

        selectTab(0, true)
    }


    /**
     * Moves the highlight to tab index and copies that tab's caption onto it. It returns false
     * without a change if a move is animating or the index is already selected, and true
     * otherwise. The highlight sits between two spacers whose weights the immediate branch keeps
     * at a sum of labelCount - 1, so spaceStart's weight counts the tabs before the highlight.
     */
    private fun selectTab(index: Int, immediate: Boolean): Boolean {
        if (isAnimating) return false

        if (selectedIndex == index) return false

        // goRight is true when moving to a lower index; the start weight then shrinks. i is the
        // number of tabs crossed, for example 2 when going from tab 2 to tab 0.
        val goRight = index <= selectedIndex
        val i = abs(selectedIndex - index)
        // selectedIndex changes before any layout work, so the target counts as selected while an
        // animated move is still running.
        selectedIndex = index
        val spaceStart = binding.customizeBackgroundBoxTransparentSelector.viewSpaceStart
        val spaceEnd = binding.customizeBackgroundBoxTransparentSelector.viewSpaceEnd

        val lpStart = spaceStart.layoutParams as LinearLayout.LayoutParams
        val lpEnd = spaceEnd.layoutParams as LinearLayout.LayoutParams
        when (index) {
            0 -> {
                binding.customizeBackgroundBoxTransparentSelector.bttnTabText.text =
                    binding.customizeBackgroundBoxTransparentSelector.bttnTab0.text
            }

            1 -> {
                binding.customizeBackgroundBoxTransparentSelector.bttnTabText.text =
                    binding.customizeBackgroundBoxTransparentSelector.bttnTab1.text
            }

            2 -> {
                binding.customizeBackgroundBoxTransparentSelector.bttnTabText.text =
                    binding.customizeBackgroundBoxTransparentSelector.bttnTab2.text
            }
        }
        // Sets the final weights at once. With three labels, tab n gets start n and end 2 - n; tab
        // 1 gives 1 and 1, so the highlight is centered. With two labels, tab n gives n and 1 - n.
        // Any other labelCount leaves the weights as they were.
        if (immediate) {
            if (labelCount == 2) {
                when (index) {
                    0 -> {
                        lpStart.weight = 0f
                        lpEnd.weight = 1f
                    }

                    1 -> {
                        lpStart.weight = 1f
                        lpEnd.weight = 0f
                    }
                }
            } else if (labelCount == 3) {
                when (index) {
                    0 -> {
                        lpStart.weight = 0f
                        lpEnd.weight = 2f
                    }

                    1 -> {
                        lpStart.weight = 1f
                        lpEnd.weight = 1f
                    }

                    2 -> {
                        lpStart.weight = 2f
                        lpEnd.weight = 0f
                    }
                }
            }
            // Reassigning layoutParams makes the layout apply the new weights.
            spaceStart.layoutParams = lpStart
            spaceEnd.layoutParams = lpEnd

            return true
        } else {
            // Shifts weight from one spacer to the other by up to i, starting from the current
            // weights. From tab 2 of 3 (start 2, end 0) to tab 0, goRight is true and i is 2, so
            // the weights end at 0 and 2, the same values the immediate branch sets.
            val weightStart = lpStart.weight
            val weightEnd = lpEnd.weight
            ValueAnimator.ofFloat(0f, i.toFloat()).apply {
                duration =
                    requireContext().resources.getInteger(R.integer.animation_duration).toLong()

                addUpdateListener { animator ->
                    val value = animator.animatedValue as Float
                    if (goRight) {
                        lpStart.weight = weightStart - value
                        lpEnd.weight = weightEnd + value
                    } else {
                        lpStart.weight = weightStart + value
                        lpEnd.weight = weightEnd - value
                    }

                    spaceStart.layoutParams = lpStart
                    spaceEnd.layoutParams = lpEnd
                    // isAnimating clears only on the frame whose value equals i, the animator's
                    // end value.
                    if (value == i.toFloat()) {
                        isAnimating = false
                    }
                }
                start()
                // The flag is raised right after start() and blocks new moves until that last
                // frame.
                isAnimating = true
            }

            return true
        }
    }

    /**
     * Stops the slider's auto scroll before the base class tears down the view; bindingOrNull
     * skips the call when no binding is present.
     */
    override fun onDestroyView() {
        bindingOrNull?.sliderViewSimpleTheme?.stopAutoScroll()
        super.onDestroyView()
    }

    /**
     * Supplies the simple theme slider with ten pages, one for each entry of weatherTypes. Each
     * page shows that type's background, its caption and a prop box at the companion alpha level.
     */
    internal class ThemePagerAdapter(
        val context: Context
    ) : PagerAdapter() {


        /**
         * Page order; the caption switch in instantiateItem uses the same positions, so both must
         * change together.
         */
        private val weatherTypes = arrayListOf<String>().apply {
            add("partly-cloudy-night")
            add("clear-night")
            add("rain")
            add("partly-cloudy-day")
            add("cloudy")
            add("clear-day")
            add("sleet")
            add("fog")
            add("wind")
            add("snow")
        }

        /**
         * Inflates a page without a parent, adds it to the container and returns the view itself
         * as the page key, which isViewFromObject relies on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(
                        R.layout.customize_background_simple_theme_item,
                        null
                    )
            container.addView(view)
            // Alpha comes from the companion level at the moment the page is built; tab clicks do
            // not update pages that already exist.
            view.findViewById<ImageView>(R.id.imgv_prop_box)?.alpha =
                WeatherUiUtils.getBoxAlpha(boxAlphaLevel)

            (MainActivity.activityRef.get() as? MainActivity)?.let { activity ->
                view.findViewById<ImageView>(R.id.imgv_background)
                    ?.let { backgroundView ->
                        Glide.with(activity)
                            .load(WeatherUiUtils.getMainBackground(weatherTypes[position]))
                            .into(backgroundView)
                    }
            }

            // Positions 0 to 9 match weatherTypes; any other position leaves the text unset.
            view.findViewById<TextView>(R.id.txtvWeatherType)
                ?.let { textView ->
                    when (position) {
                        0 -> {
                            textView.setText(R.string.openwt2_partly_cloudy_night)
                        }

                        1 -> {
                            textView.setText(R.string.openwt2_clear_night)
                        }

                        2 -> {
                            textView.setText(R.string.openwt_Rain2)
                        }

                        3 -> {
                            textView.setText(R.string.openwt2_partly_cloudy_day)
                        }

                        4 -> {
                            textView.setText(R.string.openwt_Cloudy2)
                        }

                        5 -> {
                            textView.setText(R.string.openwt2_clear_day)
                        }

                        6 -> {
                            textView.setText(R.string.openwt_sleet)
                        }

                        7 -> {
                            textView.setText(R.string.openwt_Fog2)
                        }

                        8 -> {
                            textView.setText(R.string.openwt_windy)
                        }

                        9 -> {
                            textView.setText(R.string.openwt_Snow2)
                        }

                        else -> {}
                    }
                }

            return view
        }

        /**
         * Removes the view that instantiateItem returned for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return weatherTypes.size
        }

        /**
         * A page is matched to its key by comparing it with the view itself, since the view is the
         * key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }
}
