/*
 * Binds a card layout whose outermost view is a CardView. It exposes the card's children: an
 * ImageView and a TextView for view details, four LinearLayouts including moon_phase_chart, a
 * RecyclerView for the UV index chart, and a plain View. It is built only by bind, on a view
 * inflated elsewhere. Lookups run in order and throw a NullPointerException naming the first
 * absent id. The root itself fills two fields, rootView and moonPhaseCard.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class UvIndexCardBinding implements ViewBinding {
  /**
   * Top card of the layout; bind requires the given view to be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView imgvViewDetails;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llytOpenUvIndex;

  @NonNull
  public final LinearLayout llytViewDetails;

  @NonNull
  public final LinearLayout moonPhaseChart;

  /**
   * Refers to the same object as rootView, not to a separate child, so any change through either
   * field affects the one card.
   */
  @NonNull
  public final CardView moonPhaseCard;

  @NonNull
  public final TextView txtvViewDetails;

  @NonNull
  public final RecyclerView uvIndexChartRecyclerView;

  @NonNull
  public final View viewBoxAlpha;

  public UvIndexCardBinding(@NonNull CardView rootView, @NonNull ImageView imgvViewDetails,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llytOpenUvIndex,
      @NonNull LinearLayout llytViewDetails, @NonNull LinearLayout moonPhaseChart,
      @NonNull CardView moonPhaseCard, @NonNull TextView txtvViewDetails,
      @NonNull RecyclerView uvIndexChartRecyclerView, @NonNull View viewBoxAlpha) {
    this.rootView = rootView;
    this.imgvViewDetails = imgvViewDetails;
    this.linearLayout2 = linearLayout2;
    this.llytOpenUvIndex = llytOpenUvIndex;
    this.llytViewDetails = llytViewDetails;
    this.moonPhaseChart = moonPhaseChart;
    this.moonPhaseCard = moonPhaseCard;
    this.txtvViewDetails = txtvViewDetails;
    this.uvIndexChartRecyclerView = uvIndexChartRecyclerView;
    this.viewBoxAlpha = viewBoxAlpha;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UvIndexCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null. For example, if llytViewDetails is absent,
    // the three lookups before it succeed and the exception names R.id.llytViewDetails.
    missingId: {
      id = R.id.imgv_view_details;
      ImageView imgvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgvViewDetails == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llyt_open_uv_index;
      LinearLayout llytOpenUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (llytOpenUvIndex == null) {
        break missingId;
      }

      id = R.id.llytViewDetails;
      LinearLayout llytViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (llytViewDetails == null) {
        break missingId;
      }

      id = R.id.moon_phase_chart;
      LinearLayout moonPhaseChart = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseChart == null) {
        break missingId;
      }

      // The root card is also exposed as a field of its own
      CardView moonPhaseCard = (CardView) rootView;

      // This lookup runs after the root cast above. A root that is not a CardView fails at that
      // cast with a ClassCastException before txtvViewDetails is searched.
      id = R.id.txtvViewDetails;
      TextView txtvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtvViewDetails == null) {
        break missingId;
      }

      id = R.id.uv_index_chart_recycler_view;
      RecyclerView uvIndexChartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uvIndexChartRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_box_alpha;
      View viewBoxAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBoxAlpha == null) {
        break missingId;
      }

      // rootView is cast to CardView a second time here; by this point the earlier cast has
      // already succeeded.
      return new UvIndexCardBinding((CardView) rootView, imgvViewDetails, linearLayout2,
          llytOpenUvIndex, llytViewDetails, moonPhaseChart, moonPhaseCard, txtvViewDetails,
          uvIndexChartRecyclerView, viewBoxAlpha);
    }
    // Reached only through a break. getResourceName turns the failing id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
