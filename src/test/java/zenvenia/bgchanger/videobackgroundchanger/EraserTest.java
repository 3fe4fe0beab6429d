/*
 * Robolectric tests of the path from the start screen through the eraser into the editor. They
 * cover picking and cropping a photo, erase strokes, the brush sliders, undo and redo, a failed
 * crop, and refused storage permission. Before each test, an empty ad model is installed and
 * storage access is granted. Photos are made, picked and cropped with Flow helpers. Results are
 * checked on pixels of the eraser's drawing bitmap.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import unnamed.AdModel;
import zenvenia.bgchanger.videobackgroundchanger.activity.EditActivity;
import zenvenia.bgchanger.videobackgroundchanger.activity.EraseImage_Activity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.LauncherActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.StartActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    /**
     * Fill colour of every generated photo. A pixel still equal to it has not been touched by the
     * eraser.
     */
    private static final int PHOTO = 0xFF3366CC;

    @Before
    public void noAdsStorageGranted() {
        LauncherActivity.adModel = new AdModel();
        Flow.grantStorage();
    }

    /** The start screen hands the picked photo to the eraser; a cancelled pick stays there. */
    @Test
    public void startScreenPicksPhotoAndOpensEraser() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_pick).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        // A cancelled pick, with no data, must not start any activity.
        shadowOf(start).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());

        start.findViewById(R.id.btn_pick).performClick();
        Uri photo = Flow.photo("photo.png", 800, 1000, PHOTO);
        Flow.pick(start, photo);
        // The picked URI is kept in the static field, and the next started activity must be the
        // eraser.
        assertEquals(photo, StartActivity.selectedImageUri);
        assertEquals(EraseImage_Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    private EraseImage_Activity eraser(Uri photo) {
        // Must be set before the build, since the eraser reads it while starting.
        StartActivity.selectedImageUri = photo;
        EraseImage_Activity eraser = Robolectric.buildActivity(EraseImage_Activity.class).setup().get();
        // Crops at 4 by 5. The first eraser test checks the resulting 4:5 width-to-height ratio.
        Flow.crop(eraser, 4, 5);
        return eraser;
    }

    private static void stroke(EraseImage_Activity eraser, int x, int y) {
        // A down and an up at the same point make a one-point stroke. The idle lets work posted by
        // the stroke finish.
        Flow.touch(eraser.drawImg, MotionEvent.ACTION_DOWN, x, y);
        Flow.touch(eraser.drawImg, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean erased(EraseImage_Activity eraser, int x, int y) {
        // Erased means fully transparent. A partly faded edge pixel does not count.
        return Color.alpha(eraser.drawImg.bitmap.getPixel(x, y)) == 0;
    }

    @Test
    public void eraserCutsTheCroppedPhotoAndOpensEditor() throws Exception {
        EraseImage_Activity eraser = eraser(Flow.photo("photo.png", 1000, 1000, PHOTO));
        assertEquals(View.GONE, eraser.layoutSelectPhoto.getVisibility());
        // Checks 4 × height ≈ 5 × width to within 5 pixels. For example, 800×1000 gives 4000 on
        // both sides.
        assertEquals(4 * eraser.bitmapSR.getHeight(), 5 * eraser.bitmapSR.getWidth(), 5);
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(400, 900));

        // A stroke at (400, 900) must clear (400, 650), 250 pixels above, while the touched pixel
        // keeps its colour.
        stroke(eraser, 400, 900);
        assertTrue(erased(eraser, 400, 900 - 250));
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(400, 900));

        eraser.seekBar.setProgress(100);
        eraser.seekBar2.setProgress(90);
        eraser.seekBar3.setProgress(70);
        assertEquals("70% Hardness", eraser.textViewHardness.getText().toString());
        // After the three sliders change, the stroke at (200, 400) clears (200, 300), 100 pixels
        // above. (200, 150), 250 above, stays untouched.
        stroke(eraser, 200, 400);
        assertTrue(erased(eraser, 200, 300));
        // 70 pixels to the right, the pixel is expected to be more than half transparent but need
        // not be fully cleared.
        assertTrue(Color.alpha(eraser.drawImg.bitmap.getPixel(200 + 70, 300)) < 128);
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(200, 400 - 250));

        // iv_Manual toggles the first slider row: hidden on the first click, shown on the second.
        eraser.iv_Manual.performClick();
        assertEquals(View.GONE, eraser.lay_seek1.getVisibility());
        eraser.iv_Manual.performClick();
        assertEquals(View.VISIBLE, eraser.lay_seek1.getVisibility());

        eraser.iv_Done.performClick();
        // The editor is not started at once after Done, so the test idles until a
        // started-for-result intent appears.
        Flow.idleUntil(() -> shadowOf(eraser).peekNextStartedActivityForResult() != null);
        Intent editor = shadowOf(eraser).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The cut-out is saved to the same file that EditorTest deletes to start the editor
        // without one.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png").isFile());

        // When the editor reports RESULT_OK, the eraser must finish with RESULT_OK as well.
        shadowOf(eraser).receiveResult(editor, Activity.RESULT_OK, null);
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
    }

    @Test
    public void undoAndRedoStepOneStrokeEach() throws Exception {
        EraseImage_Activity eraser = eraser(Flow.photo("photo.png", 800, 1000, PHOTO));
        shadowOf(Looper.getMainLooper()).idle();
        // Strokes at x = 300 and x = 600 clear the points 250 above them, at y = 450.
        stroke(eraser, 300, 700);
        stroke(eraser, 600, 700);
        // Each Undo restores the bitmap to before one stroke, newest first. Each Redo re-applies
        // one stroke, oldest undone first.
        eraser.iv_Undo.performClick();
        assertTrue(erased(eraser, 300, 450));
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(600, 450));
        eraser.iv_Undo.performClick();
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(300, 450));
        eraser.iv_Redo.performClick();
        assertTrue(erased(eraser, 300, 450));
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(600, 450));
        eraser.iv_Redo.performClick();
        assertTrue(erased(eraser, 600, 450));

        // A stroke after an Undo drops the undone one: the next Undo goes back to before the stroke.
        eraser.iv_Undo.performClick();
        stroke(eraser, 150, 700);
        eraser.iv_Undo.performClick();
        assertTrue(erased(eraser, 300, 450));
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(600, 450));
        assertEquals(PHOTO, eraser.drawImg.bitmap.getPixel(150, 450));
    }

    /** An unreadable photo comes back with the crop error, and the select-photo panel picks another. */
    @Test
    public void failedCropLeavesSelectPanelThatPicksAnotherPhoto() throws Exception {
        // A file URI to a photo that does not exist makes the crop fail.
        StartActivity.selectedImageUri = Uri.fromFile(new File("/no/such/photo.png"));
        EraseImage_Activity eraser = Robolectric.buildActivity(EraseImage_Activity.class).setup().get();
        // Flow.crop returns the crop result intent, which must carry an error and no URI.
        Intent result = Flow.crop(eraser, 4, 5);
        assertNotNull(CropImage.getActivityResult(result).getError());
        assertNull(CropImage.getActivityResult(result).getUri());
        assertEquals(View.VISIBLE, eraser.layoutSelectPhoto.getVisibility());

        assertEquals(eraser.layoutSelectPhoto, eraser.buttonSelectPhoto.getParent());
        assertEquals("Select Photo", eraser.buttonSelectPhoto.getText().toString());
        // Picking and cropping another photo from the panel must hide the panel.
        eraser.buttonSelectPhoto.performClick();
        Flow.pick(eraser, Flow.photo("other.png", 600, 600, PHOTO));
        Flow.crop(eraser, 4, 5);
        assertEquals(View.GONE, eraser.layoutSelectPhoto.getVisibility());
    }

    @Test
    public void refusedStoragePermissionShowsTheDialogs() throws Exception {
        EraseImage_Activity eraser = eraser(Flow.photo("photo.png", 800, 1000, PHOTO));
        String[] permissions = EraseImage_Activity.PERMISSIONS_STORAGE;
        // Every requested permission is reported as denied.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With a rationale allowed, a refusal shows a dialog explaining the need. Its positive
        // button asks for the permission again.
        shadowOf(eraser.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        eraser.onRequestPermissionsResult(EraseImage_Activity.REQUEST_EXTERNAL_STORAGE, permissions, refused);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().startsWith("You won't be able"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(eraser).getLastRequestedPermission());

        // With no rationale, a refusal shows the dialog titled Need access to storage. Its
        // negative button closes the eraser.
        shadowOf(eraser.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        eraser.onRequestPermissionsResult(EraseImage_Activity.REQUEST_EXTERNAL_STORAGE, permissions, refused);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need access to storage", shadowOf(settings).getTitle().toString());
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eraser.isFinishing());
    }
}
