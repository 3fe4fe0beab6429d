/*
 * Reads the rendered video's path from the intent, plays the video in a loop, and offers the same
 * file to other apps through a share chooser as a file URI.
 */
package zenvenia.bgchanger.videobackgroundchanger.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import java.io.File;

import zenvenia.bgchanger.videobackgroundchanger.R;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.BaseActivity;

/**
 * Share screen: plays the rendered video whose path EditActivity hands on in LINK_PHOTO, and
 * shares it.
 */
public class ShareActivity extends BaseActivity {

    public VideoView videoView;
    /**
     * Set once in onCreate. The share button reads it again later.
     */
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        videoPath = getIntent().getStringExtra(EditActivity.LINK_PHOTO);

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set here, because the MediaPlayer exists only once the video
                // is prepared.
                mp.setLooping(true);
            }
        });
        videoView.setVideoPath(videoPath);
        // Calling start before preparation finishes only asks for playback. VideoView begins
        // playing once the video is prepared.
        videoView.start();

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The generic video type lets any app that accepts videos appear in the chooser.
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
