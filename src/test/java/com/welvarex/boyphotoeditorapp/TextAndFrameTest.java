/*
 * Tests the text and frame tools, which open TextDemoActivity with request 101 and FrameActivity
 * with request 100 for a result. open() taps a tool and checks the recorded launch. Each test
 * builds the target screen from that intent with Robolectric, acts on it, then hands the result to
 * the editor through receiveResult and counts the stickers added. Cancelled results must add
 * nothing.
 */
package com.welvarex.boyphotoeditorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.welvarex.boyphotoeditorapp.TextStickerDemo.StickerImageView;
import com.welvarex.boyphotoeditorapp.TextStickerDemo.TextDemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class TextAndFrameTest extends EditorTestBase {

    /** Taps the tool and checks that it asks the given screen for the given request. */
    ShadowActivity.IntentForResult open(int tool, Class<? extends Activity> screen, int requestCode) {
        click(tool);
        // Takes the next request queued on the editor's shadow, so each open() checks the launch
        // caused by its own click.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    @Test
    public void typedTextComesBackAsASticker() {
        ShadowActivity.IntentForResult request = open(R.id.iv_Text, TextDemoActivity.class, 101);
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, request.intent).setup().get();
        // With the field still empty, Done must keep the screen open and show the no_text toast.
        text.findViewById(R.id.btn_done).performClick();
        assertFalse(text.isFinishing());
        assertEquals(text.getString(R.string.no_text), ShadowToast.getTextOfLatestToast());

        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The result reaches the editor with null data, yet the editor must still add one sticker
        // for request 101.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals(1, stickers().size());
        Bitmap shown = image(stickers().get(0));
        // The rendered "Hello" must come out wider than tall, and cropToContent must return a
        // bitmap for it.
        assertTrue(shown.getWidth() > shown.getHeight());
        assertNotNull(editor.cropToContent(shown));
    }

    @Test
    public void pickedFramesComeBackAsStickers() {
        // Pass n clicks grid position n and expects n stickers, so two passes leave two stickers.
        for (int pick = 1; pick <= 2; pick++) {
            ShadowActivity.IntentForResult request = open(R.id.frame, FrameActivity.class, 100);
            FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, request.intent).setup().get();
            ((GridView) frames.findViewById(R.id.frame_grid)).performItemClick(null, pick, pick);
            assertTrue(frames.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
            assertEquals(pick, stickers().size());
        }
        // The second pass clicked position 2, which must show frame_3.
        assertTrue(image(stickers().get(1))
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_3)));
        // A tap on the first frame shows its controls and no other's.
        StickerImageView first = stickers().get(0);
        touch(first, MotionEvent.ACTION_DOWN, first.getWidth() / 2, first.getHeight() / 2);
        touch(first, MotionEvent.ACTION_UP, first.getWidth() / 2, first.getHeight() / 2);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(stickers().get(1)));
    }

    @Test
    public void cancelledTextOrFrameAddsNothing() {
        // Each cancel follows a real open(), so the request code matches and only RESULT_CANCELED
        // decides that nothing is added.
        shadowOf(editor).receiveResult(open(R.id.iv_Text, TextDemoActivity.class, 101).intent, Activity.RESULT_CANCELED, null);
        shadowOf(editor).receiveResult(open(R.id.frame, FrameActivity.class, 100).intent, Activity.RESULT_CANCELED, null);
        assertTrue(stickers().isEmpty());
    }
}
