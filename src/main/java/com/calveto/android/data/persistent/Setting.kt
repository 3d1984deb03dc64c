/*
 * Describes typed settings by a string key and a default, with extension functions that read them
 * as flows or as Compose state and save them. Flows and saves look up Persistence through the Hilt
 * entry point from the application context on every call. The State helpers start at the default
 * and follow the flow. Saves launch on the entry point's scope and return before the write
 * happens.
 */
package com.calveto.android.data.persistent

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The key is passed to Persistence unchanged. The default is handed to Persistence.read and is the
 * value the State helpers show before the first emission.
 */
data class Setting<T>(
    val key: String,
    val defaultValue: T,
)

@Composable
fun Setting<Boolean>.booleanAsState(): State<Boolean> {
    val context = LocalContext.current
    /**
     * Collection runs while this call stays in composition and is cancelled when it leaves. Until
     * the flow emits, callers see the default.
     */
    return produceState(defaultValue) {
        booleanFlow(context).collect { value = it }
    }
}

@Composable
fun Setting<Float>.floatAsState(): State<Float> {
    val context = LocalContext.current
    // Follows the same pattern as booleanAsState; the int and long variants below do too.
    return produceState(defaultValue) {
        floatFlow(context).collect { value = it }
    }
}

@Composable
fun Setting<Int>.intAsState(): State<Int> {
    val context = LocalContext.current
    return produceState(defaultValue) {
        intFlow(context).collect { value = it }
    }
}

@Composable
fun Setting<Long>.longAsState(): State<Long> {
    val context = LocalContext.current
    return produceState(defaultValue) {
        longFlow(context).collect { value = it }
    }
}

fun Setting<Boolean>.booleanFlow(context: Context): Flow<Boolean> {
    // fromApplication resolves the application from the given context, so any Context works. The
    // entry point is looked up again on every call.
    val persistence = EntryPointAccessors.fromApplication(context, PersistenceEntryPoint::class.java).getPersistence()
    return persistence.read(key, defaultValue)
}

fun Setting<Float>.floatFlow(context: Context): Flow<Float> {
    val persistence = EntryPointAccessors.fromApplication(context, PersistenceEntryPoint::class.java).getPersistence()
    return persistence.read(key, defaultValue)
}

fun Setting<Int>.intFlow(context: Context): Flow<Int> {
    val persistence = EntryPointAccessors.fromApplication(context, PersistenceEntryPoint::class.java).getPersistence()
    return persistence.read(key, defaultValue)
}

fun Setting<Long>.longFlow(context: Context): Flow<Long> {
    val persistence = EntryPointAccessors.fromApplication(context, PersistenceEntryPoint::class.java).getPersistence()
    return persistence.read(key, defaultValue)
}

/**
 * The function returns as soon as the write is launched, so a read issued right after it can still
 * see the old value.
 */
fun Setting<Boolean>.saveBoolean(context: Context, value: Boolean) {
    val persistenceEntryPoint = EntryPointAccessors.fromApplication(
        context,
        PersistenceEntryPoint::class.java,
    )

    // The write's lifetime is tied to the entry point's scope, not to the caller.
    persistenceEntryPoint.getCoroutineScope().launch {
        persistenceEntryPoint.getPersistence().save(key, value)
    }
}

fun Setting<Float>.saveFloat(context: Context, value: Float) {
    val persistenceEntryPoint = EntryPointAccessors.fromApplication(
        context,
        PersistenceEntryPoint::class.java,
    )

    persistenceEntryPoint.getCoroutineScope().launch {
        persistenceEntryPoint.getPersistence().save(key, value)
    }
}

fun Setting<Int>.saveInt(context: Context, value: Int) {
    val persistenceEntryPoint = EntryPointAccessors.fromApplication(
        context,
        PersistenceEntryPoint::class.java,
    )

    persistenceEntryPoint.getCoroutineScope().launch {
        persistenceEntryPoint.getPersistence().save(key, value)
    }
}

fun Setting<Long>.saveLong(context: Context, value: Long) {
    val persistenceEntryPoint = EntryPointAccessors.fromApplication(
        context,
        PersistenceEntryPoint::class.java,
    )

    persistenceEntryPoint.getCoroutineScope().launch {
        persistenceEntryPoint.getPersistence().save(key, value)
    }
}

/**
 * Reads the float flow of the passed setting.
 */
fun playbackSpeedFlow(defaultValue: Setting<Float>, context: Context): Flow<Float> =
    defaultValue.floatFlow(context)

/**
 * Reads the boolean flow of the passed setting.
 */
fun pauseAfterChapterFlow(defaultValue: Setting<Boolean>, context: Context): Flow<Boolean> =
    defaultValue.booleanFlow(context)
