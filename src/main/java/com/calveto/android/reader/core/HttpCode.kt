/*
 * Names the HTTP status codes that reader code checks responses against.
 */
package com.calveto.android.reader.core

const val RESOURCE_NOT_FOUND = 404
const val UNAUTHORIZED = 401
const val FORBIDDEN = 403
const val RESOURCE_CREATED = 201
