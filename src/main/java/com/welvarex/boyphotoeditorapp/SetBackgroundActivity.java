/*
 * Builds the photo-editing screen that works on CropActivity.croppedBitmap, shown in previewImage
 * and in a strip of effect thumbnails. Toolbar taps in onClick switch which panel is visible
 * (effect strip, sticker categories, sticker grid, opacity bar) or start FrameActivity and
 * TextDemoActivity for a result. Every sticker, whether from the grids, a frame or text, becomes a
 * StickerImageView added to canvasFrame, with its generated id recorded in stickerIds so
 * hideStickerControls can find it again. On iv_next the frame is drawn into a bitmap, cropped to
 * its non-transparent pixels, written as a JPEG and, if the write worked, ShareImageActivity is
 * started. The static fields composedBitmap, savedImagePath and effectMode hold that shared state,
 * and an interstitial ad is recreated on each resume and shown on some taps.
 */
package com.welvarex.boyphotoeditorapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerImageView;
import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerView;
import com.welvarex.boyphotoeditorapp.TextStickerDemo.TextDemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.ActionHelper;
import unnamed.AppConstants;
import unnamed.ImageEffects;
import unnamed.StickerAdapter;

/**
 * One activity-level onClick handles every button registered in bindViews and bindEffectViews,
 * dispatching on the view id, while grid items, the canvas and the seek bar use the inner listener
 * classes further down.
 */
public class SetBackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView effectButton;
    public ImageView textButton;
    public ImageView nextButton;
    public ImageView stickerButton;
    public ImageView frameButton;

    /**
     * The effect strip and the list inside it are always shown or hidden together in onClick.
     */
    private HorizontalScrollView effectScroll;
    private LinearLayout effectListLayout;

    /**
     * Effect thumbnails: bindEffectViews gives each one the cropped bitmap and runs its
     * ImageEffects method on it, and the matching onClick case runs the same method on
     * previewImage.
     */
    ImageView originalEffectView;
    ImageView effect1View;
    ImageView effect2View;
    ImageView effect3View;
    ImageView effect4View;
    ImageView effect5View;
    ImageView effect6View;
    ImageView effect7View;
    ImageView effect8View;
    ImageView effect9View;
    ImageView effect12View,effect13View,effect14View,effect15View,effect16View,effect17View,effect18View,effect19View;
    ImageView effect20View,effect21View,effect22View;
    /**
     * Created again on every onResume by loadInterstitialAd, which destroys the previous instance
     * first, and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * The six sticker category buttons, each of which fills stickerGridView with its own drawable
     * list and item listener.
     */
    private ImageView stickerType01View;
    private ImageView stickerType02View;
    private ImageView stickerType03View;
    private ImageView stickerType04View;
    private ImageView stickerType05View;
    private ImageView stickerType06View;
    /**
     * stickerGridView sits in stickerGridLayout, which a category tap shows and a grid pick or the
     * HlBack button hides.
     */
    private GridView stickerGridView;
    private LinearLayout stickerGridLayout;
    /**
     * Shown only by the iv_stricker toggle, and hidden when the text, frame, opacity or effect
     * tools are opened.
     */
    private LinearLayout mainStickerLayout;
    public  RelativeLayout topBar;
    private ImageView stickerBackButton;

    /**
     * Full path of the last JPEG written by saveBitmap, or null after a failed write; the iv_next
     * case reads it to decide whether to open ShareImageActivity.
     */
    public static String savedImagePath;

    /**
     * The cropped capture of canvasFrame made by saveComposition. It is null when every pixel of
     * the capture is transparent, because cropToContent returns null in that case.
     */
    public static Bitmap composedBitmap;
    /**
     * Toggle state for the iv_effect button: true means the next tap shows the effect strip.
     * iv_stricker also sets it true, so after using stickers the effect button opens the strip on
     * its first tap.
     */
    public static boolean effectMode = false;
    /**
     * Toggle state for iv_stricker: true means the next tap shows mainStickerLayout. It starts
     * false, so the first tap hides the layout, and iv_effect sets it true in both branches.
     */
    public boolean stickerMode = false;

    public ImageView previewImage;
    public ImageView opacityButton;
    public SeekBar opacitySeekBar;
    private FrameLayout canvasFrame;

    private boolean isSaving;
    /**
     * Replaced with a new adapter over the chosen list each time a sticker category is opened.
     */
    private StickerAdapter stickerAdapter;
    /**
     * Drawable id of the most recent frame or grid sticker; the text sticker path leaves it
     * unchanged.
     */
    private Integer currentStickerRes;
    /**
     * Given to every StickerImageView this screen creates; whenever a sticker reports an event
     * through it, the controls of all recorded stickers are hidden.
     */
    private StickerView.StickerCallback stickerCallback = new StickerView.StickerCallback() {
        @Override public void onStickerEvent() {
            hideStickerControls();
        }
    };
    /**
     * Ids of every sticker added to canvasFrame, in the order added; entries are only ever
     * appended, and hideStickerControls walks the whole list.
     */
    ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    /**
     * Incremented only by the six grid listeners; frame and text stickers don't change it.
     */
    public int stickerCount = 0;
    /**
     * The sticker created most recently, whichever path created it; each add overwrites it.
     */
    private StickerImageView currentSticker;
    private int randomStickerId;

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap, then trims it with
     * cropToContent. The view must already have a non-zero width and height, since
     * Bitmap.createBitmap rejects zero sizes; the result is null if nothing opaque was drawn.
     */
    private Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return cropToContent(b);
    }

    /**
     * Looks up views from activity_set_background and registers this activity as their click
     * listener, so it must run after setContentView. The opacity seek bar gets its change listener
     * later, in onCreate.
     */
    private void bindViews() {
        previewImage = findViewById(R.id.iv_show);
        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        canvasFrame = findViewById(R.id.frame1);
        opacityButton = findViewById(R.id.ivstrickeropacity);
        opacityButton.setOnClickListener(this);
        opacitySeekBar = findViewById(R.id.seekbaropocity);
        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);
        effectListLayout = findViewById(R.id.ll_effect_list);
        textButton=findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.iv_stricker);
        stickerButton.setOnClickListener(this);
        stickerType01View = findViewById(R.id.sticker_type_01);
        stickerType01View.setOnClickListener(this);
        stickerType02View = findViewById(R.id.sticker_type_02);
        stickerType02View.setOnClickListener(this);
        stickerType03View = findViewById(R.id.sticker_type_03);
        stickerType03View.setOnClickListener(this);
        stickerType04View = findViewById(R.id.sticker_type_04);
        stickerType04View.setOnClickListener(this);
        stickerType05View = findViewById(R.id.sticker_type_05);
        stickerType05View.setOnClickListener(this);
        stickerType06View = findViewById(R.id.sticker_type_06);
        stickerType06View.setOnClickListener(this);
        stickerGridLayout = findViewById(R.id.llHLSticker);
        mainStickerLayout = findViewById(R.id.llMainSticker);
        stickerBackButton = findViewById(R.id.HlBack);
        stickerBackButton.setOnClickListener(this);
        stickerGridView = findViewById(R.id.HLSticker);
        stickerGridLayout = findViewById(R.id.llHLSticker);
        mainStickerLayout = findViewById(R.id.llMainSticker);

        topBar = findViewById(R.id.top);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    /**
     * Needs CropActivity.croppedBitmap to be set already, because every thumbnail is first given
     * that bitmap and then the same ImageEffects method that its onClick case later applies to
     * previewImage, so each thumbnail shows that method's result on the photo.
     */
    private void bindEffectViews() {
        effectScroll = findViewById(R.id.HL_Effact);
        originalEffectView = findViewById(R.id.ef_original);
        originalEffectView.setOnClickListener(this);
        effect1View = findViewById(R.id.ef1);
        effect1View.setOnClickListener(this);
        effect2View = findViewById(R.id.ef2);
        effect2View.setOnClickListener(this);
        effect3View = findViewById(R.id.ef3);
        effect3View.setOnClickListener(this);
        effect4View = findViewById(R.id.ef4);
        effect4View.setOnClickListener(this);
        effect5View = findViewById(R.id.ef5);
        effect5View.setOnClickListener(this);
        effect6View = findViewById(R.id.ef6);
        effect6View.setOnClickListener(this);
        effect7View = findViewById(R.id.ef7);
        effect7View.setOnClickListener(this);
        effect8View = findViewById(R.id.ef8);
        effect8View.setOnClickListener(this);
        effect9View = findViewById(R.id.ef9);
        effect9View.setOnClickListener(this);

        effect12View = findViewById(R.id.ef12);
        effect12View.setOnClickListener(this);
        effect13View = findViewById(R.id.ef13);
        effect13View.setOnClickListener(this);
        effect14View = findViewById(R.id.ef14);
        effect14View.setOnClickListener(this);
        effect15View = findViewById(R.id.ef15);
        effect15View.setOnClickListener(this);
        effect16View = findViewById(R.id.ef16);
        effect16View.setOnClickListener(this);
        effect17View = findViewById(R.id.ef17);
        effect17View.setOnClickListener(this);
        effect18View = findViewById(R.id.ef18);
        effect18View.setOnClickListener(this);
        effect19View = findViewById(R.id.ef19);
        effect19View.setOnClickListener(this);
        effect20View = findViewById(R.id.ef20);
        effect20View.setOnClickListener(this);
        effect21View = findViewById(R.id.ef21);
        effect21View.setOnClickListener(this);
        effect22View = findViewById(R.id.ef22);
        effect22View.setOnClickListener(this);

        originalEffectView.setImageBitmap(CropActivity.croppedBitmap);
        effect1View.setImageBitmap(CropActivity.croppedBitmap);
        effect2View.setImageBitmap(CropActivity.croppedBitmap);
        effect3View.setImageBitmap(CropActivity.croppedBitmap);
        effect4View.setImageBitmap(CropActivity.croppedBitmap);
        effect5View.setImageBitmap(CropActivity.croppedBitmap);
        effect6View.setImageBitmap(CropActivity.croppedBitmap);
        effect7View.setImageBitmap(CropActivity.croppedBitmap);
        effect8View.setImageBitmap(CropActivity.croppedBitmap);
        effect8View.setImageBitmap(CropActivity.croppedBitmap);
        effect9View.setImageBitmap(CropActivity.croppedBitmap);

        effect12View.setImageBitmap(CropActivity.croppedBitmap);
        effect13View.setImageBitmap(CropActivity.croppedBitmap);
        effect14View.setImageBitmap(CropActivity.croppedBitmap);
        effect15View.setImageBitmap(CropActivity.croppedBitmap);
        effect16View.setImageBitmap(CropActivity.croppedBitmap);
        effect17View.setImageBitmap(CropActivity.croppedBitmap);
        effect18View.setImageBitmap(CropActivity.croppedBitmap);
        effect19View.setImageBitmap(CropActivity.croppedBitmap);
        effect20View.setImageBitmap(CropActivity.croppedBitmap);
        effect21View.setImageBitmap(CropActivity.croppedBitmap);
        effect22View.setImageBitmap(CropActivity.croppedBitmap);

        ImageEffects.applyOriginal(originalEffectView);
        ImageEffects.applyEffect1(effect1View);
        ImageEffects.applyEffect2(effect2View);
        ImageEffects.applyEffect3(effect3View);
        ImageEffects.applyEffect4(effect4View);
        ImageEffects.applyEffect5(effect5View);
        ImageEffects.applyEffect6(effect6View);
        ImageEffects.applyEffect7(effect7View);
        ImageEffects.applyEffect8(effect8View);
        ImageEffects.applyEffect9(effect9View);

        ImageEffects.applyEffect12(effect12View);
        ImageEffects.applyEffect13(effect13View);
        ImageEffects.applyEffect14(effect14View);
        ImageEffects.applyEffect15(effect15View);
        ImageEffects.applyEffect16(effect16View);
        ImageEffects.applyEffect17(effect17View);
        ImageEffects.applyEffect18(effect18View);
        ImageEffects.applyEffect19(effect19View);
        ImageEffects.applyEffect20(effect20View);
        ImageEffects.applyEffect21(effect21View);
        ImageEffects.applyEffect22(effect22View);

        // The effect strip starts hidden, with effectMode true, so the first iv_effect tap opens it.
        effectScroll.setVisibility(View.INVISIBLE);
        effectMode = true;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into AppConstants.folderName under external storage
     * and records the full path in savedImagePath, or null if the write fails.
     */
    private void saveBitmap(Bitmap bitmap) {
        // Set here and not read by any code in this class.
        isSaving = true;
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File myDir = new File(externalStorageDirectory.getAbsolutePath() + "/"+AppConstants.folderName);
        // The return value is ignored, so a folder that already exists or can't be created doesn't
        // stop the method; a missing folder makes the FileOutputStream below throw into the catch.
        myDir.mkdirs();
        // The name has one-second resolution, so two saves within the same second get the same
        // name and the second write replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageName = timeStamp + ".jpeg";
        final File file = new File(myDir, imageName);
        file.renameTo(file);
        // Assigned before the write is attempted, and cleared if it fails.
        savedImagePath = externalStorageDirectory.getAbsolutePath() + "/"+AppConstants.folderName+"/" + imageName;
        Log.d("cache uri=", "file://" + savedImagePath);

        try {
            // The stream is closed only on the success path, and any exception from opening,
            // compressing or closing goes to the catch. A null bitmap, which saveComposition
            // passes for a fully transparent capture, ends there too.
            OutputStream fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(getApplicationContext(), "Image Saved in MyWork", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each case also shows or hides the other panels, so only one tool's controls are visible at a
     * time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Closes only the sticker grid; the category buttons and all other panels keep their
            // state.
            case R.id.HlBack:
                stickerGridLayout.setVisibility(View.INVISIBLE);
                break;

            // Each of the six category cases follows the same steps. It hides the controls of the
            // stickers already placed, shows the grid, hides the effect strip, then rebuilds the
            // list and adapter for that category.
            case R.id.sticker_type_01:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showCandyStickers();
                break;

            case R.id.sticker_type_02:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showEmojiStickers();
                break;

            case R.id.sticker_type_03:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showLoveStickers();
                break;

            case R.id.sticker_type_04:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showMonsterStickers();
                break;

            case R.id.sticker_type_05:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showBdStickers();
                break;

            case R.id.sticker_type_06:
                hideStickerControls();
                stickerGridLayout.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                showCoolStickers();
                break;

            // Request code 101 is matched in onActivityResult, which then calls addTextSticker to
            // read TextDemoActivity.textBitmap.
            case R.id.iv_Text:
                ActionHelper.onUserAction(getApplicationContext());
                mainStickerLayout.setVisibility(View.INVISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                startActivityForResult(new Intent(this, TextDemoActivity.class), 101);
                break;

            // Request code 100 is matched in onActivityResult, which then calls addFrameSticker to
            // read FrameActivity.selectedFrame.
            case R.id.frame:
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                mainStickerLayout.setVisibility(View.INVISIBLE);
                startActivityForResult(new Intent(this, FrameActivity.class), 100);
                ActionHelper.onUserAction(getApplicationContext());
                break;

            case R.id.iv_next:
                // Runs before the capture, so every sticker is drawn in its controls-hidden state.
                hideStickerControls();
                // Saving runs synchronously, so composedBitmap and savedImagePath are already set
                // here, and ShareImageActivity starts only if the image was written.
                saveComposition();
                if (savedImagePath != null) startActivity(new Intent(this, ShareImageActivity.class));
                // Runs whether or not the save worked, and only shows an ad if one has finished
                // loading.
                showInterstitialAd();
                break;

            // Shows the seek bar, whose listener changes only previewImage's alpha; the stickers
            // in canvasFrame keep their opacity.
            case R.id.ivstrickeropacity:
                showInterstitialAd();
                opacitySeekBar.setVisibility(View.VISIBLE);
                mainStickerLayout.setVisibility(View.INVISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                break;

            // Flips stickerMode. When it was true, the flag is cleared and the category layout is
            // shown; otherwise the flag is set and the layout is hidden. Both branches set
            // effectMode true and hide the effect strip and the seek bar.
            case R.id.iv_stricker:
                showInterstitialAd();
                hideStickerControls();
                if (stickerMode) {
                    stickerMode = false;
                    effectMode = true;
                    mainStickerLayout.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                } else {
                    stickerMode = true;
                    effectMode = true;
                    mainStickerLayout.setVisibility(View.INVISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.iv_effect:
                ActionHelper.onUserAction(getApplicationContext());
                // This is a toggle. When effectMode is true the effect strip is shown and the flag
                // is cleared, so the next tap hides the strip. bindEffectViews sets it true, so
                // the first tap after the screen opens shows the strip.
                if (effectMode) {
                    effectMode = false;
                    stickerMode = true;
                    effectScroll.setVisibility(View.VISIBLE);
                    effectListLayout.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    mainStickerLayout.setVisibility(View.INVISIBLE);
                } else {
                    effectMode = true;
                    stickerMode = true;
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    mainStickerLayout.setVisibility(View.INVISIBLE);
                }
                break;

            // Each effect case re-runs its ImageEffects method on previewImage, the view that
            // holds the cropped photo.
            case R.id.ef_original:
                ImageEffects.applyOriginal(previewImage);
                break;

            case R.id.ef1:
                ImageEffects.applyEffect1(previewImage);
                break;

            case R.id.ef2:
                ImageEffects.applyEffect2(previewImage);
                break;

            case R.id.ef3:
                ImageEffects.applyEffect3(previewImage);
                break;

            case R.id.ef4:
                ImageEffects.applyEffect4(previewImage);
                break;

            case R.id.ef5:
                ImageEffects.applyEffect5(previewImage);
                break;

            case R.id.ef6:
                ImageEffects.applyEffect6(previewImage);
                break;

            case R.id.ef7:
                ImageEffects.applyEffect7(previewImage);
                break;

            case R.id.ef8:
                ImageEffects.applyEffect8(previewImage);
                break;

            case R.id.ef9:
                ImageEffects.applyEffect9(previewImage);
                break;

            case R.id.ef12:
                ImageEffects.applyEffect12(previewImage);
                break;

            case R.id.ef13:
                ImageEffects.applyEffect13(previewImage);
                break;

            case R.id.ef14:
                ImageEffects.applyEffect14(previewImage);
                break;

            case R.id.ef15:
                ImageEffects.applyEffect15(previewImage);
                break;

            case R.id.ef16:
                ImageEffects.applyEffect16(previewImage);
                break;

            case R.id.ef17:
                ImageEffects.applyEffect17(previewImage);
                break;

            case R.id.ef18:
                ImageEffects.applyEffect18(previewImage);
                break;

            case R.id.ef19:
                ImageEffects.applyEffect19(previewImage);
                break;

            case R.id.ef20:
                ImageEffects.applyEffect20(previewImage);
                break;

            case R.id.ef21:
                ImageEffects.applyEffect21(previewImage);
                break;

            case R.id.ef22:
                ImageEffects.applyEffect22(previewImage);
                break;

            default:
                break;
        }
    }

    /**
     * Each show method rebuilds its list, sets a new adapter over it and installs the listener
     * that reads that same list. The position a listener receives indexes the list the adapter was
     * given, so the two must stay paired.
     */
    private void showCandyStickers() {
        initCandyList();
        stickerAdapter = new StickerAdapter(this, candyStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new CandyStickerClickListener());
    }

    private void showEmojiStickers() {
        initEmojiList();
        stickerAdapter = new StickerAdapter(this, emojiStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new EmojiStickerClickListener());
    }

    private void showLoveStickers() {
        initLoveList();
        stickerAdapter = new StickerAdapter(this, loveStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new LoveStickerClickListener());
    }

    private void showMonsterStickers() {
        initMonsterList();
        stickerAdapter = new StickerAdapter(this, monsterStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new MonsterStickerClickListener());
    }

    private void showBdStickers() {
        initBdList();
        stickerAdapter = new StickerAdapter(this, bdStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new BdStickerClickListener());
    }

    private void showCoolStickers() {
        initCoolList();
        stickerAdapter = new StickerAdapter(this, coolStickers);
        stickerGridView.setAdapter(stickerAdapter);
        stickerGridView.setOnItemClickListener(new CoolStickerClickListener());
    }

    /**
     * Drawable ids for the candy grid, rebuilt from scratch by initCandyList on each
     * candy-category tap; it stays null until the first tap.
     */
    ArrayList<Integer> candyStickers;

    /**
     * Adds 15 candy drawables in order, so grid positions 0 to 14 map to candy_01 to candy_15.
     */
    private void initCandyList() {

        candyStickers = new ArrayList<Integer>();
        candyStickers.add(R.drawable.candy_01);
        candyStickers.add(R.drawable.candy_02);
        candyStickers.add(R.drawable.candy_03);
        candyStickers.add(R.drawable.candy_04);
        candyStickers.add(R.drawable.candy_05);
        candyStickers.add(R.drawable.candy_06);
        candyStickers.add(R.drawable.candy_07);
        candyStickers.add(R.drawable.candy_08);
        candyStickers.add(R.drawable.candy_09);
        candyStickers.add(R.drawable.candy_10);
        candyStickers.add(R.drawable.candy_11);
        candyStickers.add(R.drawable.candy_12);
        candyStickers.add(R.drawable.candy_13);
        candyStickers.add(R.drawable.candy_14);
        candyStickers.add(R.drawable.candy_15);
    }

    ArrayList<Integer> emojiStickers;

    /**
     * Adds 15 emoji drawables, positions 0 to 14 mapping to emoji_001 to emoji_015.
     */
    private void initEmojiList() {
        emojiStickers = new ArrayList<Integer>();
        emojiStickers.add(R.drawable.emoji_001);
        emojiStickers.add(R.drawable.emoji_002);
        emojiStickers.add(R.drawable.emoji_003);
        emojiStickers.add(R.drawable.emoji_004);
        emojiStickers.add(R.drawable.emoji_005);
        emojiStickers.add(R.drawable.emoji_006);
        emojiStickers.add(R.drawable.emoji_007);
        emojiStickers.add(R.drawable.emoji_008);
        emojiStickers.add(R.drawable.emoji_009);
        emojiStickers.add(R.drawable.emoji_010);
        emojiStickers.add(R.drawable.emoji_011);
        emojiStickers.add(R.drawable.emoji_012);
        emojiStickers.add(R.drawable.emoji_013);
        emojiStickers.add(R.drawable.emoji_014);
        emojiStickers.add(R.drawable.emoji_015);
    }

    ArrayList<Integer> loveStickers;

    /**
     * Adds 15 love drawables, positions 0 to 14 mapping to love_1 to love_15.
     */
    private void initLoveList() {

        loveStickers = new ArrayList<Integer>();
        loveStickers.add(R.drawable.love_1);
        loveStickers.add(R.drawable.love_2);
        loveStickers.add(R.drawable.love_3);
        loveStickers.add(R.drawable.love_4);
        loveStickers.add(R.drawable.love_5);
        loveStickers.add(R.drawable.love_6);
        loveStickers.add(R.drawable.love_7);
        loveStickers.add(R.drawable.love_8);
        loveStickers.add(R.drawable.love_9);
        loveStickers.add(R.drawable.love_10);
        loveStickers.add(R.drawable.love_11);
        loveStickers.add(R.drawable.love_12);
        loveStickers.add(R.drawable.love_13);
        loveStickers.add(R.drawable.love_14);
        loveStickers.add(R.drawable.love_15);

    }

    ArrayList<Integer> monsterStickers;

    /**
     * Adds 15 monster drawables, positions 0 to 14 mapping to monster_01 to monster_15.
     */
    private void initMonsterList() {

        monsterStickers = new ArrayList<Integer>();
        monsterStickers.add(R.drawable.monster_01);
        monsterStickers.add(R.drawable.monster_02);
        monsterStickers.add(R.drawable.monster_03);
        monsterStickers.add(R.drawable.monster_04);
        monsterStickers.add(R.drawable.monster_05);
        monsterStickers.add(R.drawable.monster_06);
        monsterStickers.add(R.drawable.monster_07);
        monsterStickers.add(R.drawable.monster_08);
        monsterStickers.add(R.drawable.monster_09);
        monsterStickers.add(R.drawable.monster_10);
        monsterStickers.add(R.drawable.monster_11);
        monsterStickers.add(R.drawable.monster_12);
        monsterStickers.add(R.drawable.monster_13);
        monsterStickers.add(R.drawable.monster_14);
        monsterStickers.add(R.drawable.monster_15);

    }
    ArrayList<Integer> bdStickers;

    /**
     * Adds 15 bd drawables, positions 0 to 14 mapping to bd1 to bd15.
     */
    private void initBdList() {

        bdStickers = new ArrayList<Integer>();
        bdStickers.add(R.drawable.bd1);
        bdStickers.add(R.drawable.bd2);
        bdStickers.add(R.drawable.bd3);
        bdStickers.add(R.drawable.bd4);
        bdStickers.add(R.drawable.bd5);
        bdStickers.add(R.drawable.bd6);
        bdStickers.add(R.drawable.bd7);
        bdStickers.add(R.drawable.bd8);
        bdStickers.add(R.drawable.bd9);
        bdStickers.add(R.drawable.bd10);
        bdStickers.add(R.drawable.bd11);
        bdStickers.add(R.drawable.bd12);
        bdStickers.add(R.drawable.bd13);
        bdStickers.add(R.drawable.bd14);
        bdStickers.add(R.drawable.bd15);

    }

    ArrayList<Integer> coolStickers;

    /**
     * Adds 14 drawables, one fewer than the other categories, so this grid's positions run from 0
     * to 13.
     */
    private void initCoolList() {

        coolStickers = new ArrayList<Integer>();
        coolStickers.add(R.drawable.cool1);
        coolStickers.add(R.drawable.cool2);
        coolStickers.add(R.drawable.cool3);
        coolStickers.add(R.drawable.cool4);
        coolStickers.add(R.drawable.cool5);
        coolStickers.add(R.drawable.cool6);
        coolStickers.add(R.drawable.cool7);
        coolStickers.add(R.drawable.cool8);
        coolStickers.add(R.drawable.cool9);
        coolStickers.add(R.drawable.cool10);
        coolStickers.add(R.drawable.cool11);
        coolStickers.add(R.drawable.cool12);
        coolStickers.add(R.drawable.cool13);
        coolStickers.add(R.drawable.cool14);


    }

    /**
     * Capture must come before the save, and because both run synchronously on the click,
     * composedBitmap and savedImagePath are both up to date when saveComposition returns.
     */
    private void saveComposition() {
        composedBitmap = captureView(canvasFrame);
        saveBitmap(composedBitmap);
    }

    /**
     * Turns the bitmap TextDemoActivity left in textBitmap into a sticker on canvasFrame. The
     * sticker is built with the application context, while the frame and grid stickers use the
     * activity.
     */
    private void addTextSticker() {
        currentSticker = new StickerImageView(getApplicationContext(), stickerCallback);
        currentSticker.setImageBitmap(TextDemoActivity.textBitmap);
        // A random id, made non-negative: x - 2x equals -x, so -37 becomes -37 - (-74) = 37. For
        // Integer.MIN_VALUE, 2 * x overflows to 0 and the id stays negative. Ids are not checked
        // against earlier ones.
        randomStickerId = new Random().nextInt();
        if (randomStickerId < 0) randomStickerId = randomStickerId - (2 * randomStickerId);
        currentSticker.setId(randomStickerId);
        stickerIds.add(randomStickerId);
        // Tapping a text sticker shows its controls again after hideStickerControls has hidden
        // them.
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        canvasFrame.addView(currentSticker);
    }

    /**
     * Looks up each recorded id inside canvasFrame. A view that is gone makes findViewById return
     * null, and instanceof is false for null, so stale ids are skipped. If two stickers share an
     * id, only the one findViewById returns is updated.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View v = canvasFrame.findViewById(stickerIds.get(i));
            if (v instanceof StickerImageView) {
                ((StickerImageView) v).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Reads FrameActivity.selectedFrame, which is unboxed into setImageResource, so it must hold a
     * drawable id when this runs. The id generation and tap-to-show-controls steps follow the same
     * pattern as addTextSticker.
     */
    private void addFrameSticker() {
        currentSticker = new StickerImageView(this, stickerCallback);
        currentStickerRes = FrameActivity.selectedFrame;
        currentSticker.setImageResource(currentStickerRes);
        randomStickerId = new Random().nextInt();
        if (randomStickerId < 0) randomStickerId = randomStickerId - (2 * randomStickerId);
        currentSticker.setId(randomStickerId);
        stickerIds.add(randomStickerId);
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        canvasFrame.addView(currentSticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK adds a sticker, so a cancelled pick adds nothing. Request codes 100 and 101
        // match the startActivityForResult calls for FrameActivity and TextDemoActivity.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        addFrameSticker();
                        break;
                    case 101:
                        addTextSticker();
                        break;
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Reported to ActionHelper before the default back handling finishes the activity.
        ActionHelper.onUserAction(getApplicationContext());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, which looks every view up in it.
        setContentView(R.layout.activity_set_background);

        bindViews();
        // Makes the window full screen, hiding the status bar.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shows the cropped photo before bindEffectViews fills the thumbnails from the same
        // bitmap, so both read CropActivity.croppedBitmap, which must already be set.
        previewImage.setImageBitmap(CropActivity.croppedBitmap);
        bindEffectViews();
        // A tap on the frame's own area, outside any sticker that handles the tap itself, hides
        // every sticker's controls.
        canvasFrame.setOnClickListener(new HideStickerControlsListener());
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener());
    }

    /**
     * Replaces any existing ad with a new one whose placement id comes from the fb_interstitial
     * string resource. Every listener callback is empty, so load errors are ignored. loadAd
     * returns before loading finishes, and showInterstitialAd checks isAdLoaded for that reason.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        com.facebook.ads.InterstitialAdListener adListener = new com.facebook.ads.InterstitialAdListener() {
            @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {}

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {}

            @Override public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {}

            @Override public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {}

            @Override public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
        };
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();
    }

    private void showInterstitialAd() {
        // Does nothing until onResume has created the ad and isAdLoaded() returns true.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with non-zero alpha. It reads width
     * times height pixels one at a time, for example 1,000,000 getPixel calls for a 1000x1000
     * capture.
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start inverted (top at height, bottom at -1, and likewise for left and
        // right), so any opaque pixel pulls them into range, and if none is found they stay
        // inverted.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;
        int x;
        int y;
        int a;
        int pixel;
        for (y = 0; y < bitmap.getHeight(); y++) {
            for (x = 0; x < bitmap.getWidth(); x++) {
                pixel = bitmap.getPixel(x, y);
                // A colour int is ARGB, so alpha is the top byte. The mask drops the sign bits
                // that >> copies in, so fully opaque 0xFF gives 255, not -1.
                a = (pixel >> 24) & 0xff;
                if (a > 0) {
                    left = x < left ? x : left;
                    if (x > right) right = x;
                    top = y < top ? y : top;
                    if (y > bottom) bottom = y;
                }
            }
        }

        if (right < left || bottom < top) return null;  // meaning the image is totally transparent
        // Width and height add one because the bounds are inclusive. Opaque pixels only at (10,5)
        // and (29,24) give left 10, right 29, top 5 and bottom 24, and so a 20x20 crop starting at
        // (10,5).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    @Override
    protected void onResume() {
        // A new interstitial is created and loaded on every resume, destroying the previous one.
        loadInterstitialAd();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the last ad created in onResume; the field is null if onResume never ran.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Changes only previewImage's alpha as the bar moves.
     */
    class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to alpha by dividing by 255, so 0 hides the photo, 128 gives about 0.5
            // and 255 makes it fully opaque.
            previewImage.setAlpha(progress / 255f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class StickerImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Adds the tapped candy drawable as a new sticker. position indexes candyStickers, which
     * showCandyStickers rebuilt just before installing this listener. The same steps as the other
     * sticker paths are followed, then the grid is closed and topBar is shown.
     */
    class CandyStickerClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = candyStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as the candy listener, with position indexing emojiStickers.
     */
    class EmojiStickerClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = emojiStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as the candy listener, with position indexing loveStickers.
     */
    class LoveStickerClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = loveStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as the candy listener, with position indexing monsterStickers.
     */
    class MonsterStickerClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = monsterStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as the candy listener, with position indexing bdStickers.
     */
    class BdStickerClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = bdStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as the candy listener, with position indexing coolStickers, whose valid positions
     * are 0 to 13.
     */
    class CoolStickerClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentSticker = new StickerImageView(SetBackgroundActivity.this, stickerCallback);
            currentStickerRes = coolStickers.get(position);
            currentSticker.setImageResource(currentStickerRes);
            randomStickerId = new Random().nextInt();
            if (randomStickerId < 0)
                randomStickerId = randomStickerId - (2 * randomStickerId);
            currentSticker.setId(randomStickerId);
            stickerIds.add(randomStickerId);
            currentSticker.setOnClickListener(new StickerImageClickListener());
            canvasFrame.addView(currentSticker);
            stickerCount ++;

            stickerGridLayout.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installed on canvasFrame in onCreate so that a tap on the frame's area hides the controls of
     * every recorded sticker.
     */
    class HideStickerControlsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideStickerControls();
        }
    }
}
