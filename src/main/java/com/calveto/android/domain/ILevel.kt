/*
 * Reading statistics for one level, where colorCode is a hex string converted by toLevelInfo.
 */
package com.calveto.android.domain

interface ILevel {
    val levelName: String
    val colorCode: String
    val totalBooks: Int
    val readBooks: Int
    val totalAssignedBooks: Int
    val readAssignedBooks: Int
    val lastReadOn: String?
}
