/*
 * Lets the user erase parts of a cropped photo by touch, step back and forth through a short
 * history of snapshots, and save the result as a PNG before moving on to EditActivity. onCreate
 * measures the screen, builds DrawView and the overlay layouts, asks for storage permission and
 * launches the cropper at a 4:5 ratio. The crop result is decoded, scaled to the view width and
 * drawn into bitmapCanvas, the bitmap that DrawView renders. Touches clear circles from that
 * bitmap above the finger, and each lifted stroke posts a view snapshot into bitmapArrayList,
 * which Undo and Redo replay by moving bitmapIndex. Done snapshots the view and hands it to
 * SaveImageTask, which writes the file off the UI thread, starts a media scan and then passes an
 * EditActivity intent with request code 1111 to showInter.
 */
package zenvenia.bgchanger.videobackgroundchanger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import zenvenia.bgchanger.videobackgroundchanger.R;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.BaseActivity;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.StartActivity;

public class EraseImage_Activity extends BaseActivity {
    /**
     * Request code for the gallery pick. It has the same value as REQUEST_EXTERNAL_STORAGE, but
     * the two come back through different callbacks: onActivityResult and
     * onRequestPermissionsResult.
     */
    public static final int SELECT_PICTURE = 1;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, but verifyStoragePermissions checks only the write
     * permission to decide whether to ask.
     */
    public static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public FrameLayout frameLayoutSave;
    public FrameLayout layoutMain;
    public LinearLayout layoutSelectPhoto, layoutEdit, iv_Manual, iv_Undo, iv_Redo,iv_Done ;
    public Intent intent;
    /**
     * The erasing canvas view, built in onCreate and placed inside frameLayoutSave.
     */
    public DrawView drawImg;
    public SeekBar seekBar, seekBar2, seekBar3;
    public Button buttonSelectPhoto;
    /**
     * Created by DrawView's constructor over DrawView.bitmap and shared by crop loading, undo,
     * redo and touch erasing, so DrawView must be constructed before any of those draw.
     */
    public Canvas bitmapCanvas;
    public MediaScannerConnection msConn;
    public LinearLayout lay_seek1;
    /**
     * Pixel size of the decoded crop before scaling, used only to keep its aspect ratio when it is
     * scaled to the view width.
     */
    public int w, h;
    public String selectedImagePath;
    /**
     * Set in onCreate before DrawView is constructed, because the DrawView constructor sizes its
     * bitmap and starting brush position from these values.
     */
    public static int width;
    public static int height;
    public ProgressDialog savingProcessing;
    /**
     * Undo history of full view snapshots, oldest first; each lifted stroke trims and extends it.
     */
    public ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
    /**
     * Index in bitmapArrayList of the snapshot currently on the canvas. Undo and Redo move it, and
     * a finished stroke sets it to where the next snapshot will be added.
     */
    public int bitmapIndex = 0;
    /**
     * Replaced by the decoded and scaled crop in onActivityResult.
     */
    public Bitmap bitmapSR = Bitmap.createBitmap(600, 600, Bitmap.Config.RGB_565);
    /**
     * Radius in pixels of the erase circle; seekBar2 updates it.
     */
    public int easerSize = 40;
    /**
     * Vertical distance in pixels from the finger up to the erase centre, so the finger does not
     * hide the area being cleared; seekBar updates it.
     */
    public int offsetSize = 250;
    /**
     * Flipped by the Manual button. When it is true, the next tap shows the brush sliders; when it
     * is false, the next tap hides them.
     */
    public boolean isEaser = false;
    /**
     * Path returned by savePhotoTextCollage, or an empty string when compressing or closing the
     * file failed.
     */
    public String linkSave = "";
    public TextView textViewHardness;
    public ImageView image_manual, image_undo, image_redo, image_done;
    public TextView tv_manual, tv_undo, tv_redo, tv_done;

    /**
     * Opens the gallery picker. Its result comes back to the SELECT_PICTURE branch of
     * onActivityResult, which forwards the chosen image to the cropper.
     */
    public void loadImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Three independent checks, so one call can pass through more than one of them: a crop result
     * loads the image, a gallery pick starts the cropper, and code 1111 ends this screen. super is
     * called in every case.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                this.selectedImagePath = this.getPath(result.getUri());
                // The cropped file is read back from disk through the path resolved by getPath.
                this.bitmapSR = BitmapFactory.decodeFile(selectedImagePath);
                w = bitmapSR.getWidth();
                h = bitmapSR.getHeight();
                // Scales the crop to the canvas width and keeps its aspect ratio. For example, on
                // a 1080-wide screen an 800x1000 crop becomes 972 wide and 1000*972/800 = 1215
                // tall.
                if (width <= 1080)
                    bitmapSR = Bitmap.createScaledBitmap(bitmapSR, (int) (width * 0.9), (int) (h * (width * 0.9) / w), false);
                else
                    bitmapSR = Bitmap.createScaledBitmap(bitmapSR, (int) (width * 0.5), (int) (h * (width * 0.5) / w), false);

                // Clears the whole canvas first, so pixels from an earlier image cannot show
                // around a smaller new one.
                bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                bitmapCanvas.drawBitmap(bitmapSR, 0, 0, null);
                // Posted so the snapshot is taken from the view after the new bitmap is in place.
                // The overlay paths are cleared first so the red and green circles stay out of the
                // history; onOffset then redraws them.
                this.drawImg.post(new Runnable() {
                    public void run() {
                        EraseImage_Activity.this.drawImg.circlePath.reset();
                        EraseImage_Activity.this.drawImg.fingerPath.reset();
                        // This snapshot becomes the base entry that Undo can always return to.
                        EraseImage_Activity.this.bitmapArrayList.add(EraseImage_Activity.getBitmapFromView(EraseImage_Activity.this.drawImg));
                        EraseImage_Activity.this.drawImg.onOffset(offsetSize, easerSize);
                    }
                });
                // Hides the white Select Photo overlay only after a successful crop. A cancelled
                // crop leaves it showing, so the user can pick another photo.
                this.layoutSelectPhoto.setVisibility(View.GONE);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
        // A picked gallery image is cropped at the same 4:5 ratio as the one launched from
        // onCreate.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());
                CropImage.ActivityBuilder acivity = CropImage.activity(selectedImageUri);
                acivity.setAspectRatio(4, 5);
                acivity.setGuidelines(CropImageView.Guidelines.ON);
                acivity.start(this);
            }
        }
        // 1111 is the request code SaveImageTask passes with the EditActivity intent. Its return
        // ends this screen and reports success to the caller.
        if (requestCode == 1111) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets all four tool buttons to no background and a gray tint. Each click listener calls this
     * first and then highlights itself, so only one button appears selected.
     */
    private void colorall() {

        iv_Manual.setBackgroundResource(0);
        iv_Undo.setBackgroundResource(0);
        iv_Redo.setBackgroundResource(0);
        iv_Done.setBackgroundResource(0);

        image_manual.setColorFilter(getResources().getColor(R.color.gray));
        tv_manual.setTextColor(getResources().getColor(R.color.gray));


        image_undo.setColorFilter(getResources().getColor(R.color.gray));
        tv_undo.setTextColor(getResources().getColor(R.color.gray));


        image_redo.setColorFilter(getResources().getColor(R.color.gray));
        tv_redo.setTextColor(getResources().getColor(R.color.gray));


        image_done.setColorFilter(getResources().getColor(R.color.gray));
        tv_done.setTextColor(getResources().getColor(R.color.gray));

    }

    /**
     * Renders a view into a new ARGB bitmap of the view's current size. It paints the background
     * drawable, or white if there is none, and then the view itself. Any drawing exception is
     * swallowed and the partly drawn bitmap is returned. DrawView sets a transparent background
     * colour, so its erased areas stay transparent in snapshots.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception localException) {
        }
        return returnedBitmap;
    }

    /**
     * Resolves a URI to a file path through the MediaStore DATA column. When the resolver returns
     * no cursor, it falls back to the URI's own path component.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    /**
     * Order matters here. width and height must be set before DrawView is built, and views are
     * added to layoutMain in stacking order.
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Display display = getWindowManager().getDefaultDisplay();
        // height is the display height minus 210 pixels. It sets the layout positions of the tool
        // panel and the select overlay, and DrawView's bitmap height.
        width = display.getWidth();
        height = display.getHeight() - 210;


        loadAds();
        Log.d("w x h", width + " x " + height);
        setContentView(R.layout.activity_eraseimg);
        // Only asks for permission; the cropper launched at the end of this method starts whatever
        // the answer is.
        this.verifyStoragePermissions(this);
        this.layoutMain = (FrameLayout) this.findViewById(R.id.ln1);
        this.iv_Manual = (LinearLayout) this.findViewById(R.id.iv_Manual);
        this.lay_seek1 = (LinearLayout) this.findViewById(R.id.lay_seek1);
        this.iv_Undo = (LinearLayout) this.findViewById(R.id.iv_Undo);
        this.iv_Redo = (LinearLayout) this.findViewById(R.id.iv_Redo);
        this.iv_Done = (LinearLayout) this.findViewById(R.id.iv_Done);

        seekBar = (SeekBar) findViewById(R.id.seekbar1);
        seekBar2 = (SeekBar) findViewById(R.id.seekbar2);
        seekBar3 = (SeekBar) findViewById(R.id.seekbar3);
        textViewHardness = (TextView) findViewById(R.id.txt_hardness);


        image_manual = (ImageView) findViewById(R.id.image_manual);
        image_undo = (ImageView) findViewById(R.id.image_undo);
        image_redo = (ImageView) findViewById(R.id.image_redo);
        image_done = (ImageView) findViewById(R.id.image_done);

        tv_manual = (TextView) findViewById(R.id.tv_manual);
        tv_undo = (TextView) findViewById(R.id.tv_undo);
        tv_redo = (TextView) findViewById(R.id.tv_redo);
        tv_done = (TextView) findViewById(R.id.tv_done);


        drawImg = new DrawView(this);
        // The canvas is 90% of the screen width on screens up to 1080 pixels wide, and half the
        // width on wider ones, always at a 4:5 height ratio. For example, 1440 wide gives 720 x
        // 900.
        if (width <= 1080)
            this.drawImg.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.9), (int) (width * 0.9 * 5 / 4)));
        else
            this.drawImg.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.5 * 5 / 4)));
        // Draws the brush preview circles before any touch, at the default position set by
        // DrawView's constructor.
        drawImg.onOffset(offsetSize, easerSize);


        // White panel one third of the usable height tall, placed 71% of the way down the usable
        // height.
        this.layoutEdit = new LinearLayout(this);
        this.layoutEdit.setBackgroundColor(Color.parseColor("#ffffff"));
        this.layoutEdit.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
        this.layoutEdit.setY((int) (height * 0.71));

        // Full-size white overlay holding the Select Photo button. It is added last, so it covers
        // the editor until a crop succeeds.
        this.layoutSelectPhoto = new LinearLayout(this);
        this.layoutSelectPhoto.setBackgroundColor(Color.parseColor("#ffffff"));
        this.layoutSelectPhoto.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        this.layoutSelectPhoto.setY(0);


        // Holds DrawView at the same size as the canvas. It is centred horizontally by its X
        // offset: (1080 - 972) / 2 = 54 pixels on a 1080-wide screen.
        this.frameLayoutSave = new FrameLayout(this);
        this.frameLayoutSave.setBackgroundColor(Color.parseColor("#00000000"));

        if (width <= 1080) {
            this.frameLayoutSave.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.9), (int) (width * 0.9 * 5 / 4)));
            this.frameLayoutSave.setX((int) ((width - width * 0.9) / 2));

        } else {
            this.frameLayoutSave.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.5 * 5 / 4)));
            this.frameLayoutSave.setX((int) ((width - width * 0.5) / 2));
        }

        // Toggles the brush sliders. isEaser starts false, so the first tap hides lay_seek1 and
        // layoutEdit and the second tap shows lay_seek1 again.
        iv_Manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_Manual.setBackgroundResource(R.drawable.bg_new);
                image_manual.setColorFilter(getResources().getColor(R.color.white));
                tv_manual.setTextColor(getResources().getColor(R.color.white));

                if (isEaser) {
                    lay_seek1.setVisibility(View.VISIBLE);
                    iv_Manual.setBackgroundResource(R.drawable.button_brush);

                } else {
                    lay_seek1.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.GONE);
                    iv_Manual.setBackgroundResource(R.drawable.button_brush);

                }
                isEaser = !isEaser;
            }
        });


        iv_Undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_Undo.setBackgroundResource(R.drawable.bg_new);
                image_undo.setColorFilter(getResources().getColor(R.color.white));
                tv_undo.setTextColor(getResources().getColor(R.color.white));


                // Steps back one snapshot but never below index 0, so repeated taps keep redrawing
                // the base image. With an empty list, nothing is drawn.
                if (bitmapIndex >= 1)
                    bitmapIndex--;
                if (bitmapIndex >= 0 && bitmapIndex < bitmapArrayList.size()) {
                    // The canvas is cleared before the snapshot is drawn, because the snapshot's
                    // transparent pixels would otherwise let erased content show through from
                    // underneath.
                    bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    bitmapCanvas.drawBitmap(bitmapArrayList.get(bitmapIndex), 0, 0, null);
                }
                Log.d("bitmapIndex", "" + bitmapIndex);
            }
        });
        iv_Redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_Redo.setBackgroundResource(R.drawable.bg_new);
                image_redo.setColorFilter(getResources().getColor(R.color.white));
                tv_redo.setTextColor(getResources().getColor(R.color.white));


                // Steps forward, stopping at the last snapshot. After a new stroke, the snapshots
                // beyond the index have been dropped, so Redo has nothing to move to.
                if (bitmapIndex < bitmapArrayList.size() - 1)
                    bitmapIndex++;
                if (bitmapIndex < bitmapArrayList.size()) {
                    bitmapCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    bitmapCanvas.drawBitmap(bitmapArrayList.get(bitmapIndex), 0, 0, null);
                }
                Log.d("bitmapIndex", "" + bitmapIndex);
                Log.d("Bitmap siza", "" + bitmapArrayList.size());
            }
        });
        iv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_Done.setBackgroundResource(R.drawable.bg_new);
                image_done.setColorFilter(getResources().getColor(R.color.white));
                tv_done.setTextColor(getResources().getColor(R.color.white));


                // Posted so the overlay circles are cleared before the view is captured. The saved
                // image then holds only the erased photo. SaveImageTask is built on the UI thread
                // because its constructor shows a dialog.
                drawImg.post(new Runnable() {
                    public void run() {
                        drawImg.circlePath.reset();
                        drawImg.fingerPath.reset();
                        new SaveImageTask(EraseImage_Activity.getBitmapFromView(drawImg), false).execute();
                    }
                });
            }
        });
        this.buttonSelectPhoto = new Button(this);
        // Button size is width/3 by width/3*4/6 in integer pixels; on a 1080-wide screen that is
        // 360 x 240, placed at X = 360.
        this.buttonSelectPhoto.setLayoutParams(new LinearLayout.LayoutParams(width / 3, width / 3 * 4 / 6));
        this.buttonSelectPhoto.setX((width - width / 3) / 2);
        this.buttonSelectPhoto.setY((height - width / 3 * 4 / 7) / 2);
        this.buttonSelectPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EraseImage_Activity.this.loadImage();
            }
        });
        this.buttonSelectPhoto.setText("Select Photo");
        this.layoutSelectPhoto.addView(this.buttonSelectPhoto);
        // Each slider change rebuilds the preview circles through onOffset, so the new offset or
        // radius shows without touching the canvas.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                offsetSize = progressValue;
                drawImg.onOffset(offsetSize, easerSize);
            }
        });
        this.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                easerSize = progressValue;
                drawImg.onOffset(offsetSize, easerSize);
            }
        });
        this.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                textViewHardness.setText(progressValue + "% Hardness");
                // A blur radius must be greater than zero, so 100% hardness clears the filter
                // instead. For example, 70% gives a radius of 30.
                if (progressValue != 100) {
                    drawImg.eraserPaint.setMaskFilter(new BlurMaskFilter(100 - progressValue, BlurMaskFilter.Blur.NORMAL));
                } else {
                    drawImg.eraserPaint.setMaskFilter(null);
                }
            }
        });

        // Add order sets stacking in layoutMain: canvas at the bottom, then the tool panel, then
        // the select overlay on top.
        this.frameLayoutSave.addView(drawImg);
        this.layoutMain.addView(this.frameLayoutSave);


        this.layoutMain.addView(this.layoutEdit);
        this.layoutMain.addView(this.layoutSelectPhoto);

        // Starts cropping the image chosen on the previous screen as soon as this screen is
        // created. The result arrives in onActivityResult.
        CropImage.ActivityBuilder acivity = CropImage.activity(StartActivity.selectedImageUri);

        acivity.setAspectRatio(4, 5);
        acivity.setGuidelines(CropImageView.Guidelines.ON);
        acivity.start(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the storage request. On denial with a rationale available, a dialog offers to ask
     * again or to leave. Otherwise it offers the app settings page or going back, and both choices
     * close this screen. Neither dialog can be dismissed without choosing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted

                } else {
                    // Permission Denied

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("You won't be able to create Cut Out without giving access to your device's storage. Will you allow access to your device's storage? If you select no, you will exit this editor.");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ActivityCompat.requestPermissions(EraseImage_Activity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.setCancelable(false);
                        alert11.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("You can always change your permissions by going to Setting / Apps / Photo Background Changer / Permission").setTitle("Need access to storage").create();

                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Setting", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent prompt_settings_intent = new Intent();
                                prompt_settings_intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                prompt_settings_intent.setData(Uri.fromParts("package", EraseImage_Activity.this.getPackageName(), null));
                                EraseImage_Activity.this.startActivity(prompt_settings_intent);
                                EraseImage_Activity.this.finish();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Go back", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EraseImage_Activity.this.finish();
                            }
                        });

                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                }
                return;
        }
    }

    /**
     * Saves a snapshot off the UI thread and then moves on to EditActivity, or, when share is true
     * and a path was written, opens a share chooser for the file.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public boolean share;
        public Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap, boolean share) {
            this.share = share;
            this.bitmap = bitmap;
            // The progress dialog is created and shown in the constructor, so the task must be
            // constructed on the UI thread; onPostExecute dismisses it.
            EraseImage_Activity.this.savingProcessing = new ProgressDialog(EraseImage_Activity.this);
            EraseImage_Activity.this.savingProcessing.setMessage("Please wait...");
            EraseImage_Activity.this.savingProcessing.show();
        }

        /**
         * Runs on a background thread and publishes the written path through the shared linkSave
         * field, which onPostExecute reads.
         */
        public Void doInBackground(Void... voids) {
            EraseImage_Activity.this.linkSave = EraseImage_Activity.this.savePhotoTextCollage(this.bitmap);
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            savingProcessing.dismiss();
            // The Done button always passes share as false, so it always takes this branch.
            if (linkSave.equals("") || !this.share) {

                intent = new Intent(EraseImage_Activity.this, EditActivity.class);
                showInter(intent,1111,AD_ADMOB);

            } else {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(linkSave)));
                EraseImage_Activity.this.startActivity(Intent.createChooser(share, "Share via"));
                return;
            }

        }


    }

    /**
     * Writes the bitmap as a PNG under one fixed name in the external storage root, replacing the
     * previous save each time, and returns its path. If writing fails after the stream opens, it
     * returns an empty string. If the stream cannot be opened, it still returns the path.
     */
    public String savePhotoTextCollage(Bitmap b) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_tai.png");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                scanPhoto(file.toString());
                return file.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    fOut.close();
                } catch (Exception ignored) {
                }

                return "";
            }
        } catch (Exception e3) {
            return file.toString();
        }
    }

    /**
     * Connects to the media scanner, scans the saved file once connected and disconnects when the
     * scan completes. msConn is kept in a field so both callbacks can reach the connection.
     */
    public void scanPhoto(final String imageFileName) {
        this.msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                EraseImage_Activity.this.msConn.scanFile(imageFileName, null);
            }

            public void onScanCompleted(String path, Uri uri) {
                EraseImage_Activity.this.msConn.disconnect();
            }
        });
        this.msConn.connect();
    }

    /**
     * Asks for both storage permissions only when write access is not already granted; the answer
     * arrives in onRequestPermissionsResult.
     */
    public void verifyStoragePermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Touch canvas. It renders the shared bitmap, with a red preview of the erase circle and a
     * green marker at the finger drawn on top. The two overlays live only in Paths and are never
     * drawn into the bitmap.
     */
    public class DrawView extends View implements View.OnTouchListener {
        public final Paint eraserPaint = new Paint();
        public Path fingerPath;
        public Bitmap bitmap;
        public Path circlePath;
        public Paint circlePaint;
        public Paint fingerPaint;
        public int x;
        public int y;
        public final Paint paint = new Paint();

        public DrawView(Context context) {
            super(context);
            // Default brush position before any touch: 5/6 of the screen width on both axes, for
            // example 900,900 on a 1080-wide screen. It is recomputed from half the width further
            // down for wider screens.
            x = width * 5 / 6;
            y = width * 5 / 6;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            // The backing bitmap uses the same width fraction as the view, but its height comes
            // from the usable screen height, not the 4:5 view height.
            if (width <= 1080)
                bitmap = Bitmap.createBitmap((int) (width * 0.9), (int) (height * 0.9), Bitmap.Config.ARGB_8888);
            else
                bitmap = Bitmap.createBitmap((int) (width * 0.5), (int) (height * 0.5), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas();
            bitmapCanvas.setBitmap(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT);
            this.circlePath = new Path();
            this.circlePaint = new Paint();
            this.circlePaint.setAntiAlias(true);
            this.circlePaint.setColor(Color.RED);
            this.circlePaint.setStyle(Paint.Style.FILL);
            this.circlePaint.setStrokeJoin(Paint.Join.MITER);
            // CLEAR transfer mode sets covered pixels to transparent, which is what erasing means
            // here. The blur mask softens the circle edge, and seekBar3 later replaces it.
            this.eraserPaint.setAlpha(0);
            this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.eraserPaint.setAntiAlias(true);
            this.eraserPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
            this.fingerPath = new Path();
            this.fingerPaint = new Paint();
            this.fingerPaint.setAntiAlias(true);
            this.fingerPaint.setColor(Color.GREEN);
            this.fingerPaint.setStyle(Paint.Style.FILL);
            this.fingerPaint.setStrokeJoin(Paint.Join.MITER);
            this.fingerPaint.setStrokeWidth(4.0f);
            if (width > 1080) {
                x = (int) ((width * 0.5) * 5 / 6);
                y = (int) ((width * 0.5) * 5 / 6);
            }
        }

        /**
         * Bitmap first, then the overlays, so the preview circles always sit above the photo.
         */
        public void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.drawPath(circlePath, circlePaint);
            canvas.drawPath(fingerPath, fingerPaint);
        }

        /**
         * Rebuilds both preview circles at the current brush position. The erase circle is
         * offsetSize pixels above the finger marker, and the marker has a fixed radius of 30.
         */
        public void onOffset(int offsetSize, int easerSize) {
            this.circlePath.reset();
            this.circlePath.addCircle(x, y - offsetSize, easerSize, Path.Direction.CW);
            this.fingerPath.reset();
            this.fingerPath.addCircle(x, y, 30.0f, Path.Direction.CW);
            invalidate();
        }

        /**
         * Every touch event, whether down, move or up, clears one circle at the offset point. A
         * drag therefore erases a trail of overlapping circles instead of a continuous stroke.
         */
        public boolean onTouch(View view, MotionEvent event) {
            this.x = (int) event.getX();
            this.y = (int) event.getY();
            // The erase circle is drawn into the shared canvas, not this view's Canvas, so the
            // erase lasts across redraws and is captured by snapshots.
            EraseImage_Activity.this.bitmapCanvas.drawCircle(x, y - EraseImage_Activity.this.offsetSize, EraseImage_Activity.this.easerSize, this.eraserPaint);

            this.circlePath.reset();
            this.circlePath.addCircle(x, y - EraseImage_Activity.this.offsetSize, EraseImage_Activity.this.easerSize, Path.Direction.CW);
            this.fingerPath.reset();
            this.fingerPath.addCircle(x, y, 30.0f, Path.Direction.CW);


            // One undo step is recorded per stroke, when the finger lifts, not per move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Posted so it runs after this event is handled. It clears the overlay paths, then
                // captures the view so the snapshot has no preview circles.
                EraseImage_Activity.this.drawImg.post(new Runnable() {
                    public void run() {
                        DrawView.this.circlePath.reset();
                        DrawView.this.fingerPath.reset();
                        bitmapArrayList.add(EraseImage_Activity.getBitmapFromView(EraseImage_Activity.this.drawImg));
                    }
                });


                this.circlePath.addCircle(x, y - EraseImage_Activity.this.offsetSize, EraseImage_Activity.this.easerSize, Path.Direction.CW);

                this.fingerPath.addCircle(x, y, 30.0f, Path.Direction.CW);
                // A stroke after an Undo drops the undone snapshots, so the next Undo goes back
                // to the state the stroke was drawn on.
                if (bitmapIndex < bitmapArrayList.size()) {
                    bitmapArrayList.subList(bitmapIndex + 1, bitmapArrayList.size()).clear();
                }
                // The snapshot is added later on the UI queue, so it will land at the index equal
                // to the size read here.
                bitmapIndex = bitmapArrayList.size();
                // Caps the history. With five snapshots at index 4, a stroke sets the index to 5,
                // removes the oldest and sets it to 4. The posted snapshot then lands at index 4,
                // leaving five entries.
                if (bitmapArrayList.size() >= 5) {
                    bitmapArrayList.remove(0);
                    bitmapIndex = bitmapArrayList.size();
                }
                Log.d("Bitmap siza", "" + bitmapArrayList.size());
                Log.d("Bitmap index", "" + bitmapIndex);
            }
            invalidate();
            return true;
        }
    }
}
