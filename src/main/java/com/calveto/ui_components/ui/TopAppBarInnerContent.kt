/*
 * Wraps the title slot in a lambda that just calls it.
 */
package com.calveto.ui_components.ui

import androidx.compose.runtime.Composable

internal fun TopAppBarInnerContent(
    title: @Composable () -> Unit,
): @Composable () -> Unit = {
    title()
}
