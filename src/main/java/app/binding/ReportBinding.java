/*
 * Binds a layout whose root is a LinearLayout and nests the form binding for its content child.
 * inflate builds the view tree from report_frmt, attaches it only when asked, and hands the root
 * to bind. bind looks up commAppBar, content and llyt_send_feedback in turn and returns the
 * assembled binding, or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import alvirix.module.common.views_custom.CommAppbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.radar_maps.accurate.chanel.R;

public final class ReportBinding implements ViewBinding {
    public final CommAppbar commAppBar;
    public final FeedbackFormBinding2 content;
    public final LinearLayout llytSendFeedback;

    public final LinearLayout rootView;

    public ReportBinding(LinearLayout rootView, CommAppbar commAppBar, FeedbackFormBinding2 content, LinearLayout llytSendFeedback) {
        this.rootView = rootView;
        this.commAppBar = commAppBar;
        this.content = content;
        this.llytSendFeedback = llytSendFeedback;
    }

    public static ReportBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.commAppBar;
            CommAppbar commAppBar = ViewBindings.findChildViewById(rootView, id);
            if (commAppBar != null) {
                // The form is the included layout whose root carries the app's id content.
                id = R.id.content;
                View content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    // Binding the form here runs its 42 lookups before llyt_send_feedback is
                    // checked. An exception from the form therefore surfaces before any check of
                    // the send container.
                    FeedbackFormBinding2 binding_content = FeedbackFormBinding2.bind(content);
                    id = R.id.llyt_send_feedback;
                    LinearLayout llytSendFeedback = ViewBindings.findChildViewById(rootView, id);
                    if (llytSendFeedback != null) {
                        return new ReportBinding((LinearLayout) rootView, commAppBar, binding_content, llytSendFeedback);
                    }
                    // When commAppBar or content is missing, this break is skipped and control
                    // leaves the block by reaching its end. Either way it arrives at the same
                    // throw, with id set to the missing id.
                    break missingId;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root gets layout parameters, but never attaches it here. Attaching
        // happens only through the explicit addView below, when attachToParent is true.
        View root = inflater.inflate(R.layout.report_frmt, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind
            // runs, so if bind throws, the view stays attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
