package com.calveto.ui_components

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.Shapes

/**
 * Shapes of the kit's elements, each taken from the theme's shape scale so that one change to the
 * theme reshapes them all: medium for surfaces that hold other content (dialogs, sheets, cards,
 * popups, sections), small for single controls and pictures.
 */
fun contextShape(shapes: Shapes): CornerBasedShape = shapes.medium

/**
 * Placeholders use small, the same corner as controls and pictures.
 */
fun placeholderShape(shapes: Shapes): CornerBasedShape = shapes.small

fun Shapes.bookCardShape(): CornerBasedShape = medium

fun Shapes.cardShape(): CornerBasedShape = medium

fun Shapes.containerShape(): CornerBasedShape = medium

fun Shapes.popupShape(): CornerBasedShape = medium

fun Shapes.sectionShape(): CornerBasedShape = medium

fun Shapes.themedShape(): CornerBasedShape = medium

fun Shapes.buttonShape(): CornerBasedShape = small

fun Shapes.cornerShape(): CornerBasedShape = small

fun Shapes.fieldShape(): CornerBasedShape = small

fun Shapes.imageShape(): CornerBasedShape = small

/**
 * A property, unlike its neighbours, so it is read without parentheses.
 */
val Shapes.coverShape: CornerBasedShape
    get() = small

/**
 * Material 3 themes get the same medium corner from their own shape scale.
 */
fun androidx.compose.material3.Shapes.defaultShape(): CornerBasedShape = medium
