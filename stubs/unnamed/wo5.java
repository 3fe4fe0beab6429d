// Stand-in for the image cropper library's entry point (outside code that can't be had here):
// a builder that starts CropImageActivity for request code 203, and the reader of its result.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class wo5 {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static b a(Uri uri) {
        return new b(uri);
    }

    /**
     * The crop screen's result, or null when it returned no data (cancelled).
     */
    public static CropImageView.b b(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.b((Uri) data.getParcelableExtra(CropImageActivity.EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    public static class b {
        private final Intent intent = new Intent();

        b(Uri uri) {
            intent.putExtra(CropImageActivity.EXTRA_SOURCE, uri);
        }

        /** The aspect ratio of the crop, x:y. */
        public b c(int aspectX, int aspectY) {
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectX);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        /** The guidelines mode: the stand-in shows no crop window, so it keeps none. */
        public b d(CropImageView.d guidelines) {
            return this;
        }

        public void e(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
