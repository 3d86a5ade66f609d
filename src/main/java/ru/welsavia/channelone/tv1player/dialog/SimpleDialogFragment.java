/*
 * Shows a standard AlertDialog with an optional title, message, positive button and negative
 * button, configured through a Bundle that Builder fills. onAttach picks the callback receiver
 * from the host activity or the target fragment. Button clicks and cancellation are forwarded to
 * that receiver, each call passing the fragment itself.
 */
package ru.welsavia.channelone.tv1player.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class SimpleDialogFragment extends DialogFragment {

    public DialogActionsListener listener;

    public SimpleDialogFragment(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked before the target fragment. Throwing here means the button and
        // cancel callbacks can use listener directly.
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
        // Cancel is reported apart from the buttons, for example on back press, or on an outside
        // touch if that is allowed.
        listener.onCancel(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle initialArguments = getArguments();

        // Builder always writes every text key, so for fragments it builds these checks hold even
        // when the stored value is null.
        if (initialArguments.containsKey("title")) {
            builder.setTitle(initialArguments.getString("title"));
        }

        if (initialArguments.containsKey("content")) {
            builder.setMessage(initialArguments.getString("content"));
        }

        if (initialArguments.containsKey("positive_text")) {
            // The fragment passes itself to the receiver, so one receiver can serve several of
            // these dialogs.
            builder.setPositiveButton(initialArguments.getString("positive_text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onPositive(SimpleDialogFragment.this);
                }
            });
        }

        if (initialArguments.containsKey("negative_text")) {
            builder.setNegativeButton(initialArguments.getString("negative_text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative(SimpleDialogFragment.this);
                }
            });
        }

        final Dialog result = builder.create();
        // The true default applies only when the key is missing. Builder always stores it, as
        // false unless canceledOnTouchOutside(true) was called.
        result.setCanceledOnTouchOutside(initialArguments.getBoolean("canceled_on_touch_outside", true));
        return result;
    }


    public interface DialogActionsListener {
        void onPositive(SimpleDialogFragment dialog);

        void onNegative(SimpleDialogFragment dialog);

        void onNeutral(SimpleDialogFragment dialog);

        void onCancel(SimpleDialogFragment dialog);
    }

    /**
     * Every setter returns the same Builder for chaining, and unset fields are written to the
     * Bundle as null or false.
     */
    public static class Builder {
        public String title;
        public String content;
        public String positiveText;
        public String negativeText;
        public Bundle arguments;
        public boolean canceledOnTouchOutside;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }


        public Builder content(String content) {
            this.content = content;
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

        public SimpleDialogFragment build() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            Bundle arguments = new Bundle();

            arguments.putString("title", title);
            arguments.putString("content", content);
            arguments.putString("positive_text", positiveText);
            arguments.putString("negative_text", negativeText);
            arguments.putBoolean("canceled_on_touch_outside", canceledOnTouchOutside);

            // The added Bundle is merged last, so its entries override same-named keys such as
            // "title" or "content" set above.
            if (this.arguments != null) {
                arguments.putAll(this.arguments);
            }

            fragment.setArguments(arguments);

            return fragment;
        }

    }

}
