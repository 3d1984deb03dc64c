/*
 * ListView subclass that catches failures from two framework calls and logs them through
 * JSALogUtil instead of letting them propagate: any Exception thrown while drawing children, and a
 * Resources.NotFoundException while toggling fast scroll.
 */
package nz.co.meldavia.android.widget.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import nz.co.meldavia.android.util.JSALogUtil;

public class JSACompatListView extends ListView {
    protected JSACompatListView() {
        super(null);
    }

    public JSACompatListView(Context context) {
        super(context);
    }

    public JSACompatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	protected void dispatchDraw(Canvas canvas) {
        // After a caught exception, that frame's children may be partly or wholly undrawn, but the
        // app keeps running.
        try{
            super.dispatchDraw(canvas);
        }
        catch (Exception e){
            JSALogUtil.logErrorWithThrowable("error dispatching draw", e);
        }
    }

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// Only missing-resource errors are swallowed here; any other exception still propagates.
		try {
			super.setFastScrollEnabled(enabled);
		}
		catch (Resources.NotFoundException e){
            JSALogUtil.logErrorWithThrowable("error setting fast scroll", e);
		}
	}

}
