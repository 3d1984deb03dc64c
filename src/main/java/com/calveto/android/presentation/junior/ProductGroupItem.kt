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
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // index comes from the lazy list and must be below items.size, or the lookup throws.
        val group = items[index]

        // Selection is matched by name, not identity. Reading selectedGroup.value here recomposes
        // the chip when the selection changes.
        GroupChip(
            modifier = Modifier.clickable(
                onClick = {
                    decodableViewModel.onGroupSelected(group)
                },
            ),
            text = group.nameText,
            selected = group.name == selectedGroup.value.name,
        )
    }
}
