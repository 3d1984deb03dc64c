/*
 * Scroll view that reports the soft keyboard appearing or disappearing by watching its height
 * change between measure passes. With a listener set, onMeasure compares the new height from the
 * measure spec with the previous pass's height before measuring.
 */
package io.cyrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class KeyBoardDetectScrollView extends ScrollView { //派生類按需要繼承某個View或ViewGroup

    public interface OnSoftKeyboardListener {
        public void onKeyboardShown();

        public void onKeyboardHidden();
    }

    private OnSoftKeyboardListener listener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listener != null) {
            int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Read before super.onMeasure, so it still holds the previous pass's height; reading
            // it after the super call would compare the new height with itself.
            int measuredHeight = getMeasuredHeight();

            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

            // 高度差超過128dip時才視為輸入法狀態變化
            if (Math.abs(layoutHeight - measuredHeight) > 128 * displayMetrics.density) {

                if (measuredHeight > layoutHeight) {
                    //如果實測值大于layoutHeight,表示輸入法彈出了。否則回去的過程為輸入法關閉
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    protected KeyBoardDetectScrollView() {
        super(null);
    }

    public KeyBoardDetectScrollView(Context context) {
        super(context);
    }

    public KeyBoardDetectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
