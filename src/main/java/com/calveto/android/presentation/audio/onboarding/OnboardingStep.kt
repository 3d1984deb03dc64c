package com.calveto.android.presentation.audio.onboarding

/**
 * One step of the new audio player onboarding: the popup's title and text.
 */
data class OnboardingStep(
    val title: String,
    val description: String,
)
