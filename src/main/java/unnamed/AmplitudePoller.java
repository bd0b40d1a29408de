/*
 * Polls the recorder's peak amplitude every 100 ms and maps it to a 0–1 level for the volume
 * indicator. Once the level is above the configured threshold, it enables the action button and
 * cancels any pending timeout callback. Each run reposts itself, so polling stops only when the
 * handler is null at the start of a run.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;

public final class AmplitudePoller implements Runnable {
    public final VoiceRecorder voiceRecorder;

    public AmplitudePoller(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }

    @Override
    public final void run() {
        double amplitude = 0.0d;
        if (voiceRecorder.handler == null) {
            return;
        }
        if (voiceRecorder.volumeController != null) {
            VoiceRecorder voiceRecorder2 = voiceRecorder;
            MediaRecorder recorder = voiceRecorder2.recorder;
            if (recorder != null) {
                try {
                    // Converts the peak to decibels and clamps the result to 50–90. A zero reading
                    // gives negative infinity, which the clamp raises to 50.
                    double dbAmplitude = 20 * Math.log10(Math.abs((double) recorder.getMaxAmplitude()));
                    if (dbAmplitude > 90.0d) {
                        dbAmplitude = 90.0d;
                    } else if (dbAmplitude < 50.0d) {
                        dbAmplitude = 50.0d;
                    }
                    // Maps 50–90 dB onto 0–1. For example, a peak of 1000 gives 60 dB and a level
                    // of 0.25.
                    amplitude = (dbAmplitude - 50.0d) / 40.0d;
                } catch (Exception e) {
                    // A failed reading leaves the level at 0, and the check below still runs.
                    voiceRecorder.loggerProvider.get().log("media", "L07E001", "Exception calculating volume amplitude: " + e.getMessage());
                }
            }
            // Only levels between 0 and 1 are shown
            if (!(amplitude < 0.0d) && !(amplitude > 1.0d)) {
                this.voiceRecorder.volumeController.volumeIndicator.setVolume((float) amplitude);
            }
            VoiceRecorder voiceRecorder3 = this.voiceRecorder;
            // The check is strict, so a level equal to the threshold does nothing.
            if (amplitude > ((double) voiceRecorder3.settings.threshold)) {
                voiceRecorder3.controller.setActionButtonEnabled(true);
                VoiceRecorder voiceRecorder4 = this.voiceRecorder;
                Handler handler2 = voiceRecorder4.timeoutHandler;
                if (handler2 != null && voiceRecorder4.timeoutRunnable != null) {
                    handler2.removeCallbacks(voiceRecorder4.timeoutRunnable);
                }
            }
        }
        this.voiceRecorder.handler.postDelayed(this, 100);
    }
}
