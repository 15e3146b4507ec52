/*
 * Checks how the app starts: the launcher opens CropActivity, which asks for any image and
 * finishes after the pick. The editor then shows the decoded photo with effect previews.
 */
package com.welvarex.boyphotoeditorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class StartTest extends EditorTestBase {

    @Test
    public void pickedPhotoOpensTheEditorWithEffectPreviews() {
        assertEquals(CropActivity.class, crop.getClass());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertTrue(crop.isFinishing());

        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_show)).getDrawable()).getBitmap();
        // sameAs compares pixels, and they match because the photo went through lossless PNG.
        assertTrue(shown.sameAs(photo));
        // ef3 previews the negative, ef_original the photo itself.
        Bitmap negative = drawn(editor.findViewById(R.id.ef3));
        Bitmap original = drawn(editor.findViewById(R.id.ef_original));
        // x = 4 is near the left edge, where each preview shows the red half.
        int x = 4, y = original.getHeight() / 2;
        assertEquals(LEFT, original.getPixel(x, y));
        // The negative of (200, 40, 40) is (55, 215, 215).
        assertEquals(Color.rgb(255 - 200, 255 - 40, 255 - 40), negative.getPixel(x, y));
    }
}
