/*
 * Supplies a fresh empty Bundle for each index requested and ignores the index value itself.
 */
package nz.co.meldavia.android.background;

import android.os.Bundle;

import nz.co.meldavia.android.util.JSAArrayUtil;

class BundleGenerator implements JSAArrayUtil.GenerationFunction<Bundle> {
    @Override
    public Bundle generate(int index) {
        return new Bundle();
    }
}
