/*
 * Checks that text typed on EditTextActivity comes back to EditActivity as a sticker bitmap.
 * textScreen taps the text button, pauses the editor and builds the text screen from the intent
 * the editor started. typeAndConfirm types, presses done, resumes the editor and reads the private
 * bitmap field of the last view in mViews by reflection. The editor is expected to take the text
 * when it resumes, and pressing back on the text screen should leave mViews unchanged.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.AdModel;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditActivity;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditTextActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;

/**
 * Native graphics makes the drawn glyphs real pixels for hasWhite and sameAs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private ActivityController<EditActivity> editor;

    @Before
    public void openEditor() {
        LauncherActivity.adModel = new AdModel();
        Flow.grantStorage();
        editor = Robolectric.buildActivity(EditActivity.class).setup();
        // Runs anything the editor posted while starting, so mViews has its starting size before
        // the tests count it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text button and returns the text screen it opens, while the editor pauses. */
    private ActivityController<EditTextActivity> textScreen() {
        editor.get().iv_text.performClick();
        Intent intent = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing matches the editor going behind the text screen, so the later resume is a real
        // pause and resume pair.
        editor.pause();
        return Robolectric.buildActivity(EditTextActivity.class, intent).setup();
    }

    private Bitmap typeAndConfirm(String text) {
        EditTextActivity screen = textScreen().get();
        ((EditText) screen.findViewById(R.id.edit_text)).setText(text);
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        // The sticker is expected to be added on this resume; without it no new view appears.
        editor.resume();
        // The newest sticker is the last element of mViews, and its bitmap field is private, so it
        // is read by name.
        return ReflectionHelpers.getField(editor.get().mViews.get(editor.get().mViews.size() - 1), "bitmap");
    }

    @Test
    public void typedTextsComeBackAsStickers() {
        Bitmap hello = typeAndConfirm("Hello");
        // One view was there before the first text, so there are two after it.
        assertEquals(2, editor.get().mViews.size());
        File png = new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png");
        // The sticker matches, pixel for pixel, the PNG written for the text.
        assertTrue(hello.sameAs(BitmapFactory.decodeFile(png.getAbsolutePath())));
        assertTrue(hasWhite(hello));
        // The top-left corner is fully transparent, so only the glyphs are drawn.
        assertEquals(0, Color.alpha(hello.getPixel(0, 0)));

        Bitmap world = typeAndConfirm("A longer second text");
        assertEquals(3, editor.get().mViews.size());
        // The longer text gives a wider bitmap.
        assertTrue(world.getWidth() > hello.getWidth());
        assertTrue(hasWhite(world));
        // isTextOK should be false again once the editor has taken the text.
        assertFalse(EditActivity.isTextOK);
    }

    @Test
    public void backFromTextScreenAddsNothing() {
        ActivityController<EditTextActivity> screen = textScreen();
        ((EditText) screen.get().findViewById(R.id.edit_text)).setText("Not this");
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // Back leaves the flag false, so the resume below adds no view.
        assertFalse(EditActivity.isTextOK);
        editor.resume();
        assertEquals(1, editor.get().mViews.size());
    }

    private static boolean hasWhite(Bitmap bitmap) {
        // Scans every pixel column by column and returns at the first exact opaque white, so a
        // picture without one costs width × height reads.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }
}
