/*
 * Helpers that drive the app's screens under Robolectric the way a user and the system would.
 * grantStorage sets permissions, and photo and cutOut write one-colour PNGs into the cache and
 * into external storage. pick and crop act as the gallery and the crop screen: each takes the
 * request the host just queued, answers it with receiveResult, then idles the main looper so the
 * host's result handling has run before the helper returns. touch and tap send raw motion events,
 * and idleUntil polls a condition for work that finishes off the main thread.
 */
package zenvenia.bgchanger.videobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Steps the tests share: the user's photo, the crop round trip, touches, waiting. */
final class Flow {

    /** The user has allowed storage, so no screen asks for it. */
    static void grantStorage() {
        // Granted on the application rather than on one activity, so permission checks made by
        // activities built later in the test see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Alternates draining the main looper with 20 ms sleeps, so callbacks posted from background
     * threads (such as the ffmpeg stub's) get run; done is checked after each drain, and the test
     * fails once 60 seconds have passed without it turning true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** A photo of one colour, as the gallery would hand it on. */
    static Uri photo(String name, int width, int height, int color) throws Exception {
        return image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height, color);
    }

    /** The eraser's cut-out, as its Done leaves it for the editor. */
    static void cutOut(int color) throws Exception {
        // The size is fixed at 400 by 500, and the name and storage root must match what the
        // editor reads; an existing file is overwritten.
        image(new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png"), 400, 500, color);
    }

    private static Uri image(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The quality of 100 is ignored for PNG, which is lossless; the stream is closed before
        // the Uri is returned, so a reader sees the whole file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the crop screen that the activity started and hands its result back; returns the result. */
    static Intent crop(Activity host, int aspectX, int aspectY) {
        // Takes the oldest queued start-for-result, so call this right after the action that opens
        // the crop screen, before anything else starts an activity.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // A missing aspect extra reads as 0 below, which fails unless 0 was expected.
        assertEquals(203, request.requestCode);
        assertEquals(aspectX, request.intent.getIntExtra(CropImageActivity.EXTRA_ASPECT_X, 0));
        assertEquals(aspectY, request.intent.getIntExtra(CropImageActivity.EXTRA_ASPECT_Y, 0));
        // setup() takes the crop activity through create, start and resume, and its result code
        // and intent are read straight after, with no interaction, so they are whatever it has set
        // by then.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        Intent result = shadowOf(crop).getResultIntent();
        // Answered under the request's own intent so the shadow can match it to the pending
        // request and call the host's onActivityResult.
        shadowOf(host).receiveResult(request.intent, shadowOf(crop).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The gallery answers the activity's pick with the photo. */
    static void pick(Activity host, Uri photo) {
        // The host is expected to start a chooser wrapping an ACTION_PICK intent; the chooser
        // itself is answered, with the photo Uri as data.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and each call obtains a fresh event that
        // is never recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A down and an up at the same point with no move between, which views that react to a short
     * press take as a tap on that spot.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
