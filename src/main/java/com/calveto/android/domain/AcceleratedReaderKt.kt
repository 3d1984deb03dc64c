/*
 * Treats a null receiver, or one whose seven fields are all null, as empty.
 */
package com.calveto.android.domain

fun AcceleratedReader?.isNotEmpty(): Boolean {
    return this != null && this.isAllNull().not()
}
