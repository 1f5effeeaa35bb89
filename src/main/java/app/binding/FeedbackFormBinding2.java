/*
 * Holds typed references to the views of a form whose root is a ScrollView, so callers reach each
 * control through a field instead of repeated id lookups. The static bind searches below the root
 * for 42 required ids in a fixed order. It passes four of the found views to
 * PrecipIntensityBinding.bind so they are stored as nested bindings, and it builds the instance
 * through the constructor only after every lookup has succeeded. A missing id stops the search and
 * ends in a NullPointerException that names that id. Once built the object does not change: every
 * field is public and final, is assigned once in the constructor, and getRoot returns the same
 * root that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.weather.radar_maps.accurate.chanel.R;

/**
 * Every instance built through bind has all fields non-null, because bind returns only after each
 * of its 42 lookups has produced a view. Code that calls the constructor directly gets no such
 * check.
 */
public final class FeedbackFormBinding2 implements ViewBinding {
    /**
     * A nested binding rather than a View. bind finds the view with id clouds_options, passes it
     * to PrecipIntensityBinding.bind, and stores that call's result here in place of the raw view.
     */
    public final PrecipIntensityBinding cloudsOptions;

    /**
     * The declared type matters. bind casts the generic result of findChildViewById to this type
     * on assignment, so a view of another class under edtbox_message_body fails with
     * ClassCastException rather than the missing-view exception.
     */
    public final AutoCompleteTextView edtboxMessageBody;

    /**
     * First of three Aqi image fields, with suffixes 0 to 2. The Other group runs from 0 to 5 and
     * the Temp and Ws groups from 0 to 2, giving fifteen image views in all, each with its own
     * required id.
     */
    public final ImageView imgvCheckAqi0;

    public final ImageView imgvCheckAqi1;

    public final ImageView imgvCheckAqi2;

    /**
     * The six Other images are the largest group. Each one is a separate nesting level in bind, so
     * adding or removing one means editing the field, the constructor parameter, the assignment
     * and the lookup chain together.
     */
    public final ImageView imgvCheckOther0;

    public final ImageView imgvCheckOther1;

    public final ImageView imgvCheckOther2;

    public final ImageView imgvCheckOther3;

    public final ImageView imgvCheckOther4;

    public final ImageView imgvCheckOther5;

    /**
     * The Temp images are looked up after all six Other images and before the Ws images, following
     * alphabetical order of resource name.
     */
    public final ImageView imgvCheckTemp0;

    public final ImageView imgvCheckTemp1;

    public final ImageView imgvCheckTemp2;

    /**
     * The Ws images are the last image lookups in bind. All fifteen image ids are therefore
     * checked before any LinearLayout id.
     */
    public final ImageView imgvCheckWs0;

    public final ImageView imgvCheckWs1;

    public final ImageView imgvCheckWs2;

    /**
     * The LinearLayout fields follow the image groups suffix for suffix and add one unsuffixed
     * Sunny entry, sixteen in all. bind treats each as a separate required lookup and draws no
     * link between a layout and the image with the same suffix.
     */
    public final LinearLayout llytCheckAqi0;

    public final LinearLayout llytCheckAqi1;

    public final LinearLayout llytCheckAqi2;

    public final LinearLayout llytCheckOther0;

    public final LinearLayout llytCheckOther1;

    public final LinearLayout llytCheckOther2;

    public final LinearLayout llytCheckOther3;

    public final LinearLayout llytCheckOther4;

    public final LinearLayout llytCheckOther5;

    /**
     * This is the only Sunny layout. bind looks it up independently of toggleSunny, placing it
     * between the Other and Temp layouts in the lookup order.
     */
    public final LinearLayout llytCheckSunny;

    public final LinearLayout llytCheckTemp0;

    public final LinearLayout llytCheckTemp1;

    public final LinearLayout llytCheckTemp2;

    public final LinearLayout llytCheckWs0;

    public final LinearLayout llytCheckWs1;

    public final LinearLayout llytCheckWs2;

    /**
     * rainOptions, sleetOptions and snowOptions are built the same way as cloudsOptions, each from
     * its own id. They are checked only after all sixteen layouts, so a missing layout is reported
     * before any of these three is looked at.
     */
    public final PrecipIntensityBinding rainOptions;

    public final PrecipIntensityBinding sleetOptions;

    public final PrecipIntensityBinding snowOptions;

    /**
     * A SwitchButton from the com.kyleduo.switchbutton library. The assignment in bind casts to
     * it, so the view under toggle_sunny must be that class or a subclass.
     */
    public final SwitchButton toggleSunny;

    /**
     * The field name differs in case from its id, txtinput_message_body. The pairing is fixed only
     * by the lookup in bind, so renaming either side means editing that lookup too.
     */
    public final TextInputLayout txtInputMessageBody;

    /**
     * The four TextView fields are the last lookups in bind, so they are checked only after every
     * other id has been found.
     */
    public final TextView txtvAqiIndex;

    /**
     * Like the other text views, it is typed as a plain TextView, so any TextView subclass placed
     * under txtv_feedback satisfies the cast in bind.
     */
    public final TextView txtvFeedback;

    public final TextView txtvTemp;

    /**
     * This is the final lookup of the whole chain. Finding it means all 42 child views are present
     * and bind goes straight on to construction.
     */
    public final TextView txtvWindSpeed;

    /**
     * The root passed to the constructor. bind produces it by casting its argument only after all
     * 42 lookups succeed, so a root of another class raises ClassCastException only when every
     * child id is present.
     */
    public final ScrollView rootView;

    /**
     * Stores each argument into the field of the same name with no null check or validation.
     * Parameters come root first, then the rest in alphabetical order of field name. Callers must
     * match that order exactly, because many parameters share a type and a swapped pair would
     * still compile.
     */
    public FeedbackFormBinding2(ScrollView rootView,
                                 PrecipIntensityBinding cloudsOptions,
                                 AutoCompleteTextView edtboxMessageBody,
                                 ImageView imgvCheckAqi0,
                                 ImageView imgvCheckAqi1,
                                 ImageView imgvCheckAqi2,
                                 ImageView imgvCheckOther0,
                                 ImageView imgvCheckOther1,
                                 ImageView imgvCheckOther2,
                                 ImageView imgvCheckOther3,
                                 ImageView imgvCheckOther4,
                                 ImageView imgvCheckOther5,
                                 ImageView imgvCheckTemp0,
                                 ImageView imgvCheckTemp1,
                                 ImageView imgvCheckTemp2,
                                 ImageView imgvCheckWs0,
                                 ImageView imgvCheckWs1,
                                 ImageView imgvCheckWs2,
                                 LinearLayout llytCheckAqi0,
                                 LinearLayout llytCheckAqi1,
                                 LinearLayout llytCheckAqi2,
                                 LinearLayout llytCheckOther0,
                                 LinearLayout llytCheckOther1,
                                 LinearLayout llytCheckOther2,
                                 LinearLayout llytCheckOther3,
                                 LinearLayout llytCheckOther4,
                                 LinearLayout llytCheckOther5,
                                 LinearLayout llytCheckSunny,
                                 LinearLayout llytCheckTemp0,
                                 LinearLayout llytCheckTemp1,
                                 LinearLayout llytCheckTemp2,
                                 LinearLayout llytCheckWs0,
                                 LinearLayout llytCheckWs1,
                                 LinearLayout llytCheckWs2,
                                 PrecipIntensityBinding rainOptions,
                                 PrecipIntensityBinding sleetOptions,
                                 PrecipIntensityBinding snowOptions,
                                 SwitchButton toggleSunny,
                                 TextInputLayout txtInputMessageBody,
                                 TextView txtvAqiIndex,
                                 TextView txtvFeedback,
                                 TextView txtvTemp,
                                 TextView txtvWindSpeed) {
        // None of these assignments reads another field, so their order does not matter. The root
        // is set first only to mirror the parameter list.
        this.rootView = rootView;
        this.cloudsOptions = cloudsOptions;
        this.edtboxMessageBody = edtboxMessageBody;
        this.imgvCheckAqi0 = imgvCheckAqi0;
        this.imgvCheckAqi1 = imgvCheckAqi1;
        this.imgvCheckAqi2 = imgvCheckAqi2;
        this.imgvCheckOther0 = imgvCheckOther0;
        this.imgvCheckOther1 = imgvCheckOther1;
        this.imgvCheckOther2 = imgvCheckOther2;
        this.imgvCheckOther3 = imgvCheckOther3;
        this.imgvCheckOther4 = imgvCheckOther4;
        this.imgvCheckOther5 = imgvCheckOther5;
        this.imgvCheckTemp0 = imgvCheckTemp0;
        this.imgvCheckTemp1 = imgvCheckTemp1;
        this.imgvCheckTemp2 = imgvCheckTemp2;
        this.imgvCheckWs0 = imgvCheckWs0;
        this.imgvCheckWs1 = imgvCheckWs1;
        this.imgvCheckWs2 = imgvCheckWs2;
        this.llytCheckAqi0 = llytCheckAqi0;
        this.llytCheckAqi1 = llytCheckAqi1;
        this.llytCheckAqi2 = llytCheckAqi2;
        this.llytCheckOther0 = llytCheckOther0;
        this.llytCheckOther1 = llytCheckOther1;
        this.llytCheckOther2 = llytCheckOther2;
        this.llytCheckOther3 = llytCheckOther3;
        this.llytCheckOther4 = llytCheckOther4;
        this.llytCheckOther5 = llytCheckOther5;
        this.llytCheckSunny = llytCheckSunny;
        this.llytCheckTemp0 = llytCheckTemp0;
        this.llytCheckTemp1 = llytCheckTemp1;
        this.llytCheckTemp2 = llytCheckTemp2;
        this.llytCheckWs0 = llytCheckWs0;
        this.llytCheckWs1 = llytCheckWs1;
        this.llytCheckWs2 = llytCheckWs2;
        this.rainOptions = rainOptions;
        this.sleetOptions = sleetOptions;
        this.snowOptions = snowOptions;
        this.toggleSunny = toggleSunny;
        this.txtInputMessageBody = txtInputMessageBody;
        this.txtvAqiIndex = txtvAqiIndex;
        this.txtvFeedback = txtvFeedback;
        this.txtvTemp = txtvTemp;
        this.txtvWindSpeed = txtvWindSpeed;
    }

    /**
     * Resolves every required child of rootView by id and either returns a fully populated binding
     * or throws, so it never returns null. Each step sets id just before its lookup. When a lookup
     * yields null, control falls out of the nested ifs with id still holding the id that was not
     * found. Example: if every view exists except txtv_temp, the 40 earlier lookups succeed, id is
     * R.id.txtv_temp when the chain unwinds, and the exception message ends with that id's
     * resource name.
     */
    public static FeedbackFormBinding2 bind(View rootView) {
        // Shared by all 42 steps and overwritten at each one, so it always holds the most recently
        // requested id. The error path after the labelled block depends on exactly that.
        int id;
        // Target for the failure path. Leaving this block by the break at its end sends control to
        // the exception below, while success leaves the method by the return deep inside.
        missingId:
        {
            // Lookups run in alphabetical order of resource name, not layout order. When several
            // views are missing, only the alphabetically first one is named, and the next shows up
            // only after that one is restored.
            id = R.id.clouds_options;
            // findChildViewById searches the views below rootView and gives null when nothing
            // matches. Here that null skips every remaining lookup and leads to the break.
            View cloudsOptions = ViewBindings.findChildViewById(rootView, id);
            if (cloudsOptions != null) {
                // The nested binding is built at once, before the remaining 41 ids are checked.
                // Anything this call throws leaves bind immediately, and if a later lookup here
                // fails the nested binding is simply dropped.
                PrecipIntensityBinding binding_cloudsOptions = PrecipIntensityBinding.bind(cloudsOptions);
                id = R.id.edtbox_message_body;
                // The generic return is cast to AutoCompleteTextView on assignment. A view of the
                // wrong class under this id throws ClassCastException here instead of being
                // reported as missing.
                AutoCompleteTextView edtboxMessageBody = ViewBindings.findChildViewById(rootView, id);
                if (edtboxMessageBody != null) {
                    // From here through the Ws images, fifteen ImageView ids are checked, one per
                    // nesting level. Each failure unwinds through all the enclosing ifs to the
                    // single break at the end of the block.
                    id = R.id.imgv_check_aqi_0;
                    ImageView imgvCheckAqi0 = ViewBindings.findChildViewById(rootView, id);
                    if (imgvCheckAqi0 != null) {
                        id = R.id.imgv_check_aqi_1;
                        ImageView imgvCheckAqi1 = ViewBindings.findChildViewById(rootView, id);
                        if (imgvCheckAqi1 != null) {
                            id = R.id.imgv_check_aqi_2;
                            ImageView imgvCheckAqi2 = ViewBindings.findChildViewById(rootView, id);
                            if (imgvCheckAqi2 != null) {
                                id = R.id.imgv_check_other_0;
                                ImageView imgvCheckOther0 = ViewBindings.findChildViewById(rootView, id);
                                if (imgvCheckOther0 != null) {
                                    id = R.id.imgv_check_other_1;
                                    ImageView imgvCheckOther1 = ViewBindings.findChildViewById(rootView, id);
                                    if (imgvCheckOther1 != null) {
                                        id = R.id.imgv_check_other_2;
                                        ImageView imgvCheckOther2 = ViewBindings.findChildViewById(rootView, id);
                                        if (imgvCheckOther2 != null) {
                                            id = R.id.imgv_check_other_3;
                                            ImageView imgvCheckOther3 = ViewBindings.findChildViewById(rootView, id);
                                            if (imgvCheckOther3 != null) {
                                                id = R.id.imgv_check_other_4;
                                                ImageView imgvCheckOther4 = ViewBindings.findChildViewById(rootView, id);
                                                if (imgvCheckOther4 != null) {
                                                    id = R.id.imgv_check_other_5;
                                                    ImageView imgvCheckOther5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (imgvCheckOther5 != null) {
                                                        id = R.id.imgv_check_temp_0;
                                                        ImageView imgvCheckTemp0 = ViewBindings.findChildViewById(rootView, id);
                                                        if (imgvCheckTemp0 != null) {
                                                            id = R.id.imgv_check_temp_1;
                                                            ImageView imgvCheckTemp1 = ViewBindings.findChildViewById(rootView, id);
                                                            if (imgvCheckTemp1 != null) {
                                                                id = R.id.imgv_check_temp_2;
                                                                ImageView imgvCheckTemp2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (imgvCheckTemp2 != null) {
                                                                    id = R.id.imgv_check_ws_0;
                                                                    ImageView imgvCheckWs0 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (imgvCheckWs0 != null) {
                                                                        id = R.id.imgv_check_ws_1;
                                                                        ImageView imgvCheckWs1 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (imgvCheckWs1 != null) {
                                                                            id = R.id.imgv_check_ws_2;
                                                                            ImageView imgvCheckWs2 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (imgvCheckWs2 != null) {
                                                                                // The sixteen LinearLayout lookups follow every
                                                                                // image lookup. If a layout and an image are both
                                                                                // missing, the error names the image.
                                                                                id = R.id.llyt_check_aqi_0;
                                                                                LinearLayout llytCheckAqi0 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (llytCheckAqi0 != null) {
                                                                                    id = R.id.llyt_check_aqi_1;
                                                                                    LinearLayout llytCheckAqi1 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llytCheckAqi1 != null) {
                                                                                        id = R.id.llyt_check_aqi_2;
                                                                                        LinearLayout llytCheckAqi2 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (llytCheckAqi2 != null) {
                                                                                            id = R.id.llyt_check_other_0;
                                                                                            LinearLayout llytCheckOther0 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (llytCheckOther0 != null) {
                                                                                                id = R.id.llyt_check_other_1;
                                                                                                LinearLayout llytCheckOther1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (llytCheckOther1 != null) {
                                                                                                    id = R.id.llyt_check_other_2;
                                                                                                    LinearLayout llytCheckOther2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (llytCheckOther2 != null) {
                                                                                                        id = R.id.llyt_check_other_3;
                                                                                                        LinearLayout llytCheckOther3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (llytCheckOther3 != null) {
                                                                                                            id = R.id.llyt_check_other_4;
                                                                                                            LinearLayout llytCheckOther4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (llytCheckOther4 != null) {
                                                                                                                id = R.id.llyt_check_other_5;
                                                                                                                LinearLayout llytCheckOther5 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (llytCheckOther5 != null) {
                                                                                                                    // llyt_check_sunny sorts between the Other and Temp
                                                                                                                    // layouts and is checked there, independent of
                                                                                                                    // toggle_sunny, which is looked up much later.
                                                                                                                    id = R.id.llyt_check_sunny;
                                                                                                                    LinearLayout llytCheckSunny = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (llytCheckSunny != null) {
                                                                                                                        id = R.id.llyt_check_temp_0;
                                                                                                                        LinearLayout llytCheckTemp0 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (llytCheckTemp0 != null) {
                                                                                                                            id = R.id.llyt_check_temp_1;
                                                                                                                            LinearLayout llytCheckTemp1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (llytCheckTemp1 != null) {
                                                                                                                                id = R.id.llyt_check_temp_2;
                                                                                                                                LinearLayout llytCheckTemp2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (llytCheckTemp2 != null) {
                                                                                                                                    id = R.id.llyt_check_ws_0;
                                                                                                                                    LinearLayout llytCheckWs0 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (llytCheckWs0 != null) {
                                                                                                                                        id = R.id.llyt_check_ws_1;
                                                                                                                                        LinearLayout llytCheckWs1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (llytCheckWs1 != null) {
                                                                                                                                            id = R.id.llyt_check_ws_2;
                                                                                                                                            LinearLayout llytCheckWs2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (llytCheckWs2 != null) {
                                                                                                                                                // The rain, sleet and snow containers are each
                                                                                                                                                // passed to PrecipIntensityBinding.bind as soon as
                                                                                                                                                // they are found, repeating the clouds_options
                                                                                                                                                // pattern, so one sub-binding type serves all four.
                                                                                                                                                id = R.id.rain_options;
                                                                                                                                                View rainOptions = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (rainOptions != null) {
                                                                                                                                                    PrecipIntensityBinding binding_rainOptions = PrecipIntensityBinding.bind(rainOptions);
                                                                                                                                                    id = R.id.sleet_options;
                                                                                                                                                    View sleetOptions = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (sleetOptions != null) {
                                                                                                                                                        PrecipIntensityBinding binding_sleetOptions = PrecipIntensityBinding.bind(sleetOptions);
                                                                                                                                                        id = R.id.snow_options;
                                                                                                                                                        View snowOptions = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (snowOptions != null) {
                                                                                                                                                            PrecipIntensityBinding binding_snowOptions = PrecipIntensityBinding.bind(snowOptions);
                                                                                                                                                            // The assignment casts to SwitchButton, so the view
                                                                                                                                                            // under toggle_sunny must be that library class.
                                                                                                                                                            id = R.id.toggle_sunny;
                                                                                                                                                            SwitchButton toggleSunny = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (toggleSunny != null) {
                                                                                                                                                                // The resource name txtinput_message_body maps to
                                                                                                                                                                // the field txtInputMessageBody. Keep this pairing
                                                                                                                                                                // in sync if either side is renamed.
                                                                                                                                                                id = R.id.txtinput_message_body;
                                                                                                                                                                TextInputLayout txtInputMessageBody = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (txtInputMessageBody != null) {
                                                                                                                                                                    id = R.id.txtv_aqi_index;
                                                                                                                                                                    TextView txtvAqiIndex = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (txtvAqiIndex != null) {
                                                                                                                                                                        id = R.id.txtv_feedback;
                                                                                                                                                                        TextView txtvFeedback = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (txtvFeedback != null) {
                                                                                                                                                                            id = R.id.txtv_temp;
                                                                                                                                                                            TextView txtvTemp = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (txtvTemp != null) {
                                                                                                                                                                                // Last lookup. If it succeeds, every required view
                                                                                                                                                                                // has been found and the instance is built.
                                                                                                                                                                                id = R.id.txtv_wind_speed;
                                                                                                                                                                                TextView txtvWindSpeed = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (txtvWindSpeed != null) {
                                                                                                                                                                                    // The root is cast to ScrollView only here, after
                                                                                                                                                                                    // all 42 lookups, so a root of another type throws
                                                                                                                                                                                    // ClassCastException rather than the missing-view
                                                                                                                                                                                    // error. The arguments must follow the constructor's
                                                                                                                                                                                    // parameter order exactly, and the four nested
                                                                                                                                                                                    // bindings go in, not the raw views that were found.
                                                                                                                                                                                    return new FeedbackFormBinding2((ScrollView) rootView, binding_cloudsOptions, edtboxMessageBody, imgvCheckAqi0, imgvCheckAqi1, imgvCheckAqi2, imgvCheckOther0, imgvCheckOther1, imgvCheckOther2, imgvCheckOther3, imgvCheckOther4, imgvCheckOther5, imgvCheckTemp0, imgvCheckTemp1, imgvCheckTemp2, imgvCheckWs0, imgvCheckWs1, imgvCheckWs2, llytCheckAqi0, llytCheckAqi1, llytCheckAqi2, llytCheckOther0, llytCheckOther1, llytCheckOther2, llytCheckOther3, llytCheckOther4, llytCheckOther5, llytCheckSunny, llytCheckTemp0, llytCheckTemp1, llytCheckTemp2, llytCheckWs0, llytCheckWs1, llytCheckWs2, binding_rainOptions, binding_sleetOptions, binding_snowOptions, toggleSunny, txtInputMessageBody, txtvAqiIndex, txtvFeedback, txtvTemp, txtvWindSpeed);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. It exits the labelled block so the
            // shared error path below runs once, whichever lookup failed.
            break missingId;
        }
        // Converts the numeric id left in id into its resource name, in the form package:id/entry,
        // so the message names the view instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no throws clause. The message is the
        // fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers need no cast.
     * It returns the same object that was handed to bind.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }


}
