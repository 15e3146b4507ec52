/*
 * Covers the Next button end to end: the file saved under MyWork, its trimming to the photo's
 * area, the media-scanner broadcast and the share screen. It also covers the case where nothing
 * visible is left to save, cropToContent called on its own, and the two ways of leaving the
 * editor.
 */
package com.welvarex.boyphotoeditorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SaveShareTest extends EditorTestBase {

    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 12 each, which
            // allows for loss in saving and decoding. Alpha is not compared.
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
        }
    }

    @Test
    public void nextSavesTheTrimmedCompositionAndSharesIt() {
        // ef3 is the negative, so the saved photo pixels are 255 minus each original channel.
        click(R.id.ef3);
        // A new sticker starts at the middle of the canvas, so the middle of the saved image shows
        // it.
        StickerImageView sticker = pickSticker(R.id.sticker_type_01, 0);
        View background = editor.findViewById(R.id.iv_show);
        // The photo is drawn fitCenter: as wide as the canvas, centred in its height.
        int photoTop = (background.getHeight() - background.getWidth() * 80 / 120) / 2;
        click(R.id.iv_next);

        File saved = new File(Environment.getExternalStorageDirectory(), "MyWork");
        String[] names = saved.list();
        // Exactly one file is expected, whatever its name is.
        assertEquals(1, names.length);
        saved = new File(saved, names[0]);
        assertEquals(saved.getPath(), SetBackgroundActivity.savedImagePath);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(background.getWidth(), image.getWidth());
        // The saved height is the photo's drawn height, give or take 1 for rounding, because the
        // empty bands above and below it are trimmed. For example, a width of 480 gives 320.
        assertEquals(background.getWidth() * 80 / 120, image.getHeight(), 1);
        // A pixel of the sticker's drawable, compared against the middle of the sticker on the
        // saved image.
        int candy = BitmapFactory.decodeResource(editor.getResources(), R.drawable.candy_01).getPixel(32, 32);
        assertNear(candy, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // Outside the sticker, and where its delete handle was, the photo shows with its negative.
        int negativeLeft = Color.rgb(255 - 200, 255 - 40, 255 - 40);
        assertNear(negativeLeft, image.getPixel(2, 2));
        // Half of the 28 dp handle, which is the delete handle's centre measured from the
        // sticker's corner.
        int handleMiddle = (int) (14 * editor.getResources().getDisplayMetrics().density);
        // The sticker's Y is in canvas rows, and subtracting photoTop turns it into a row of the
        // trimmed image. Finding the photo there shows the handles were not saved.
        assertNear(negativeLeft, image.getPixel((int) sticker.getX() + handleMiddle, (int) sticker.getY() - photoTop + handleMiddle));

        // The first broadcast the app sent asks the media scanner to index the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        Intent next = shadowOf(editor).getNextStartedActivity();
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.iv_share_image);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(SetBackgroundActivity.composedBitmap));
        share.findViewById(R.id.btn_share).performClick();
        // The started intent is the chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFullyTransparentCanvasIsNotSavedOrShared() {
        click(R.id.ivstrickeropacity);
        ((SeekBar) editor.findViewById(R.id.seekbaropocity)).setProgress(0);
        // Clears the queue so the null check below sees only what starts after Next.
        shadowOf(editor).clearNextStartedActivities();
        click(R.id.iv_next);
        // When every pixel is transparent, savedImagePath stays null, a toast is shown and no
        // activity starts.
        assertNull(SetBackgroundActivity.savedImagePath);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void cropToContentTrimsTransparentMarginsAndGivesNullForNone() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // An all-transparent bitmap gives null, not an empty bitmap.
        assertNull(editor.cropToContent(bitmap));
        bitmap.setPixel(3, 2, Color.RED);
        // Alpha 1 still counts as content, so the box spans columns 3 to 5 and rows 2 to 4, which
        // is 3 by 3.
        bitmap.setPixel(5, 4, Color.argb(1, 0, 0, 255));
        Bitmap cropped = editor.cropToContent(bitmap);
        assertEquals(3, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        // The crop's top-left pixel is the red pixel that was at (3, 2).
        assertEquals(Color.RED, cropped.getPixel(0, 0));
    }

    @Test
    public void backButtonAndBackKeyLeaveTheEditor() {
        click(R.id.iv_back);
        assertTrue(editor.isFinishing());
        // This editor is built with no intent, so Back is checked apart from the pick flow.
        SetBackgroundActivity again = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
