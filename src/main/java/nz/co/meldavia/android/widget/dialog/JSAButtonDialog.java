/*
 * Dialog whose body holds one full-width Button per String in buttonLabels, placed in a
 * LinearLayout container. onCreate inflates the layout, finds the container and fills it before
 * setting the view. Clicking a button sends a ButtonDialogEvent with code 301 and that button's
 * label to getEventListener().
 */
package nz.co.meldavia.android.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import nz.co.meldavia.android.R;

public class JSAButtonDialog extends JSADialog {
    /**
     * The label also serves as the event name passed to DialogEvent.
     */
    public static final class ButtonDialogEvent extends DialogEvent{
        private final String label;
        protected ButtonDialogEvent(JSADialog source, String label){
            super(source, 301, label);

            this.label = label;
        }
    }

    protected LinearLayout container;
    /**
     * Raw list that rebuildButtons reads as List<String>, so a non-String element throws
     * ClassCastException during the loop there.
     */
    protected List buttonLabels;

    /**
     * The click listener captures label, so each button reports the text it was created with, even
     * if buttonLabels changes later.
     */
    protected Button createButton(final String label){
        Button button = new Button(container.getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEventListener().onEvent(new ButtonDialogEvent(JSAButtonDialog.this, label));
            }
        });

        return button;
    }

    /**
     * Can be called again after buttonLabels changes: it clears the container and re-adds the
     * buttons. Before onCreate sets the container it does nothing, and a null list leaves the
     * container empty.
     */
    protected void rebuildButtons(){
        if(container == null) return; //We're not prepared yet

        container.removeAllViews();

        if(buttonLabels != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (String buttonLabel : (List<String>)buttonLabels) {
                container.addView(createButton(buttonLabel), layoutParams);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.a, null);

        container = (LinearLayout)view.findViewById(R.id.g);

        rebuildButtons(); //Add our buttons to the container

        setView(view);

        super.onCreate(savedInstanceState);
    }

    protected JSAButtonDialog(){
        super(null);
    }
}
