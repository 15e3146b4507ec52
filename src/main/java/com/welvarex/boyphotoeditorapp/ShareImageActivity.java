/*
 * Shows the bitmap SetBackgroundActivity composed and, when the share button is tapped, offers the
 * file it saved to other apps through a chooser. Both statics are read from SetBackgroundActivity,
 * so they have to be set before this screen starts.
 */
package com.welvarex.boyphotoeditorapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the image that SetBackgroundActivity composed and shares the file it saved.
 */
public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        ImageView shareImage = findViewById(R.id.iv_share_image);
        // The view shows the editor's bitmap object itself, so SaveShareTest can compare it with
        // sameAs.
        shareImage.setImageBitmap(SetBackgroundActivity.composedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The path is read when the button is tapped, not when the screen is created.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SetBackgroundActivity.savedImagePath)));
                // Because the send intent is wrapped in a chooser, the started intent carries it
                // as EXTRA_INTENT, which is where SaveShareTest reads it.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
