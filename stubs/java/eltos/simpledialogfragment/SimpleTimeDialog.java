// Stand-in for SimpleDialogFragments' SimpleTimeDialog (eltos, library not served): a time picker dialog whose result
// carries the chosen hour and minute.
package eltos.simpledialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

public class SimpleTimeDialog extends SimpleDialog<SimpleTimeDialog> {
    public static final String HOUR = "SimpleTimeDialog.HOUR";
    public static final String MINUTE = "SimpleTimeDialog.MINUTE";

    private TimePicker mPicker;

    public static SimpleTimeDialog build() {
        return new SimpleTimeDialog();
    }

    public SimpleTimeDialog hour(int hour) {
        getArgs().putInt(HOUR, hour);
        return this;
    }

    public SimpleTimeDialog minute(int minute) {
        getArgs().putInt(MINUTE, minute);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = builder();
        mPicker = new TimePicker(b.getContext());
        mPicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()));
        mPicker.setHour(getArgs().getInt(HOUR));
        mPicker.setMinute(getArgs().getInt(MINUTE));
        b.setView(mPicker);
        return b.create();
    }

    @Override
    protected Bundle resultExtras() {
        Bundle extras = new Bundle();
        extras.putInt(HOUR, mPicker.getHour());
        extras.putInt(MINUTE, mPicker.getMinute());
        return extras;
    }
}
