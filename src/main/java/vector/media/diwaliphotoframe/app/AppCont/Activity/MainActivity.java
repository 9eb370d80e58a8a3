/*
 * Lets the user edit the bitmap held in SharedAssets.sharedBitmap, which must be set before this
 * activity is created, and then pass the result on to FrameEditor. Picking a filter or leak
 * thumbnail stores its list position and calls applyFilterChain. That method rebuilds a GPUImage
 * filter group from asset bitmaps, renders it over the original bitmap and shows the result in
 * previewImage. The brightness, contrast, saturation and hue bars instead tint previewImage with a
 * colour filter. The done action captures the view, so both kinds of edit reach the next screen
 * through SharedAssets.sharedBitmap.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.LeakAdapter;
import app.adapter.ThumbnailAdapter;
import app.listener.ItemSelectListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import filter.BaseFilter;
import filter.FilterGroup;
import filter.FilterSource;
import filter.ImageFilterAssetSource;
import filter.LeakFilter;
import filter.OpacityFilter;

import vector.media.diwaliphotoframe.app.ColorFilters;
import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.PassThroughFilter;
import vector.media.diwaliphotoframe.app.R;

public class MainActivity extends AppCompatActivity implements ItemSelectListener {


    // region Variables

    private LinearLayout brightnessPanel, contrastPanel, saturationPanel, huePanel;
    LinearLayout overlayPanel;
    LinearLayout seekBarPanel;
    Animation slideUpAnimation;
    /**
     * Asset file names under "filters". A list position chosen in the thumbnail strip is used as
     * an index into this list.
     */
    private ArrayList<String> filterNames;
    /**
     * Asset file names under "thumbs", shown by the thumbnail strip. Position n here must match
     * position n in filterNames, or a thumbnail will apply a different filter.
     */
    private ArrayList<String> thumbNames;
    private ArrayList<String> leakNames;

    LinearLayout filterPanel;
    GPUImage gpuImage;
    ImageView previewImage; // Displays filtered image
    HorizontalListView filterList;
    HorizontalListView leakList;
    SeekBar brightnessSeekBar, contrastSeekBar, saturationSeekBar, hueSeekBar;

    /**
     * -1 means nothing is picked yet, 0 means a pass-through entry, and 1 or more loads an asset
     * bitmap. Because the field is static, the value outlives a single instance of this activity
     * within the process.
     */
    public static int selectedFilterIndex = -1;
    public static int selectedLeakIndex = -1;

    SeekBar filterStrengthSeekBar;
    /**
     * Opacity of the filter layer, from 0 to 1, taken as seek bar progress divided by 100. For
     * example, progress 75 gives 0.75.
     */
    float filterStrength = 1.0f;
    /**
     * Strength in effect when the strength panel was opened. Cancel and back restore it.
     */
    float savedFilterStrength = 1.0f;

    ImageView filterTab,blenderTab,brightnessTab,contrastTab,saturationTab,hueTab;
    TextView filterNumberText;
    ImageView doneFilterButton;
    ImageView cancelFilterButton;

    //endregion
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        filterTab=(ImageView)findViewById(R.id.filter);
        blenderTab=(ImageView)findViewById(R.id.blender);
        brightnessTab=(ImageView)findViewById(R.id.brightbtn);
        contrastTab=(ImageView)findViewById(R.id.contrsatbtn);
        saturationTab=(ImageView)findViewById(R.id.saturationbtn);
        hueTab=(ImageView)findViewById(R.id.huebtn);

        filterNumberText = (TextView) findViewById(R.id.filterno);
        filterStrengthSeekBar = (SeekBar) findViewById(R.id.filterseekbar);
        filterStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No action on progress change
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // No action when start dragging
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rendering runs only when the drag ends, so one drag causes one asset reload and
                // one full re-render rather than one per progress step.
                filterStrength = seekBar.getProgress() / 100f;
                applyFilterChain(MainActivity.this);
            }
        });

        // The filter tab is highlighted at start to match the filter panel that hidePanels shows
        // at the end of onCreate.
        highlightTab(filterTab);

            // Load animations
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        AnimationUtils.loadAnimation(this, R.anim.bottom_down);

        // Initialize GPUImage
        previewImage = (ImageView) findViewById(R.id.imgview);
        gpuImage = new GPUImage(this);
        // GPUImage always keeps this original bitmap as its input. Each applyFilterChain call
        // therefore renders over the unedited image rather than over an earlier result.
        gpuImage.setImage(SharedAssets.sharedBitmap);
        previewImage.setImageBitmap(SharedAssets.sharedBitmap);

        // Initialize panels
        seekBarPanel = (LinearLayout) findViewById(R.id.seekbarLL);
        brightnessPanel = (LinearLayout) findViewById(R.id.britnessLL);
        contrastPanel = (LinearLayout) findViewById(R.id.contrastLL);
        saturationPanel = (LinearLayout) findViewById(R.id.saturationLL);
        huePanel = (LinearLayout) findViewById(R.id.hueLL);
        filterPanel = (LinearLayout) findViewById(R.id.hlvFilterLL);
        filterList = (HorizontalListView) findViewById(R.id.hlvFilter);
        leakList = (HorizontalListView) findViewById(R.id.hlvoverlay);
        overlayPanel = (LinearLayout) findViewById(R.id.hlvoverlayLL);

        // Load filter names
        filterNames = listAssetFiles("filters");
        // If the asset folder cannot be listed, listAssetFiles returns an empty list and the strip
        // shows no items.
        thumbNames = listAssetFiles("thumbs");
        Log.e("mjmjmj", "filter array size== " + filterNames);
        Log.e("mjmjmj", "filter array size== " + thumbNames);

        // Filter done/cancel buttons
        doneFilterButton = (ImageView) findViewById(R.id.donefilter);
        cancelFilterButton = (ImageView) findViewById(R.id.cancelfilter);

        doneFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide seekbar panel
                filterList.startAnimation(slideUpAnimation);
                filterList.setVisibility(View.VISIBLE);
                seekBarPanel.setVisibility(View.GONE);
            }
        });

        cancelFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the strength saved in onItemSelected and re-renders. This drops any
                // strength change made since the panel opened.
                filterStrength = savedFilterStrength;
                applyFilterChain(MainActivity.this);
                // Hide seekbar panel
                filterList.startAnimation(slideUpAnimation);
                filterList.setVisibility(View.VISIBLE);
                seekBarPanel.setVisibility(View.GONE);
            }
        });

        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this, thumbNames);
        filterList.setAdapter(thumbnailAdapter);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset filter strength to 100% when new filter is selected
                filterStrength = 1.0f;
                filterStrengthSeekBar.setProgress(100);

                selectedFilterIndex = position;

                // Update filter number text
                filterNumberText.setText("" + position);

                // Apply the selected filter
                applyFilterChain(MainActivity.this);
                // Notify adapter to update UI
                thumbnailAdapter.notifyDataSetChanged();
            }
        });

        // Load leak options
        leakNames = listAssetFiles("leaks");
        Log.e("mjmjmj", "leakarray array size== " + leakNames);
        LeakAdapter leakAdapter = new LeakAdapter(this, leakNames);
        leakList.setAdapter(leakAdapter);
        leakList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the leak changes here. The current filter index and strength are reused
                // when the chain is rebuilt.
                selectedLeakIndex = position;
                applyFilterChain(MainActivity.this);
                leakAdapter.notifyDataSetChanged();
            }
        });

        // Setup SeekBars
        setupSeekBars();

        // Default view show filters
        hidePanels(filterPanel);
    }

    @Override
    public void onItemSelected(int position) {
        // Hide the filter list
        filterList.setVisibility(View.GONE);

        // Save the current filter strength to restore if cancelled
        savedFilterStrength = filterStrengthSeekBar.getProgress() / 100f;

        // Show the seekbar panel
        seekBarPanel.startAnimation(slideUpAnimation);
        seekBarPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the result is from the gallery pick
        if (requestCode == 111 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();

            try {
                // Load the selected image from the gallery URI
                Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                // Load the fixed overlay frame from drawable
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mj1);

                // Initialize GPUImage and apply blending filter
                GPUImage blendImage = new GPUImage(this);
                FilterSource gpuFilter = new ImageFilterAssetSource();

                // Set the overlay bitmap to be blended
                Bitmap processedOverlay = cropToFill(imageBitmap, selectedBitmap.getHeight(), selectedBitmap.getWidth());
                gpuFilter.setBitmap(processedOverlay);

                // Set the selected image as the input (this will be blended with the overlay)
                blendImage.setImage(selectedBitmap);

                // Set the filter (now blending selectedBitmap and the processed overlay)
                blendImage.setFilter(gpuFilter);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Check if currently showing the seekbar panel or filter panel
        if (seekBarPanel.getVisibility() == View.VISIBLE) {
            // Cancel filter strength changes and show filter list again
            filterStrength = savedFilterStrength;
            applyFilterChain(MainActivity.this);
            filterList.startAnimation(slideUpAnimation);
            filterList.setVisibility(View.VISIBLE);
            seekBarPanel.setVisibility(View.GONE);
        } else {
            // If not in seekbar panel, close the screen
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.filter:
                highlightTab(filterTab);
                // Show the grid panel for filter selection
                hidePanels(filterPanel);
                filterList.setVisibility(View.VISIBLE);
                seekBarPanel.setVisibility(View.GONE);
                break;

            case R.id.blender:
                highlightTab(blenderTab);
                hidePanels(overlayPanel);
                break;

            case R.id.brightbtn:
                highlightTab(brightnessTab);

                hidePanels(brightnessPanel);
                break;

            case R.id.contrsatbtn:
                highlightTab(contrastTab);

                hidePanels(contrastPanel);
                break;

            case R.id.saturationbtn:
                highlightTab(saturationTab);

                hidePanels(saturationPanel);
                break;

            case R.id.huebtn:
                highlightTab(hueTab);

                hidePanels(huePanel);
                break;

            // Captures the view rather than the rendered bitmap, so the image sent on also carries
            // the colour-filter tint from the four adjustment bars.
            case R.id.done:
                // Save filtered bitmap into shared location
                SharedAssets.sharedBitmap = captureView(previewImage);

                // Go to next screen
                Intent intent = new Intent(MainActivity.this, FrameEditor.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides all six panels and then shows the given one, so exactly one of them stays visible
     * after the call.
     */
    private void hidePanels(View showPanel) {
        // Hide all panels
        filterPanel.setVisibility(View.GONE);
        overlayPanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        saturationPanel.setVisibility(View.GONE);
        huePanel.setVisibility(View.GONE);

        showPanel.setVisibility(View.VISIBLE);
    }
    private Bitmap captureView(View view) {
        // Uses the view's current laid-out size. A view not yet measured has width or height 0,
        // which Bitmap.createBitmap rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas); // Draw the view onto the canvas
        return bitmap;
    }

    /**
     * Returns the entry names under the given asset folder. If listing fails, the initial empty
     * array is used, so the result is an empty list and never null.
     */
    private ArrayList<String> listAssetFiles(String path) {
        String[] list = {};
        try {
            list = getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copies into an ArrayList because Arrays.asList returns a fixed-size list.
        return new ArrayList<>(Arrays.asList(list));
    }

    private void setupSeekBars() {
        // Brightness
        brightnessSeekBar = (SeekBar) findViewById(R.id.seek_brightness);
        // Progress is set before a listener is attached, so setup triggers no callback. This
        // matters because the brightness and hue listeners read contrastSeekBar and
        // saturationSeekBar, which are found later in this method.
        brightnessSeekBar.setProgress(0);
        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each of the four listeners rebuilds the colour filter from all four bars'
                // current progress. The result therefore depends only on the bar positions, not on
                // which bar moved last.
                previewImage.setColorFilter(ColorFilters.adjustColor(brightnessSeekBar.getProgress(), contrastSeekBar.getProgress(), saturationSeekBar.getProgress(), hueSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Hue
        hueSeekBar = (SeekBar) findViewById(R.id.seek_hue);
        hueSeekBar.setProgress(0);
        hueSeekBar.setMax(100);
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewImage.setColorFilter(ColorFilters.adjustColor(brightnessSeekBar.getProgress(), contrastSeekBar.getProgress(), saturationSeekBar.getProgress(), hueSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Contrast
        contrastSeekBar = (SeekBar) findViewById(R.id.seek_contrast);
        contrastSeekBar.setProgress(0);
        contrastSeekBar.setMax(100);
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewImage.setColorFilter(ColorFilters.adjustColor(brightnessSeekBar.getProgress(), contrastSeekBar.getProgress(), saturationSeekBar.getProgress(), hueSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Saturation
        saturationSeekBar = (SeekBar) findViewById(R.id.seek_saturation);
        saturationSeekBar.setProgress(0);
        saturationSeekBar.setMax(100);
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewImage.setColorFilter(ColorFilters.adjustColor(brightnessSeekBar.getProgress(), contrastSeekBar.getProgress(), saturationSeekBar.getProgress(), hueSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    // Helper to scale image to fill destination
    public Bitmap cropToFill(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Taking the larger ratio makes both dimensions at least as large as the target, so no
        // empty border remains.
        float scale = Math.max((float) newWidth / width, (float) newHeight / height);
        float scaledWidth = scale * width;
        float scaledHeight = scale * height;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Drawing into a canvas of the target size clips whatever falls outside it, such as the
        // negative left offset in the example.
        Bitmap croppedBitmap = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return croppedBitmap;
    }


    /**
     * Builds the chain in a fixed order: filter layer first, then leak layer. Each index
     * contributes nothing when -1, a PassThroughFilter when 0, or an asset-backed filter when 1 or
     * more. For example, filter index 3 with leak index 0 gives [OpacityFilter on filters/name 3,
     * PassThroughFilter]. When both indices are -1, no filter is set and the preview is left
     * unchanged.
     */
    protected void applyFilterChain(Context context) {
        List<BaseFilter> filterList = new ArrayList<>();

        boolean isFilterApplied = false;
        boolean isLeakApplied = false;

        // 1. Filter Pack (index >= 1)
        if (selectedFilterIndex >= 1) {
            OpacityFilter opacityFilter = new OpacityFilter();
            // The opacity is set on a new filter object on every call, so the current
            // filterStrength is always used.
            opacityFilter.setOpacity(filterStrength);

            // Each call decodes the asset again. The bitmap is not cached between calls.
            Bitmap filterBitmap = loadAssetBitmap("filters/" + filterNames.get(selectedFilterIndex));
            opacityFilter.setBitmap(filterBitmap);
            filterList.add(opacityFilter);
            isFilterApplied = true;
        } else if (selectedFilterIndex == 0) {
            // PassThroughFilter for index 0
            filterList.add(new PassThroughFilter());
            isFilterApplied = true;
        }

        // 2. Leak Pack (index >= 1)
        if (selectedLeakIndex >= 1) {
            LeakFilter leakFilter = new LeakFilter();


            Bitmap leakBitmap = loadAssetBitmap("leaks/" + leakNames.get(selectedLeakIndex));
            leakFilter.setBitmap(leakBitmap);

            filterList.add(leakFilter);
            isLeakApplied = true;
        } else if (selectedLeakIndex == 0) {
            // PassThroughFilter for index 0
            filterList.add(new PassThroughFilter());
            isLeakApplied = true;
        }

        // Apply filters if any were added
        if (isFilterApplied || isLeakApplied) {
            FilterGroup filterGroup = new FilterGroup(filterList);
            gpuImage.setFilter(filterGroup);
            try{
                // getBitmapWithFilterApplied renders the original input bitmap through the whole
                // group. If memory runs out, the error is logged and the preview keeps its
                // previous image.
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }catch (OutOfMemoryError e) {
               Log.e("mjmjmj", "cresh--- ---");

            }

        }
    }

    /**
     * All six tabs are reset to white before the selected one is tinted. Tinting last ensures the
     * selected tab ends up in the accent colour even though it is also one of the six.
     */
    public void highlightTab(ImageView selectedTab) {
        // Reset all tabs
        filterTab.setColorFilter(getResources().getColor(R.color.white));
        blenderTab.setColorFilter(getResources().getColor(R.color.white));
        brightnessTab.setColorFilter(getResources().getColor(R.color.white));
        contrastTab.setColorFilter(getResources().getColor(R.color.white));
        saturationTab.setColorFilter(getResources().getColor(R.color.white));
        hueTab.setColorFilter(getResources().getColor(R.color.white));

        // Highlight the selected tab
        selectedTab.setColorFilter(getResources().getColor(R.color.colorAccent));
    }
    /**
     * Opens an asset by its path relative to the assets root, such as "filters/name", and decodes
     * it. A failed open leaves the stream null, and the method can return null when no bitmap is
     * decoded.
     */
    public Bitmap loadAssetBitmap(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (OutOfMemoryError exception) {
            try {
                // The first try read the stream, so the retry starts it again from the top.
                istr.reset();
                bitmap = BitmapFactory.decodeStream(istr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The stream is closed after decoding on both the normal and the retry path. The null
        // check covers the case where open failed.
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


}
