package com.welvarex.boyphotoeditorapp.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welvarex.boyphotoeditorapp.R;

/**
 * Turns the typed text into textBitmap, which SetBackgroundActivity adds as a sticker after
 * RESULT_OK. Back finishes with the default RESULT_CANCELED.
 */
public class TextDemoActivity extends AppCompatActivity {

    /**
     * Static, the text of the last Done drawn on a transparent bitmap.
     */
    public static Bitmap textBitmap;

    private EditText textField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        textField = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.no_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws the text alone, in yellow with a dark outline so it reads on any photo.
     */
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(paint.getTextSize() / 12);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = (int) Math.ceil(paint.getStrokeWidth());
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float baseline = pad - metrics.ascent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, pad, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        canvas.drawText(text, pad, baseline, paint);
        return bitmap;
    }
}
