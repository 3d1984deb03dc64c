/*
 * Two-value enum of sync states; declaration order gives NEW ordinal 0 and SUCCESS ordinal 1.
 */
package com.calveto.android.data.local.entity

enum class TypeSync {
    NEW,
    SUCCESS
}
