/*
 * Shows the user's saved locations for reordering and for the current-location toggle, and
 * searches for places to add. Typing goes through searchIfChanged to searchLocal, which merges
 * matches from the search cache in PrefsStore, the famous cities and the local cities. When that
 * finds nothing, searchRemote sends a geocode request; onSuccess hands the response to
 * performSearch on searchExecutor, which parses and caches it, and a second searchLocal pass on
 * the main thread then shows it. lastSearch, isSearchPending and searchText tie these steps
 * together, and searchRunnable ends a request that never answers. DragCallback writes the new
 * order to LocationStore after a drag, and the companion keeps the live instance so
 * captureScreenshot can grab this page's view.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.location.ResultSearch
import com.weather.radar_maps.accurate.chanel.shared.models.search.SearchAddress
import com.weather.radar_maps.accurate.chanel.shared.models.search.SearchAddressEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import app.base.BaseFragment
import app.binding.ManageLocationBinding
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import weather.request.WeatherUrls
import weather.request.RequestBuilder
import weather.request.WeatherCallback
import app.ads4.PremiumManager
import com.chad.library.adapter.base.listener.OnItemDragListener
import app.widget.WidgetUpdater
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope by delegating to scope, so every launch inside the class starts on
 * MainScope's main dispatcher.
 */
class ManageLocationFragmentPage : BaseFragment(), ItemClickListener, WeatherCallback,
    CoroutineScope {

    /**
     * onDestroyView cancels only the children of this scope, so the scope itself still works when
     * the view is created again.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        /**
         * Set in onCreateView and cleared in onDestroy; captureScreenshot reads it to decide
         * whether this page can be captured.
         */
        var instance: ManageLocationFragmentPage? = null
        /**
         * One thread shared by all instances, so response parsing and cache writes run one at a
         * time, in arrival order.
         */
        private val searchExecutor = Executors.newSingleThreadExecutor()
        /**
         * Set by addLocation and consumed by onResume, which then pushes the reloaded list into
         * the adapter and resets it.
         */
        var locationChanged: Boolean = false
        /**
         * Last captured bitmap, kept between calls, so a capture whose drawing cache comes back
         * null returns the previous bitmap.
         */
        var cachedBitmap: Bitmap? = null

        fun captureScreenshot(): Bitmap? {
            val target = instance
            // This page is captured only when it is the live instance, the build flag is off, the
            // app is in the foreground and isUnsafeToUpdate() is false. Otherwise HomesSubFragment
            // supplies the screenshot.
            if (target !== null && !BuildFlags.isLiteMode() && CommApplication.isAppInForeground() && !target.isUnsafeToUpdate()) {
                try {
                    // The drawing cache is on only for this capture and is switched off again
                    // after the bitmap is built; any exception leaves cachedBitmap null.
                    val view = target.binding.root
                    view.isDrawingCacheEnabled = true
                    val cached = view.drawingCache
                    if (cached !== null) cachedBitmap = Bitmap.createBitmap(cached)
                    view.isDrawingCacheEnabled = false
                } catch (_: Exception) {
                    cachedBitmap = null
                }
                return cachedBitmap
            }
            return HomesSubFragment.captureScreenshot()
        }

        /**
         * The arguments are an empty Bundle; nothing is read back from them.
         */
        fun newInstance(): ManageLocationFragmentPage {
            val fragment = ManageLocationFragmentPage()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: ManageLocationBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: ManageLocationBinding
        get() = _binding!!
    /**
     * Copy of LocationStore's list, reloaded after each change; DragCallback replaces it with the
     * adapter's own data after a move.
     */
    private var locations: ArrayList<AddressEntity> = ArrayList()
    /**
     * The same list object goes to every AdapterSearchLocation, so it is cleared and refilled in
     * place and never replaced.
     */
    private val searchResults: ArrayList<AddressEntity> = ArrayList()
    private lateinit var locationAdapter: AdapterManageLocation
    private lateinit var searchAdapter: AdapterSearchLocation
    private lateinit var famousCityAdapter: FamousCitiesAdapter
    /**
     * Filled once by showFamousCities and reused afterwards; onItemClick indexes it by the clicked
     * position.
     */
    private var famousCities: ArrayList<AddressEntity> = ArrayList()
    private var isCurrentLocationEnabled: Boolean = false
    private var searchHandler: Handler? = null
    /**
     * Text of the last remote request. searchIfChanged skips a search when new text equals it; it
     * is cleared when a remote result is shown or when the timeout fires.
     */
    private var lastSearch: String = ""
    /**
     * Raw, untrimmed text from the TextWatcher; performSearch compares the response's url argument
     * with it to drop stale responses.
     */
    private var searchText: String = ""
    /**
     * True from searchRemote until a matching response is shown or the timeout fires; whichever
     * path runs first clears it, so the other then does nothing.
     */
    private var isSearchPending: Boolean = false
    /**
     * 10000 ms, which gives each remote request ten seconds.
     */
    private val TIMEOUT_MS = 10000L

    // Ends a remote search that did not answer within TIMEOUT_MS.
    private var searchRunnable = Runnable {
        if (!isUnsafeToUpdate() && _binding != null && isSearchPending) {
            isSearchPending = false
            binding.progressBar.visibility = View.GONE
            // If the trimmed text still equals lastSearch, searchIfChanged returns at once;
            // clearing lastSearch afterwards lets the same text start a new search on its next
            // change.
            val text = binding.etSearchLocation.text.toString().trim { it <= ' ' }
            searchIfChanged(text)
            lastSearch = ""
        }
    }

    /**
     * Losing focus resets the search: the text, the results and the famous-cities panel go away
     * and the saved list comes back. Gaining focus hides the saved list and shows famous cities
     * for empty text, or the progress layout otherwise.
     */
    fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            binding.ivClose.visibility = View.GONE
            binding.lltyProgressBar.visibility = View.GONE
            binding.lltyFamousCities.visibility = View.GONE
            binding.lltyAddressList.visibility = View.VISIBLE
            searchText = ""
            // Clearing the text also fires the TextWatcher, which changes panels only while the
            // field has focus.
            binding.etSearchLocation.setText("")
            searchResults.clear()
            showSearchResults()
        } else {
            binding.ivClose.visibility = View.VISIBLE
            binding.lltyAddressList.visibility = View.GONE
            if (searchText.isEmpty()) {
                binding.lltyFamousCities.visibility = View.VISIBLE
                showFamousCities()
            } else {
                binding.lltyProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The Handler is created on first use. Removing the earlier post first keeps a single timeout
     * pending, and each request restarts the full ten seconds.
     */
    private fun scheduleSearchTimeout() {
        if (searchHandler == null) searchHandler = Handler(Looper.getMainLooper())
        searchHandler!!.removeCallbacks(searchRunnable)
        searchHandler!!.postDelayed(searchRunnable, TIMEOUT_MS)
    }

    /**
     * Errors are ignored; a pending search ends only when searchRunnable fires after TIMEOUT_MS.
     */
    override fun onError(taskType: TaskType, statusCode: Int, message: String?) {
    }

    /**
     * Runs on the main thread. Parsing and the preference writes move to a shared single-thread
     * executor to keep them off it. A failed parse ends there with isSearchPending still set, so
     * the timeout is what hides the progress bar.
     */
    override fun onSuccess(taskType: TaskType, content: String, url: String) {
        // Responses that arrive once the page can no longer be updated are dropped before they
        // reach the executor.
        if (isUnsafeToUpdate()) return
        searchExecutor.execute {
            performSearch(url, content, taskType, this)
        }
    }

    /**
     * Without network only a toast is shown: no state changes and no timeout is scheduled.
     */
    private fun searchRemote(searchText: String) {
        if (AppUtils.isNetworkAvailable()) {
            // Recorded before the request, so later keystrokes that produce the same text don't
            // send it again.
            lastSearch = searchText
            binding.progressBar.visibility = View.VISIBLE
            isSearchPending = true
            val url = WeatherUrls.buildAddressGeocodeUrl(searchText)
            RequestBuilder().sendRequest(
                url,
                "SEARCH_ADDRESS",
                true,
                this,
                TaskType.LOCATION_REQUEST,
                searchText
            )
            scheduleSearchTimeout()
        } else {
            AppUtils.showToast(
                context,
                getString(R.string.network_not_found)
            )
        }
    }

    /**
     * Runs on searchExecutor. The parsed response is written to the search cache first. The posted
     * main-thread step then re-runs searchLocal with isRemoteUpdate true, which finds the new
     * entries through addSavedMatches.
     */
    fun performSearch(
        url: String,
        contents: String,
        taskType: TaskType,
        context: ManageLocationFragmentPage
    ) {
        Logger.log("searchText: $url $contents")
        if (taskType != TaskType.LOCATION_REQUEST) return
        // context here is this page; both the cache step and the UI step go through it.
        val resultSearch = context.parseSearchResult(contents) ?: return
        Logger.log("" + resultSearch.results?.size)
        context.cacheSearchResults(url, resultSearch)
        Handler(Looper.getMainLooper()).post {
            // Applied only if the url argument equals the text still in searchText and no timeout
            // has ended the request; otherwise the cached data stays but nothing is shown.
            if (url == context.searchText && context.isSearchPending) {
                context.isSearchPending = false
                context.searchLocal(
                    context.context,
                    context.searchText,
                    true
                )
            }
        }
    }

    /**
     * Entry point for typing and for the timeout; repeated text is ignored, so it triggers no
     * second local pass and no second remote request.
     */
    fun searchIfChanged(searchText: String) {
        if (lastSearch == searchText) return
        searchLocal(context, searchText, false)
    }

    /**
     * Returns at once if the place is already stored. Otherwise it saves the place, reloads
     * locations, refreshes the widgets and the ongoing notification, closes the search UI and asks
     * the home screen to refresh.
     */
    fun addLocation(place: AddressEntity) {
        if (LocationStore.containsAddress(place, requireContext())) return
        LocationStore.addAddress(requireContext(), place)
        locations = ArrayList(LocationStore.loadAddressList(requireContext()))
        WidgetUpdater.updateWidgets(context)
        updateNotification()
        AppUtils.hideKeyboard(activity)
        binding.etSearchLocation.clearFocus()
        binding.ivClose.visibility = View.GONE
        // The adapter is not touched here; when onResume sees this flag it applies the reloaded
        // list and scrolls to the end.
        locationChanged = true

        HomesMainFragment.homesMainFragmentRef.get()
            ?.scheduleSearchTimeoutRefresh()
    }

    /**
     * Returns an empty object when context is null or the stored JSON can't be parsed, so the
     * result is never null.
     */
    private fun loadSearchedAddresses(context: Context?): JSONObject {
        var jsonObject = JSONObject()
        try {
            if (context !== null) {
                val str = PrefsStore.getString("ADDRESS_SEARCHED", "{}")
                jsonObject = JSONObject(str)
            }
        } catch (_: Exception) {
        }
        return jsonObject
    }

    /**
     * The cache is three JSON maps in PrefsStore. ADDRESS_SEARCHED maps a coordinate key to a
     * serialized SearchAddressEntity, ADDRESS_NAME_SEARCH maps a diacritic-free address name to a
     * coordinate key, and ADDRESS_KEY_SEARCH maps a diacritic-free query key to one. Names and
     * query keys are tested against the query, and the coordinate keys they point to become
     * AddressEntity items appended to the caller's list.
     */
    private fun addSavedMatches(
        context: Context?,
        searchText: String,
        allAddressesMatchedSearch: MutableList<AddressEntity>
    ) {
        try {
            val allAddressesSearched = loadSearchedAddresses(context)
            // A set, so a place found both by its name and by its query key is added only once.
            val hashSet = hashSetOf<String>()
            val searchedName = PrefsStore.getString("ADDRESS_NAME_SEARCH", "{}")
            val searchedKey = PrefsStore.getString("ADDRESS_KEY_SEARCH", "{}")
            val jsonObjectSearchedName = JSONObject(searchedName)
            val jsonObjectSearchedKey = JSONObject(searchedKey)
            for (key in jsonObjectSearchedName.keys()) {
                if (TextFormatter.containsIgnoreCase(key, TextFormatter.removeDiacritics(searchText))) {
                    hashSet.add(jsonObjectSearchedName.getString(key))
                }
            }
            for (key in jsonObjectSearchedKey.keys()) {
                if (TextFormatter.containsIgnoreCase(key, TextFormatter.removeDiacritics(searchText))) {
                    hashSet.add(jsonObjectSearchedKey.getString(key))
                }
            }
            Logger.log("hashSet: $hashSet")
            // Each entry fails on its own: a coordinate key missing from ADDRESS_SEARCHED makes
            // getJSONObject throw JSONException, which is logged and the entry skipped.
            for (key in hashSet) {
                try {
                    val itemType: Type =
                        object : TypeToken<SearchAddressEntity?>() {}.type
                    val searchAddressItem = Gson().fromJson<SearchAddressEntity>(
                        allAddressesSearched.getJSONObject(key).toString(),
                        itemType
                    )
                    val addressEntity = AddressEntity()
                    val location = Location(
                        searchAddressItem.latitude,
                        searchAddressItem.longitude
                    )
                    addressEntity.formatted_address = searchAddressItem.address_name
                    addressEntity.geometry = Geometry(location)
                    allAddressesMatchedSearch.add(addressEntity)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
            }
        } catch (e2: Exception) {
            // Reached for other failures, such as an unparsable map; the failure is logged and
            // whatever was already appended stays in the list.
            Logger.logException(e2)
        }
    }

    /**
     * Parses the body into a JsonObject first and then maps that onto ResultSearch; any exception,
     * including malformed JSON, yields null.
     */
    fun parseSearchResult(data: String): ResultSearch? {
        val resultSearch: ResultSearch
        return try {
            val gson = Gson()
            val rootObject = gson.fromJson(data, JsonObject::class.java)
            resultSearch = gson.fromJson<ResultSearch>(
                rootObject,
                object : TypeToken<ResultSearch?>() {}.type
            )
            resultSearch
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Binds the saved list, its drag support and the current-location toggle. Each toggle press
     * re-reads LocationStore, so its size checks see the stored state rather than the local copy.
     */
    private fun initLocationList() {
        isCurrentLocationEnabled =
            PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION")
        binding.lltyCurrentLocation.setThrottledClickLogListener(
            "ManageLocationPage",
            "EnableCurrentLocationSwitch"
        ) {
            // Turning current location off is refused when the stored list has exactly one entry.
            if (isCurrentLocationEnabled
                && LocationStore.loadAddressList(
                    requireContext()
                ).size == 1
            ) {
                AppUtils.showToast(
                    context,
                    getString(R.string.need_at_least_1_location)
                )
            } else {
                val isPremiumLockEnabled =
                    FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")
                // Toggling is allowed when turning it off, when the premium lock flag is off, for
                // pro users, or with fewer than two stored entries; otherwise the premium screen
                // opens. Example: lock on, free user, current location off and two stored entries
                // gives 2 < 2 false, so the premium screen opens.
                if (isCurrentLocationEnabled || !isPremiumLockEnabled || PremiumManager.isProUser() || LocationStore.loadAddressList(
                        requireContext()
                    ).size < 2
                ) {
                    isCurrentLocationEnabled = !isCurrentLocationEnabled
                    PrefsStore.putBoolean(
                        "KEY_ENABLE_CURRENT_LOCATION",
                        isCurrentLocationEnabled
                    )
                    // The state is cleared before it is set to 3; then the widgets, the
                    // notification, the list and the home screen are refreshed from the new
                    // preference.
                    LocationStore.clearState()
                    binding.tgCurrentLocation.isChecked =
                        isCurrentLocationEnabled
                    LocationStore.state = 3
                    WidgetUpdater.updateWidgets(context)
                    updateNotification()
                    locations =
                        ArrayList(LocationStore.loadAddressList(requireContext()))
                    locationAdapter.updateAddresses(locations)

                    HomesMainFragment.homesMainFragmentRef.get()
                        ?.scheduleSearchTimeoutRefresh()
                } else {
                    FragmentNavigator.openPremiumContent()
                }
            }
        }
        binding.tgCurrentLocation.setCheckedImmediately(
            isCurrentLocationEnabled
        )
        locations = ArrayList(LocationStore.loadAddressList(requireContext()))
        locationAdapter = AdapterManageLocation(
            R.layout.manage_location_itm_location,
            locations,
            this,
            "ManageLocationPage"
        )
        locationAdapter.draggableModule.isDragEnabled = true
        // One-slot array shared with DragCallback, so onItemDragStart can pass the start position
        // to onItemDragEnd.
        val pos = IntArray(1)
        val callback: OnItemDragListener =
            DragCallback(pos, this)
        locationAdapter.draggableModule
            .setOnItemDragListener(callback)
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvMyLocation.layoutManager = layoutManager
        binding.rvMyLocation.itemAnimator =
            DefaultItemAnimator()
        binding.rvMyLocation.adapter = locationAdapter
        locationAdapter.notifyDataSetChanged()
    }

    /**
     * The close button clears the text and the focus, the container opens the keyboard, and every
     * focus change goes through onSearchFocusChanged.
     */
    private fun initSearchView() {
        binding.ivClose.setThrottledClickLogListener(
            "ManageLocationPage",
            "ClearSearchLocation"
        ) {
            binding.etSearchLocation.setText("")
            AppUtils.hideKeyboard(activity)
            binding.etSearchLocation.clearFocus()
        }
        binding.llytSearchContainer.setThrottledClickLogListener(
            "ManageLocationPage",
            "SearchLocation"
        ) {
            binding.etSearchLocation.requestFocus()
            AppUtils.showKeyboard(activity, binding.etSearchLocation)
        }
        binding.etSearchLocation.setOnFocusChangeListener(
            View.OnFocusChangeListener { v, hasFocus ->
                onSearchFocusChanged(
                    v,
                    hasFocus
                )
            })
        binding.etSearchLocation.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher can fire after onDestroyView, when binding would throw.
                if (_binding == null) return
                searchText = s.toString()
                // Text set while the field is unfocused, such as the clear in
                // onSearchFocusChanged, only updates searchText.
                if (binding.etSearchLocation.hasFocus()) {
                    if (searchText.isEmpty()) {
                        binding.lltyFamousCities.visibility = View.VISIBLE
                        binding.lltyProgressBar.visibility = View.GONE
                    } else {
                        binding.lltyFamousCities.visibility = View.GONE
                        binding.lltyProgressBar.visibility = View.VISIBLE
                        searchIfChanged(searchText)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Returns true when it closed an open search (ivClose visible), and false when none was open
     * or the page can't be updated; the focus loss then resets the search through
     * onSearchFocusChanged.
     */
    fun closeSearchIfOpen(): Boolean {
        if (isUnsafeToUpdate()) return false
        return if (binding.ivClose.visibility == View.VISIBLE) {
            AppUtils.hideKeyboard(activity)
            binding.etSearchLocation.clearFocus()
            binding.ivClose.visibility = View.GONE
            true
        } else false
    }

    /**
     * Collects matches in a fixed order: cached searches, then famous cities, then local cities.
     * Runs in the page's scope on the main dispatcher, so onDestroyView cancels it. With
     * isRemoteUpdate false the result is capped and an empty result starts searchRemote; with true
     * it is shown in full and an empty result gives a toast.
     */
    private fun searchLocal(context: Context?, searchText: String, isRemoteUpdate: Boolean) {
        launch {
            val allAddressesMatchedSearch: MutableList<AddressEntity> = ArrayList()
            addSavedMatches(context, searchText, allAddressesMatchedSearch)
            val famousCities = PlaceUtils.getFamousCities(context)
            val localCities = PlaceUtils.getLocalCities(context)
            for (i in famousCities.indices) {
                if (TextFormatter.containsIgnoreCase(
                        famousCities[i].search_name.orEmpty(),
                        TextFormatter.removeDiacritics(searchText)
                    )
                ) {
                    val addressEntity = AddressEntity()
                    val location = Location(
                        famousCities[i].latitude,
                        famousCities[i].longitude
                    )
                    addressEntity.formatted_address = famousCities[i].address_name
                    addressEntity.geometry = Geometry(location)
                    allAddressesMatchedSearch.add(addressEntity)
                }
            }
            for (i in localCities.indices) {
                if (TextFormatter.containsIgnoreCase(
                        localCities[i].search_name.orEmpty(),
                        TextFormatter.removeDiacritics(searchText)
                    )
                ) {
                    val addressEntity = AddressEntity()
                    val location = Location(
                        localCities[i].latitude,
                        localCities[i].longitude
                    )
                    addressEntity.formatted_address = localCities[i].address_name
                    addressEntity.geometry = Geometry(location)
                    allAddressesMatchedSearch.add(addressEntity)
                }
            }
            // Keeps the first entity for each formatted_address, so a cached match wins over a
            // famous or local city with the same text; entities with no address all share the key
            // "" and only the first of them is kept.
            val distinctList: MutableList<AddressEntity> = ArrayList()
            val seenAddresses = HashMap<String, Int>()
            for (entity in allAddressesMatchedSearch) {
                val address = entity.formatted_address.orEmpty()
                if (!seenAddresses.containsKey(address)) {
                    seenAddresses[address] = 1
                    distinctList.add(entity)
                }
            }
            // Results are dropped if the box text changed since this search began; the comparison
            // uses the untrimmed text.
            if (binding.etSearchLocation.text.toString() == searchText) {
                if (isRemoteUpdate) {
                    // This ends the remote request; clearing lastSearch lets the same text be
                    // searched again.
                    binding.progressBar.visibility = View.GONE
                    lastSearch = ""
                    try {
                        searchResults.clear()
                        searchResults.addAll(distinctList)
                        showSearchResults()
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                    if (searchResults.isEmpty()) {
                        AppUtils.showToast(
                            context,
                            getString(R.string.lbl_no_result_found)
                        )
                    }
                } else {
                    try {
                        searchResults.clear()
                        // Local results are capped at 50: 73 matches show the first 50, and 12
                        // matches show all 12.
                        if (distinctList.size >= 50) {
                            searchResults.addAll(ArrayList(distinctList.subList(0, 50)))
                        } else {
                            searchResults.addAll(distinctList)
                        }
                        showSearchResults()
                        if (searchResults.isEmpty()) {
                            // Nothing found locally starts the remote request, whose answer
                            // returns through onSuccess and performSearch.
                            searchRemote(searchText)
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter over the shared searchResults list on every call and makes the list
     * visible.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showSearchResults() {
        searchAdapter =
            AdapterSearchLocation(
                requireContext(),
                searchResults,
                this,
                "ManageLocationPage"
            )
        binding.lvSearchLocation.adapter = searchAdapter
        searchAdapter.notifyDataSetChanged()
        binding.lvSearchLocation.visibility = View.VISIBLE
    }

    /**
     * Builds the famous-cities list only while it is empty, filtered against the current
     * searchText, and reuses it on later calls; the local famousCities shadows the field, hence
     * the this@ qualifiers.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showFamousCities() {
        launch {
            if (famousCities.isEmpty()) {
                val famousCities = PlaceUtils.getFamousCities(context)
                for (i in famousCities.indices) {
                    if (TextFormatter.containsIgnoreCase(
                            famousCities[i].search_name.orEmpty(),
                            TextFormatter.removeDiacritics(searchText)
                        )
                    ) {
                        val addressEntity = AddressEntity()
                        val location = Location(
                            famousCities[i].latitude,
                            famousCities[i].longitude
                        )
                        addressEntity.formatted_address = famousCities[i].address_name
                        addressEntity.geometry = Geometry(location)
                        this@ManageLocationFragmentPage.famousCities.add(addressEntity)
                    }
                }
            }
            famousCityAdapter =
                FamousCitiesAdapter(
                    this@ManageLocationFragmentPage.requireContext(),
                    this@ManageLocationFragmentPage.famousCities,
                    this@ManageLocationFragmentPage
                )
            binding.lvFamousCities.adapter = famousCityAdapter
            famousCityAdapter.notifyDataSetChanged()
        }
    }

    override fun onItemClick(view: View?, position: Int, isFavorite: Boolean) {
        // The clicked view's id picks the list: both famous-city row ids index famousCities and
        // the search row id indexes searchResults; any other id does nothing.
        val place = when (view?.id) {
            R.id.ll_item_0, R.id.ll_item_1 -> famousCities[position]
            R.id.ll_item_search -> searchResults[position]
            else -> null
        }
        // A place that is already stored only gets a toast; without network nothing opens.
        if (place !== null) {
            if (!LocationStore.containsAddress(
                    place,
                    requireContext()
                )
            ) {
                AppUtils.hideKeyboard(activity)
                if (AppUtils.isNetworkAvailable()) {
                    // The preview fragment is added over this page with a back-stack entry, so
                    // going back returns here; activityFragmentManager must be set, or the !!
                    // throws.
                    MainActivity.activityFragmentManager!!.beginTransaction()
                        .add(
                            R.id.frmt_main_content,
                            ManageLocationDemoFragment.create(
                                place
                            ),
                            "ManageLocationDemoFragment"
                        )
                        .addToBackStack("ManageLocationDemoFragment")
                        .commit()
                } else {
                    AppUtils.showToast(
                        context,
                        getString(R.string.network_not_found)
                    )
                }
            } else AppUtils.showToast(
                context,
                getString(R.string.the_location_has_been_added)
            )
        }
    }

    /**
     * Turns a parsed response into SearchAddressEntity rows and merges them into the cache; a null
     * or empty key, or a null results list, stores nothing. The key is the url argument with
     * diacritics removed.
     */
    private fun cacheSearchResults(key: String?, searchAddress: ResultSearch?) {
        if (key.isNullOrEmpty()) return
        if (searchAddress?.results == null) return
        val newSearchAddress = SearchAddress()
        newSearchAddress.key = TextFormatter.removeDiacritics(key)
        val results: MutableList<SearchAddressEntity> = ArrayList()
        for (i in searchAddress.results!!.indices) {
            // A row that throws is skipped, so one bad result doesn't drop the rest.
            try {
                val addressEntity = searchAddress.results!![i]
                val searchAddressEntity = SearchAddressEntity()
                searchAddressEntity.address_name = addressEntity.formatted_address
                searchAddressEntity.country_name = ""
                searchAddressEntity.latitude = addressEntity.lat
                searchAddressEntity.longitude = addressEntity.lng
                results.add(searchAddressEntity)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        newSearchAddress.results = results
        saveSearchResults(newSearchAddress)
    }

    /**
     * Read-modify-write of the three cache maps. All three are written only after the loop, so any
     * exception or OutOfMemoryError leaves the stored maps as they were.
     */
    private fun saveSearchResults(searchAddress: SearchAddress?) {
        try {
            if (searchAddress?.results == null) return
            val searchedJson = PrefsStore.getString("ADDRESS_SEARCHED", "{}")
            val addressNameSearchJson = PrefsStore.getString("ADDRESS_NAME_SEARCH", "{}")
            val addressKeySearchJson = PrefsStore.getString("ADDRESS_KEY_SEARCH", "{}")
            val json = JSONObject(searchedJson)
            val jsonObjectSearchedName = JSONObject(addressNameSearchJson)
            val jsonObjectSearchedKey = JSONObject(addressKeySearchJson)
            val size = searchAddress.results!!.size
            for (i in 0 until size) {
                val gson = Gson()
                val serializedAddress =
                    gson.toJson(searchAddress.results!![i])
                // The coordinate key is latitude, "ll", longitude, trimmed: latitude 48.85 and
                // longitude 2.35 give "48.85ll2.35". Results with the same coordinates overwrite a
                // single entry.
                val stringBuilderKey = StringBuilder()
                stringBuilderKey.append((searchAddress.results!![i] as SearchAddressEntity).latitude)
                stringBuilderKey.append("ll")
                stringBuilderKey.append((searchAddress.results!![i] as SearchAddressEntity).longitude)
                json.put(stringBuilderKey.toString().trim { it <= ' ' }, JSONObject(serializedAddress))
                jsonObjectSearchedName.put(
                    TextFormatter.removeDiacritics(
                        (searchAddress.results!![i] as SearchAddressEntity).address_name.orEmpty()
                    ),
                    stringBuilderKey.toString().trim { it <= ' ' })
                // Every row of one response goes under the same query key, so this map keeps only
                // the last row's coordinate key for that query.
                jsonObjectSearchedKey.put(
                    TextFormatter.removeDiacritics(searchAddress.key.orEmpty()),
                    stringBuilderKey.toString().trim { it <= ' ' })
            }
            PrefsStore.putString(
                "ADDRESS_SEARCHED",
                json.toString()
            )
            PrefsStore.putString(
                "ADDRESS_NAME_SEARCH",
                jsonObjectSearchedName.toString()
            )
            PrefsStore.putString(
                "ADDRESS_KEY_SEARCH",
                jsonObjectSearchedKey.toString()
            )
        } catch (_: OutOfMemoryError) {
            Logger.log("saveAddressSearched")
        } catch (e2: Exception) {
            Logger.logException(e2)
        }
    }

    /**
     * Queues a one-time notification update only when the ongoing notification is turned on.
     */
    fun updateNotification() {
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }
    }

    /**
     * Animates a dragged row's background and, when the drop position differs from the start
     * position, saves the new order.
     */
    private class DragCallback(
        private val dragPos: IntArray,
        private val page: ManageLocationFragmentPage
    ) : OnItemDragListener {
        override fun onItemDragMoving(
            oldH: RecyclerView.ViewHolder,
            oldPos: Int,
            newH: RecyclerView.ViewHolder,
            newPos: Int
        ) {
        }

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            // Records where the drag began, for onItemDragEnd.
            dragPos[0] = pos
            // Fades the row from transparent to tile_background over animation_duration and hides
            // its divider while it is dragged.
            val layout = viewHolder.itemView.findViewById<View>(R.id.ll_drag_effect)
            val animator =
                ValueAnimator.ofArgb(Color.TRANSPARENT, page.context!!.getColor(R.color.tile_background))
            viewHolder.itemView.findViewById<View>(R.id.llyt_divider).visibility = View.GONE
            animator.addUpdateListener({ animation -> updateDragColor(layout, animation) })
            animator.duration =
                page.context!!.resources.getInteger(R.integer.animation_duration)
                    .toLong()
            animator.start()
        }

        /**
         * Skips everything, including saving, when the page can no longer be updated; otherwise it
         * fades the row back to transparent.
         */
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            if (page.isUnsafeToUpdate()) return
            val layout = viewHolder.itemView.findViewById<View>(R.id.ll_drag_effect)
            val animator =
                ValueAnimator.ofArgb(CommApplication.getAppContext().getColor(R.color.tile_background), Color.TRANSPARENT)
            animator.addUpdateListener({ animation -> updateDragBackground(layout, animation) })
            animator.duration =
                page.context!!.resources.getInteger(R.integer.animation_duration)
                    .toLong()
            animator.start()
            // A drop at the start position changes nothing in storage.
            if (dragPos[0] != pos) {
                // locations becomes the adapter's own list. The current-location entry is not
                // saved with the others; its index goes to KEY_CURRENT_LOCATION. Example: [A,
                // current, B] stores index 1 and saves [A, B].
                page.locations = page.locationAdapter!!.data as ArrayList<AddressEntity>
                val cloneArray: ArrayList<AddressEntity> = page.locations.clone() as ArrayList<AddressEntity>
                for (item in cloneArray) {
                    if (item.isCurrentAddress) {
                        PrefsStore.putInt(
                            "KEY_CURRENT_LOCATION",
                            page.locations.indexOf(item)
                        )
                        cloneArray.remove(item)
                        break
                    }
                }
                LocationStore.saveWeatherList(
                    page.requireContext(),
                    cloneArray
                )

                HomesMainFragment.homesMainFragmentRef.get()
                    ?.scheduleSearchTimeoutRefresh()
            }
            // Delayed by animation_duration, so the full refresh happens once the fade has run its
            // length.
            Handler(Looper.getMainLooper()).postDelayed({
                refreshAdapter(
                    page
                )
            },
                CommApplication.getAppContext().resources.getInteger(R.integer.animation_duration)
                    .toLong()
            )
        }

        companion object {
            /**
             * Both helpers apply the animator's current ARGB value as the view's background.
             */
            private fun updateDragColor(view: View, animation: ValueAnimator) {
                view.setBackgroundColor((animation.animatedValue as Int))
            }

            private fun updateDragBackground(view: View, animation: ValueAnimator) {
                view.setBackgroundColor((animation.animatedValue as Int))
            }

            private fun refreshAdapter(page: ManageLocationFragmentPage) {
                page.locationAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered before inflating, so captureScreenshot can find this page as soon as it
        // exists.
        instance = this
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ManageLocationBinding.inflate(
            inflater, container, false
        )
        return binding.getRoot()
    }

    override fun onDestroy() {
        // Cleared only if it still holds this page, so a newer instance registered in the meantime
        // stays.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.hideKeyboard(activity)
        // From here on binding throws. Callbacks that can outlive the view check _binding or
        // isUnsafeToUpdate() first.
        scope.coroutineContext.cancelChildren()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Dropping focus runs onSearchFocusChanged, so leaving the page resets any open search.
        AppUtils.hideKeyboard(activity)
        binding.etSearchLocation.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        HomesMainFragment.homesMainFragmentRef.get()
            ?.refreshRateBannerState()
        locationAdapter.notifyDataSetChanged()
        // Applies the list reloaded by addLocation and scrolls to its end.
        if (locationChanged) {
            locationAdapter.updateAddresses(locations)
            binding.rvMyLocation.smoothScrollToPosition(locations.size)
            locationChanged = false
        }

        // The screenshot is taken 500 ms after resume, which refreshes cachedBitmap.
        Handler(Looper.getMainLooper()).postDelayed({
            captureOnResume()
        }, 500)

        // Sets the switch again from the field, which the click handler keeps in step with the
        // stored preference.
        binding.tgCurrentLocation.setCheckedImmediately(
            isCurrentLocationEnabled
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MainScope's dispatcher posts this coroutine, so the default famous cities load after
        // initLocationList and initSearchView have run; a failure is only printed.
        launch {
            try {
                PlaceUtils.loadDefaultFamousCities(
                    requireContext()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        initLocationList()
        initSearchView()
    }

    /**
     * The returned bitmap is discarded; the call is made for its update of cachedBitmap.
     */
    private fun captureOnResume() {
        captureScreenshot()
    }

}
