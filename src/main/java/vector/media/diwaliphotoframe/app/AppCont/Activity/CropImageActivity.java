/*
 * Lets the user crop the picture held in SharedAssets.sharedBitmap, in free form, at the picture's
 * own proportions or at a fixed aspect ratio, and rotate it by quarter turns. initViews sends
 * every ratio entry, rotation button, close button and Done to the one onClick switch. Two fields
 * track which ratio entry is accented. Done replaces the shared bitmap with the crop and opens
 * MainActivity. A new interstitial ad is requested on every onResume and is shown after Done only
 * if it has finished loading.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import vector.media.diwaliphotoframe.app.R;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView freeIconView;
    private TextView freeTextView;
    /**
     * selectedIconView and selectedTextView always hold the accented entry's icon and label. They
     * start at the free entry, so highlightRatio never finds them null.
     */
    private ImageView selectedIconView;
    private TextView selectedTextView;
    /**
     * This is null after the ad closes or fails to load, and showInterstitialAd checks for that
     * before showing.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout freeLayout, ratio11Layout, ratio34Layout, ratio43Layout, ratio64Layout, ratio916Layout, ratio169Layout;
    private CropImageView cropImageView;

    private void loadInterstitialAd(Context context) {
        // Each call builds a new ad object and replaces the previous one, so every resume starts a
        // fresh load.
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the reference means a closed ad is never shown twice. The next onResume
                // loads another.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                // The error code is only logged, and no retry is made.
                Log.i("dsityadmobintr", "onAdFailedToLoad: "+i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
    }

    private void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        // The picture must be stored in SharedAssets.sharedBitmap before this activity starts,
        // because it is read only here.
        cropImageView.setImageBitmap(SharedAssets.sharedBitmap);
        // Free mode matches the free entry, which is accented further down, so the crop frame and
        // the highlight agree on first display.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        freeLayout = findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        // The Original and 4:6 entries are not kept in fields, and only their listener is
        // attached.
        findViewById(R.id.lll_Original).setOnClickListener(this);
        ratio11Layout = findViewById(R.id.lll_1_1);
        ratio11Layout.setOnClickListener(this);
        ratio34Layout = findViewById(R.id.lll_3_4);
        ratio34Layout.setOnClickListener(this);
        ratio43Layout = findViewById(R.id.lll_4_3);
        ratio43Layout.setOnClickListener(this);
        findViewById(R.id.lll_4_6).setOnClickListener(this);
        ratio64Layout = findViewById(R.id.lll_6_4);
        ratio64Layout.setOnClickListener(this);
        ratio916Layout = findViewById(R.id.lll_9_16);
        ratio916Layout.setOnClickListener(this);
        ratio169Layout = findViewById(R.id.lll_16_9);
        ratio169Layout.setOnClickListener(this);
        
        freeIconView = findViewById(R.id.ll_free);
        ImageView originalIconView = findViewById(R.id.ll_Original);
        ImageView iconView11 = findViewById(R.id.ll_1_1);
        ImageView iconView34 = findViewById(R.id.ll_3_4);
        ImageView iconView43 = findViewById(R.id.ll_4_3);
        ImageView iconView46 = findViewById(R.id.ll_4_6);
        ImageView iconView64 = findViewById(R.id.ll_6_4);
        ImageView iconView916 = findViewById(R.id.ll_9_16);
        ImageView iconView169 = findViewById(R.id.ll_16_9);


        freeTextView = findViewById(R.id.tv_free);
        TextView originalTextView = findViewById(R.id.tv_Original);
        TextView textView11 = findViewById(R.id.tv_1_1);
        TextView textView34 = findViewById(R.id.tv_3_4);
        TextView textView43 = findViewById(R.id.tv_4_3);
        TextView textView46 = findViewById(R.id.tv_4_6);
        TextView textView64 = findViewById(R.id.tv_6_4);
        TextView textView916 = findViewById(R.id.tv_9_16);
        TextView textView169 = findViewById(R.id.tv_16_9);

        // The free entry starts accented, and the selected fields point at it so highlightRatio
        // has a previous entry to reset to white.
        freeIconView.setColorFilter(getResources().getColor(R.color.colorAccent));
        freeTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        selectedIconView = freeIconView;
        selectedTextView = freeTextView;

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    /**
     * Moves the accent highlight from the previous ratio entry to the tapped one, whose first child
     * is its icon and second its text.
     */
    private void highlightRatio(View entry) {
        selectedIconView.setColorFilter(getResources().getColor(R.color.white));
        selectedTextView.setTextColor(getResources().getColor(R.color.white));
        // The layout of every ratio entry must have an ImageView as child 0 and a TextView as
        // child 1. Any other order throws ClassCastException here.
        selectedIconView = (ImageView) ((ViewGroup) entry).getChildAt(0);
        selectedTextView = (TextView) ((ViewGroup) entry).getChildAt(1);
        selectedIconView.setColorFilter(getResources().getColor(R.color.colorAccent));
        selectedTextView.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void showInterstitialAd() {
        // isLoaded is false while the request is still in progress, so tapping Done before loading
        // ends shows no ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                try {
                    // The crop is stored before startActivity, so the shared field already holds
                    // it when the next screen starts. If cropping throws, neither the navigation nor
                    // the ad happens, and the user is told.
                    SharedAssets.sharedBitmap = cropImageView.getCroppedBitmap();
                    startActivity(new Intent(this, MainActivity.class));
                    showInterstitialAd();
                } catch (Exception e) {
                    Log.e("CropImageActivity", "Cropping failed", e);
                    Toast.makeText(this, "Could not crop the picture", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonRotateLeft:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonclose:
                // Close goes through the default back handling and leaves
                // SharedAssets.sharedBitmap unchanged.
                onBackPressed();
                break;
            case R.id.lll_free:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                highlightRatio(v);
                break;
            case R.id.lll_Original:
                // Original lets the crop frame take the picture's own width-to-height proportions.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                highlightRatio(v);
                break;
            case R.id.lll_1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                highlightRatio(v);
                break;
            case R.id.lll_3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                highlightRatio(v);
                break;
            case R.id.lll_4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                highlightRatio(v);
                break;
            case R.id.lll_4_6:
                // There is no preset mode for 4:6 or 6:4, so a custom width:height ratio is set
                // instead. 4:6 is the same portrait shape as 2:3, and 6:4 is its landscape form.
                cropImageView.setCustomRatio(4, 6);
                highlightRatio(v);
                break;
            case R.id.lll_6_4:
                cropImageView.setCustomRatio(6, 4);
                highlightRatio(v);
                break;
            case R.id.lll_9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                highlightRatio(v);
                break;
            case R.id.lll_16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                highlightRatio(v);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means returning from MainActivity brings a fresh
        // ad.
        loadInterstitialAd(this);
    }

}
