/*
 * Binds a CardView root to its plain views, four ViewStub placeholders and eleven nested tile
 * bindings in one call. There is no inflate method here, so the caller supplies an already
 * inflated root to bind. bind looks up each id in a fixed order; for a tile it finds the tile's
 * root view and immediately wraps it with that tile binding's own bind before trying the next id.
 * If any lookup returns null it stops and throws, naming that id; otherwise all twenty-one results
 * go into the constructor.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;
import com.weather.radar_maps.accurate.chanel.view_presenter.MyNestedScrollView;

public final class WeatherHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to CardView, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView imgvStatsWeatherIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llytPropMain;

  @NonNull
  public final MyNestedScrollView scrollerLayout;

  /**
   * Holds the stub found at bind time; inflating a ViewStub takes it out of the hierarchy, so this
   * reference does not point to the inflated content, and bind must run while the stubs are still
   * in the tree or these lookups can fail.
   */
  @NonNull
  public final ViewStub stubTileRadarBottom;

  @NonNull
  public final ViewStub stubTileRadarMiddle;

  @NonNull
  public final ViewStub stubViewHomeAd0Container;

  @NonNull
  public final ViewStub stubViewHomeAd1Container;

  /**
   * A nested binding, not a View: bind finds the view under tile_aqi and passes it to
   * AqiDetailsBinding.bind; the other tile fields below are built the same way.
   */
  @NonNull
  public final AqiDetailsBinding tileAqi;

  @NonNull
  public final DailyChartCardBinding tileDaily;

  @NonNull
  public final HourlyChartCardBinding tileHourly;

  @NonNull
  public final DewPointHumidityBinding tileHumid;

  @NonNull
  public final MoonPhaseBinding2 tileMoonphaseScrollable;

  @NonNull
  public final PrecipBinding tilePrecipChance;

  @NonNull
  public final PrecipBinding2 tilePrecipIntensity;

  @NonNull
  public final WeatherStatsBinding tileStats;

  @NonNull
  public final OpenDetailCardBinding tileWarning;

  @NonNull
  public final WeatherSliderBinding tileWidget;

  /**
   * Built from the view under title_uv_index, whose prefix differs from the tile_ ids of the other
   * tiles.
   */
  @NonNull
  public final UvIndexCardBinding titleUvIndex;

  @NonNull
  public final View viewBoxAlphaStats;

  /**
   * Found under view_header_space; the field name differs from the id.
   */
  @NonNull
  public final View headerSpace;

  /**
   * Parameter order matches the lookup order in bind, with the nested bindings passed in place of
   * the tile views they were built from.
   */
  public WeatherHomeBinding(@NonNull CardView rootView, @NonNull ImageView imgvStatsWeatherIcon,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llytPropMain,
      @NonNull MyNestedScrollView scrollerLayout, @NonNull ViewStub stubTileRadarBottom,
      @NonNull ViewStub stubTileRadarMiddle, @NonNull ViewStub stubViewHomeAd0Container,
      @NonNull ViewStub stubViewHomeAd1Container, @NonNull AqiDetailsBinding tileAqi,
      @NonNull DailyChartCardBinding tileDaily, @NonNull HourlyChartCardBinding tileHourly,
      @NonNull DewPointHumidityBinding tileHumid,
      @NonNull MoonPhaseBinding2 tileMoonphaseScrollable,
      @NonNull PrecipBinding tilePrecipChance, @NonNull PrecipBinding2 tilePrecipIntensity,
      @NonNull WeatherStatsBinding tileStats, @NonNull OpenDetailCardBinding tileWarning,
      @NonNull WeatherSliderBinding tileWidget, @NonNull UvIndexCardBinding titleUvIndex,
      @NonNull View viewBoxAlphaStats, @NonNull View headerSpace) {
    this.rootView = rootView;
    this.imgvStatsWeatherIcon = imgvStatsWeatherIcon;
    this.linearLayout3 = linearLayout3;
    this.llytPropMain = llytPropMain;
    this.scrollerLayout = scrollerLayout;
    this.stubTileRadarBottom = stubTileRadarBottom;
    this.stubTileRadarMiddle = stubTileRadarMiddle;
    this.stubViewHomeAd0Container = stubViewHomeAd0Container;
    this.stubViewHomeAd1Container = stubViewHomeAd1Container;
    this.tileAqi = tileAqi;
    this.tileDaily = tileDaily;
    this.tileHourly = tileHourly;
    this.tileHumid = tileHumid;
    this.tileMoonphaseScrollable = tileMoonphaseScrollable;
    this.tilePrecipChance = tilePrecipChance;
    this.tilePrecipIntensity = tilePrecipIntensity;
    this.tileStats = tileStats;
    this.tileWarning = tileWarning;
    this.tileWidget = tileWidget;
    this.titleUvIndex = titleUvIndex;
    this.viewBoxAlphaStats = viewBoxAlphaStats;
    this.headerSpace = headerSpace;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Does not inflate; rootView must already contain the whole layout, including the stubs not yet
   * inflated.
   */
  @NonNull
  public static WeatherHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves id at the failed lookup; if tile_humid is missing, the four stubs and the
    // aqi, daily and hourly tiles are already found and bound, the humid lookup breaks out, and
    // the message names tile_humid.
    missingId: {
      id = R.id.imgv_stats_weather_icon;
      ImageView imgvStatsWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgvStatsWeatherIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llytPropMain;
      LinearLayout llytPropMain = ViewBindings.findChildViewById(rootView, id);
      if (llytPropMain == null) {
        break missingId;
      }

      id = R.id.scroller_layout;
      MyNestedScrollView scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.stubTileRadarBottom;
      ViewStub stubTileRadarBottom = ViewBindings.findChildViewById(rootView, id);
      if (stubTileRadarBottom == null) {
        break missingId;
      }

      id = R.id.stubTileRadarMiddle;
      ViewStub stubTileRadarMiddle = ViewBindings.findChildViewById(rootView, id);
      if (stubTileRadarMiddle == null) {
        break missingId;
      }

      id = R.id.stubViewHomeAd0Container;
      ViewStub stubViewHomeAd0Container = ViewBindings.findChildViewById(rootView, id);
      if (stubViewHomeAd0Container == null) {
        break missingId;
      }

      id = R.id.stubViewHomeAd1Container;
      ViewStub stubViewHomeAd1Container = ViewBindings.findChildViewById(rootView, id);
      if (stubViewHomeAd1Container == null) {
        break missingId;
      }

      id = R.id.tile_aqi;
      // Looked up as a plain View because only the tile's root is needed here; the nested bind
      // call below receives it.
      View tileAqi = ViewBindings.findChildViewById(rootView, id);
      if (tileAqi == null) {
        break missingId;
      }
      // Runs at once, before the next id is tried, so nested bindings are created in the same
      // order as the lookups.
      AqiDetailsBinding binding_tileAqi = AqiDetailsBinding.bind(tileAqi);

      id = R.id.tile_daily;
      View tileDaily = ViewBindings.findChildViewById(rootView, id);
      if (tileDaily == null) {
        break missingId;
      }
      DailyChartCardBinding binding_tileDaily = DailyChartCardBinding.bind(tileDaily);

      id = R.id.tile_hourly;
      View tileHourly = ViewBindings.findChildViewById(rootView, id);
      if (tileHourly == null) {
        break missingId;
      }
      HourlyChartCardBinding binding_tileHourly = HourlyChartCardBinding.bind(tileHourly);

      id = R.id.tile_humid;
      View tileHumid = ViewBindings.findChildViewById(rootView, id);
      if (tileHumid == null) {
        break missingId;
      }
      DewPointHumidityBinding binding_tileHumid = DewPointHumidityBinding.bind(tileHumid);

      id = R.id.tile_moonphase_scrollable;
      View tileMoonphaseScrollable = ViewBindings.findChildViewById(rootView, id);
      if (tileMoonphaseScrollable == null) {
        break missingId;
      }
      // Same pattern as the tiles above: a null lookup breaks out before the nested bind is
      // called, so no nested bind ever receives null.
      MoonPhaseBinding2 binding_tileMoonphaseScrollable = MoonPhaseBinding2.bind(tileMoonphaseScrollable);

      id = R.id.tile_precip_chance;
      View tilePrecipChance = ViewBindings.findChildViewById(rootView, id);
      if (tilePrecipChance == null) {
        break missingId;
      }
      PrecipBinding binding_tilePrecipChance = PrecipBinding.bind(tilePrecipChance);

      id = R.id.tile_precip_intensity;
      View tilePrecipIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tilePrecipIntensity == null) {
        break missingId;
      }
      PrecipBinding2 binding_tilePrecipIntensity = PrecipBinding2.bind(tilePrecipIntensity);

      id = R.id.tile_stats;
      View tileStats = ViewBindings.findChildViewById(rootView, id);
      if (tileStats == null) {
        break missingId;
      }
      WeatherStatsBinding binding_tileStats = WeatherStatsBinding.bind(tileStats);

      id = R.id.tile_warning;
      View tileWarning = ViewBindings.findChildViewById(rootView, id);
      if (tileWarning == null) {
        break missingId;
      }
      OpenDetailCardBinding binding_tileWarning = OpenDetailCardBinding.bind(tileWarning);

      id = R.id.tile_widget;
      View tileWidget = ViewBindings.findChildViewById(rootView, id);
      if (tileWidget == null) {
        break missingId;
      }
      WeatherSliderBinding binding_tileWidget = WeatherSliderBinding.bind(tileWidget);

      id = R.id.title_uv_index;
      View titleUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (titleUvIndex == null) {
        break missingId;
      }
      UvIndexCardBinding binding_titleUvIndex = UvIndexCardBinding.bind(titleUvIndex);

      // Plain View: the lookup only checks that the id is present, and a view of any class passes.
      id = R.id.view_box_alpha_stats;
      View viewBoxAlphaStats = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlphaStats == null) {
        break missingId;
      }

      id = R.id.view_header_space;
      View headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      // The root is cast to CardView rather than looked up; the nested bindings replace their tile
      // views in the argument list.
      return new WeatherHomeBinding((CardView) rootView, imgvStatsWeatherIcon, linearLayout3,
          llytPropMain, scrollerLayout, stubTileRadarBottom, stubTileRadarMiddle,
          stubViewHomeAd0Container, stubViewHomeAd1Container, binding_tileAqi, binding_tileDaily,
          binding_tileHourly, binding_tileHumid, binding_tileMoonphaseScrollable,
          binding_tilePrecipChance, binding_tilePrecipIntensity, binding_tileStats,
          binding_tileWarning, binding_tileWidget, binding_titleUvIndex, viewBoxAlphaStats,
          headerSpace);
    }
    // getResourceName returns the name with package and type, so the message names the id that
    // failed rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
