/*
 * Shows a quality picker whose four checkboxes (auto, high, medium, low) act as a single choice,
 * configured from a Bundle that Builder fills. onCreateDialog reads the quality list, the
 * preselected quality and the current bitrate, then inflates the layout. It enables and tags each
 * band box from the list, sets the initial checks, and only then attaches the shared change
 * listener. That listener keeps exactly one box checked and stores the choice in selectedQuality,
 * where null means auto. The positive button reports selectedQuality to the listener resolved in
 * onAttach, while negative and cancel report without a value.
 */
package ru.welsavia.channelone.tv1player.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.entities.Quality;

public class SelectQualityDialogFragment extends DialogFragment {

    public DialogActionsListener listener;
    public List<Quality> qualities;
    /**
     * Null stands for the automatic choice. Otherwise it holds an element of qualities picked
     * through a box tag, or the default read from the arguments.
     */
    @Nullable
    public Quality selectedQuality;
    /**
     * This is -1 when the "current_bitrate" argument is absent. It only feeds the label shown next
     * to the auto box.
     */
    public int currentBitrate;

    /**
     * These fields are filled by bindViews, and all four share checkedChangeListener.
     */
    public CheckBox autoCheckBox;
    public CheckBox highCheckBox;
    public CheckBox mediumCheckBox;
    public CheckBox lowCheckBox;

    public SelectQualityDialogFragment(){
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is checked before the target fragment. Throwing when neither implements the
        // interface means the click and cancel paths can call listener without a null check.
        if (getActivity() instanceof DialogActionsListener) {
            listener = (DialogActionsListener) activity;
        } else if (getTargetFragment() instanceof DialogActionsListener) {
            listener = (DialogActionsListener) getTargetFragment();
        } else {
            throw new IllegalStateException("Activity or target fragment must implements OnDialogButtonClickListener!");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling (back press, or an outside touch if allowed) is reported separately from the
        // negative button.
        listener.onCancel(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle initialArguments = getArguments();

        // Arguments are read before the views are bound, because tagging, enabling and the auto
        // label all depend on qualities, selectedQuality and currentBitrate.
        qualities = readQualities(initialArguments);
        selectedQuality = readDefaultQuality(initialArguments);
        currentBitrate = readCurrentBitrate(initialArguments);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        final View dialogView = inflater.inflate(R.layout.fragment_quality_dialog, null);
        builder.setView(dialogView);

        bindViews(dialogView);
        // The initial checks are set before attachListeners. This way these setChecked calls do
        // not run the single-choice handler or overwrite selectedQuality.
        updateCheckedState();
        attachListeners();

        // Fragments made by Builder always carry the "title", "positive_text" and "negative_text"
        // keys, even when the value is null, so these blocks run for them.
        if (initialArguments.containsKey("title")) {
            TextView titleView = (TextView) dialogView.findViewById(R.id.fmd_title);
            titleView.setText(initialArguments.getString("title"));
        }

        if (initialArguments.containsKey("positive_text")) {
            Button b = (Button) dialogView.findViewById(R.id.positive_action);
            b.setText(initialArguments.getString("positive_text"));
            b.setOnClickListener(v -> onPositiveClicked(v));
        }

        if (initialArguments.containsKey("negative_text")) {
            Button b2 = (Button) dialogView.findViewById(R.id.cancel_action);
            b2.setText(initialArguments.getString("negative_text"));
            b2.setOnClickListener(v -> onNegativeClicked(v));
        }

        final Dialog result = builder.create();
        // The default of true applies only when the key is absent. Builder always writes this key,
        // and writes false unless canceledOnTouchOutside(true) was called.
        result.setCanceledOnTouchOutside(initialArguments.getBoolean("canceled_on_touch_outside", true));
        return result;
    }

    public final int readCurrentBitrate(Bundle args) {
        // The -1 default marks an unknown bitrate. Builder always stores this key, and stores 0
        // when currentBitrate was never set.
        return args.getInt("current_bitrate", -1);
    }

    @NonNull
    public final List<Quality> readQualities(Bundle initialArguments) {
        // The result is an empty list when the key is absent or holds null, so the tag methods can
        // iterate without a null check.
        List<Quality> result = new ArrayList<>();
        if (initialArguments.containsKey("content")) {
            result = (ArrayList<Quality>) initialArguments.getSerializable("content");
            //наличие всегда даётся установкой аргументом, но возможно null
            if (result == null) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    @Nullable
    public final Quality readDefaultQuality(Bundle initialArguments) {
        // Builder always writes this key, so a fragment built without defaultValue gets null here,
        // which selects auto.
        if (initialArguments.containsKey("content_default")) {
            return (Quality) initialArguments.getSerializable("content_default");
        } else {
            return null;
        }
    }

    public final void bindViews(View dialogView) {
        autoCheckBox = (CheckBox) dialogView.findViewById(R.id.checkQualityAuto);
        highCheckBox = (CheckBox) dialogView.findViewById(R.id.checkQualityHigh);
        mediumCheckBox = (CheckBox) dialogView.findViewById(R.id.checkQualityMedium);
        lowCheckBox = (CheckBox) dialogView.findViewById(R.id.checkQualityLow);

        // A band box is enabled only when at least one quality falls into its band. Each tag
        // method also stores the list index that onUserChecked reads later.
        highCheckBox.setEnabled(tagHighQuality());
        mediumCheckBox.setEnabled(tagMediumQuality());
        lowCheckBox.setEnabled(tagLowQuality());
    }

    /**
     * The first quality above 1228800 wins, and its index becomes the high box tag. Example: for
     * bitrates [400000, 900000, 1500000], high gets tag 2, medium gets 1 and low gets 0.
     */
    public final boolean tagHighQuality() {
        for (Quality quality : qualities) {
            if (quality.getBitrate() > 1228800) {
                highCheckBox.setTag(qualities.indexOf(quality));
                return true;
            }
        }
        return false;
    }

    public final boolean tagMediumQuality() {
        for (Quality quality : qualities) {
            // The medium band is above 614400 and up to 1228800 inclusive. So exactly 1228800
            // counts as medium, and exactly 614400 counts as low.
            if (quality.getBitrate() > 614400 && quality.getBitrate() <= 1228800) {
                mediumCheckBox.setTag(qualities.indexOf(quality));
                return true;
            }
        }
        return false;
    }

    public final boolean tagLowQuality() {
        for (Quality quality : qualities) {
            if (quality.getBitrate() <= 614400) {
                lowCheckBox.setTag(qualities.indexOf(quality));
                return true;
            }
        }
        return false;
    }

    public final void attachListeners() {
        autoCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        highCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mediumCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        lowCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    public final void updateCheckedState() {
        if (selectedQuality == null) {
            // A null default checks auto. The auto text is set afterwards in every case.
            autoCheckBox.setChecked(true);
        }
        autoCheckBox.setText(getString(R.string.quality_auto, getCurrentBitrateLabel()));
        // Band boxes are checked by the Quality subclass of the default, not by its bitrate.
        if (selectedQuality instanceof Quality.Low) {
            lowCheckBox.setChecked(true);
        }
        if (selectedQuality instanceof Quality.Middle) {
            mediumCheckBox.setChecked(true);
        }
        if (selectedQuality instanceof Quality.High) {
            highCheckBox.setChecked(true);
        }
    }

    public final String getCurrentBitrateLabel() {

        // A label appears only in auto mode with a known bitrate. Example: 900000 exceeds 614400
        // but not 1228800, so the medium label is used. Any other case returns an empty string,
        // leaving the auto text without a suffix.
        if (currentBitrate != -1 && selectedQuality == null) {
            if (currentBitrate <= 614400) {
                return getString(R.string.quality_brackets, getString(R.string.quality_low).toLowerCase());
            } else if(currentBitrate <= 1228800){
                return getString(R.string.quality_brackets, getString(R.string.quality_medium).toLowerCase());
            } else {
                return getString(R.string.quality_brackets, getString(R.string.quality_high).toLowerCase());
            }
        } else {
            return "";
        }
    }

    /**
     * This single listener, shared by all four boxes, makes them behave like radio buttons.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Listeners are detached while states change, so the setChecked calls inside do
                // not re-enter this method.
                detachListeners();
                uncheckAll();
                onUserChecked(buttonView);
                attachListeners();
            } else {
                // Unchecking the currently checked box is undone, so one box always stays checked.
                detachListeners();
                buttonView.setChecked(true);
                attachListeners();
            }
        }

        private void onUserChecked(CompoundButton buttonView) {
            buttonView.setChecked(true);

            if (buttonView.getId() == autoCheckBox.getId()) {
                selectedQuality = null;
            } else {
                // The tag holds the index stored by tagHighQuality, tagMediumQuality or
                // tagLowQuality. The auto box is matched by id above because it carries no tag.
                selectedQuality = qualities.get((int) buttonView.getTag());
            }
        }
    };

    public final void detachListeners() {
        autoCheckBox.setOnCheckedChangeListener(null);
        highCheckBox.setOnCheckedChangeListener(null);
        mediumCheckBox.setOnCheckedChangeListener(null);
        lowCheckBox.setOnCheckedChangeListener(null);
    }

    public final void uncheckAll() {
        autoCheckBox.setChecked(false);
        highCheckBox.setChecked(false);
        mediumCheckBox.setChecked(false);
        lowCheckBox.setChecked(false);
    }

    private void onPositiveClicked(View view) {
        // A null quality here means auto. The dismiss happens after the listener has run.
        listener.onPositive(selectedQuality, this);
        dismiss();
    }

    private void onNegativeClicked(View view) {
        listener.onNegative(this);
        dismiss();
    }



    public interface DialogActionsListener {
        void onPositive(Quality quality, SelectQualityDialogFragment dialog);

        void onNegative(SelectQualityDialogFragment dialog);

        void onCancel(SelectQualityDialogFragment dialog);
    }

    /**
     * Fields that are never set go into the Bundle as null, false or 0, and onCreateDialog reads
     * them as such.
     */
    public static class Builder {
        public String title;
        public ArrayList<Quality> qualities;
        public String positiveText;
        public String negativeText;
        public Bundle arguments;
        public boolean canceledOnTouchOutside;
        public Quality defaultQuality;
        public int currentBitrate;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }


        public Builder content(ArrayList<Quality> qualities) {
            this.qualities = qualities;
            return this;
        }


        public Builder defaultValue(Quality defaultQuality) {
            this.defaultQuality = defaultQuality;
            return this;
        }

        public Builder currentBitrate(int currentBitrate) {
            this.currentBitrate = currentBitrate;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Add arguments, merged into the fragment arguments
         *
         * @param arguments Bundle
         */

        public Builder addArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public SelectQualityDialogFragment build() {
            SelectQualityDialogFragment fragment = new SelectQualityDialogFragment();
            Bundle arguments = new Bundle();

            arguments.putString("title", title);
            arguments.putSerializable("content", qualities);
            arguments.putSerializable("content_default", defaultQuality);
            arguments.putString("positive_text", positiveText);
            arguments.putString("negative_text", negativeText);
            arguments.putBoolean("canceled_on_touch_outside", canceledOnTouchOutside);
            arguments.putInt("current_bitrate", currentBitrate);

            // putAll runs last, so any key in the added Bundle replaces the value written above.
            // For example, a "title" entry overrides title().
            if (this.arguments != null) {
                arguments.putAll(this.arguments);
            }

            fragment.setArguments(arguments);

            return fragment;
        }

    }

}
