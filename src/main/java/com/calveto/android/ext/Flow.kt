/*
 * Defines a file-private five-second Duration built with kotlin.time.
 */
package com.calveto.android.ext

import kotlin.time.Duration.Companion.seconds

private val timeout = 5.seconds
