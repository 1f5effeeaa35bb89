/*
 * Collects the views of one inflated air-quality layout into a single object: a map inside a card,
 * an app bar, a scroll view, many text views, an image, five plain views and two sections held as
 * their own bindings. Callers get an instance either from inflate, which builds the tree from the
 * layout resource and hands it to bind, or from bind directly on an existing tree. bind looks up
 * every child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned instance never holds a null looked-up view.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.weather.radar_maps.accurate.chanel.R;


/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from.
 */
public final class AqiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PollutantInfoBinding aqiPollutantInfo;

  @NonNull
  public final CardView cardViewMap;

  @NonNull
  public final ConstraintLayout clytViewMap;

  @NonNull
  public final CommAppbar commAppBar;

  @NonNull
  public final FrameLayout flytMapAqi;

  @NonNull
  public final LinearLayout llytAqiChart;

  @NonNull
  public final LinearLayout llytMyLocation;

  @NonNull
  public final LinearLayout llytOpenAqiCharter;

  @NonNull
  public final LinearLayout llytStationList;

  @NonNull
  public final MapView mapAqi;

  @NonNull
  public final ScrollView scollViewMain;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView transparentImage;

  @NonNull
  public final TextView txtvAddress;

  @NonNull
  public final TextView txtvAqiCautionaryStatement;

  @NonNull
  public final TextView txtvAqiContributor;

  @NonNull
  public final TextView txtvAqiDescription;

  @NonNull
  public final TextView txtvPrimaryPollutantInfo;

  @NonNull
  public final TextView txtvPrimaryPollutantName;

  @NonNull
  public final AqiGaugeBinding viewAqiGaugeNew;

  @NonNull
  public final View viewBoxAlpha1;

  @NonNull
  public final View viewBoxAlpha2;

  @NonNull
  public final View viewBoxAlpha3;

  @NonNull
  public final View viewBoxAlpha4;

  @NonNull
  public final View viewBoxAlpha5;

  /**
   * Only stores references and does no lookup or check, so code calling it directly instead of
   * bind must supply views from one tree itself.
   */
  public AqiBinding(@NonNull LinearLayout rootView,
      @NonNull PollutantInfoBinding aqiPollutantInfo, @NonNull CardView cardViewMap,
      @NonNull ConstraintLayout clytViewMap, @NonNull CommAppbar commAppBar,
      @NonNull FrameLayout flytMapAqi, @NonNull LinearLayout llytAqiChart,
      @NonNull LinearLayout llytMyLocation, @NonNull LinearLayout llytOpenAqiCharter,
      @NonNull LinearLayout llytStationList, @NonNull MapView mapAqi,
      @NonNull ScrollView scollViewMain, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull ImageView transparentImage, @NonNull TextView txtvAddress,
      @NonNull TextView txtvAqiCautionaryStatement, @NonNull TextView txtvAqiContributor,
      @NonNull TextView txtvAqiDescription, @NonNull TextView txtvPrimaryPollutantInfo,
      @NonNull TextView txtvPrimaryPollutantName, @NonNull AqiGaugeBinding viewAqiGaugeNew,
      @NonNull View viewBoxAlpha1, @NonNull View viewBoxAlpha2, @NonNull View viewBoxAlpha3,
      @NonNull View viewBoxAlpha4, @NonNull View viewBoxAlpha5) {
    this.rootView = rootView;
    this.aqiPollutantInfo = aqiPollutantInfo;
    this.cardViewMap = cardViewMap;
    this.clytViewMap = clytViewMap;
    this.commAppBar = commAppBar;
    this.flytMapAqi = flytMapAqi;
    this.llytAqiChart = llytAqiChart;
    this.llytMyLocation = llytMyLocation;
    this.llytOpenAqiCharter = llytOpenAqiCharter;
    this.llytStationList = llytStationList;
    this.mapAqi = mapAqi;
    this.scollViewMain = scollViewMain;
    this.textView = textView;
    this.textView2 = textView2;
    this.transparentImage = transparentImage;
    this.txtvAddress = txtvAddress;
    this.txtvAqiCautionaryStatement = txtvAqiCautionaryStatement;
    this.txtvAqiContributor = txtvAqiContributor;
    this.txtvAqiDescription = txtvAqiDescription;
    this.txtvPrimaryPollutantInfo = txtvPrimaryPollutantInfo;
    this.txtvPrimaryPollutantName = txtvPrimaryPollutantName;
    this.viewAqiGaugeNew = viewAqiGaugeNew;
    this.viewBoxAlpha1 = viewBoxAlpha1;
    this.viewBoxAlpha2 = viewBoxAlpha2;
    this.viewBoxAlpha3 = viewBoxAlpha3;
    this.viewBoxAlpha4 = viewBoxAlpha4;
    this.viewBoxAlpha5 = viewBoxAlpha5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top LinearLayout that every other field lives under.
    return rootView;
  }

  @NonNull
  public static AqiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params while the returned root stays the layout's own top view; attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.aqi_frmt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup is left to bind, so inflate and bind share one failure path.
    return bind(root);
  }

  @NonNull
  public static AqiBinding bind(@NonNull View rootView) {
    // Reassigned before every search, so after a break it holds exactly the id of the view that
    // was missing.
    int id;
    // Labeled block used as a single exit: a failed lookup breaks out to the error code below,
    // full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.aqiPollutantInfo;
      // findChildViewById searches under rootView by id and yields null rather than throwing when
      // nothing matches.
      View aqiPollutantInfo = ViewBindings.findChildViewById(rootView, id);
      if (aqiPollutantInfo == null) {
        break missingId;
      }
      // Built right after its container is found, so any failure inside PollutantInfoBinding.bind
      // surfaces before the remaining ids here are checked.
      PollutantInfoBinding binding_aqiPollutantInfo = PollutantInfoBinding.bind(aqiPollutantInfo);

      id = R.id.card_view_map;
      CardView cardViewMap = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMap == null) {
        break missingId;
      }

      id = R.id.clyt_view_map;
      ConstraintLayout clytViewMap = ViewBindings.findChildViewById(rootView, id);
      if (clytViewMap == null) {
        break missingId;
      }

      id = R.id.commAppBar;
      CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
      if (commAppBar == null) {
        break missingId;
      }

      id = R.id.flyt_map_aqi;
      FrameLayout flytMapAqi = ViewBindings.findChildViewById(rootView, id);
      if (flytMapAqi == null) {
        break missingId;
      }

      id = R.id.llyt_aqi_chart;
      LinearLayout llytAqiChart = ViewBindings.findChildViewById(rootView, id);
      if (llytAqiChart == null) {
        break missingId;
      }

      id = R.id.llyt_my_location;
      LinearLayout llytMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (llytMyLocation == null) {
        break missingId;
      }

      id = R.id.llyt_open_aqi_charter;
      LinearLayout llytOpenAqiCharter = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenAqiCharter == null) {
        break missingId;
      }

      id = R.id.llyt_station_list;
      LinearLayout llytStationList = ViewBindings.findChildViewById(rootView, id);
      if (llytStationList == null) {
        break missingId;
      }

      id = R.id.map_aqi;
      MapView mapAqi = ViewBindings.findChildViewById(rootView, id);
      if (mapAqi == null) {
        break missingId;
      }

      id = R.id.scoll_view_main;
      ScrollView scollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (scollViewMain == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.transparent_image;
      ImageView transparentImage = ViewBindings.findChildViewById(rootView, id);
      if (transparentImage == null) {
        break missingId;
      }

      id = R.id.txtv_address;
      TextView txtvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtvAddress == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_cautionary_statement;
      TextView txtvAqiCautionaryStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiCautionaryStatement == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_contributor;
      TextView txtvAqiContributor = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiContributor == null) {
        break missingId;
      }

      id = R.id.txtv_aqi_description;
      TextView txtvAqiDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtvAqiDescription == null) {
        break missingId;
      }

      id = R.id.txtv_primary_pollutant_info;
      TextView txtvPrimaryPollutantInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtvPrimaryPollutantInfo == null) {
        break missingId;
      }

      id = R.id.txtv_primary_pollutant_name;
      TextView txtvPrimaryPollutantName = ViewBindings.findChildViewById(rootView, id);
      if (txtvPrimaryPollutantName == null) {
        break missingId;
      }

      id = R.id.viewAqiGaugeNew;
      // Kept as a plain View because only the nested binding built from it is stored.
      View viewAqiGaugeNew = ViewBindings.findChildViewById(rootView, id);
      if (viewAqiGaugeNew == null) {
        break missingId;
      }
      // As with the pollutant section, the nested binding is created before the five alpha views
      // are looked up.
      AqiGaugeBinding binding_viewAqiGaugeNew = AqiGaugeBinding.bind(viewAqiGaugeNew);

      id = R.id.view_box_alpha_1;
      View viewBoxAlpha1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha1 == null) {
        break missingId;
      }

      id = R.id.view_box_alpha_2;
      View viewBoxAlpha2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha2 == null) {
        break missingId;
      }

      id = R.id.view_box_alpha_3;
      View viewBoxAlpha3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha3 == null) {
        break missingId;
      }

      id = R.id.view_box_alpha_4;
      View viewBoxAlpha4 = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha4 == null) {
        break missingId;
      }

      id = R.id.view_box_alpha_5;
      View viewBoxAlpha5 = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha5 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the root is a LinearLayout.
      return new AqiBinding((LinearLayout) rootView, binding_aqiPollutantInfo, cardViewMap,
          clytViewMap, commAppBar, flytMapAqi, llytAqiChart, llytMyLocation, llytOpenAqiCharter,
          llytStationList, mapAqi, scollViewMain, textView, textView2, transparentImage, txtvAddress,
          txtvAqiCautionaryStatement, txtvAqiContributor, txtvAqiDescription,
          txtvPrimaryPollutantInfo, txtvPrimaryPollutantName, binding_viewAqiGaugeNew,
          viewBoxAlpha1, viewBoxAlpha2, viewBoxAlpha3, viewBoxAlpha4, viewBoxAlpha5);
    }
    // Turns the numeric id back into its package:type/name resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding; a layout lacking the map, for example,
    // fails here with the map_aqi name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
