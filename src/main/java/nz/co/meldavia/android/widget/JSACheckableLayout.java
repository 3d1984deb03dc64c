/*
 * Adds a checked state to three Android layouts, each a separate nested class with the same logic.
 * setChecked or toggle changes a flag, updateCheckedBackground swaps the background between a
 * saved normal drawable and an optional checked drawable, and refreshDrawableState makes
 * onCreateDrawableState merge state_checked into the drawable state. The background setter
 * overrides keep the saved normal drawable current, while the updatingBackground flag stops the
 * swap itself from overwriting it. Each class also controls how activated, pressed and selected
 * states pass to children: not at all, to every child, or only to children whose ids are not in a
 * per-state blacklist.
 */
package nz.co.meldavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import nz.co.meldavia.android.R;
import nz.co.meldavia.android.util.JSAArrayUtil;

/**
 * Provides checkable versions of {@link FrameLayout}, {@link LinearLayout} and {@link RelativeLayout}.
 * 
 */
public class JSACheckableLayout {

	/**
	 * Checkable FrameLayout. Its three dispatch flags start false, so children get no activated,
	 * pressed or selected state from this layout until the matching setter turns it on. Its
	 * constructors read no custom attributes, so the checked background can only be set in code.
	 */
	public static class FrameLayout extends android.widget.FrameLayout implements Checkable {

		private boolean checked;
		/**
		 * True only while updateCheckedBackground applies a drawable, so the setter overrides can
		 * tell that swap apart from a caller's change and leave the saved normal background alone.
		 */
		private boolean updatingBackground;

		/**
		 * Ids of child views that are skipped when activated state is passed down; null or empty
		 * means every child gets it.
		 */
		private int[] activatedBlacklistIds;
		private boolean dispatchActivated;
		private boolean dispatchPressed;
		private boolean dispatchSelected;
		private int[] pressedBlacklistIds;
		private int[] selectedBlacklistIds;

		/**
		 * The normal, unchecked background as last set by a caller; it is reapplied whenever the
		 * view becomes unchecked.
		 */
		private Drawable background;
		/**
		 * Applied while checked; when it is null, checking leaves whatever background is already
		 * showing.
		 */
		private Drawable checkedBackground;

		@SuppressLint({ "Override", "NewApi" })
		private void setSuperBackgroundCompat(Drawable background) {
			super.setBackground(background);
		}

		protected void updateCheckedBackground() {
			// Set before the swap because super.setBackground can pass through overridden setters
			// such as setBackgroundDrawable; without the flag, the checked drawable would replace
			// the saved normal one.
			updatingBackground = true;
			// When checked is true and checkedBackground is null, neither branch runs and the
			// current background stays. In the same way, unchecking with no saved background
			// leaves the checked drawable in place.
			if (checked && checkedBackground != null) {
				setSuperBackgroundCompat(checkedBackground);
			} else if (!checked && background != null) {
				setSuperBackgroundCompat(background);
			}
			updatingBackground = false;

			// Rebuilds the drawable state through onCreateDrawableState, so selectors that use
			// state_checked update even when no background was swapped.
			this.refreshDrawableState();
		}

		@Override
		public void dispatchSetActivated(boolean activated) {
			// When dispatch is off, the layout itself still holds the activated state, because
			// View.setActivated records it before calling this method, but no child is told.
			if (!dispatchActivated) {
				return;
			}

			if (activatedBlacklistIds == null || activatedBlacklistIds.length == 0) {
				super.dispatchSetActivated(activated);
				return;
			}

			// With a blacklist, walk the direct children and call setActivated on each one whose
			// id JSAArrayUtil.containsInt does not report in the list. For example, a list holding
			// a checkbox's id leaves that checkbox as it was and updates the rest.
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(activatedBlacklistIds, child.getId())) {
					child.setActivated(activated);
				}
			}
		}

		@Override
		protected void dispatchSetPressed(boolean pressed) {
			// Same three-way rule as for activated: nothing, every child through the superclass,
			// or only the children not in the blacklist.
			if (!dispatchPressed) {
				return;
			}

			if (pressedBlacklistIds == null || pressedBlacklistIds.length == 0) {
				super.dispatchSetPressed(pressed);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(pressedBlacklistIds, child.getId())) {
					child.setPressed(pressed);
				}
			}
		}

		@Override
		public void dispatchSetSelected(boolean selected) {
			if (!dispatchSelected) {
				return;
			}

			if (selectedBlacklistIds == null || selectedBlacklistIds.length == 0) {
				super.dispatchSetSelected(selected);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(selectedBlacklistIds, child.getId())) {
					child.setSelected(selected);
				}
			}
		}

		public boolean isChecked() {
			return checked;
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			// Asks the superclass for one extra slot so that mergeDrawableStates has room to
			// append state_checked.
			final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
			if (checked) {
				mergeDrawableStates(drawableState, CHECKED_STATE_SET);
			}
			return drawableState;
		}

		public void setActivatedBlacklistIds(int[] activatedBlacklistIds) {
			this.activatedBlacklistIds = activatedBlacklistIds;
		}

		@SuppressLint({ "Override", "NewApi" })
		@Override
		public void setBackground(Drawable background) {
			// For a caller's call, the framework applies the drawable and it also becomes the
			// saved normal background; during a swap it is only applied.
			super.setBackground(background);
			if (!updatingBackground) {
				this.background = background;
			}
		}

		@Override
		public void setBackgroundColor(int color) {
			// The framework builds its own drawable for the colour, so it is read back with
			// getBackground to keep as the normal background.
			super.setBackgroundColor(color);
			if (!updatingBackground) {
				background = getBackground();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void setBackgroundDrawable(Drawable background) {
			super.setBackgroundDrawable(background);
			if (!updatingBackground) {
				this.background = background;
			}
		}

		@Override
		public void setBackgroundResource(int resid) {
			super.setBackgroundResource(resid);
			if (!updatingBackground) {
				background = getBackground();
			}
		}

		public void setChecked(boolean checked) {
			// Passing the current value does nothing, so no background swap or state refresh
			// happens.
			if (this.checked == checked) {
				return;
			}

			this.checked = checked;
			updateCheckedBackground();
		}

		@SuppressWarnings("deprecation")
		public void setCheckedBackgroundDrawable(Drawable checkedDrawable) {
			checkedBackground = checkedDrawable;
			// While unchecked, the new drawable is only stored; it appears at the next check.
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setCheckedBackgroundResource(int resid) {
			checkedBackground = getResources().getDrawable(resid);
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setDispatchSetActivated(boolean dispatchActivated) {
			this.dispatchActivated = dispatchActivated;
		}

		public void setDispatchSetPressed(boolean dispatchPressed) {
			this.dispatchPressed = dispatchPressed;
		}

		public void setPressedBlacklistIds(int[] pressedBlacklistIds) {
			this.pressedBlacklistIds = pressedBlacklistIds;
		}

		public void setSelectedBlacklistIds(int[] selectedBlacklistIds) {
			this.selectedBlacklistIds = selectedBlacklistIds;
		}

		/**
		 * Controls dispatchSelected, the flag that gates dispatchSetSelected.
		 */
		public void setSelectedSetPressed(boolean dispatchSelected) {
			this.dispatchSelected = dispatchSelected;
		}

		public void toggle() {
			// Unlike setChecked there is no equality check: each call flips the flag and reapplies
			// the background.
			checked = !checked;
			updateCheckedBackground();
		}

		/**
		 * Dummy constructor for overriding
		 */
		protected FrameLayout() {
			super(null);
		}

		public FrameLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	/**
	 * Checkable LinearLayout with the same logic as the FrameLayout above. Its dispatch flags
	 * start true, so children get activated, pressed and selected state by default, and its
	 * constructor reads checkedBackground from the JSACheckableLayout styleable.
	 */
	public static class LinearLayout extends android.widget.LinearLayout implements Checkable {

		private boolean checked;
		private boolean updatingBackground;

		private int[] activatedBlacklistIds;
		private boolean dispatchActivated = true;
		private boolean dispatchPressed = true;
		private boolean dispatchSelected = true;
		private int[] pressedBlacklistIds;
		private int[] selectedBlacklistIds;

		/**
		 * Field initializers run after the superclass constructor, so this captures any background
		 * that the XML attributes already applied.
		 */
		private Drawable background = getBackground();
		private Drawable checkedBackground;

		public LinearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			// Only the checkedBackground attribute is read. Since checked starts false, that
			// drawable appears only after the first setChecked(true) or toggle.
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.JSACheckableLayout);
			checkedBackground = attributes.getDrawable(R.styleable.JSACheckableLayout_checkedBackground);
			attributes.recycle();
		}

		@SuppressLint({ "Override", "NewApi" })
		private void setSuperBackgroundCompat(Drawable background) {
			super.setBackground(background);
		}

		protected void updateCheckedBackground() {
			updatingBackground = true;
			if (checked && checkedBackground != null) {
				setSuperBackgroundCompat(checkedBackground);
			} else if (!checked && background != null) {
				setSuperBackgroundCompat(background);
			}
			updatingBackground = false;

			this.refreshDrawableState();
		}

		@Override
		public void dispatchSetActivated(boolean activated) {
			if (!dispatchActivated) {
				return;
			}

			if (activatedBlacklistIds == null || activatedBlacklistIds.length == 0) {
				super.dispatchSetActivated(activated);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				// Children that are skipped keep whatever activated state they had before.
				if (!JSAArrayUtil.containsInt(activatedBlacklistIds, child.getId())) {
					child.setActivated(activated);
				}
			}
		}

		@Override
		protected void dispatchSetPressed(boolean pressed) {
			if (!dispatchPressed) {
				return;
			}

			if (pressedBlacklistIds == null || pressedBlacklistIds.length == 0) {
				super.dispatchSetPressed(pressed);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(pressedBlacklistIds, child.getId())) {
					child.setPressed(pressed);
				}
			}
		}

		@Override
		public void dispatchSetSelected(boolean selected) {
			if (!dispatchSelected) {
				return;
			}

			if (selectedBlacklistIds == null || selectedBlacklistIds.length == 0) {
				super.dispatchSetSelected(selected);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(selectedBlacklistIds, child.getId())) {
					child.setSelected(selected);
				}
			}
		}

		public boolean isChecked() {
			return checked;
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
			if (checked) {
				mergeDrawableStates(drawableState, CHECKED_STATE_SET);
			}
			return drawableState;
		}

		public void setActivatedBlacklistIds(int[] activatedBlacklistIds) {
			this.activatedBlacklistIds = activatedBlacklistIds;
		}

		@SuppressLint({ "Override", "NewApi" })
		@Override
		public void setBackground(Drawable background) {
			super.setBackground(background);
			if (!updatingBackground) {
				// A caller's drawable is recorded here, so unchecking later restores it instead of
				// an older background.
				this.background = background;
			}
		}

		@Override
		public void setBackgroundColor(int color) {
			super.setBackgroundColor(color);
			if (!updatingBackground) {
				background = getBackground();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void setBackgroundDrawable(Drawable background) {
			super.setBackgroundDrawable(background);
			if (!updatingBackground) {
				this.background = background;
			}
		}

		@Override
		public void setBackgroundResource(int resid) {
			super.setBackgroundResource(resid);
			if (!updatingBackground) {
				// Read back after the super call so that the resource id becomes the saved
				// drawable object.
				background = getBackground();
			}
		}

		public void setChecked(boolean checked) {
			if (this.checked == checked) {
				return;
			}

			this.checked = checked;
			updateCheckedBackground();
		}

		@SuppressWarnings("deprecation")
		public void setCheckedBackgroundDrawable(Drawable checkedDrawable) {
			checkedBackground = checkedDrawable;
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setCheckedBackgroundResource(int resid) {
			checkedBackground = getResources().getDrawable(resid);
			// Loads the drawable now; it is applied straight away only if the view is already
			// checked.
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setDispatchSetActivated(boolean dispatchActivated) {
			this.dispatchActivated = dispatchActivated;
		}

		public void setDispatchSetPressed(boolean dispatchPressed) {
			this.dispatchPressed = dispatchPressed;
		}

		public void setPressedBlacklistIds(int[] pressedBlacklistIds) {
			this.pressedBlacklistIds = pressedBlacklistIds;
		}

		public void setSelectedBlacklistIds(int[] selectedBlacklistIds) {
			this.selectedBlacklistIds = selectedBlacklistIds;
		}

		public void setSelectedSetPressed(boolean dispatchSelected) {
			this.dispatchSelected = dispatchSelected;
		}

		public void toggle() {
			checked = !checked;
			updateCheckedBackground();
		}
	}

	/**
	 * Checkable RelativeLayout that behaves like the FrameLayout version: dispatch to children
	 * starts off and its constructors read no custom attributes.
	 */
	public static class RelativeLayout extends android.widget.RelativeLayout implements Checkable {

		private boolean checked;
		private boolean updatingBackground;

		private int[] activatedBlacklistIds;
		private boolean dispatchActivated;
		private boolean dispatchPressed;
		private boolean dispatchSelected;
		private int[] pressedBlacklistIds;
		private int[] selectedBlacklistIds;

		private Drawable background;
		private Drawable checkedBackground;

		@SuppressLint({ "Override", "NewApi" })
		private void setSuperBackgroundCompat(Drawable background) {
			super.setBackground(background);
		}

		protected void updateCheckedBackground() {
			updatingBackground = true;
			if (checked && checkedBackground != null) {
				setSuperBackgroundCompat(checkedBackground);
			} else if (!checked && background != null) {
				setSuperBackgroundCompat(background);
			}
			updatingBackground = false;

			this.refreshDrawableState();
		}

		@Override
		public void dispatchSetActivated(boolean activated) {
			// Same gate as in the other layouts: children get activated state only after
			// setDispatchSetActivated(true).
			if (!dispatchActivated) {
				return;
			}

			if (activatedBlacklistIds == null || activatedBlacklistIds.length == 0) {
				super.dispatchSetActivated(activated);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(activatedBlacklistIds, child.getId())) {
					child.setActivated(activated);
				}
			}
		}

		@Override
		protected void dispatchSetPressed(boolean pressed) {
			if (!dispatchPressed) {
				return;
			}

			if (pressedBlacklistIds == null || pressedBlacklistIds.length == 0) {
				super.dispatchSetPressed(pressed);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(pressedBlacklistIds, child.getId())) {
					child.setPressed(pressed);
				}
			}
		}

		@Override
		public void dispatchSetSelected(boolean selected) {
			if (!dispatchSelected) {
				return;
			}

			if (selectedBlacklistIds == null || selectedBlacklistIds.length == 0) {
				super.dispatchSetSelected(selected);
				return;
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (!JSAArrayUtil.containsInt(selectedBlacklistIds, child.getId())) {
					child.setSelected(selected);
				}
			}
		}

		public boolean isChecked() {
			return checked;
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
			if (checked) {
				mergeDrawableStates(drawableState, CHECKED_STATE_SET);
			}
			return drawableState;
		}

		public void setActivatedBlacklistIds(int[] activatedBlacklistIds) {
			this.activatedBlacklistIds = activatedBlacklistIds;
		}

		@SuppressLint({ "Override", "NewApi" })
		@Override
		public void setBackground(Drawable background) {
			super.setBackground(background);
			if (!updatingBackground) {
				this.background = background;
			}
		}

		@Override
		public void setBackgroundColor(int color) {
			super.setBackgroundColor(color);
			if (!updatingBackground) {
				background = getBackground();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void setBackgroundDrawable(Drawable background) {
			super.setBackgroundDrawable(background);
			if (!updatingBackground) {
				this.background = background;
			}
		}

		@Override 
		public void setBackgroundResource(int resid) {
			super.setBackgroundResource(resid);
			if (!updatingBackground) {
				background = getBackground();
			}
		}

		public void setChecked(boolean checked) {
			// An equal value returns early, so a repeated setChecked(true) does not reapply
			// checkedBackground.
			if (this.checked == checked) {
				return;
			}

			this.checked = checked;
			updateCheckedBackground();
		}

		@SuppressWarnings("deprecation")
		public void setCheckedBackgroundDrawable(Drawable checkedDrawable) {
			checkedBackground = checkedDrawable;
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setCheckedBackgroundResource(int resid) {
			// Swapping in a new checked drawable while unchecked leaves the visible background as
			// it is.
			checkedBackground = getResources().getDrawable(resid);
			if (checked) {
				updateCheckedBackground();
			}
		}

		public void setDispatchSetActivated(boolean dispatchActivated) {
			this.dispatchActivated = dispatchActivated;
		}

		public void setDispatchSetPressed(boolean dispatchPressed) {
			this.dispatchPressed = dispatchPressed;
		}

		public void setPressedBlacklistIds(int[] pressedBlacklistIds) {
			this.pressedBlacklistIds = pressedBlacklistIds;
		}

		public void setSelectedBlacklistIds(int[] selectedBlacklistIds) {
			this.selectedBlacklistIds = selectedBlacklistIds;
		}

		public void setSelectedSetPressed(boolean dispatchSelected) {
			this.dispatchSelected = dispatchSelected;
		}

		/**
		 * Flips unconditionally, then swaps the background and refreshes the drawable state.
		 */
		public void toggle() {
			checked = !checked;
			updateCheckedBackground();
		}

		/**
		 * Dummy constructor for overriding
		 */
		protected RelativeLayout() {
			super(null);
		}

		public RelativeLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	/**
	 * Shared by all three classes; it holds only state_checked, the one entry each
	 * onCreateDrawableState appends.
	 */
	private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
}
