/*
 * Robolectric tests of the editor screen. Before each test, an empty ad model is installed,
 * storage access is granted, and Flow.cutOut runs with an opaque green. Each test then builds
 * EditActivity and drives its views through Flow's touch helpers. Sticker positions and selection
 * are read from StickerView's private rect and inEdit fields by reflection, so taps can aim at a
 * picture's corners, which are where the delete and copy handles sit.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.AdModel;
import unnamed.StickerView;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * External storage root, where the tests look for the copied videos and the cut-out file.
     */
    private File storage;

    @Before
    public void cutOutInPlace() throws Exception {
        // The empty AdModel has blank ids and zero flags.
        LauncherActivity.adModel = new AdModel();
        Flow.grantStorage();
        storage = Environment.getExternalStorageDirectory();
        Flow.cutOut(0xFF00AA00);
    }

    static EditActivity editor() {
        // setup() runs create, start, resume and the first layout. The idle then runs work posted
        // to the main looper during them.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static RectF picture(View sticker) {
        // Returns the live rect, not a copy, so a later drag changes what an earlier call
        // returned.
        return ReflectionHelpers.getField(sticker, "rect");
    }

    static boolean inEdit(View sticker) {
        return ReflectionHelpers.getField(sticker, "inEdit");
    }

    private static Bitmap background(EditActivity editor) {
        // The cast assumes the background ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) editor.imageViewBackground.getDrawable()).getBitmap();
    }

    @Test
    public void firstStartCopiesVideosPlaysV0AndKeepsTheCutOut() throws Exception {
        EditActivity editor = editor();
        // Waits until the savingProcessing dialog is hidden before checking the copied files.
        Flow.idleUntil(() -> !editor.savingProcessing.isShowing());
        // Expects 15 videos, v0 to v14, each non-empty.
        for (int i = 0; i < 15; i++) {
            assertTrue(new File(storage, "VideoTai/v" + i + ".mp4").length() > 0);
        }
        // The video URI ends in the raw resource id of v0.
        assertTrue(shadowOf(editor.viewV).getVideoURIString().endsWith("/" + R.raw.v0));
        MediaPlayer player = new MediaPlayer();
        // Calls the registered prepared listener by hand with a fresh player, to check that it
        // turns looping on.
        shadowOf(editor.viewV).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        // The background image must be layoutMain's first child, so it is drawn beneath the other
        // children.
        assertSame(editor.imageViewBackground, editor.layoutMain.getChildAt(0));

        View cutOut = editor.frameLayoutSticker.getChildAt(0);
        assertEquals(1, editor.mViews.size());
        RectF picture = picture(cutOut);
        // Top-left is the delete handle of a sticker in edit mode. The expected toast shows the
        // cut-out starts selected. Being the only sticker, it cannot be deleted, and the count
        // stays 1.
        Flow.tap(editor.frameLayoutSticker, picture.left, picture.top);
        assertTrue(ShadowToast.showedToast("Can not delete this image, at least one image is required.."));
        assertEquals(1, editor.mViews.size());
    }

    @Test
    public void videosAreCopiedOnlyIntoAnEmptyFolder() throws Exception {
        // A folder that already holds any file stops the copy: no v0.mp4 appears and the progress
        // dialog is never created.
        new File(storage, "VideoTai").mkdirs();
        new File(storage, "VideoTai/old.mp4").createNewFile();
        EditActivity editor = editor();
        assertFalse(new File(storage, "VideoTai/v0.mp4").exists());
        assertNull(editor.savingProcessing);
    }

    @Test
    public void failedVideoCopySaysSoInsteadOfDone() throws Exception {
        // A plain file named VideoTai, where the folder should be, makes the copy fail. Only the
        // failure toast may appear.
        assertTrue(new File(storage, "VideoTai").createNewFile());
        EditActivity editor = editor();
        Flow.idleUntil(() -> !editor.savingProcessing.isShowing());
        assertTrue(ShadowToast.showedToast("Can not copy the videos"));
        assertFalse(ShadowToast.showedToast("Done"));
    }

    @Test
    public void backgroundListSetsPictureAndVideo() {
        EditActivity editor = editor();
        // 14 backgrounds. Each item is a square as wide as the list is high, so x = 3.5 × height
        // hits item 3.
        assertEquals(14, editor.listview.getChildCount());
        int item = editor.listview.getHeight();
        Flow.tap(editor.listview, 3 * item + item / 2, item / 2);
        assertEquals(3, editor.intSttVideo);
        assertTrue(shadowOf(editor.viewV).getVideoURIString().endsWith("/" + R.raw.v3));
        // The picture must match b3.jpg from the assets pixel for pixel. It is read with
        // EditActivity's own helper.
        assertTrue(background(editor).sameAs(EditActivity.getBitmapFromAsset(editor, "Background/b3.jpg")));
    }

    /** A sideways drag scrolls the list, and a tap still gives the position of the item under it. */
    @Test
    public void horizontalListTapAfterScrollGivesItemUnderFinger() {
        EditActivity editor = editor();
        int item = editor.listview.getHeight();
        // Drags from x = 900 to 400 in 50-pixel moves. Each move gives a positive distanceX, so
        // the list scrolls left.
        Flow.touch(editor.listview, MotionEvent.ACTION_DOWN, 900, 50);
        for (int x = 850; x >= 400; x -= 50) {
            Flow.touch(editor.listview, MotionEvent.ACTION_MOVE, x, 50);
        }
        Flow.touch(editor.listview, MotionEvent.ACTION_UP, 400, 50);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle has run the layout, the first child's left edge is minus the scroll
        // offset.
        int scrolled = -editor.listview.getChildAt(0).getLeft();
        assertTrue(scrolled > 0);
        Flow.tap(editor.listview, item / 2, item / 2);
        // The tap lands on the item covering scroll + item/2. Example: scroll 450 with items 150
        // wide gives (450 + 75) / 150 = 3.
        assertEquals((scrolled + item / 2) / item, editor.intSttVideo);
    }

    @Test
    public void stickersAreAddedSelectedMovedCopiedAndDeleted() {
        EditActivity editor = editor();
        // The sticker button swaps the background list for the 21-item sticker list.
        editor.iv_sticker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.listSticker.getVisibility());
        assertEquals(View.GONE, editor.listview.getVisibility());
        assertEquals(21, editor.listSticker.getChildCount());

        int item = editor.listSticker.getHeight();
        // Tapping sticker 2 adds a second StickerView. The new one is selected and the cut-out
        // leaves edit mode.
        Flow.tap(editor.listSticker, 2 * item + item / 2, item / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.mViews.size());
        View cutOut = editor.mViews.get(0);
        View sticker = editor.mViews.get(1);
        assertTrue(inEdit(sticker));
        assertFalse(inEdit(cutOut));

        // Copied, because picture() returns the live rect that the drag will move.
        RectF before = new RectF(picture(sticker));
        // A press inside the picture starts a drag. One move by (100, 50) must shift the rect by
        // the same amount, to within half a pixel.
        Flow.touch(editor.frameLayoutSticker, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        Flow.touch(editor.frameLayoutSticker, MotionEvent.ACTION_MOVE, before.centerX() + 100, before.centerY() + 50);
        Flow.touch(editor.frameLayoutSticker, MotionEvent.ACTION_UP, before.centerX() + 100, before.centerY() + 50);
        assertEquals(before.left + 100, picture(sticker).left, 0.5);
        assertEquals(before.top + 50, picture(sticker).top, 0.5);

        RectF moved = picture(sticker);
        // Top-right is the copy handle, which calls onTop. The editor is expected to add a third
        // sticker that is selected.
        Flow.tap(editor.frameLayoutSticker, moved.right, moved.top);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, editor.mViews.size());
        View copy = editor.mViews.get(2);
        assertTrue(inEdit(copy));
        RectF copyPicture = picture(copy);
        // The copy's top-left delete handle must remove it from mViews and from the frame.
        Flow.tap(editor.frameLayoutSticker, copyPicture.left, copyPicture.top);
        assertEquals(2, editor.mViews.size());
        assertEquals(-1, editor.frameLayoutSticker.indexOfChild(copy));

        // A handle works only in edit mode: on the cut-out its corner selects it.
        RectF cutOutPicture = picture(cutOut);
        // The bottom-left corner, one pixel inside, hits only the picture. onEdit selects the
        // cut-out, and the sticker selected before leaves edit mode.
        Flow.tap(editor.frameLayoutSticker, cutOutPicture.left + 1, cutOutPicture.bottom - 1);
        assertTrue(inEdit(cutOut));
        assertSame(cutOut, EditActivity.mCurrentView);
        assertFalse(inEdit(sticker));
    }

    @Test
    public void editorStartsWithoutCutOutFile() {
        // Even without the cut-out file the editor holds one sticker, and a tap at (100, 100)
        // neither adds nor removes one.
        new File(storage, "temporary_new_cut_out_tai.png").delete();
        EditActivity editor = editor();
        assertEquals(1, editor.mViews.size());
        Flow.tap(editor.frameLayoutSticker, 100, 100);
        assertEquals(1, editor.mViews.size());
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndShownAsBackground() throws Exception {
        EditActivity editor = editor();
        editor.iv_gallery.performClick();
        Flow.pick(editor, Flow.photo("wide.png", 900, 400, 0xFFFF8800));
        // A 900×400 photo cropped at 1:1 must give a background 600 pixels square, with the
        // photo's colour at its centre.
        Flow.crop(editor, 1, 1);
        assertEquals(600, background(editor).getWidth());
        assertEquals(600, background(editor).getHeight());
        assertEquals(0xFFFF8800, background(editor).getPixel(300, 300));
    }

    @Test
    public void colourDialogOkSetsBackgroundColourCancelKeepsIt() {
        EditActivity editor = editor();
        Bitmap picture = background(editor);
        // openDialog(false) shows the colour dialog. Cancel must leave the very same bitmap in
        // place.
        editor.openDialog(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(picture, background(editor));

        editor.openDialog(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK must clear the picture and show editor.color as the ImageView's background colour.
        assertNull(background(editor));
        assertEquals(editor.color, ((ColorDrawable) editor.imageViewBackground.getBackground()).getColor());
    }

    @Test
    public void backLeavesTheEditor() {
        EditActivity editor = editor();
        editor.iv_back.performClick();
        assertTrue(editor.isFinishing());
    }
}
