package com.welvarex.boyphotoeditorapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerAdapter;

/**
 * Lets the user pick a frame. The pick is left in selectedFrame and reported with RESULT_OK;
 * back finishes with the default RESULT_CANCELED.
 */
public class FrameActivity extends AppCompatActivity {

    /**
     * Static, the drawable of the last picked frame, read by SetBackgroundActivity.addFrameSticker.
     */
    public static int selectedFrame;

    private final ArrayList<Integer> frames = new ArrayList<Integer>(Arrays.asList(
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        GridView frameGrid = findViewById(R.id.frame_grid);
        frameGrid.setAdapter(new StickerAdapter(this, frames));
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFrame = frames.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
