package com.welvarex.boyphotoeditorapp.TextStickerDemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvarex.boyphotoeditorapp.R;

/**
 * A sticker that starts in the middle of its parent and can be selected, dragged, resized with its
 * bottom-right handle and deleted with its top-left handle. Subclasses supply the view that shows
 * the content.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Told of every touch that selects a sticker, before the sticker shows its own controls.
     */
    public interface StickerCallback {
        void onStickerEvent();
    }

    private static final int SIZE_DP = 160;
    private static final int HANDLE_DP = 28;

    private final StickerCallback callback;
    private final ImageView deleteHandle;
    private final ImageView scaleHandle;
    private final Paint borderPaint = new Paint();
    private final int handleSize;
    private float lastX, lastY;
    private boolean dragged;

    public StickerView(Context context, StickerCallback callback) {
        super(context);
        this.callback = callback;
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (HANDLE_DP * density);
        int size = (int) (SIZE_DP * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(getMainView(), mainParams);

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.ic_delete);
        addView(deleteHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.LEFT));
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        scaleHandle = new ImageView(context);
        scaleHandle.setImageResource(R.drawable.ic_scale);
        addView(scaleHandle, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.RIGHT));
        scaleHandle.setOnTouchListener(new ScaleTouchListener());
    }

    /**
     * The view that shows the sticker's content, inside the border.
     */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (deleteHandle.getVisibility() == View.VISIBLE) {
            float inset = handleSize / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * A touch selects the sticker and a drag moves it in its parent. A touch that does not move
     * is a tap, and runs the click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.onStickerEvent();
                setControlItemsHidden(false);
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) performClick();
                break;
        }
        return true;
    }

    /**
     * Dragging the handle grows or shrinks the sticker with the finger, never below three handles.
     */
    private class ScaleTouchListener implements OnTouchListener {
        private float lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = Math.max(3 * handleSize, params.width + (int) (event.getRawX() - lastX));
                params.height = Math.max(3 * handleSize, params.height + (int) (event.getRawY() - lastY));
                setLayoutParams(params);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }
}
