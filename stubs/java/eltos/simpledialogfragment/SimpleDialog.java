// Stand-in for SimpleDialogFragments' SimpleDialog (eltos, library not served): a DialogFragment built by chained calls
// that reports its result to the fragment (or activity) that showed it.
package eltos.simpledialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unchecked")
public class SimpleDialog<This extends SimpleDialog<This>> extends DialogFragment {
    public interface OnDialogResultListener {
        /** which: DialogInterface.BUTTON_POSITIVE (-1), _NEGATIVE or _NEUTRAL; true if handled. */
        boolean onResult(String dialogTag, int which, @NonNull Bundle extras);
    }

    private static final String TITLE = "SimpleDialog.title";
    private static final String THEME = "SimpleDialog.theme";
    private static final String NEUTRAL = "SimpleDialog.neutral";

    protected Bundle getArgs() {
        if (getArguments() == null) setArguments(new Bundle());
        return getArguments();
    }

    public This title(int titleRes) {
        getArgs().putInt(TITLE, titleRes);
        return (This) this;
    }

    public This theme(int theme) {
        getArgs().putInt(THEME, theme);
        return (This) this;
    }

    /** Adds a neutral button that closes the dialog. */
    public This neutral() {
        getArgs().putBoolean(NEUTRAL, true);
        return (This) this;
    }

    /** Shows the dialog above the fragment, which gets the result. */
    public void show(Fragment fragment, String tag) {
        show(fragment.getChildFragmentManager(), tag);
    }

    /** The dialog's builder with title, theme and buttons; subclasses add their content. */
    protected AlertDialog.Builder builder() {
        int theme = getArgs().getInt(THEME, 0);
        AlertDialog.Builder b = theme != 0 ? new AlertDialog.Builder(requireContext(), theme)
                : new AlertDialog.Builder(requireContext());
        if (getArgs().getInt(TITLE, 0) != 0) b.setTitle(getArgs().getInt(TITLE));
        b.setPositiveButton(android.R.string.ok, (d, which) -> deliver(which));
        if (getArgs().getBoolean(NEUTRAL)) b.setNeutralButton(android.R.string.cancel, (d, which) -> deliver(which));
        return b;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder().create();
    }

    /** The extras of a result: what the user chose. */
    protected Bundle resultExtras() {
        return new Bundle();
    }

    protected void deliver(int which) {
        Bundle extras = resultExtras();
        String tag = getTag() == null ? "" : getTag();
        Fragment parent = getParentFragment();
        if (parent instanceof OnDialogResultListener) {
            ((OnDialogResultListener) parent).onResult(tag, which, extras);
        } else if (getActivity() instanceof OnDialogResultListener) {
            ((OnDialogResultListener) getActivity()).onResult(tag, which, extras);
        }
    }
}
