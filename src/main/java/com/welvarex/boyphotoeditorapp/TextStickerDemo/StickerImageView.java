package com.welvarex.boyphotoeditorapp.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows an image: a drawable from the sticker grid or a frame, or a text bitmap.
 */
public class StickerImageView extends StickerView {

    private ImageView imageView;

    public StickerImageView(Context context, StickerCallback callback) {
        super(context, callback);
    }

    @Override
    protected View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
