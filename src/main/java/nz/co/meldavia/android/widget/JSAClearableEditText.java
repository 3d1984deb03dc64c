package nz.co.meldavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import nz.co.meldavia.android.R;

/**
 * An {@link EditText} that provides a clear drawable in the drawableRight value. 
 * If clicked by the user, the text value is immediately cleared.
 * <p>
 * The clear mode and the clear drawable can be set in XML. Otherwise, a default clear drawable is used.
 * 
 */
public class JSAClearableEditText extends EditText {

    // listeners
    protected View.OnFocusChangeListener focusChangeListener;
    protected View.OnTouchListener touchListener;

    // resources and modes
    protected Drawable clearDrawable;
    // clear mode flags: 0 = never, 1 = while focused, 2 = while unfocused, 4 = even when the text is empty
    protected int clearMode = 1;

    public JSAClearableEditText(Context context, AttributeSet attrs) {
    	super(context, attrs);
        readAttributes(attrs);
        initListeners();
    }

    // METHODS
    
    protected void loadDefaultClearDrawable() {
    	// Loaded lazily the first time the icon must show and no custom drawable was given.
    	loadClearDrawable(R.drawable.a);
    }
    
    protected void loadClearDrawable(int resourceId) {
    	clearDrawable = getResources().getDrawable(resourceId);
        // Compound drawables set with setCompoundDrawables need explicit bounds; intrinsic size is
        // used.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
    }
    
    protected void initListeners() {
    	// Registered on super because this class's own setter only saves the listener; the
    	// caller's listener is then run from here for every touch not spent clearing.
    	super.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right compound drawable, so only a shown icon can be tapped.
                Drawable clearDrawable = getCompoundDrawables()[2];

                // No need if there's no clear drawable showing.
                if (clearDrawable == null) {
                	return forwardTouch(v, event);
                }

                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                	return forwardTouch(v, event);
                }

                if (JSAClearableEditText.this.clearDrawable == null) {
                	return forwardTouch(v, event);
                }

                // This is a down event. Check if the user clicked on the drawable.
                boolean touchInIcon = event.getX() >= (getMeasuredWidth() - getPaddingRight() - JSAClearableEditText.this.clearDrawable.getIntrinsicWidth());
                if (!touchInIcon) {
                	return forwardTouch(v, event);
                }

                // Clear the text.
                setText("");

                // Consumes the touch so the caller's listener never sees a press that cleared the
                // text.
                return true;
			}
			
			private boolean forwardTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    return touchListener.onTouch(v, event);
                }
                return false;
			}
		});
    	
    	super.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text length affects visibility unless mode bit 4 is set, so every edit rechecks
				// it.
				updateClearDrawable();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) { }
		});
    	
    	super.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                // The caller's focus listener runs first, then the icon is updated for the new
                // focus.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
                updateClearDrawable();
			}
		});
    }
    
    // END OF LIFECYCLE

    /**
     * Read the attributes defined for this view.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JSAClearableEditText);
        int clearDrawableId = a.getResourceId(R.styleable.JSAClearableEditText_clearDrawable, 0);
        if (clearDrawableId != 0) {
        	loadClearDrawable(clearDrawableId);
        }
        // The XML mode falls back to the current default when the attribute is absent.
        clearMode = a.getInt(R.styleable.JSAClearableEditText_clearMode, clearMode);
        a.recycle();
    }

    /**
     * Returns true if the clear icon should be shown.
     */
    protected boolean shouldShowClear() {
        if (clearMode == 0) {
            return false;
        }
        
        boolean hasFocus = hasFocus();
        int textLength = getText().toString().length();
        
        boolean clearWhileFocused = (clearMode & 1) != 0;
        boolean clearWhileUnfocused = (clearMode & 2) != 0;
        boolean clearAlways = (clearMode & 4) != 0;
        
        if (hasFocus && clearWhileFocused) {
        	if (clearAlways || textLength != 0) {
        		return true;
        	}
        }
        
        if (!hasFocus && clearWhileUnfocused) {
        	if (clearAlways || textLength != 0) {
        		return true;
        	}
        }
        
        return false;
    }

    /**
     * Update the compound drawable state.
     */
    protected void updateClearDrawable() {
        Drawable currentClearDrawable = getCompoundDrawables()[2];
        Drawable newClearDrawable = null;

        boolean shouldShowClear = shouldShowClear();
        
        if (shouldShowClear) {
        	if (clearDrawable == null) {
        		loadDefaultClearDrawable();
        	}
           	newClearDrawable = clearDrawable;
        } 

        // Identity check, so the compound drawables are only reset when the shown icon changes.
        if (currentClearDrawable == newClearDrawable) {
            return;
        }

        // Sets the left, top and bottom drawables to null, so any other compound drawables are
        // removed.
        setCompoundDrawables(null, null, newClearDrawable, null);
    }
    
    // GETTERS & SETTERS
    
    /**
     * Get the current clear drawable.
     */
    public Drawable getClearDrawable() {
    	return clearDrawable;
    }
    
    /**
     * Get the current clear mode.
     */
    public int getClearMode() {
    	return clearMode;
    }
    
    public void setClearDrawable(Drawable clearDrawable) {
    	if (clearDrawable == this.clearDrawable) {
    		return;
    	}
    	this.clearDrawable = clearDrawable;
    	updateClearDrawable();
    }
    
    public void setClearMode(int clearMode) {
    	if (clearMode == this.clearMode) {
    		return;
    	}
    	this.clearMode = clearMode;
    	updateClearDrawable();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Only saved; the internal listener set in initListeners forwards to it.
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

}
