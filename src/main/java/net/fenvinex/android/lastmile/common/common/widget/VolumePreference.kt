/*
 * Preference with a seek bar that shows and sets the volume of one audio stream, chosen by the
 * streamType attribute. Moving the bar sets the stream volume at once. While the preference is
 * attached, a content observer on system settings resyncs the bar with the actual volume.
 * syncSeekBar writes the bar with its listener detached. When a volume change is refused, a toast
 * is shown and the bar snaps back.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.annotation.TargetApi
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.melvarel.managerapp.R
import app.binding.ViewIds
import app.text.AppUtils
import kotlin.math.max
import kotlin.math.min

class VolumePreference : Preference, SeekBar.OnSeekBarChangeListener {
    private lateinit var streamType: StreamType
    private var seekBar: SeekBar? = null
    private var toast: Toast? = null

    /**
     * Always throws, because without attributes there is no stream to read.
     */
    constructor(context: Context?) : super(context) {
        throw UnsupportedOperationException("must specify streamType attr")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Null attributes throw here; a missing or unknown code already throws
        // IllegalArgumentException inside StreamType.fromCode.
        streamType = if (attrs != null) {
            readStreamType(context, attrs) ?: throw UnsupportedOperationException("must specify streamType attr")
        } else {
            throw UnsupportedOperationException("must specify streamType attr")
        }
        layoutResource = LAYOUT_RES
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        streamType = if (attrs != null) {
            readStreamType(context, attrs) ?: throw UnsupportedOperationException("must specify streamType attr")
        } else {
            throw UnsupportedOperationException("must specify streamType attr")
        }
        layoutResource = LAYOUT_RES
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        streamType = if (attrs != null) {
            readStreamType(context, attrs) ?: throw UnsupportedOperationException("must specify streamType attr")
        } else {
            throw UnsupportedOperationException("must specify streamType attr")
        }
        layoutResource = LAYOUT_RES
    }

    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Clamped so that a negative result is treated as 0.
     */
    private val maxVolume
        get() = audioManager.getStreamMaxVolume(streamType.streamType).let { max(0, it) }

    private fun readStreamType(context: Context, attrs: AttributeSet): StreamType? {
        // Reads the single custom attribute at index 0, defaulting to -1, which fromCode rejects.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.streamType))
        val code = array.getInt(0, -1)
        array.recycle()
        return StreamType.fromCode(code)
    }

    private val currentVolume get() = max(audioManager.getStreamVolume(streamType.streamType), 0)

    /**
     * Clamps the target into 0..maxVolume: with a maximum of 15, a value of 20 becomes 15 and -3
     * becomes 0. With playSound, the system plays feedback and shows its volume UI. Returns false
     * when the change throws SecurityException.
     */
    private fun setVolume(volume: Int, playSound: Boolean): Boolean {
        try {
            val audioManager = audioManager
            audioManager.setStreamVolume(
                    streamType.streamType,
                    max(0, min(volume, maxVolume)),
                    if (playSound) AudioManager.FLAG_PLAY_SOUND or AudioManager.FLAG_SHOW_UI else 0
            )

            return true
        } catch (_: SecurityException) {
            val context = context

            // Cancels the previous toast so that repeated failures don't queue up messages.
            toast?.cancel()
            toast = AppUtils.showToastRes(
                    context,
                    LayoutInflater.from(context),
                    R.string.lastmile_common_volume_pref_failed_to_set_volume_check_dnd
            )
            return false
        }
    }

    override fun onAttached() {
        super.onAttached()
        val context = context
        // Observes the system settings URI and its descendants, so any change there reaches
        // syncSeekBar; onDetached unregisters the same observer.
        context.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
        )
    }

    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)

        // Re-enabling resyncs the bar with the current volume.
        if (value) {
            syncSeekBar()
        }
    }

    private fun syncSeekBar() {
        seekBar?.let {
            // The listener is removed while max and progress are written, so syncing doesn't call
            // onProgressChanged and set the volume with sound.
            it.setOnSeekBarChangeListener(null)
            it.max = maxVolume
            it.progress = currentVolume
            it.setOnSeekBarChangeListener(this)
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        // Re-fetched on each bind; a missing view leaves it null, and syncing then does nothing.
        val seekBar = holder?.findViewById(ViewIds.seekbar) as? SeekBar
        this.seekBar = seekBar

        syncSeekBar()
    }

    override fun onDetached() {
        val context = context
        context.contentResolver.unregisterContentObserver(volumeObserver)
        super.onDetached()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Runs for user and programmatic changes alike. If setting fails, the bar is reset to the
        // real volume with the listener detached, so the reset doesn't retry the change.
        if (!setVolume(progress, true) && seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null)
            seekBar.progress = currentVolume
            seekBar.setOnSeekBarChangeListener(this)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?): Unit = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar?): Unit = Unit

    /**
     * Resyncs on any observed change; its handler uses the main looper, so the seek bar is updated
     * on the main thread.
     */
    private inner class VolumeObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            syncSeekBar()
        }
    }

    /**
     * code is the streamType attribute value, and streamType is the AudioManager stream constant
     * passed to every volume call.
     */
    private enum class StreamType(val code: Int, @get:IntRange(from = 0) val streamType: Int) {
        MUSIC(0, AudioManager.STREAM_MUSIC),
        ALARM(1, AudioManager.STREAM_ALARM),
        RING(2, AudioManager.STREAM_RING),
        SYSTEM(3, AudioManager.STREAM_SYSTEM),
        NOTIFICATION(4, AudioManager.STREAM_NOTIFICATION);

        companion object {
            fun fromCode(code: Int): StreamType {
                return StreamType.values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("Invalid code")
            }
        }
    }

    private val volumeObserver = VolumeObserver(Handler(Looper.getMainLooper()))

    companion object {
        @LayoutRes
        private val LAYOUT_RES = R.layout.lastmile_common_volume_preference
    }
}
