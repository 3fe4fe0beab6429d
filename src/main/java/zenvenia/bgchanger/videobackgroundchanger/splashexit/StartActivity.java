/*
 * Start screen. It loads ads and opens the gallery picker through a chooser. When a photo is
 * picked, it stores the photo's URI in a static field and passes an intent for the eraser to
 * showInter. A cancelled pick leaves the screen as it is.
 */
package zenvenia.bgchanger.videobackgroundchanger.splashexit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import zenvenia.bgchanger.videobackgroundchanger.R;
import zenvenia.bgchanger.videobackgroundchanger.activity.EraseImage_Activity;

/**
 * Start screen: picks a photo from the gallery and opens the eraser with it.
 */
public class StartActivity extends BaseActivity {

    /**
     * Request code that identifies the gallery result in onActivityResult.
     */
    public static final int SELECT_PICTURE = 1;

    /**
     * Read by EraseImage_Activity when it starts, to crop the chosen photo.
     */
    public static Uri selectedImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        loadAds();

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, usually with null data, so the result code is
        // checked before data is used.
        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
            // Must be set before the eraser is started, since it reads this field and not an
            // intent extra.
            selectedImageUri = data.getData();
            // The eraser is not started here directly: its intent is handed to showInter with 0
            // and AD_ADMOB.
            showInter(new Intent(this, EraseImage_Activity.class), 0, AD_ADMOB);
        }
    }
}
