/*
 * Drives the editor's save and share buttons end to end with real bitmaps and the machine's ffmpeg
 * and ffprobe, which the ffmpeg stub calls. The setup writes a solid green cut-out where the
 * editor reads it, opens the editor through EditorTest.editor and waits until its savingProcessing
 * dialog is no longer showing. The tests then check the rendered video's size and pixels against
 * the chosen clip, the failure toast, the dropping of a second render, the picture share and the
 * share screen. Rendering runs on a background thread whose callbacks come through the main
 * looper, so each test waits with Flow.idleUntil.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import unnamed.AdModel;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditActivity;
import zenvenia.bgchanger.videobackgroundchanger.activity.ShareActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;

/**
 * Native graphics makes bitmaps hold real pixels for the PNG and pixel checks, and the fixed
 * screen size keeps the view sizes the tests tap and compare the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * Opaque green, so the video check expects RGB 00 AA 00 where the layer shows.
     */
    private static final int CUT_OUT = 0xFF00AA00;
    private File storage;
    private EditActivity editor;

    @Before
    public void editorWithCutOut() throws Exception {
        // Reset because the field is static and an earlier test may have left its own model there.
        LauncherActivity.adModel = new AdModel();
        Flow.grantStorage();
        storage = Environment.getExternalStorageDirectory();
        // Written before the editor is built, so it is already in place when the editor loads it.
        Flow.cutOut(CUT_OUT);
        editor = EditorTest.editor();
        Flow.idleUntil(() -> !editor.savingProcessing.isShowing());
    }

    /** One pixel of a video's first frame, as ffmpeg decodes it. */
    private static int[] pixel(String video, int x, int y) throws Exception {
        // Decodes only the first frame, crops a 2 by 2 block whose top-left corner is (x, y), and
        // writes raw 8-bit RGB to stdout, so the first three bytes are the corner pixel; "-v
        // error" keeps the log quiet.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-frames:v", "1",
                "-vf", "crop=2:2:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb;
        try (InputStream in = ffmpeg.getInputStream()) {
            rgb = in.readAllBytes();
        }
        // A non-zero exit, for example for a missing file, fails the test.
        assertEquals(0, ffmpeg.waitFor());
        // & 0xff turns the signed bytes into 0 to 255, so a byte 0xAA reads as 170, not -86.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    private static void assertNear(int[] expected, int[] actual) {
        for (int i = 0; i < 3; i++) {
            // Each channel may be off by up to 24, which leaves room for lossy video encoding.
            assertEquals(expected[i], actual[i], 24);
        }
    }

    private ShadowActivity.IntentForResult saveAndWaitForShareScreen() throws Exception {
        editor.iv_save.performClick();
        // peek leaves the start queued, so the get on the next line can take it.
        Flow.idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        // The share screen must open for result with code 1111, which the first test answers
        // later.
        assertEquals(1111, share.requestCode);
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        return share;
    }

    @Test
    public void saveRendersLayerOverChosenClipAndOpensShareScreen() throws Exception {
        // The strip's items are taken as squares as tall as the strip, so x = 5.5 heights lands in
        // the middle of the item at index 5; a 100 px strip gives x = 550, y = 50.
        int item = editor.listview.getHeight();
        Flow.tap(editor.listview, 5 * item + item / 2, item / 2);
        ShadowActivity.IntentForResult share = saveAndWaitForShareScreen();

        // The rendered file's path comes back in the LINK_PHOTO extra.
        String video = share.intent.getStringExtra(EditActivity.LINK_PHOTO);
        assertTrue(video.startsWith(new File(storage, "VideoBackgroundChanger/Video_").getPath()));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", video).start();
        // The output must be 640 by 480.
        assertEquals("640,480", new String(probe.getInputStream().readAllBytes()).trim());
        // Tapping index 5 chose v5.mp4, so the output's left side is compared with that clip,
        // sampled at its own coordinates (80, 60); the next line checks that the centre shows the
        // green layer.
        assertNear(pixel(new File(storage, "VideoTai/v5.mp4").getPath(), 80, 60), pixel(video, 40, 240));
        assertNear(new int[]{0x00, 0xAA, 0x00}, pixel(video, 320, 240));

        // Cancelling the share screen is expected to finish the editor with RESULT_OK.
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** A render that ffmpeg refuses (its clip is gone) says so and stays in the editor. */
    @Test
    public void failedRenderSaysSoAndStaysInEditor() throws Exception {
        // v0.mp4 is the clip rendered when no item is tapped, so deleting it makes ffmpeg exit
        // non-zero.
        assertTrue(new File(storage, "VideoTai/v0.mp4").delete());
        editor.iv_save.performClick();
        // Both must hold before checking: the dialog is closed and progressStatus is back to null.
        Flow.idleUntil(() -> !editor.savingProcessing.isShowing() && editor.progressStatus == null);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Can not create the video", ShadowToast.getTextOfLatestToast());
    }

    /** A second render asked for while one runs is dropped: the share screen opens once, for the first. */
    @Test
    public void secondRenderWhileOneRunsIsDropped() throws Exception {
        String clip = new File(storage, "VideoTai/v0.mp4").getPath();
        String layer = new File(storage, "temporary_new_cut_out_tai.png").getPath();
        String first = new File(storage, "VideoBackgroundChanger/first.mp4").getPath();
        String second = new File(storage, "VideoBackgroundChanger/second.mp4").getPath();
        // Both calls run back to back on the main thread, and the stub's execute throws
        // FFmpegCommandAlreadyRunningException while the first runs, so the second is expected to
        // write no file and open no share screen.
        editor.createVideo(clip, layer, first, 640, 480, 24);
        editor.createVideo(clip, layer, second, 640, 480, 24);
        Flow.idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        assertEquals(first, shadowOf(editor).getNextStartedActivityForResult().intent.getStringExtra(EditActivity.LINK_PHOTO));
        assertTrue(new File(first).length() > 0);
        assertFalse(new File(second).exists());
        // The queue is empty after the first share screen, so no second start came.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void sharePictureSendsTheSavedLayer() throws Exception {
        // The share button should save the layer to the cut-out file and start a chooser around an
        // ACTION_SEND.
        editor.iv_share.performClick();
        Flow.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(storage, "temporary_new_cut_out_tai.png").getPath(), picture.getPath());
        Bitmap layer = BitmapFactory.decodeFile(picture.getPath());
        // The saved file is rewritten at the sticker frame's width, and its centre still holds the
        // cut-out colour.
        assertEquals(editor.frameLayoutSticker.getWidth(), layer.getWidth());
        assertEquals(CUT_OUT, layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
    }

    @Test
    public void shareScreenPlaysAndSharesTheVideo() {
        String video = new File(storage, "VideoBackgroundChanger/Video_1.mp4").getPath();
        // Built directly with a path that is never read: the VideoView shadow only records the
        // path it is given.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra(EditActivity.LINK_PHOTO, video)).setup().get();
        assertEquals(video, shadowOf(screen.videoView).getVideoPath());
        screen.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(video, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
