package vector.media.diwaliphotoframe.app.SplashExit.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;

import vector.media.diwaliphotoframe.app.AppCont.Activity.FrameEditor;
import vector.media.diwaliphotoframe.app.R;

/**
 * Shows the picture that FrameEditor saved to FrameEditor.savedImagePath and shares it with
 * another app through the system's share sheet.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory.decodeFile(FrameEditor.savedImagePath));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /** Other apps can't open a file path of ours, so the picture goes out as a media store entry. */
    private void share() {
        try {
            Uri picture = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), FrameEditor.savedImagePath, getString(R.string.app_name), null));
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, picture).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.app_name)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
