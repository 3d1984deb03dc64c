/*
 * Dialog that shows one drawable resource inside the standard dialog frame; imageResId must be set
 * before onCreate inflates the layout.
 */
package nz.co.meldavia.android.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import nz.co.meldavia.android.R;

public class JSAImageDialog extends JSADialog {

	protected ImageView imageView;
	protected int imageResId;

	protected JSAImageDialog() {
		super(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.image_dialog, null);
		this.imageView = (ImageView) view.findViewById(R.id.image);
		// A value of 0 means no resource, and the image view is left empty.
		if (this.imageResId != 0) {
			imageView.setImageResource(this.imageResId);
		}
		setView(view);
		super.onCreate(savedInstanceState);
	}
}
