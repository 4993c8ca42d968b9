/*
 * Shows the on-screen height and width of a test image view in a long toast.
 */
package com.renrirex.holyquranenglish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

public class HeightWidthActivity extends Activity {
    int height;
    int width;
    ImageView imgViewHeightWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_width);
        imgViewHeightWidth = (ImageView) findViewById(R.id.imgViewtest);
        // Before the first layout pass these read 0, because the real size is only known later.
        height = imgViewHeightWidth.getHeight();
        width = imgViewHeightWidth.getWidth();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs after layout, so the size here is the measured one. It fires on both gaining and
        // losing focus and shows the toast each time.
        width = imgViewHeightWidth.getWidth();
        height = imgViewHeightWidth.getHeight();

        Toast.makeText(HeightWidthActivity.this,
                "Height is " + height + " , Width is " + width,
                Toast.LENGTH_LONG).show();
    }

    public void getHeightWidth() {

        height = imgViewHeightWidth.getHeight();
        width = imgViewHeightWidth.getWidth();

        Toast.makeText(HeightWidthActivity.this,
                "Height is " + height + " , Width is " + width,
                Toast.LENGTH_LONG).show();
    }
}
