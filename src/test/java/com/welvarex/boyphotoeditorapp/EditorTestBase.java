/*
 * Shared setup for the editor tests. Each test writes a 120 by 80 two-colour photo as a PNG in the
 * cache, starts whatever activity the launch intent names, answers its pick request with that
 * file, and builds SetBackgroundActivity from the intent that activity starts. Helpers tap views,
 * pick stickers, list the stickers on the canvas, send touches and render views to bitmaps.
 * Helpers that tap idle the main looper so that posted layout has run before the test reads sizes
 * or positions.
 */
package com.welvarex.boyphotoeditorapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device's launcher would, picks a photo made here and opens the editor that
 * CropActivity starts with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {

    /** The photo: a red left half and a blue right half. */
    static final int LEFT = Color.rgb(200, 40, 40), RIGHT = Color.rgb(40, 90, 220);

    Application app;
    Bitmap photo;
    Activity crop;
    /**
     * The request the start activity made for a photo, which StartTest checks.
     */
    ShadowActivity.IntentForResult pick;
    SetBackgroundActivity editor;

    @Before
    public void openEditor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LEFT);
        // This overwrites columns 60 to 119, so x below 60 reads LEFT and the rest reads RIGHT.
        for (int y = 0; y < 80; y++) for (int x = 60; x < 120; x++) photo.setPixel(x, y, RIGHT);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels equal photo exactly, which StartTest's sameAs
            // check relies on.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The start class is looked up from the launch intent, so StartTest can check that the app
        // really opens CropActivity first.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        crop = Robolectric.buildActivity(start, launch).setup().get();
        pick = shadowOf(crop).getNextStartedActivityForResult();
        // Answers the pick the way a picker would, with RESULT_OK and the file's Uri. That makes
        // CropActivity decode the file and start the editor.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Reuses the intent the start activity fired, so the editor opens the way the app would
        // open it.
        editor = Robolectric.buildActivity(SetBackgroundActivity.class, shadowOf(crop).getNextStartedActivity())
                .setup().get();
    }

    /** Taps a view, then lets the screen lay out and draw, as it does between real taps. */
    void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a category, picks one sticker from its grid and returns the sticker it added. */
    StickerImageView pickSticker(int category, int position) {
        click(category);
        GridView grid = editor.findViewById(R.id.HLSticker);
        // The position is passed as the id too, matching StickerAdapter's getItemId.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the sticker the pick added is the last sticker child of the canvas.
        return stickers().get(stickers().size() - 1);
    }

    static Bitmap image(StickerImageView sticker) {
        // Child 0 is the main view, because StickerView's constructor adds it before the two
        // handles.
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
    }

    FrameLayout canvas() {
        return editor.findViewById(R.id.frame1);
    }

    List<StickerImageView> stickers() {
        List<StickerImageView> stickers = new ArrayList<StickerImageView>();
        for (int i = 0; i < canvas().getChildCount(); i++) {
            if (canvas().getChildAt(i) instanceof StickerImageView) stickers.add((StickerImageView) canvas().getChildAt(i));
        }
        return stickers;
    }

    static boolean controlsShown(StickerImageView sticker) {
        // Child 1 is the delete handle. setControlItemsHidden always changes the scale handle's
        // visibility together with it.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The raw coordinates of an event made this way equal x and y, and StickerView's drag
        // reads raw coordinates.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static Bitmap drawn(View view) {
        // The view must already be laid out, because createBitmap throws on a width or height of
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
