/*
 * Builds the final picture inside stickerLayer, a square as wide as the screen: the photo from
 * SharedAssets.sharedBitmap, a frame image taken from the frames asset folder, and stickers taken
 * from the stickers asset folder or from text made in AddTextActivity. The frames and stickers
 * tabs switch which horizontal list is visible. The text tab starts AddTextActivity with request
 * code 111, and onActivityResult turns TextStyleStore.textBitmap into a sticker. selectedSticker
 * tracks the sticker in edit mode, and selecting another sticker clears the previous one. Done
 * draws stickerLayer into a bitmap, writes it as a JPEG under a folder named after the app on
 * external storage, records its path in static savedImagePath, and opens ShareActivity.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import l0.c_2;

import app.adapter.FrameAdapter;
import app.adapter.StickerAdapter;

import touch.ImageTouchListener;
import sticker.StickerView;
import textsticker.TextStickerView;

import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.SplashExit.activities.ShareActivity;
import vector.media.diwaliphotoframe.app.TextDemo.AddTextActivity;
import vector.media.diwaliphotoframe.app.TextDemo.TextStyleStore;

public class FrameEditor extends AppCompatActivity {

    public ImageView frameImageView;
    /**
     * selectedStickerIndex and selectedFrameIndex are static. They are updated on each list tap
     * just before that list's adapter is told to redraw.
     */
    public static int selectedStickerIndex;
    public static int selectedFrameIndex;
    /**
     * Being static, this list is shared by every FrameEditor instance and outlives the activity.
     * It is used for the stacking order of text stickers.
     */
    static List<View> layerOrder = new ArrayList<>();
    /**
     * Created in onCreate, this collects every sticker made by addStickerFromBitmap.
     */
    private ArrayList<View> stickerViews;
    public static String savedImagePath;
    public ImageView mainImageView;
    public StickerView selectedSticker;
    public Bitmap stickerBitmap;
    ImageView framesButton;
    ImageView stickersButton;
    ImageView textButton;
    HorizontalListView frameList;
    HorizontalListView stickerList;
    StickerView newSticker;
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    private FrameLayout stickerLayer;
    private ArrayList<String> frameNames;
    private ArrayList<String> stickerNames;
    /**
     * Holds asset stickers in stacking order, with the last element treated as the front one.
     */
    private ArrayList<View> placedViews = new ArrayList<>();
    TextStickerView currentTextView;
    String defaultColor = "#ca3146";

    public FrameEditor() {
        // Both results are discarded
        new Random();
        Color.parseColor(defaultColor);
    }

    private Bitmap captureLayout(FrameLayout layout) {
        // The bitmap takes the layout's current size, so this must run after layout. A width or
        // height of 0 makes createBitmap throw IllegalArgumentException. Because stickerLayer is a
        // square of screen width, a 1080 px wide screen gives a 1080x1080 picture.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void setSelectedSticker(StickerView sticker) {
        // The previous sticker leaves edit mode first. The argument must be non-null.
        if (selectedSticker != null) selectedSticker.setInEdit(false);
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    private boolean saveBitmapToGallery(Bitmap bitmap) {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        // The mkdirs result is ignored, so a folder that already exists is fine.
        path.mkdirs();
        // The name has second resolution. Two saves within the same second get the same name, and
        // the later write overwrites the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageName = timeStamp + ".jpg";
        File imageFile = new File(path, imageName);
        imageFile.renameTo(imageFile);
        String imageUri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + imageName;
        savedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + imageName;
        // try-with-resources closes the stream on success and on failure. JPEG quality 100 is the
        // least lossy setting.
        try (OutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // The media scan request is sent only after the write succeeds, so the new file can
            // appear in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageUri))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            // Returning false stops onClick from opening ShareActivity.
            return false;
        }
    }

    private ArrayList<String> listAssets(String assetFolder) {
        String[] assets = new String[0];
        try {
            // If the listing fails, the empty array set above is kept, so callers get an empty
            // list and not null.
            assets = getAssets().list(assetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(Arrays.asList(assets));
    }

    /**
     * Uses whatever stickerBitmap holds, so callers assign it first. The sticker spans the whole
     * layer, and the new sticker becomes the selected one.
     */
    private void addStickerView() {
        final StickerView stickerView = new StickerView(this);
        // This reads whatever stickerBitmap holds at the time of the call.
        stickerView.setBitmap(this.stickerBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemoved() {
                // Asset stickers are removed at once, with no animation, unlike text stickers.
                FrameEditor.this.placedViews.remove(stickerView);
                FrameEditor.this.stickerLayer.removeView(stickerView);
            }

            @Override
            public void onSelected(StickerView stickerView) {
                FrameEditor.this.selectedSticker.setInEdit(false);
                FrameEditor.this.selectedSticker = stickerView;
                FrameEditor.this.selectedSticker.setInEdit(true);
            }

            @Override
            public void onBroughtToFront(StickerView sticker) {
                // Bringing a sticker to front moves it to the end of placedViews. For example [A,
                // B, C] with B brought forward becomes [A, C, B]. A sticker already last is left
                // alone.
                int i = FrameEditor.this.placedViews.indexOf(sticker);
                if (i != FrameEditor.this.placedViews.size() - 1) {
                    FrameEditor.this.placedViews.add(FrameEditor.this.placedViews.remove(i));
                }
            }
        });
        // MATCH_PARENT makes the sticker view cover the whole square layer, so it can be dragged
        // anywhere on the picture.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.stickerLayer.addView(stickerView, lp);
        this.placedViews.add(stickerView);
        setSelectedSticker(stickerView);
    }

    // Multiplies the bitmap's alpha channel by the given alpha value
    public Bitmap applyAlphaMask(Bitmap source, int alpha) {
        // A mutable source is changed in place and returned. An immutable one is copied first, and
        // the caller receives the copy.
        if (!source.isMutable()) {
            source = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Only the low 8 bits of alpha are used. 255 leaves pixels unchanged, 128 roughly halves
        // their opacity, 0 clears them, and 300 acts as 300 & 255 = 44.
        new Canvas(source).drawColor((alpha & 255) << 24, PorterDuff.Mode.DST_IN);
        return source;
    }

    /**
     * Adds a text sticker sized to mainImageView's current width and height, selects it and plays
     * the zoom-out animation as its entrance.
     */
    public void addStickerFromBitmap(Bitmap input) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(input);
        this.newSticker = stickerView;
        this.newSticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemoved() {
                FrameEditor.layerOrder.remove(stickerView);
                try {
                    // Any exception from starting the animation is swallowed, so the end listener
                    // below is still attached.
                    stickerView.startAnimation(FrameEditor.this.zoomInAnimation);
                } catch (Exception e) {
                }
                // One Animation object keeps one listener. Each removal replaces the previous one,
                // and the view is taken out of the layer only when the zoom-in ends.
                FrameEditor.this.zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FrameEditor.this.stickerLayer.removeView(stickerView);
                    }
                });
            }

            @Override
            public void onSelected(StickerView stickerView) {
                // Any text sticker and any previously selected sticker leave edit mode before this
                // one takes it.
                if (FrameEditor.this.currentTextView != null) {
                    FrameEditor.this.currentTextView.setInEdit(false);
                }
                if (FrameEditor.this.selectedSticker != null) {
                    FrameEditor.this.selectedSticker.setInEdit(false);
                }
                FrameEditor.this.selectedSticker = stickerView;
                FrameEditor.this.selectedSticker.setInEdit(true);
            }

            @Override
            public void onBroughtToFront(StickerView stickerView) {
                // This is the same move-to-end step as for asset stickers, applied to the static
                // layerOrder list.
                int i = FrameEditor.layerOrder.indexOf(stickerView);
                if (i != FrameEditor.layerOrder.size() - 1) {
                    FrameEditor.layerOrder.add(FrameEditor.layerOrder.remove(i));
                }
            }
        });
        // The width and height are read when the sticker is added, so a later change in
        // mainImageView's size does not resize existing text stickers.
        this.stickerLayer.addView(this.newSticker, new FrameLayout.LayoutParams(this.mainImageView.getWidth(), this.mainImageView.getHeight(), Gravity.CENTER));
        stickerViews.add(this.newSticker);
        setSelectedSticker(this.newSticker);
        this.newSticker.startAnimation(this.zoomOutAnimation);
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

        });
    }

    public void highlightTab(ImageView selectedTab) {
        // All three tabs are reset to white before the chosen tab is accented, so only one tab
        // shows the accent colour.
        framesButton.setColorFilter(getResources().getColor(R.color.white));
        stickersButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        selectedTab.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    public Bitmap loadAssetBitmap(String name) {
        AssetManager am = getAssets();
        InputStream is = null;
        try {
            is = am.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be opened, the stream is null and no bitmap is decoded. Callers can
        // then receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 111 is the request code used when the text button starts AddTextActivity.
        // The text screen hands on no picture when the text has no visible pixels.
        if (requestCode == 111 && TextStyleStore.textBitmap != null) {
            // The mask is written back to TextStyleStore.textBitmap, so the shared field keeps the
            // faded version.
            TextStyleStore.textBitmap = applyAlphaMask(TextStyleStore.textBitmap, TextStyleStore.alpha);
            // The text picture is doubled in both directions, so 300x80 becomes 600x160. Passing
            // false turns off filtering, which gives nearest-neighbour scaling.
            stickerBitmap = Bitmap.createScaledBitmap(TextStyleStore.textBitmap, TextStyleStore.textBitmap.getWidth() * 2, TextStyleStore.textBitmap.getHeight() * 2, false);
            addStickerFromBitmap(this.stickerBitmap);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.done:
                // The capture below draws the layer exactly as it looks at that moment, so the
                // selected sticker leaves edit mode first.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // ShareActivity opens only when the file was written. On failure the user stays in
                // the editor with the toast shown.
                if (saveBitmapToGallery(captureLayout(stickerLayer))) {
                    startActivity(new Intent(this, ShareActivity.class));
                }

                return;
            case R.id.frames:
                highlightTab(framesButton);
                frameList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);

                return;
            case R.id.stickers:
                highlightTab(stickersButton);
                stickerList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);

                return;
            case R.id.text:
                // The result comes back to onActivityResult under request code 111.
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);

                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_editor);

        // This must exist before any text sticker is added, because addStickerFromBitmap appends
        // to it.
        stickerViews=new ArrayList<View>();

        framesButton = findViewById(R.id.frames);
        stickersButton = findViewById(R.id.stickers);
        textButton = findViewById(R.id.text);


        this.zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
        this.zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);


        this.frameList = findViewById(R.id.hlv_frame);
        this.stickerList = findViewById(R.id.hlv_stickers);
        this.stickerLayer = findViewById(R.id.mainfram);
        this.frameImageView = findViewById(R.id.framimageview);
        this.mainImageView = findViewById(R.id.mainimageview);
        // Both sides are set to the screen width, which makes the editing area, and the saved
        // picture, a square. A 1080 px wide screen gives a 1080x1080 layer.
        this.stickerLayer.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels, Gravity.CENTER));
        this.mainImageView.setImageBitmap(SharedAssets.sharedBitmap);
        this.mainImageView.setOnTouchListener(new ImageTouchListener());
        this.frameNames = listAssets("frames");
        // The first frame asset is shown at start. An empty frames folder makes get(0) throw
        // IndexOutOfBoundsException.
        c_2.e(this).a("file:///android_asset/frames/" + this.frameNames.get(0)).a(this.frameImageView);
        final FrameAdapter frameAdapter = new FrameAdapter(this, this.frameNames);


        this.frameList.setAdapter(frameAdapter);
        this.frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Uses the same asset path pattern as at startup, with the tapped position
                // choosing the file name.
                c_2.e(FrameEditor.this).a("file:///android_asset/frames/" + FrameEditor.this.frameNames.get(position)).a(FrameEditor.this.frameImageView);
                selectedFrameIndex = position;
                frameAdapter.notifyDataSetChanged();
            }
        });


        this.stickerNames = listAssets("stickers");
        final StickerAdapter adapter = new StickerAdapter(this, this.stickerNames);
        this.stickerList.setAdapter(adapter);
        this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // stickerBitmap must be assigned before addStickerView, because that method reads
                // the field rather than taking a parameter.
                FrameEditor.this.stickerBitmap = FrameEditor.this.loadAssetBitmap("stickers/" + FrameEditor.this.stickerNames.get(position));
                FrameEditor.this.addStickerView();
                FrameEditor.selectedStickerIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        // The frames list starts visible and the stickers list hidden, as after a tap on the
        // frames tab.
        this.frameList.setVisibility(View.VISIBLE);
        this.stickerList.setVisibility(View.GONE);


    }
}
