/*
 * Starts the app's flow from its layout: the button's onClick asks the system for any image. When
 * the picker returns a picture, the full picture is decoded into a static field and the crop
 * screen is opened to read it from there.
 */
package vector.media.diwaliphotoframe.app.SplashExit.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import vector.media.diwaliphotoframe.app.AppCont.Activity.CropImageActivity;
import vector.media.diwaliphotoframe.app.AppCont.Activity.SharedAssets;
import vector.media.diwaliphotoframe.app.R;

/**
 * The launcher: its one button opens the system image picker, and the picked photo goes to the
 * crop screen through SharedAssets.sharedBitmap.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void onClick(View view) {
        // The request code 111 is the one onActivityResult checks for, so other results are
        // ignored.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, opens nothing.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The stream from the content resolver is closed by try-with-resources once the bitmap
            // is decoded. An IOException only logs, and the crop screen is not opened.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                SharedAssets.sharedBitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(this, CropImageActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
