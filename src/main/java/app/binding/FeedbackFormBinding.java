/*
 * Gives typed, final access to the views of the feedback form layout, whose root is a FrameLayout.
 * Only the three-argument inflate exists, so callers always supply parent and the attach flag. It
 * inflates the layout and passes the root to bind. bind tries thirteen IDs in a fixed order and
 * fails at the first one absent; otherwise it builds the binding through the constructor.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.weather.radar_maps.accurate.chanel.R;

// View binding for the feedback_frmt layout (FrameLayout root).
public final class FeedbackFormBinding implements ViewBinding {
    /**
     * bind casts the root it receives to FrameLayout, so binding a tree with another root class
     * throws ClassCastException once all lookups pass.
     */
    @NonNull
    public final FrameLayout rootView;
    
    @NonNull
    public final CommAppbar appBar;
    
    /**
     * Filled from edtbox_message_body, while bodyLayout comes from txtinput_message_body. The
     * input and its TextInputLayout are two separate lookups, and both must be present for bind to
     * return.
     */
    @NonNull
    public final AutoCompleteTextView bodyInput;
    
    @NonNull
    public final AutoCompleteTextView titleInput;
    
    /**
     * Comes from google_progress_bar, while progressBarLayout comes from view_google_progress_bar.
     * A layout missing either of the two IDs fails bind.
     */
    @NonNull
    public final CircularProgressIndicator progressBar;
    
    @NonNull
    public final LinearLayout pickImageLayout;
    
    @NonNull
    public final LinearLayout pickedImageLayout;
    
    @NonNull
    public final LinearLayout sendLayout;
    
    @NonNull
    public final TextInputLayout bodyLayout;
    
    @NonNull
    public final TextInputLayout titleLayout;
    
    @NonNull
    public final TextView pickedImageList;
    
    @NonNull
    public final TextView detailText;
    
    @NonNull
    public final TextView detailText2;
    
    @NonNull
    public final LinearLayout progressBarLayout;

    /**
     * Several parameters share a type, such as bodyInput and titleInput, the two TextInputLayouts,
     * or the four LinearLayouts. Arguments passed in the wrong order therefore still compile and
     * only show up as views wired to the wrong fields.
     */
    public FeedbackFormBinding(@NonNull FrameLayout rootView, @NonNull CommAppbar appBar,
            @NonNull AutoCompleteTextView bodyInput, @NonNull AutoCompleteTextView titleInput,
            @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout pickImageLayout,
            @NonNull LinearLayout pickedImageLayout, @NonNull LinearLayout sendLayout,
            @NonNull TextInputLayout bodyLayout, @NonNull TextInputLayout titleLayout,
            @NonNull TextView pickedImageList, @NonNull TextView detailText,
            @NonNull TextView detailText2, @NonNull LinearLayout progressBarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bodyInput = bodyInput;
        this.titleInput = titleInput;
        this.progressBar = progressBar;
        this.pickImageLayout = pickImageLayout;
        this.pickedImageLayout = pickedImageLayout;
        this.sendLayout = sendLayout;
        this.bodyLayout = bodyLayout;
        this.titleLayout = titleLayout;
        this.pickedImageList = pickedImageList;
        this.detailText = detailText;
        this.detailText2 = detailText2;
        this.progressBarLayout = progressBarLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the inflater can derive layout parameters. The root reaches parent
        // solely through the addView below, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.feedback_frmt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attaching, so in both cases the lookups search the freshly inflated
        // root, not the rest of parent.
        return bind(root);
    }

    @NonNull
    public static FeedbackFormBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so after a break it still names the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.commAppBar;
            // Null means no child of the root has this ID. A child with the ID but a different
            // class fails the cast on assignment. Example: if commAppBar is present but
            // edtbox_message_body is not, the block exits with id equal to
            // R.id.edtbox_message_body and the remaining eleven lookups are skipped.
            CommAppbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.edtbox_message_body;
            AutoCompleteTextView bodyInput = ViewBindings.findChildViewById(rootView, id);
            if (bodyInput == null) {
                break missingId;
            }

            id = R.id.edtbox_message_title;
            AutoCompleteTextView titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            id = R.id.google_progress_bar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.llytPickImageFromGallery;
            LinearLayout pickImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (pickImageLayout == null) {
                break missingId;
            }

            id = R.id.llytPickedImage;
            LinearLayout pickedImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (pickedImageLayout == null) {
                break missingId;
            }

            id = R.id.llyt_send_feedback;
            LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            id = R.id.txtinput_message_body;
            TextInputLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.txtinput_message_title;
            TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.txtvListOfPickedImage;
            TextView pickedImageList = ViewBindings.findChildViewById(rootView, id);
            if (pickedImageList == null) {
                break missingId;
            }

            id = R.id.txtv_text_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.txtv_text_detail_2;
            TextView detailText2 = ViewBindings.findChildViewById(rootView, id);
            if (detailText2 == null) {
                break missingId;
            }

            id = R.id.view_google_progress_bar;
            LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order exactly. Views of the
            // same type would otherwise be swapped without any error.
            return new FeedbackFormBinding((FrameLayout) rootView, appBar, bodyInput, titleInput,
                    progressBar, pickImageLayout, pickedImageLayout, sendLayout, bodyLayout,
                    titleLayout, pickedImageList, detailText, detailText2, progressBarLayout);
        }
        // Only a break reaches this. The resource name, in package:type/entry form, is appended to
        // the message of the NullPointerException, so the first absent ID in lookup order is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
