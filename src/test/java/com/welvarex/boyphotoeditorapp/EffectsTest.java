/*
 * Checks the editor's effect strip, the colour filter an effect puts on the background view, and
 * the opacity slider. Each check goes through taps on the editor that EditorTestBase opened.
 */
package com.welvarex.boyphotoeditorapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;

public class EffectsTest extends EditorTestBase {

    @Test
    public void effectButtonTogglesTheStripFromTheFirstTap() {
        View strip = editor.findViewById(R.id.HL_Effact);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        click(R.id.iv_effect);
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(R.id.iv_effect);
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void effectTapsRecolourTheBackgroundAndOriginalRestoresIt() {
        View background = editor.findViewById(R.id.iv_show);
        // A quarter of the way across and halfway down lands in the red left half of the photo,
        // which is drawn across the view's width.
        int x = background.getWidth() / 4, y = background.getHeight() / 2;
        assertEquals(LEFT, drawn(background).getPixel(x, y));

        click(R.id.ef1);
        int grey = drawn(background).getPixel(x, y);
        // Greyscale makes all three channels equal. The exact grey is not checked.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        click(R.id.ef_original);
        // ef_original clears the filter, so the pixel matches the photo exactly again.
        assertEquals(LEFT, drawn(background).getPixel(x, y));
    }

    @Test
    public void opacitySliderFadesTheBackground() {
        SeekBar slider = editor.findViewById(R.id.seekbaropocity);
        assertEquals(View.INVISIBLE, slider.getVisibility());
        click(R.id.ivstrickeropacity);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(255, slider.getMax());
        slider.setProgress(128);
        // Alpha is progress over max: 128 / 255 gives about 0.502.
        assertEquals(128 / 255f, editor.findViewById(R.id.iv_show).getAlpha(), 1e-6);
    }
}
