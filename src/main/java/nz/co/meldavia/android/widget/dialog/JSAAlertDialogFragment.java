/*
 * Shows an AlertDialog described by a parcelable Builder stored in the fragment arguments under
 * "builder", and reports the user's choices to the host activity. onCreateDialog passes
 * buildDialog an InternalDialogListener, and buildDialog wires each configured button or list to
 * it. Each listener method, except the multi-choice toggle, dismisses the fragment, and every one
 * hands a DialogEvent to sendDialogEvent. sendDialogEvent forwards the event, with the "dialog_id"
 * and "dialog_data" arguments, to the activity if it implements
 * JSADialog.DialogFragmentEventListener. The arguments must therefore be set before the dialog is
 * created.
 */
package nz.co.meldavia.android.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSAParcelUtil;

public class JSAAlertDialogFragment extends DialogFragment {

    /**
     * Bridge between the platform click listeners created in buildDialog and the event dispatch in
     * onCreateDialog. Positions are the clicked item indexes supplied by AlertDialog.
     */
    private interface InternalDialogListener{
        void onItemClick(final int position);
        void onSingleChoiceClick(final int position);
        void onMultiChoiceClick(final int position, final boolean isChecked);
        void onNeutralClick();
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Reports a tap in the plain items list with code 203 and name "item"; position is the tapped
     * index.
     */
    public static final class ItemDialogEvent extends JSADialog.DialogEvent{
        private final int position;
        protected ItemDialogEvent(JSADialog source, int position){
            super(source, 203, "item");

            this.position = position;
        }

        public int getPosition(){
            return position;
        }
    }

    /**
     * Reports a selection in the single-choice list with code 202 and the selected index.
     */
    public static final class SingleChoiceDialogEvent extends JSADialog.DialogEvent{
        private final int position;
        protected SingleChoiceDialogEvent(JSADialog source, int position){
            super(source, 202, "singlechoice");

            this.position = position;
        }

        public int getPosition(){
            return position;
        }
    }

    /**
     * Reports a toggle in the multi-choice list with code 201, the item's index and its new
     * checked state.
     */
    public static final class MultiChoiceDialogEvent extends JSADialog.DialogEvent{
        private final int position;
        private final boolean isChecked;

        protected MultiChoiceDialogEvent(JSADialog source, int position, boolean isChecked){
            super(source, 201, "multichoice");

            this.position = position;
            this.isChecked = isChecked;
        }

        public int getPosition(){
            return position;
        }

        public boolean isChecked(){
            return isChecked;
        }
    }

    /**
     * Hook for subclasses, called after all Builder settings are applied and just before create,
     * so changes made here take precedence. It receives the same savedInstanceState as
     * onCreateDialog and does nothing by default.
     */
    protected void customizeBuilder(AlertDialog.Builder builder, Bundle savedInstanceState){

    }

    /**
     * Returns silently unless the activity implements the listener and the
     * "dialog_perform_callback" argument is true or absent. The arguments must be non-null. When
     * "dialog_id" is missing, 0 is sent.
     */
    private void sendDialogEvent(JSADialog.DialogEvent event){
        if(!(getActivity() instanceof JSADialog.DialogFragmentEventListener) || !getArguments().getBoolean("dialog_perform_callback", true)){
            return;
        }

        ((JSADialog.DialogFragmentEventListener) getActivity()).onDialogEvent(getArguments().getInt("dialog_id", 0), getArguments().getSerializable("dialog_data"), event);
    }

    /**
     * Reads the Builder from the arguments and turns each non-null or non-zero field into the
     * matching AlertDialog.Builder call. Unset fields are skipped, so the platform defaults apply.
     * A null listener is rejected with IllegalArgumentException.
     */
    private Dialog buildDialog(Bundle savedInstanceState, final InternalDialogListener listener){
        if(listener == null) throw new IllegalArgumentException();
        Builder builder = getArguments().getParcelable("builder");

        AlertDialog.Builder dbuilder;
        // A theme of 0 means none was given; any other value is passed as the AlertDialog theme
        // resource.
        if(builder.theme != 0){
            dbuilder = new AlertDialog.Builder(getActivity(), builder.theme);
        } else {
            dbuilder = new AlertDialog.Builder(getActivity());
        }

        if (builder.title != null) {
            dbuilder.setTitle(builder.title);
        }

        if (builder.message != null) {
            dbuilder.setMessage(builder.message);
        }

        if (builder.icon != 0) {
            dbuilder.setIcon(builder.icon);
        }

        if (builder.positiveText != null) {
            dbuilder.setPositiveButton(builder.positiveText, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onPositiveClick();
                }
            });
        }

        if (builder.negativeText != null) {
            dbuilder.setNegativeButton(builder.negativeText, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onNegativeClick();
                }
            });
        }

        if (builder.neutralText != null) {
            dbuilder.setNeutralButton(builder.neutralText, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onNeutralClick();
                }
            });
        }

        if (builder.items != null) {
            dbuilder.setItems(builder.items, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onItemClick(i);
                }
            });
        }
        // checkedItems gives the starting checked state for each multi-choice item.
        if (builder.multiChoiceItems != null) {
            dbuilder.setMultiChoiceItems(builder.multiChoiceItems, builder.checkedItems, new Dialog.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                    listener.onMultiChoiceClick(i, b);
                }
            });
        }

        // checkedItem is the index that starts out selected.
        if (builder.singleChoiceItems != null) {
            dbuilder.setSingleChoiceItems(builder.singleChoiceItems, builder.checkedItem, new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onSingleChoiceClick(i);
                }
            });
        }

        // Cancelability is set on both the fragment and the AlertDialog builder, so the two agree.
        // DialogFragment applies its own flag to the dialog it shows.
        setCancelable(builder.cancelable);
        dbuilder.setCancelable(builder.cancelable);


        dbuilder.setInverseBackgroundForced(builder.inverseBackground);

        customizeBuilder(dbuilder, savedInstanceState);

        return dbuilder.create();
    }
    /**
     * Parcelable description of the dialog, which lets it live in the fragment arguments across
     * recreation. The context field is not written to the parcel, so a Builder read back from the
     * arguments has a null context.
     */
    public static class Builder implements Parcelable {
        Context context;
        private String title, message, positiveText, negativeText, neutralText;
        private CharSequence[] items, multiChoiceItems, singleChoiceItems;
        private boolean[] checkedItems;
        private int checkedItem;
        private int theme;
        private int icon;
        private boolean cancelable = true, inverseBackground;

        /**
         * Fields must be read in exactly the order writeToParcel writes them. Booleans travel as
         * ints, where 1 means true and anything else means false.
         */
        protected Builder(Parcel in) {
            title = in.readString();
            message = in.readString();
            positiveText = in.readString();
            negativeText = in.readString();
            neutralText = in.readString();
            items = JSAParcelUtil.readCharSequenceArray(in);
            multiChoiceItems = JSAParcelUtil.readCharSequenceArray(in);
            singleChoiceItems = JSAParcelUtil.readCharSequenceArray(in);
            checkedItem = in.readInt();
            theme = in.readInt();
            icon = in.readInt();
            cancelable = in.readInt() == 1;
            inverseBackground = in.readInt() == 1;
            checkedItems = in.createBooleanArray();
        }

        @Override
        public int describeContents() {
            // No special contents such as file descriptors are written.
            return 0;
        }

        /**
         * Any field added here needs a matching read at the same position in Builder(Parcel);
         * otherwise every later field is misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(positiveText);
            dest.writeString(negativeText);
            dest.writeString(neutralText);
            JSAParcelUtil.writeCharSequenceArray(dest, items, flags);
            JSAParcelUtil.writeCharSequenceArray(dest, multiChoiceItems, flags);
            JSAParcelUtil.writeCharSequenceArray(dest, singleChoiceItems, flags);
            dest.writeInt(checkedItem);
            dest.writeInt(theme);
            dest.writeInt(icon);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeInt(inverseBackground ? 1 : 0);
            dest.writeBooleanArray(checkedItems);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * As a JSAArrayUtil.MapFunction, turns a string resource id into its text through the
         * builder's context. Both builder and builder.context must be set before apply is called.
         */
        static class StringResourceFunction1 implements JSAArrayUtil.MapFunction<Integer, String> {

            JSAAlertDialogFragment.Builder builder;

            @Override
            public String apply(Integer x) {
                return builder.context.getString(x.intValue());
            }
        }

        /**
         * Same mapping as StringResourceFunction1: a resource id resolved through builder.context.
         */
        static class StringResourceFunction2 implements JSAArrayUtil.MapFunction<Integer, String> {

            JSAAlertDialogFragment.Builder builder;

            @Override
            public String apply(Integer x) {
                return builder.context.getString(x.intValue());
            }
        }

        /**
         * Same mapping as StringResourceFunction1: a resource id resolved through builder.context.
         */
        static class StringResourceFunction3 implements JSAArrayUtil.MapFunction<Integer, String> {

            JSAAlertDialogFragment.Builder builder;

            @Override
            public String apply(Integer x) {
                return builder.context.getString(x.intValue());
            }
        }
    }

    /**
     * Narrows the return type. The cast holds because onCreateDialog returns the AlertDialog made
     * by buildDialog. The result is null before the dialog exists.
     */
    @Override
    public AlertDialog getDialog(){
        return (AlertDialog)super.getDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Sent with code 3 and name "cancel". The negative button sends code 1 with the same name,
        // so the name alone does not tell them apart.
        sendDialogEvent(new JSADialog.DialogEvent(null, 3, "cancel"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Button and single-choice handlers dismiss before dispatching, so the activity receives
        // the event after dismissal has been requested.
        return buildDialog(savedInstanceState, new InternalDialogListener() {
            @Override
            public void onItemClick(int position) {
                JSAAlertDialogFragment.this.dismiss();
                sendDialogEvent(new ItemDialogEvent(null, position));
            }

            @Override
            public void onSingleChoiceClick(int position) {
                JSAAlertDialogFragment.this.dismiss();
                sendDialogEvent(new SingleChoiceDialogEvent(null, position));
            }

            // Toggling a multi-choice item leaves the dialog open so several items can be changed,
            // and each toggle sends its own event.
            @Override
            public void onMultiChoiceClick(int position, boolean isChecked) {
                sendDialogEvent(new MultiChoiceDialogEvent(null, position, isChecked));
            }

            // Button events carry code 2 for neutral, 0 for positive and 1 for negative. Like
            // every event sent from this fragment, they have a null source.
            @Override
            public void onNeutralClick() {
                JSAAlertDialogFragment.this.dismiss();
                sendDialogEvent(new JSADialog.DialogEvent(null, 2, "neutral"));
            }

            @Override
            public void onPositiveClick() {
                JSAAlertDialogFragment.this.dismiss();
                sendDialogEvent(new JSADialog.DialogEvent(null, 0, "ok"));
            }

            @Override
            public void onNegativeClick() {
                JSAAlertDialogFragment.this.dismiss();
                sendDialogEvent(new JSADialog.DialogEvent(null, 1, "cancel"));
            }
        });
    }
}
