/*
 * Invoking it, such as from a click, calls selectGroup on the model with the group fixed at
 * construction.
 */
package com.calveto.android.presentation.junior

import com.calveto.android.viewmodel.junior.DecodableReadersViewModel

class ScreenDecodableReadersGroupSelect(
    private val model: DecodableReadersViewModel,
    private val group: ProductGroup
) : Function0<Unit> {
    fun onGroupSelected() {
        model.selectGroup(group)
    }

    override fun invoke() = onGroupSelected()
}
