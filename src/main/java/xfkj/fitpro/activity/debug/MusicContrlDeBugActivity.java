/*
 * Test screen whose public View-taking methods match the signature Android uses for
 * layout-declared click handlers; each forwards one play/pause, next or previous command to the
 * shared MusicController singleton.
 */
package xfkj.fitpro.activity.debug;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.legend.youhuo.watch.R;

import unnamed.MusicController;

public class MusicContrlDeBugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_contrl_debubug);


    }

    public void pauseOrPlay(View view) {
        MusicController.getInstance().playOrPause();
    }

    public void nextMusic(View view) {
        MusicController.getInstance().next();

    }

    public void preMusic(View view) {
        MusicController.getInstance().previous();

    }

}
