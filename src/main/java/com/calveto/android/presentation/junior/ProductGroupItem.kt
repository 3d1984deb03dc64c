/*
 * Builds one chip in a lazy list of product groups and has the shape of an index-based item
 * content lambda with a LazyItemScope. The group at the given index is drawn as a GroupChip and
 * counts as selected when its name equals the name of the selected group. Clicking the chip asks
 * the view model to select that group.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.calveto.android.viewmodel.junior.DecodableReadersViewModel

import kotlin.jvm.functions.Function4

internal class ProductGroupItem(
    private val items: List<ProductGroup>,
    private val decodableViewModel: DecodableReadersViewModel,
    private val selectedGroup: State<ProductGroup>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val group = items[index]

        val groupChip: @Composable () -> Unit = {
            GroupChip(
                modifier = Modifier.clickable(
                    onClick = {
                        decodableViewModel.selectGroup(group)
                    },
                ),
                groupName = group.nameText,
                isSelected = group.name == selectedGroup.value.name,
            )
        }
        // The chip lambda is called with this composer and a changed mask of 0, not the incoming
        // one.
        @Suppress("UNCHECKED_CAST")
        (groupChip as (Composer, Int) -> Unit)(composer, 0)
    }
}
