/*
 * Tests the editor's sticker tools through the EditorTestBase helpers. They cover picking stickers
 * from category grids, toggling the sticker panels, and touching a sticker to select, drag,
 * resize, deselect and delete it. Each result is read back through stickers(), image() and
 * controlsShown().
 */
package com.welvarex.boyphotoeditorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerImageView;

import org.junit.Test;

public class StickersTest extends EditorTestBase {

    @Test
    public void picksFromTwoCategoriesAddTheirStickersAndCloseTheGrid() {
        View grid = editor.findViewById(R.id.llHLSticker);
        StickerImageView candy = pickSticker(R.id.sticker_type_01, 2);
        // After a pick, the category grid must be hidden again.
        assertEquals(View.INVISIBLE, grid.getVisibility());
        click(R.id.sticker_type_06);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Category 06 holds 14 stickers, so index 13 below is the last one and must decode as
        // cool14. Index 2 in category 01 is the third and must match candy_03.
        assertEquals(14, ((GridView) editor.findViewById(R.id.HLSticker)).getAdapter().getCount());
        StickerImageView cool = pickSticker(R.id.sticker_type_06, 13);

        assertEquals(2, stickers().size());
        assertTrue(image(candy).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.candy_03)));
        assertTrue(image(cool).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.cool14)));
    }

    @Test
    public void gridBackAndStickerButtonToggleThePanels() {
        click(R.id.sticker_type_02);
        click(R.id.HlBack);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.llHLSticker).getVisibility());

        View panel = editor.findViewById(R.id.llMainSticker);
        click(R.id.iv_stricker);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        click(R.id.iv_stricker);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void stickersAreSelectedMovedResizedHiddenAndDeleted() {
        StickerImageView first = pickSticker(R.id.sticker_type_03, 0);
        StickerImageView second = pickSticker(R.id.sticker_type_04, 0);
        float middle = first.getWidth() / 2f;

        // Touching the first selects it and hides the controls of the second; the drag moves it.
        float x = first.getX(), y = first.getY();
        touch(first, MotionEvent.ACTION_DOWN, middle, middle);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        touch(first, MotionEvent.ACTION_MOVE, middle + 30, middle + 20);
        touch(first, MotionEvent.ACTION_UP, middle + 30, middle + 20);
        // The drag of (+30, +20) from the down point must move the sticker by exactly that amount,
        // within half a pixel for float rounding.
        assertEquals(x + 30, first.getX(), 0.5);
        assertEquals(y + 20, first.getY(), 0.5);

        int width = first.getLayoutParams().width;
        // Child 2 acts as the resize handle: dragging it 40 px widens the layout width by exactly
        // 40.
        View resize = first.getChildAt(2);
        touch(resize, MotionEvent.ACTION_DOWN, 0, 0);
        touch(resize, MotionEvent.ACTION_MOVE, 40, 40);
        assertEquals(width + 40, first.getLayoutParams().width);

        // A click on the canvas clears the selection.
        canvas().performClick();
        assertFalse(controlsShown(first));

        // Child 1 acts as the delete control, so only the second sticker remains, now at index 0.
        first.getChildAt(1).performClick();
        assertEquals(1, stickers().size());
        assertEquals(second, stickers().get(0));
    }
}
