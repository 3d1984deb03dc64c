/*
 * Gives AudioSettings a Kotlin builder scope. The copy function turns an existing message into a
 * builder, wraps that builder in Dsl, runs the caller's block against Dsl's properties and builds
 * a new message, leaving the original untouched.
 */
package com.calveto.android.data.datastore

public object AudioSettingsKt {
  @kotlin.OptIn(
      com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class,
      com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
  )
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.calveto.android.data.datastore.AudioSettings.Builder
  ) {
    /**
     * _create and _build are internal but published, which lets the public inline copy function
     * call them from outside this module.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun `_create`(builder: com.calveto.android.data.datastore.AudioSettings.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun `_build`(): com.calveto.android.data.datastore.AudioSettings = _builder.build()

    /**
     * Each property reads from and writes to the wrapped builder directly, so an assignment inside
     * a copy block shows up in the message that _build returns.
     */
    public var newAudioPlayerOnboardingCompleted: kotlin.Boolean
      @JvmName("getNewAudioPlayerOnboardingCompleted")
      get() = _builder.getNewAudioPlayerOnboardingCompleted()
      @JvmName("setNewAudioPlayerOnboardingCompleted")
      set(value) {
        _builder.setNewAudioPlayerOnboardingCompleted(value)
      }

    public var pauseAfterChapterEnabled: kotlin.Boolean
      @JvmName("getPauseAfterChapterEnabled")
      get() = _builder.getPauseAfterChapterEnabled()
      @JvmName("setPauseAfterChapterEnabled")
      set(value) {
        _builder.setPauseAfterChapterEnabled(value)
      }
  }
}
/**
 * For example, settings.copy { pauseAfterChapterEnabled = true } returns a new AudioSettings with
 * that flag set and newAudioPlayerOnboardingCompleted as it was in settings.
 */
@kotlin.jvm.JvmSynthetic
public inline fun AudioSettings.copy(block: com.calveto.android.data.datastore.AudioSettingsKt.Dsl.() -> kotlin.Unit): com.calveto.android.data.datastore.AudioSettings =
  com.calveto.android.data.datastore.AudioSettingsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
