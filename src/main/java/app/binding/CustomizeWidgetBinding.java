/*
 * Binds the customize_widget_frmt layout: seven LinearLayout containers plus seven included widget
 * layouts, each wrapped in its own binding class. inflate expands the layout and passes the root
 * to bind. bind first finds the seven llyt_widget containers. Then, for each widget id, it finds
 * the included root and at once calls that binding's own bind on it, so checks inside an included
 * layout are left to that binding. All references are final and set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class CustomizeWidgetBinding implements ViewBinding {
  /**
   * Outermost view of the layout, obtained by casting the view given to bind.
   */
  public final LinearLayout rootView;

  public final LinearLayout llytWidget1;

  public final LinearLayout llytWidget2;

  public final LinearLayout llytWidget3;

  public final LinearLayout llytWidget4;

  public final LinearLayout llytWidget5;

  public final LinearLayout llytWidget6;

  public final LinearLayout llytWidget7;

  /**
   * widget1 to widget7 are bindings of included layouts, not views, so reach an included view
   * through the nested binding's fields. The types do not follow the numbering: widget5 and
   * widget7 use the WidgetLayoutBinding classes, and widget6 uses WeatherWidgetBinding5.
   */
  public final WeatherWidgetBinding widget1;

  public final WeatherWidgetBinding2 widget2;

  public final WeatherWidgetBinding3 widget3;

  public final WeatherWidgetBinding4 widget4;

  public final WidgetLayoutBinding widget5;

  public final WeatherWidgetBinding5 widget6;

  public final WidgetLayoutBinding2 widget7;

  /**
   * Stores each argument without checks. bind passes child bindings it has just built from views
   * found under rootView.
   */
  public CustomizeWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llytWidget1,
      @NonNull LinearLayout llytWidget2, @NonNull LinearLayout llytWidget3,
      @NonNull LinearLayout llytWidget4, @NonNull LinearLayout llytWidget5,
      @NonNull LinearLayout llytWidget6, @NonNull LinearLayout llytWidget7,
      @NonNull WeatherWidgetBinding widget1, @NonNull WeatherWidgetBinding2 widget2,
      @NonNull WeatherWidgetBinding3 widget3, @NonNull WeatherWidgetBinding4 widget4,
      @NonNull WidgetLayoutBinding widget5, @NonNull WeatherWidgetBinding5 widget6,
      @NonNull WidgetLayoutBinding2 widget7) {
    this.rootView = rootView;
    this.llytWidget1 = llytWidget1;
    this.llytWidget2 = llytWidget2;
    this.llytWidget3 = llytWidget3;
    this.llytWidget4 = llytWidget4;
    this.llytWidget5 = llytWidget5;
    this.llytWidget6 = llytWidget6;
    this.llytWidget7 = llytWidget7;
    this.widget1 = widget1;
    this.widget2 = widget2;
    this.widget3 = widget3;
    this.widget4 = widget4;
    this.widget5 = widget5;
    this.widget6 = widget6;
    this.widget7 = widget7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent. The parent,
    // when non-null, still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.customize_widget_frmt, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the parent's last child, keeping the same root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it at the id that could not be found, for the
    // message below.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if widget_3 is absent,
    // the seven containers are found, widget_1 and widget_2 are found and already bound, and the
    // exception names widget_3.
    missingId: {
      id = R.id.llyt_widget_1;
      LinearLayout llytWidget1 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget1 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_2;
      LinearLayout llytWidget2 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget2 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_3;
      LinearLayout llytWidget3 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget3 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_4;
      LinearLayout llytWidget4 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget4 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_5;
      LinearLayout llytWidget5 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget5 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_6;
      LinearLayout llytWidget6 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget6 == null) {
        break missingId;
      }

      id = R.id.llyt_widget_7;
      LinearLayout llytWidget7 = ViewBindings.findChildViewById(rootView, id);
      if (llytWidget7 == null) {
        break missingId;
      }

      id = R.id.widget_1;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding.
      View widget1 = ViewBindings.findChildViewById(rootView, id);
      if (widget1 == null) {
        break missingId;
      }
      // Binds the included layout right away, before widget_2 is looked up, so anything that fails
      // inside it surfaces before later ids are checked.
      WeatherWidgetBinding binding_widget1 = WeatherWidgetBinding.bind(widget1);

      id = R.id.widget_2;
      View widget2 = ViewBindings.findChildViewById(rootView, id);
      if (widget2 == null) {
        break missingId;
      }
      WeatherWidgetBinding2 binding_widget2 = WeatherWidgetBinding2.bind(widget2);

      id = R.id.widget_3;
      View widget3 = ViewBindings.findChildViewById(rootView, id);
      if (widget3 == null) {
        break missingId;
      }
      WeatherWidgetBinding3 binding_widget3 = WeatherWidgetBinding3.bind(widget3);

      id = R.id.widget_4;
      View widget4 = ViewBindings.findChildViewById(rootView, id);
      if (widget4 == null) {
        break missingId;
      }
      WeatherWidgetBinding4 binding_widget4 = WeatherWidgetBinding4.bind(widget4);

      id = R.id.widget_5;
      View widget5 = ViewBindings.findChildViewById(rootView, id);
      if (widget5 == null) {
        break missingId;
      }
      WidgetLayoutBinding binding_widget5 = WidgetLayoutBinding.bind(widget5);

      id = R.id.widget_6;
      View widget6 = ViewBindings.findChildViewById(rootView, id);
      if (widget6 == null) {
        break missingId;
      }
      WeatherWidgetBinding5 binding_widget6 = WeatherWidgetBinding5.bind(widget6);

      id = R.id.widget_7;
      View widget7 = ViewBindings.findChildViewById(rootView, id);
      if (widget7 == null) {
        break missingId;
      }
      WidgetLayoutBinding2 binding_widget7 = WidgetLayoutBinding2.bind(widget7);

      // The outer cast requires the passed root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new CustomizeWidgetBinding((LinearLayout) rootView, llytWidget1, llytWidget2,
          llytWidget3, llytWidget4, llytWidget5, llytWidget6, llytWidget7, binding_widget1,
          binding_widget2, binding_widget3, binding_widget4, binding_widget5, binding_widget6,
          binding_widget7);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
