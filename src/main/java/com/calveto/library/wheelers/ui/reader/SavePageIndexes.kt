package com.calveto.library.wheelers.ui.reader

import android.text.TextUtils
import com.calveto.library.wheelers.util.AppSetting

internal class SavePageIndexes(
    private val owner: EPFReaderFragment
) : (IntArray) -> Unit {
    override fun invoke(indexes: IntArray) {
        // For example, indexes [3, 7, 12] are stored as "3,7,12" in downloadBookIds.
        val downloadBookIds =
            TextUtils.join(",", indexes.toList())
        AppSetting.getInstance(owner.context).downloadBookIds = downloadBookIds
    }
}
