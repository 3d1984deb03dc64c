package com.calveto.android.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.calveto.android.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@SuppressLint
class ColdSplashActivity : Hilt_ColdSplashActivity() {

    private val authViewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Splash stays on screen; this activity only routes and finishes
        installSplashScreen().setKeepOnScreenCondition { true }

        // A stored patron token opens the dashboard, otherwise onboarding; finish() then runs
        // either way.
        if (authViewModel.hasPatronToken()) {
            MainActivity.start(this)
        } else {
            OnboardActivity.start(this)
        }

        // Finishing removes this activity from the back stack, so Back never returns to the
        // splash.
        finish()
    }
}
