package com.welvarex.boyphotoeditorapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's start. It asks for a photo, decodes the pick into croppedBitmap and hands it on to
 * SetBackgroundActivity.
 */
public class CropActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    /**
     * Static, read by SetBackgroundActivity when it is created.
     */
    public static Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick just closes the app.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                croppedBitmap = BitmapFactory.decodeStream(in);
                in.close();
                startActivity(new Intent(this, SetBackgroundActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
