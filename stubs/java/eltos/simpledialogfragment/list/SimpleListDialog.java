// Stand-in for SimpleDialogFragments' SimpleListDialog (eltos, library not served): a list dialog with single or
// multiple choice between a least and a most number of items; the result carries the chosen positions and labels.
package eltos.simpledialogfragment.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import eltos.simpledialogfragment.SimpleDialog;

public class SimpleListDialog extends SimpleDialog<SimpleListDialog> {
    public static final int SINGLE_CHOICE = 1;
    public static final int MULTI_CHOICE = 2;
    public static final String SELECTED_POSITIONS = "SimpleListDialog.selectedPositions";
    public static final String SELECTED_LABELS = "SimpleListDialog.selectedLabels";

    private static final String ITEMS = "SimpleListDialog.items";
    private static final String MODE = "SimpleListDialog.mode";
    private static final String MIN = "SimpleListDialog.min";
    private static final String MAX = "SimpleListDialog.max";

    private boolean[] mChecked;

    public static SimpleListDialog build() {
        return new SimpleListDialog();
    }

    public SimpleListDialog items(String[] labels) {
        getArgs().putStringArray(ITEMS, labels);
        return this;
    }

    public SimpleListDialog choiceMode(int mode) {
        getArgs().putInt(MODE, mode);
        return this;
    }

    /** The positions chosen when the dialog opens. */
    public SimpleListDialog choicePreset(ArrayList<Integer> positions) {
        getArgs().putIntegerArrayList(SELECTED_POSITIONS, positions);
        return this;
    }

    public SimpleListDialog choiceMin(int min) {
        getArgs().putInt(MIN, min);
        return this;
    }

    public SimpleListDialog choiceMax(int max) {
        getArgs().putInt(MAX, max);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = getArgs().getStringArray(ITEMS);
        if (items == null) items = new String[0];
        mChecked = new boolean[items.length];
        ArrayList<Integer> preset = getArgs().getIntegerArrayList(SELECTED_POSITIONS);
        if (preset != null) for (int p : preset) if (p >= 0 && p < items.length) mChecked[p] = true;
        AlertDialog.Builder b = builder();
        int max = getArgs().getInt(MAX, Integer.MAX_VALUE);
        // Any mode other than MULTI_CHOICE, unset included, gives single choice, whereas the
        // library also has a no-choice mode and a direct single choice, which this stub does not
        // tell apart.
        if (getArgs().getInt(MODE, SINGLE_CHOICE) == MULTI_CHOICE) {
            b.setMultiChoiceItems(items, mChecked, (dialog, which, isChecked) -> {
                if (isChecked && count() > max) {
                    // no more than the most allowed: the new tick is taken back
                    mChecked[which] = false;
                    ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                }
                updatePositive((AlertDialog) dialog);
            });
        } else {
            b.setSingleChoiceItems(items, indexOfFirst(), (dialog, which) -> {
                java.util.Arrays.fill(mChecked, false);
                mChecked[which] = true;
                updatePositive((AlertDialog) dialog);
            });
        }
        AlertDialog dialog = b.create();
        dialog.setOnShowListener(d -> updatePositive(dialog));
        return dialog;
    }

    private int indexOfFirst() {
        for (int i = 0; i < mChecked.length; i++) if (mChecked[i]) return i;
        return -1;
    }

    private int count() {
        int n = 0;
        for (boolean c : mChecked) if (c) n++;
        return n;
    }

    /** OK is offered once at least the least number of items is chosen. */
    private void updatePositive(AlertDialog dialog) {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) ok.setEnabled(count() >= getArgs().getInt(MIN, 0));
    }

    /**
     * Only the position and label lists are returned, even in single choice, whereas the library's
     * result also carries item ids and single-choice keys, which this stub never sets.
     */
    @Override
    protected Bundle resultExtras() {
        String[] items = getArgs().getStringArray(ITEMS);
        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < mChecked.length; i++) {
            if (mChecked[i]) {
                positions.add(i);
                labels.add(items[i]);
            }
        }
        Bundle extras = new Bundle();
        extras.putIntegerArrayList(SELECTED_POSITIONS, positions);
        extras.putStringArrayList(SELECTED_LABELS, labels);
        return extras;
    }
}
