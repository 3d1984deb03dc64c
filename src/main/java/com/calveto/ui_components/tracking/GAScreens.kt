/*
 * Empty object in the tracking package that declares no members.
 */
package com.calveto.ui_components.tracking

object GAScreens
