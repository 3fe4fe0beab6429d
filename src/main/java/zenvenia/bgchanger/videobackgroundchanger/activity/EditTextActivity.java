package zenvenia.bgchanger.videobackgroundchanger.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenvenia.bgchanger.videobackgroundchanger.R;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.BaseActivity;

/**
 * Text screen: the typed text is drawn on a clear bitmap and written to the PNG that
 * EditActivity.onResume adds as a sticker when isTextOK is set. Back leaves without a text.
 */
public class EditTextActivity extends BaseActivity {

    public EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);

        editText = (EditText) findViewById(R.id.edit_text);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same fixed name is used each time in the storage root, so each Done
                // overwrites the previous text.
                File file = new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // An empty text still gives a 16 px wide bitmap, the two margins. The quality
                    // of 100 is ignored for lossless PNG.
                    textBitmap(editText.getText().toString()).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Toast.makeText(EditTextActivity.this, "Can not save the text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set only after the stream is written and closed. On failure the screen stays
                // open and the editor adds nothing.
                EditActivity.isTextOK = true;
                finish();
            }
        });
    }

    /**
     * White text with a dark shadow, so it reads on any background; the rest stays clear.
     */
    public Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 8 px per side leaves room for the shadow's 2 px offset and 4 px blur.
        int margin = 8;
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 2 * margin,
                (int) (metrics.descent - metrics.ascent) + 2 * margin, Bitmap.Config.ARGB_8888);
        // ascent is negative, so margin - ascent puts the baseline below the top edge; an ascent
        // of -89 gives 97.
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);
        return bitmap;
    }
}
