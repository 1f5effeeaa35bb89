/*
 * Static, stateless helpers for views: bounds in window or screen coordinates, the content
 * container under the root, width changes, dp to pixel conversion and a Gravity to index mapping.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

public final class ViewUtils {
    public static RectF getRectInWindow(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Uses measured size, so the rect is empty before measuring; a view at (10, 20) measured
        // 100 by 50 gives (10, 20, 110, 70).
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    public static RectF getRectOnScreen(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    public static ViewGroup getRootContentView(@NonNull View view){
        ViewGroup viewGroup = (ViewGroup) view.getRootView();
        // Unwraps one level only when the root has exactly one child and it is a FrameLayout; the
        // cast throws if the root is not a ViewGroup.
        if (viewGroup.getChildCount() == 1 && viewGroup.getChildAt(0) instanceof FrameLayout) {
            viewGroup = (ViewGroup) viewGroup.getChildAt(0);
        }
        return viewGroup;
    }

    public static void setViewWidth(View view, float width){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // New params take the current height, which is 0 before the first layout pass; the
            // width is truncated, so 12.9 becomes 12.
            layoutParams = new ViewGroup.LayoutParams((int) width, view.getHeight());
        } else {
            layoutParams.width = (int) width;
        }
        view.setLayoutParams(layoutParams);
    }

    public static int getColor(@NonNull Context context, @ColorRes int color){
        return context.getColor(color);
    }

    public static float dpToPx(float dp){
        // Reads system metrics, not a context's; at density 2.75, 16 dp gives 44 px, returned
        // unrounded.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (dp * density);
    }

    public static void removeGlobalLayoutListener(@NonNull View view, ViewTreeObserver.OnGlobalLayoutListener listener){
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(listener);
    }

    public static void setTextAppearanceRes(TextView textView, int textAppearanceResId){
        textView.setTextAppearance(textAppearanceResId);
    }

    public static void setViewX(@NonNull View view, int x) {
        view.setX(x);
    }

    public static void setViewY(@NonNull View view, int y) {
        view.setY(y);
    }

    /**
     * end => 0
     * center, bottom => 1
     * start => 2
     * top => 3
     * */
    public static int gravityToIndex(int gravity) {
        // Matches exact constants only, so LEFT, RIGHT or combined values such as START | TOP
        // reach the default and throw.
        switch (gravity) {
            case Gravity.CENTER:
                return 1;
            case Gravity.TOP:
                return 3;
            case Gravity.BOTTOM:
                return 1;
            case Gravity.START:
                return 2;
            case Gravity.END:
                return 0;
            default:
                throw new IllegalArgumentException("Gravity must have be "
                  + "CENTER, START, END, TOP or BOTTOM.");
        }
    }
}
