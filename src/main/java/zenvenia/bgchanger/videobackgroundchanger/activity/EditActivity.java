/*
 * Lets the user place a cut-out image, stickers and text images over a looping background video
 * and a background picture, then turns the result into a new video. onCreate stacks three layers
 * in layoutMain: the background ImageView, the VideoView and the transparent sticker FrameLayout.
 * The background list sets both the picture and intSttVideo, and the sticker list and onResume add
 * StickerViews to the top layer. Save flattens that layer with getBitmapFromView, SaveTask writes
 * it to a fixed PNG, and createVideo and execFFmpegBinarySave overlay that PNG on
 * VideoTai/v<intSttVideo>.mp4. The static mCurrentView and mCurrentEditTextView track which item
 * is in edit mode, and InitTask must have filled VideoTai before ffmpeg can read its inputs.
 */
package zenvenia.bgchanger.videobackgroundchanger.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import zenvenia.bgchanger.videobackgroundchanger.HorizontalListView;
import zenvenia.bgchanger.videobackgroundchanger.R;
import zenvenia.bgchanger.videobackgroundchanger.splashexit.BaseActivity;

import unnamed.BubbleTextView;
import unnamed.StickerView;

public class EditActivity extends BaseActivity {


    /**
     * Intent extra key that carries the finished video path to ShareActivity.
     */
    public static final String LINK_PHOTO = "link_photo_es";
    /**
     * Both this and REQUEST_EXTERNAL_STORAGE equal 1, but they arrive through different callbacks
     * (activity result versus permission result), so they do not collide.
     */
    public static final int SELECT_PICTURE = 1;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested as a pair by verifyStoragePermissions, even though only the write permission is
     * checked there.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Raw display size captured in onCreate; the layer heights and vertical offsets are derived
     * from these two values.
     */
    public static int width;
    public static int height;
    public static ArrayList<String> listLatestData;
    /**
     * Static, so the item in edit mode is shared by every instance of this screen; setCurrentEdit
     * and the onEdit callbacks clear it before switching.
     */
    public static BubbleTextView mCurrentEditTextView;
    public static StickerView mCurrentView;

    /**
     * When true on onResume, the text image file is read and added as a sticker, then the flag is
     * cleared.
     */
    public static boolean isTextOK = false;

    public ImageView image_sticker;
    public ImageView image_save;
    public ImageView image_text;
    public ImageView image_bg;
    public ImageView iv_back;
    public FrameLayout layoutMain;
    public FrameLayout frameLayoutSticker;
    public TextView tv_sticker;
    public TextView tv_save;
    public TextView tv_text;
    public TextView tt_bg;
    public LinearLayout iv_sticker;
    public LinearLayout iv_save;
    public LinearLayout iv_text;
    public LinearLayout iv_bg;
    public LinearLayout iv_share;
    public LinearLayout iv_gallery;

    public MediaScannerConnection msConn;
    /**
     * Holds every sticker added to frameLayoutSticker; deleting a sticker removes it from both
     * this list and the layout.
     */
    public ArrayList<View> mViews;

    public ImageView imageViewBackground;
    public VideoView viewV;
    /**
     * Index of the chosen background, used at save time to pick VideoTai/v<index>.mp4 as the
     * ffmpeg input.
     */
    public int intSttVideo = 0;
    /**
     * Initial colour offered by the colour picker in openDialog.
     */
    public int color = 0xffac3342;
    /**
     * Shared by InitTask and SaveTask; each one replaces it with a new dialog, and onDestroy
     * dismisses whichever is still showing.
     */
    public ProgressDialog savingProcessing;
    /**
     * Progress dialog for the ffmpeg run; execFFmpegBinarySave sets it to null once the last
     * command finishes.
     */
    public ProgressDialog progressStatus;
    public HorizontalListView listview;
    public HorizontalListView listSticker;
    /**
     * Resource URI of the video currently in viewV, rebuilt on each background selection.
     */
    public String path;
    /**
     * Path returned by savePhotoTextCollage; an empty string means the PNG could not be written.
     */
    public String linkSave = "";

    /**
     * Copies a raw resource to a file in 1 KB chunks and overwrites any file already at that path.
     */
    private void CopyRAWtoSDCard1(int id, String path) throws IOException {
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = null;
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            out = new FileOutputStream(path);
            // read returns -1 at end of stream, and the loop also stops on a zero-length read.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            // out stays null when the FileOutputStream constructor throws, so only the input is
            // closed then.
            if (out != null) {
                out.close();
            }
        }
    }


    /**
     * Adds a deletable sticker for the bitmap on top of the sticker layer and makes it the one
     * being edited.
     */
    private void addStickerView(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removing from mViews as well as the layout keeps the list in step with what is
                // drawn.
                mViews.remove(stickerView);
                frameLayoutSticker.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // mCurrentView is non-null here, because setCurrentEdit assigned it when this or
                // an earlier sticker was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Adds a second, independent sticker built from the same bitmap rather than
                // reordering this one.
                addStickerView(bitmap);
            }
        });
        // Each sticker view spans the whole sticker layer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutSticker.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        // The newest sticker always becomes the current edit, and any earlier sticker or text view
        // leaves edit mode.
        setCurrentEdit(stickerView);
    }

    /**
     * Same as addStickerView, except that delete is refused, so the cut-out added in onCreate
     * cannot be removed; its onTop still creates an ordinary deletable copy.
     */
    private void addCuteOutView(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                Toast.makeText(getApplicationContext(), "Can not delete this image, at least one image is required..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                addStickerView(bitmap);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutSticker.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * Copies the 15 bundled videos into external storage so ffmpeg can read them by file path.
     * onCreate starts it only when that folder is missing or empty, so a failed copy empties the
     * folder and the next start copies again.
     */
    public class InitTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set when any of the 15 copies throws or the folder cannot be created; later copies still
         * run.
         */
        public boolean failed;
        public ProgressDialog dialog;

        /**
         * Runs on the thread that creates the task, so the dialog is shown before execute starts
         * the background copy.
         */
        public InitTask() {
            savingProcessing = new ProgressDialog(EditActivity.this);
            savingProcessing.setMessage("Plese Wait Initializing...");
            savingProcessing.show();
            dialog = savingProcessing;

        }

        @Override
        public Void doInBackground(Void... params) {
            // The array index i matches both the file name v<i>.mp4 and the background position
            // stored in intSttVideo.
            int id[] = {R.raw.v0, R.raw.v1, R.raw.v2, R.raw.v3, R.raw.v4, R.raw.v5, R.raw.v6, R.raw.v7
                    , R.raw.v8, R.raw.v9, R.raw.v10, R.raw.v11, R.raw.v12, R.raw.v13, R.raw.v14};

            for (int i = 0; i < 15; i++) {
                try {

                    final String DIR = "/VideoTai";
                    final String path1 = Environment.getExternalStorageDirectory() + DIR;

                    final File dir = new File(path1);

                    // mkdirs returns false when the folder already exists, so isDirectory covers
                    // that case.
                    if (dir.mkdirs() || dir.isDirectory()) {
                        CopyRAWtoSDCard1( id[i], path1 + File.separator + "v" + i + ".mp4");
                    } else {
                        failed = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }

            if (failed) {
                File[] copies = new File(Environment.getExternalStorageDirectory() + "/VideoTai").listFiles();
                // listFiles returns null when the folder is missing, which ends the loop at once.
                for (int i = 0; copies != null && i < copies.length; i++) {
                    copies[i].delete();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Runs on the UI thread after the copy loop, closing the dialog opened in the
            // constructor.
            Toast.makeText(EditActivity.this, failed ? "Can not copy the videos" : "Done", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picked image comes back to onActivityResult under SELECT_PICTURE and is then sent to the
     * cropper.
     */
    public void loadImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Background list of 14 items; item i shows ThumbBackground/b<i>.png, and a click loads
     * Background/b<i>.jpg and video v<i>.
     */
    public BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 14;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not reused.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg, null);

            ImageView thumb = (ImageView) v.findViewById(R.id.imageFrame);
            ImageView frame = (ImageView) v.findViewById(R.id.frame);
            Bitmap thumbImage = getBitmapFromAsset(EditActivity.this, "ThumbBackground/b" + i + ".png");
            thumb.setImageBitmap(thumbImage);
            // The thumbnail view takes the position as its id.
            thumb.setId(i);
            // Only the item whose position equals selectedIndex goes without the frame overlay;
            // selectedIndex keeps Java's default of 0 unless assigned.
            if (selectedIndex != i) {
                frame.setImageResource(R.drawable.tvframe);
            }
            return v;
        }


    };

    /**
     * Sticker list of 21 items, where item i shows ThumbSticker/sticker_<i>.png and a click adds
     * Sticker/sticker_<i>.png.
     */
    public BaseAdapter mAdapterSticker = new BaseAdapter() {
        @Override
        public int getCount() {
            return 21;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewitem_square, null);

            ImageView thumb = (ImageView) v.findViewById(R.id.imageFrame);
            ImageView frame = (ImageView) v.findViewById(R.id.frame);
            Bitmap thumbImage = getBitmapFromAsset(EditActivity.this, "ThumbSticker/sticker_" + i + ".png");
            thumb.setImageBitmap(thumbImage);
            thumb.setId(i);
            if (selectedIndex != i) {
                frame.setImageResource(R.drawable.tvframe);
            }
            return v;
        }

        public View.OnClickListener mOnButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getId();
            }
        };

    };

    public int selectedIndex;
    public String selectedImagePath;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {

            final Uri selectedImageUri = data.getData();
            Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());
            CropImage.ActivityBuilder cp = CropImage.activity(selectedImageUri);
            // A 1:1 crop keeps the later 600x600 scale free of distortion.
            cp.setAspectRatio(1,1);
            cp.setGuidelines(CropImageView.Guidelines.ON);
            cp.start(this);
        }


        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            final CropImageView.CropResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {
                // The cropper hands back a URI, which getPath turns into a file path for
                // BitmapFactory.
                selectedImagePath = getPath(result.getUri());
                final Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);

                // Every crop is scaled to exactly 600x600 before it replaces the background
                // picture.
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, 600, 600, false);
                imageViewBackground.setImageBitmap(resized);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        // 1111 is the request code execFFmpegBinarySave passes to showInter with the ShareActivity
        // intent; on return this screen finishes with RESULT_OK.
        if(requestCode == 1111){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column, falling back to the URI's own
     * path when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            path = uri.getPath();
        } else {
            // Only the first row is read; the column lookup throws when DATA is absent from the
            // result.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        }

        return path;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Example: on a 1080x1920 display, width is 1080 and height is 1920, which later gives a
        // 810-pixel layer height and a 192-pixel offset.
        Display d = getWindowManager().getDefaultDisplay();
        width = d.getWidth();
        height = d.getHeight();
        setContentView(R.layout.activity_edit);

        loadAds();

        listLatestData = new ArrayList<>();

        // requestPermissions returns at once and the user answers later, so the folder and copy
        // steps below run without waiting.
        verifyStoragePermissions(this);

        // Output folder for the finished videos written by createVideo.
        File outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoBackgroundChanger");
        outDir.mkdirs();


        // Creating VideoTai here means listFiles below returns an empty array rather than null
        // when creation succeeds, and both cases start InitTask.
        File videoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoTai");
        videoDir.mkdirs();


        // Gets the ffmpeg wrapper once at start-up; execFFmpegBinarySave fetches it again the same
        // way.
        FFmpeg.getInstance(this);

        layoutMain = (FrameLayout) findViewById(R.id.ln1);

        iv_bg = (LinearLayout) findViewById(R.id.iv_bg);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_text = (LinearLayout) findViewById(R.id.iv_text);
        iv_sticker = (LinearLayout) findViewById(R.id.iv_sticker);
        iv_save = (LinearLayout) findViewById(R.id.iv_save);
        iv_share = (LinearLayout) findViewById(R.id.iv_share);
        iv_gallery = (LinearLayout) findViewById(R.id.iv_gallery);

        image_bg = (ImageView) findViewById(R.id.image_bg);

        image_text = (ImageView) findViewById(R.id.image_text);
        image_sticker = (ImageView) findViewById(R.id.image_sticker);
        image_save = (ImageView) findViewById(R.id.image_save);
        tt_bg = (TextView) findViewById(R.id.tt_bg);

        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_sticker = (TextView) findViewById(R.id.tv_sticker);
        tv_save = (TextView) findViewById(R.id.tv_save);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // colorall clears every tab's highlight first, so only the tapped tab is
                // highlighted afterwards.
                colorall();
                iv_sticker.setBackgroundResource(R.drawable.bg_new);
                image_sticker.setColorFilter(getResources().getColor(R.color.white));
                tv_sticker.setTextColor(getResources().getColor(R.color.white));

                // The sticker and background tabs swap which of the two horizontal lists is
                // visible.
                listview.setVisibility(LinearLayout.GONE);
                listSticker.setVisibility(LinearLayout.VISIBLE);
            }
        });
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorall();
                iv_bg.setBackgroundResource(R.drawable.bg_new);
                image_bg.setColorFilter(getResources().getColor(R.color.white));
                tt_bg.setTextColor(getResources().getColor(R.color.white));
                listview.setVisibility(LinearLayout.VISIBLE);
                listSticker.setVisibility(LinearLayout.GONE);
            }
        });
        iv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_text.setBackgroundResource(R.drawable.bg_new);
                image_text.setColorFilter(getResources().getColor(R.color.white));
                tv_text.setTextColor(getResources().getColor(R.color.white));

                final Intent intent = new Intent(EditActivity.this, EditTextActivity.class);

                // The intent goes through showInter from BaseActivity with request code 0.
                showInter(intent,0,AD_ADMOB);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorall();
                iv_share.setBackgroundResource(R.drawable.bg_new);
                image_save.setColorFilter(getResources().getColor(R.color.white));
                tv_save.setTextColor(getResources().getColor(R.color.white));

                // Edit mode is turned off before capture, so the flattened bitmap shows no sticker
                // in edit state.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }


                Bitmap bitmap = getBitmapFromView(frameLayoutSticker);
                // share true: once the PNG is written, SaveTask sends it to a share chooser
                // instead of building a video.
                new SaveTask(bitmap, true).execute();
            }
        });

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain save: the same capture as share, but SaveTask then always goes on to build
                // the video.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                Bitmap bitmap = getBitmapFromView(frameLayoutSticker);
                new SaveTask(bitmap, false).execute();
            }
        });


        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                loadImage();
            }
        });

        mViews = new ArrayList<>();

        frameLayoutSticker = new FrameLayout(this);
        int size = 480;
        // The layer is 4:3 (width by width*480/640), matching the 640x480 ffmpeg output; a
        // 1080-pixel width gives 1080x810.
        frameLayoutSticker.setLayoutParams(new LinearLayout.LayoutParams(width, width * size / 640));
        frameLayoutSticker.setBackgroundColor(Color.TRANSPARENT);
        // The same height/10 offset is applied to the background picture and the video, so all
        // three layers line up.
        frameLayoutSticker.setY(height / 10);

        imageViewBackground = new ImageView(this);

        // Background/b4.jpg is shown until the user picks another background.
        imageViewBackground.setImageBitmap(getBitmapFromAsset(this, "Background/b4.jpg"));
        imageViewBackground.setLayoutParams(new LinearLayout.LayoutParams(width, width * size / 640));
        imageViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });
        imageViewBackground.setY(height / 10);

        viewV = new VideoView(this);
        viewV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The background video restarts on its own when it ends.
                mp.setLooping(true);

            }
        });

        viewV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });
        viewV.setY(height / 10);
        // The video starts on v0, while intSttVideo also starts at 0, so the preview and the saved
        // video agree.
        path = "android.resource://" + getPackageName() + "/" + R.raw.v0;

        viewV.setVideoURI(Uri.parse(path));
        viewV.start();
        // Add order sets the stacking: picture at the bottom, video in the middle, stickers on
        // top.
        layoutMain.addView(imageViewBackground);
        layoutMain.addView(viewV);
        layoutMain.addView(frameLayoutSticker);


        // BitmapFactory.decodeFile returns null when the file is missing; savePhotoTextCollage
        // overwrites this same path at save time.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_tai.png");
        addCuteOutView(bitmap);

        listview = (HorizontalListView) findViewById(R.id.listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageViewBackground.setImageBitmap(getBitmapFromAsset(EditActivity.this, "Background/b" + position + ".jpg"));
                // Stored so SaveTask later builds its ffmpeg input from VideoTai/v<position>.mp4.
                intSttVideo = position;
                // Each case picks raw video v<position>; a position outside 0 to 14 keeps the
                // previous path, and the new URI is applied only after the switch.
                switch (position) {
                    case 0:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v0;

                        viewV.start();
                        break;
                    case 1:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v1;

                        viewV.start();
                        break;
                    case 2:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v2;

                        viewV.start();
                        break;
                    case 3:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v3;

                        viewV.start();
                        break;
                    case 4:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v4;

                        viewV.start();
                        break;
                    case 5:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v5;

                        viewV.start();
                        break;
                    case 6:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v6;

                        viewV.start();
                        break;
                    case 7:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v7;

                        viewV.start();
                        break;
                    case 8:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v8;

                        viewV.start();
                        break;
                    case 9:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v9;

                        viewV.start();
                        break;
                    case 10:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v10;

                        viewV.start();
                        break;
                    case 11:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v11;

                        viewV.start();
                        break;
                    case 12:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v12;

                        viewV.start();
                        break;
                    case 13:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v13;

                        viewV.start();
                        break;
                    case 14:
                        path = "android.resource://" + getPackageName() + "/" + R.raw.v14;

                        viewV.start();
                        break;
                    default:
                        break;
                }
                // Loads the chosen video into the view; looping resumes through the prepared
                // listener.
                viewV.setVideoURI(Uri.parse(path));

            }
        });


        listview.setAdapter(mAdapter);
        listview.setVisibility(LinearLayout.VISIBLE);

        listSticker = (HorizontalListView) findViewById(R.id.listSticker);

        listSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position maps directly to the asset Sticker/sticker_<position>.png.
                Bitmap bitmap = getBitmapFromAsset(EditActivity.this, "Sticker/sticker_" + position + ".png");
                addStickerView(bitmap);

            }
        });

        listSticker.setAdapter(mAdapterSticker);
        listSticker.setVisibility(LinearLayout.GONE);


        File f = new File(Environment.getExternalStorageDirectory() + "/VideoTai");
        File[] files = f.listFiles();

        // Only emptiness is checked, so a folder holding some but not all 15 videos is left as it
        // is.
        if (files == null) {
            new InitTask().execute();
        }else {
            if(files.length ==0){
                new InitTask().execute();
            }
        }
    }


    /**
     * Turns off edit mode on the previous sticker and on any text view, then puts the given
     * sticker in edit mode as the new mCurrentView.
     */
    private void setCurrentEdit(StickerView stickerView) {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }




    /**
     * Returns null when the asset cannot be opened; callers pass that null straight to an
     * ImageView or a sticker.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {

        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {


        }

        return bitmap;
    }

    /**
     * Connects to the media scanner, scans the file once connected, and disconnects when the scan
     * completes; msConn is replaced on each call.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);

            }

            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();

            }
        });
        msConn.connect();

    }

    /**
     * Gives the share, background, sticker and text tabs their unselected look, with no background
     * and grey icons and labels.
     */
    private void colorall() {
        iv_share.setBackgroundResource(0);
        iv_bg.setBackgroundResource(0);
        iv_sticker.setBackgroundResource(0);
        iv_text.setBackgroundResource(0);

        image_text.setColorFilter(getResources().getColor(R.color.gray));
        tv_text.setTextColor(getResources().getColor(R.color.gray));

        image_sticker.setColorFilter(getResources().getColor(R.color.gray));
        tv_sticker.setTextColor(getResources().getColor(R.color.gray));

        image_save.setColorFilter(getResources().getColor(R.color.gray));
        tv_save.setTextColor(getResources().getColor(R.color.gray));

        image_bg.setColorFilter(getResources().getColor(R.color.gray));
        tt_bg.setTextColor(getResources().getColor(R.color.gray));
    }








    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap throws when either size is zero, so the view must already be laid
        // out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The sticker layer's background is transparent, so it is drawn transparent rather than
        // white and the PNG keeps see-through areas where no sticker is.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing init or save dialog so it does not outlive the activity's
        // window.
        if (savingProcessing != null) {
            if (savingProcessing.isShowing()) {
                savingProcessing.dismiss();
            }
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is tested; when it is missing, both storage permissions are
        // requested under REQUEST_EXTERNAL_STORAGE.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the background video each time the screen returns to the front.
        viewV.start();
        try {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isBubbleText = sharedpreferences.getBoolean("com.tai.cutout.bubble_id.true", false);
            // Reads the text image from its fixed file, adds it as a sticker and resets the stored
            // preference flag; isTextOK is cleared on both paths, so the image is added at most
            // once per time it is set.
            if (isTextOK) {

                File f = new File(Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_text_tai.png");

                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

                addStickerView(bitmap);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("com.tai.cutout.bubble_id.true", false);
                editor.apply();
            }
            isTextOK = false;
        } catch (Exception e) {
            isTextOK = false;
        }
    }

    public void openDialog(boolean supportsAlpha) {


        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(EditActivity.this, color,
                supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int colors) {
                // The chosen colour is written as 8 hex digits with alpha first, which
                // Color.parseColor reads back; 0xff00ff00 becomes "#ff00ff00".
                final String hexColor = String.format("#%08x", (0xffffffff & colors));
                // Clearing the bitmap lets the background colour show through the image view.
                imageViewBackground.setImageBitmap(null);
                imageViewBackground.setBackgroundColor(Color.parseColor(hexColor));

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }


    /**
     * Writes the bitmap as PNG to the same fixed file the cut-out was read from in onCreate, and
     * returns its path on success or an empty string when compress or flush throws.
     */
    public String savePhotoTextCollage(Bitmap bitmap) {

        File file = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_tai.png");

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Registers the new file with the media scanner once it is closed.
                scanPhoto(file.toString());

                return file.toString();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }

        } catch (Exception e) {
            // When the file cannot be opened, the path is still returned even though nothing was
            // written.
            return file.toString();
        }
        return "";
    }


    /**
     * Saves the captured sticker layer off the UI thread, then either builds the video or shares
     * the PNG.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {


        public Bitmap bitmap;
        public boolean share;


        public SaveTask(Bitmap bitmap, boolean share) {
            this.bitmap = bitmap;
            this.share = share;
            // The constructor runs on the UI thread, so the dialog shows before the background
            // write starts.
            savingProcessing = new ProgressDialog(EditActivity.this);
            savingProcessing.setMessage("Saving..");
            savingProcessing.show();

        }

        @Override
        public Void doInBackground(Void... params) {

            // The PNG is written on the background thread; linkSave is read in onPostExecute on
            // the UI thread.
            linkSave = savePhotoTextCollage(bitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            savingProcessing.dismiss();
            // An empty linkSave or a plain save both lead to building the video; only a successful
            // share sends the PNG.
            if (linkSave.equals("") || (!share)) {

                Calendar c = Calendar.getInstance();


                // Numbers are joined with no zero padding, and Calendar.MONTH counts from 0, so
                // the first month gives "0".
                String item = fromInt(c.get(Calendar.MONTH))
                        + fromInt(c.get(Calendar.DAY_OF_MONTH))

                        + fromInt(c.get(Calendar.YEAR))
                        + fromInt(c.get(Calendar.HOUR_OF_DAY))
                        + fromInt(c.get(Calendar.MINUTE))
                        + fromInt(c.get(Calendar.SECOND));

                // Inputs are the copied video for the chosen background and the PNG just written;
                // output is a 640x480, 24 fps file in VideoBackgroundChanger.
                createVideo(Environment.getExternalStorageDirectory() + "/VideoTai/v" + intSttVideo + ".mp4",
                        Environment.getExternalStorageDirectory() + "/temporary_new_cut_out_tai.png",
                        Environment.getExternalStorageDirectory() + "/VideoBackgroundChanger/Video_" + item.toString() + ".mp4",
                        640,480,24);



            } else {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                // The PNG is shared through a file URI built from the saved path.
                Uri screenshotUri = Uri.fromFile(new File(linkSave));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        }
    }




    public String fromInt(int num) {
        return String.valueOf(num);
    }

    /**
     * Runs the commands in listCommand one after another, one-based: each run's onFinish calls the
     * next index until lastIndex equals the list size, then closes the progress dialog and opens
     * ShareActivity with the output path. onFinish fires on success and on failure alike, so a
     * failed command still moves on to the next one; a failed last command shows a toast and
     * opens no share screen.
     */
    private void execFFmpegBinarySave(final int lastIndex, final ArrayList<String[]> listCommand, final String nameOutput) {
        try {
            // lastIndex is one-based, so the first call with 1 runs listCommand.get(0).
            FFmpeg.getInstance(this).execute(listCommand.get(lastIndex - 1), new ExecuteBinaryResponseHandler() {
                boolean failed;

                public void onStart() {
                }

                public void onProgress(String message) {
                    Log.d("TAG", "Processs command : ffmpeg " + message);
                    if (progressStatus != null) {
                        // Each ffmpeg output line is shown in the progress dialog while it stays
                        // non-null.
                        progressStatus.setMessage("Processing\n" + message);
                    }
                }

                public void onFailure(String message) {
                    failed = true;
                    Toast.makeText(EditActivity.this, "Can not create the video", Toast.LENGTH_LONG).show();
                }

                public void onSuccess(String message) {
                }

                public void onFinish() {
                    // Only the run for the last index closes the dialog and opens the share
                    // screen; earlier runs start the next command.
                    if (lastIndex == listCommand.size()) {
                        try {
                            if (progressStatus != null && progressStatus.isShowing()) {
                                progressStatus.dismiss();
                            }
                            // progressStatus is set to null on every path, so later progress
                            // messages are ignored.
                            progressStatus = null;
                        } catch (IllegalArgumentException ie) {
                            progressStatus = null;
                        } catch (Exception e) {
                            progressStatus = null;
                        } finally {
                            progressStatus = null;
                        }
                        if (failed) {
                            return;
                        }

                        Intent share = new Intent(EditActivity.this, ShareActivity.class);
                        share.putExtra(LINK_PHOTO, nameOutput);

                        // Request code 1111 brings control back to onActivityResult, which
                        // finishes this screen.
                        showInter(share,1111,AD_FB);

                    } else {
                        // The next command starts only from this callback, so commands never
                        // overlap.
                        execFFmpegBinarySave(lastIndex + 1, listCommand, nameOutput);
                    }
                }
            });

        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Builds one ffmpeg command that draws the video and then the PNG onto a blank canvas of the
     * given size, and runs it through execFFmpegBinarySave.
     */
    public void createVideo(String video, String top, String videoOutPut, int width, int height, int framerate) {
        String command;
        final ArrayList<String[]> cmdCreatVideo = new ArrayList<>();




        // Shown on the UI thread before the command starts; execFFmpegBinarySave dismisses it
        // after the last command.
        progressStatus = new ProgressDialog(this);
        progressStatus.setMessage("Please...");
        progressStatus.show();


        // -r before the second -i applies to the image input; nullsrc makes the blank canvas, the
        // video is scaled and overlaid with shortest=1 so the output ends with the video, and the
        // scaled PNG goes on top at 0,0.
        command = "-i "
                + video
                + " -r "
                + framerate
                + " -i "
                + top
                + " -filter_complex nullsrc=size="
                + width
                + "x"
                + height
                + "[base];[0:v]setpts=PTS-STARTPTS,scale="
                + width
                + "x"
                + height
                + "[upper0];[1:v]setpts=PTS-STARTPTS,scale="
                + width
                + "x"
                + height
                + "[upper1];[base][upper0]overlay=shortest=1:x=0:y=0[temp0];[temp0][upper1]overlay=shortest=0:x=0:y=0 -vcodec mpeg4 -preset ultrafast -q:v 1 -strict experimental " + videoOutPut;
        // Arguments are split on single spaces, so no input or output path may contain a space.
        cmdCreatVideo.add(command.split(" "));

        // Starts at index 1 because execFFmpegBinarySave counts its commands from one.
        execFFmpegBinarySave(1, cmdCreatVideo, videoOutPut);
    }

}
