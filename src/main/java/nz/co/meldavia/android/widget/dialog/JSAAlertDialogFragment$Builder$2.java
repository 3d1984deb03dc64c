package nz.co.meldavia.android.widget.dialog;

import nz.co.meldavia.android.util.JSAArrayUtil;

/**
 * Maps a string resource id to its text using the builder's context.
 */
class JSAAlertDialogFragment$Builder$2 implements JSAArrayUtil.MapFunction<Integer, String> {
    
    JSAAlertDialogFragment.Builder builder;
    
    @Override
    public String apply(Integer x) {
        return builder.context.getString(x.intValue());
    }
}
