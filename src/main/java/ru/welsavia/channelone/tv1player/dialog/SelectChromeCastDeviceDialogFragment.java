/*
 * Lists Chromecast devices by title in a dialog and hands the tapped device to a listener. Builder
 * stores the device list in the fragment arguments under "devices_list", and onCreateDialog reads
 * it back and fills an adapter in the same order. The clicked position then maps straight back to
 * a device in that list. The listener is resolved in onAttach, first from the host activity and
 * otherwise from the target fragment.
 */
package ru.welsavia.channelone.tv1player.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel;

public class SelectChromeCastDeviceDialogFragment extends DialogFragment {

    public DialogActionsListener listener;

    public SelectChromeCastDeviceDialogFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked first, so the target fragment is used only when the
        // activity does not implement the interface. Throwing here means later callbacks can rely
        // on listener being set.
        if (getActivity() instanceof DialogActionsListener) {
            listener = (DialogActionsListener) context;
        } else if (getTargetFragment() instanceof DialogActionsListener) {
            listener = (DialogActionsListener) getTargetFragment();
        } else {
            throw new IllegalStateException("Activity or target fragment must implements OnDialogButtonClickListener!");
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        // This is the same list Builder.build stored under "devices_list", recovered from the
        // arguments Bundle.
        ArrayList<ChromeCastDeviceViewModel> devices = (ArrayList<ChromeCastDeviceViewModel>) getArguments().getSerializable("devices_list");


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);

        // Titles are added in list order, so adapter position N shows devices.get(N).
        for (ChromeCastDeviceViewModel device : devices) {
            arrayAdapter.add(device.title);
        }

        // The adapter position passed as which is used as an index into devices, which depends on
        // the order kept above.
        builder.setAdapter(arrayAdapter, (dialog, which) -> onDeviceSelected(devices, dialog, which));

        return builder.create();
    }

    private void onDeviceSelected(ArrayList<ChromeCastDeviceViewModel> devices, DialogInterface dialog, int which) {
        listener.onItemClick(devices.get(which));
    }

    public interface DialogActionsListener {
        void onItemClick(ChromeCastDeviceViewModel vm);
    }

    public static class Builder {
        public ArrayList<ChromeCastDeviceViewModel> devices;

        public Builder devices(ArrayList<ChromeCastDeviceViewModel> devices) {
            this.devices = devices;
            return this;
        }

        public SelectChromeCastDeviceDialogFragment build() {
            SelectChromeCastDeviceDialogFragment fragment = new SelectChromeCastDeviceDialogFragment();
            Bundle arguments = new Bundle();

            // The list is passed through the arguments Bundle, so its elements must be
            // Serializable.
            arguments.putSerializable("devices_list", devices);

            fragment.setArguments(arguments);

            return fragment;
        }

    }

}
