/*
 * Sends media key presses to the phone through AudioManager, which delivers them to the app
 * receiving media buttons. One shared instance is used, and each action is a key down followed by
 * a key up.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import xfkj.fitpro.application.MyApplication;

/**
 * Controls the phone's music player by sending it media key events (press and release).
 */
public class MusicController {

    private static final MusicController INSTANCE = new MusicController();

    public static MusicController getInstance() {
        return INSTANCE;
    }

    public void playOrPause() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void next() {
        sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void previous() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    private void sendKey(int keyCode) {
        // Looked up on each call from the application context, so the controller holds no
        // activity.
        AudioManager audioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Down then up make one whole press of the key.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
