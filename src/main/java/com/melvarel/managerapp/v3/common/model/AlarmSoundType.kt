/*
 * Enumerates the alarm sound options the app can choose between.
 */
package com.melvarel.managerapp.v3.common.model

enum class AlarmSoundType {
    DEFAULT, VOICE
}
