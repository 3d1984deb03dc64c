/*
 * Lists the playback speeds with their rate and display label, and maps a raw rate back to an
 * entry. Only 1x, 1.5x and 2x carry an icon resource; the rest leave it null.
 */
package com.calveto.android.presentation.audio

import com.calveto.android.googleplay.R

enum class PlayerSpeed(
    val speedValue: Float,
    val stringValue: String,
    val speedIconRes: Int? = null,
) {
    SPEED_0_5X(speedValue = 0.50F, stringValue = "0.5x"),
    SPEED_0_75X(speedValue = 0.75F, stringValue = "0.75x"),
    SPEED_1_0X(
        speedValue = 1.00F,
        stringValue = "1x", speedIconRes = R.drawable.ic_player_speed_1x
    ),
    SPEED_1_25X(speedValue = 1.25F, stringValue = "1.25x"),
    SPEED_1_5X(
        speedValue = 1.50F,
        stringValue = "1.5x", speedIconRes = R.drawable.ic_player_speed_1_5x
    ),
    SPEED_1_75X(speedValue = 1.75F, stringValue = "1.75x"),
    SPEED_2_0X(
        speedValue = 2.00F,
        stringValue = "2x", speedIconRes = R.drawable.ic_player_speed_2x
    );

    companion object {
        /**
         * Uses exact Float equality, so a value such as 1.1F or 1.2499F matches no entry and falls
         * back to SPEED_1_0X.
         */
        fun fromSpeedValue(speed: Float): PlayerSpeed =
            PlayerSpeed.entries.find { it.speedValue == speed } ?: SPEED_1_0X
    }
}
