/*
 * Lets the user type a line of text, style it, and hand the result back to the caller as a cropped
 * bitmap. Text typed in editText is copied to resultText only when the edit-done button is tapped.
 * The tool buttons open one option panel at a time, and each panel's list or seek bar restyles
 * resultText directly. Done renders the scroll container into a bitmap, crops it to its visible
 * pixels and stores it with the opacity in static TextStyleStore fields before finishing with
 * RESULT_OK. loadColorArrays must fill textColors before the color and background lists are built.
 */
package vector.media.diwaliphotoframe.app.TextDemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.adapter.PatternAdapter;
import app.adapter.TextBackgroundAdapter;
import vector.media.diwaliphotoframe.app.AppCont.Activity.SharedAssets;
import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.R;

@SuppressLint("Range")
public class AddTextActivity extends AppCompatActivity {
    /**
     * Set to true when Done commits non-empty text; this class never sets it back to false, so the
     * static value outlives this activity instance.
     */
    public static boolean textCommitted = false;
    /**
     * Filled from the rainbow color array by loadColorArrays.
     */
    public int[] rainbowColors;
    /**
     * Colors from the textcolorarr array, indexed by list position in both the color list and the
     * background list; null until loadColorArrays runs.
     */
    public int[] textColors;
    public static String[] fontNames;
    /**
     * Container whose first child sets the size of the captured bitmap and which is itself drawn
     * into it.
     */
    ScrollView textScroll;
    EditText editText;
    HorizontalListView fontList;
    HorizontalListView colorList;
    HorizontalListView bgList;
    HorizontalListView textureList;
    ImageView shadowIcon;
    ImageView editDoneButton;
    LinearLayout editTextPanel;
    /**
     * Live preview that carries every style choice and whose rendered pixels become the output.
     */
    TextView resultText;
    LinearLayout fontButton;
    LinearLayout colorButton;
    LinearLayout shadowButton;
    LinearLayout bgButton;
    LinearLayout opacityButton;
    LinearLayout textureButton;
    LinearLayout sizeButton;
    // true while no shadow is applied to the text
    boolean noShadow = true;
    /**
     * Records the last font picked; set together with fontSelected in the font click handler.
     */
    int selectedFontIndex;
    LinearLayout fontPanel;
    LinearLayout colorPanel;
    LinearLayout bgPanel;
    LinearLayout texturePanel;
    LinearLayout opacityPanel;
    LinearLayout sizePanel;
    /**
     * Toolbar icons that resetIconColors tints white, with the active tool then tinted in the
     * accent color.
     */
    ImageView fontIcon, colorIcon, bgIcon, opacityIcon, sizeIcon, textureIcon;
    private TextView titleText;
    private ImageView closeButton, doneButton;
    private SeekBar opacitySeek;
    private SeekBar sizeSeek;
    boolean fontSelected;

    /**
     * Uses a throwaway View when nothing has focus, so that getWindowToken can always be called
     * without a null check.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();

        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Must run after setContentView, because every findViewById here resolves against that layout;
     * it binds the views, wires every listener and builds the four option lists.
     */
    private void initViews() {
        fontIcon = (ImageView) findViewById(R.id.i1);
        colorIcon = (ImageView) findViewById(R.id.i2);
        bgIcon = (ImageView) findViewById(R.id.i4);
        opacityIcon = (ImageView) findViewById(R.id.i5);
        sizeIcon = (ImageView) findViewById(R.id.i6);
        textureIcon = (ImageView) findViewById(R.id.i7);
        editText =
                (EditText) findViewById(R.id.edittext);
        resultText = (TextView) findViewById(R.id.resultTextview);
        textScroll = (ScrollView) findViewById(R.id.TextviewLinearr);
        editTextPanel = (LinearLayout) findViewById(R.id.edittextLL);
        editTextPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit panel toggles the soft keyboard in a forced mode and moves
                // focus to the preview text.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(resultText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                resultText.requestFocus();
            }
        });
        fontButton = (LinearLayout) findViewById(R.id.text_font);
        colorButton = (LinearLayout) findViewById(R.id.text_color);
        shadowButton = (LinearLayout) findViewById(R.id.text_shadow);
        shadowIcon = (ImageView) findViewById(R.id.ic_shadow);
        bgButton = (LinearLayout) findViewById(R.id.text_bg);
        sizeButton = (LinearLayout) findViewById(R.id.text_size);
        opacityButton = (LinearLayout) findViewById(R.id.text_opacity);
        textureButton = (LinearLayout) findViewById(R.id.text_bg_texture);
        fontPanel = (LinearLayout) findViewById(R.id.textfontLL);
        colorPanel = (LinearLayout) findViewById(R.id.textcolorLL);
        bgPanel = (LinearLayout) findViewById(R.id.textbgLL);
        texturePanel = (LinearLayout) findViewById(R.id.textureLL);
        opacityPanel = (LinearLayout) findViewById(R.id.textopacityLL);
        sizePanel = (LinearLayout) findViewById(R.id.textsizeLL);
        fontList = (HorizontalListView) findViewById(R.id.fontGV);
        colorList = (HorizontalListView) findViewById(R.id.colorGV);
        bgList = (HorizontalListView) findViewById(R.id.bgGV);
        textureList = (HorizontalListView) findViewById(R.id.textureGv);
        opacitySeek = (SeekBar) findViewById(R.id.seek_opacity);
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes an alpha between 0 and 1; for example, a progress of 128 gives
                // 128 / 255, about 0.50. Done stores the raw progress, not this float.
                float op = progress / 255f;
                resultText.setAlpha(op);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeSeek = (SeekBar) findViewById(R.id.seek_size);
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as a size in raw pixels, not scaled sp, so a progress of 40
                // draws 40 px text on any screen density.
                resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel path: clears and resets the preview and opacity bar, then finishes with
                // RESULT_CANCELED without touching TextStyleStore.
                resultText.setText("");
                resultText.clearFocus();
                resultText.setAlpha(255);
                opacitySeek.setProgress(255);
                resultText.setBackgroundColor(0);
                resultText.setTextColor(Color.BLACK);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.titleAddText);
        // Title font comes from SharedAssets rather than from the font list.
        titleText.setTypeface(SharedAssets.loadFont(this));
        editDoneButton = (ImageView) findViewById(R.id.editDone);
        editDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is the only place typed text reaches resultText; until it runs, Done sees
                // the previous preview text.
                resultText.setText(editText.getText().toString());
                editText.setCursorVisible(false);
                hideKeyboard(AddTextActivity.this);

            }

        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the field reveals the edit-done button and the cursor that onCreate hid.
                editDoneButton.setVisibility(View.VISIBLE);
                editText.setCursorVisible(true);
            }

        });
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View arg0) {
                // Checks the preview, not the input field, so text that was typed but never
                // confirmed with edit-done is treated as empty.
                if (resultText.length() == 0) {
                    Toast.makeText(AddTextActivity.this, "Please enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    textCommitted = true;
                    // Saved before the reset below puts the bar back to 255; reversing the order
                    // would always store 255.
                    TextStyleStore.alpha = opacitySeek.getProgress();
                    resultText.setCursorVisible(false);
                    // Capture must happen before the text and styles are cleared below, or the
                    // rendered bitmap would hold no text.
                    TextStyleStore.textBitmap = captureAndSave(textScroll);
                    // cropToContent returns null when every pixel is fully transparent, so
                    // textBitmap can be null even though resultText had text.
                    TextStyleStore.textBitmap = cropToContent(TextStyleStore.textBitmap);
                    // Resets the preview to its defaults after capture, the same way the close
                    // handler does, then reports RESULT_OK.
                    resultText.setText("");
                    resultText.clearFocus();
                    resultText.setAlpha(255);
                    opacitySeek.setProgress(255);
                    resultText.setBackgroundColor(0);
                    resultText.setTextColor(Color.BLACK);
                    resultText.setHintTextColor(Color.BLACK);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // Must come before setupColorList and setupBackgroundList, which pass textColors to their
        // adapters and index it on click.
        loadColorArrays();
        setupFontList();
        setupColorList();
        setupBackgroundList();
        setupPatternList();
        // Only the font panel is left visible at start, matching the accent tint onCreate gives
        // fontIcon.
        colorPanel.setVisibility(View.GONE);
        bgPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        texturePanel.setVisibility(View.GONE);
        // Every panel button follows the same pattern: hide the keyboard, re-tint the icons, and,
        // if its panel is hidden, show it and hide the others. Tapping the button of an already
        // open panel leaves it open.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (fontPanel.getVisibility() == View.GONE) {
                    fontPanel.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    texturePanel.setVisibility(View.GONE);
                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                colorIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (colorPanel.getVisibility() == View.GONE) {
                    // The color list is hidden and shown again before its panel becomes visible.
                    colorList.setVisibility(View.GONE);
                    colorList.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.VISIBLE);
                    fontPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    texturePanel.setVisibility(View.GONE);
                }
            }
        });
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                bgIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (bgPanel.getVisibility() == View.GONE) {
                    bgPanel.setVisibility(View.VISIBLE);
                    fontPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    texturePanel.setVisibility(View.GONE);
                }
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                shadowIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Toggles the shadow: radius 3 with offset (-1, 1) in black when turning it on,
                // and radius 0 to remove it; the icon image swaps to match.
                if (noShadow) {
                    resultText.setShadowLayer(3, -1, 1, Color.BLACK);
                    shadowIcon.setImageResource(R.drawable.ic_shdow2);
                    noShadow = false;
                } else {
                    shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                    resultText.setShadowLayer(0, 0, 0, Color.WHITE);
                    noShadow = true;
                }

            }
        });
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                opacityIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (opacityPanel.getVisibility() == View.GONE) {
                    opacityPanel.setVisibility(View.VISIBLE);
                    fontPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    texturePanel.setVisibility(View.GONE);
                }
            }
        });
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                sizeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Unlike the other handlers, the size handler hides the texture panel before
                // checking visibility.
                texturePanel.setVisibility(View.GONE);
                if (sizePanel.getVisibility() == View.GONE) {
                    sizePanel.setVisibility(View.VISIBLE);
                    fontPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                }
            }
        });
        textureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(AddTextActivity.this);
                resetIconColors();
                textureIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (texturePanel.getVisibility() == View.GONE) {
                    texturePanel.setVisibility(View.VISIBLE);
                    fontPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    bgPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the texture list; mThumbIds positions line up with the adapter's items, so a click
     * position selects the matching drawable.
     */
    private void setupPatternList() {
        final int[] mThumbIds = {R.drawable.pattern_01,
                R.drawable.pattern_02,
                R.drawable.pattern_03,
                R.drawable.pattern_04,
                R.drawable.pattern_05,
                R.drawable.pattern_06,
                R.drawable.pattern_07,
                R.drawable.pattern_08,
                R.drawable.pattern_09,
                R.drawable.pattern_10};
        final PatternAdapter adapter = new PatternAdapter(this, mThumbIds);
        textureList.setAdapter(adapter);
        textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The drawable is decoded again on every click and tiled in both directions across
                // the glyphs through a shader on the text paint.
                final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mThumbIds[position]);
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                //Set up the shader on the paint
                resultText.getPaint().setShader(shader);
                // Text drawing on this view is switched to a software layer after the shader is
                // set.
                resultText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // selectedPosition is static, so the highlighted pattern carries over to later
                // instances of this screen.
                PatternAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Background colors reuse textColors, so the color list and the background list offer the same
     * palette.
     */
    private void setupBackgroundList() {
        final TextBackgroundAdapter adapter = new TextBackgroundAdapter(this, textColors);
        bgList.setAdapter(adapter);
        bgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // A background color set here becomes part of the captured bitmap and counts as
                // visible content when cropping.
                resultText.setBackgroundColor(textColors[position]);
                // The highlighted position is kept in a static adapter field and refreshed through
                // notifyDataSetChanged.
                TextBackgroundAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFontList() {
        try {
            // Lists the files in the assets "font" folder. On IOException the trace is printed and
            // fontNames keeps whatever value it already had.
            fontNames = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If fontNames is null, the font list gets no adapter and no click handler.
        if (fontNames != null) {
            for (int i = 0; i < fontNames.length; i++) {
                // Prefixes each name with its folder, so "a.ttf" becomes "font/a.ttf", the path
                // relative to assets that createFromAsset expects.
                fontNames[i] = "font" + "/" + fontNames[i];
            }
            final FontAdapter adapter = new FontAdapter(this, fontNames);
            fontList.setAdapter(adapter);
            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // A new Typeface is loaded from assets on every click.
                    resultText.setTypeface(Typeface.createFromAsset(getAssets(), fontNames[position]));
                    fontSelected = true;
                    selectedFontIndex = position;
                    FontAdapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with non-zero alpha. The bounds start
     * inverted (min at width or height, max at -1), so they only become valid once a visible pixel
     * is found. For example, in a 10x10 bitmap whose only visible pixels are (2,3) and (5,7), the
     * crop starts at (2,3) and is 4 wide and 5 high. Each pixel is read with getPixel, so the cost
     * grows with width times height.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int minX = bitmap.getWidth(), minY = bitmap.getHeight(), maxX = -1, maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 0xFF isolates the alpha byte of the ARGB
                // pixel.
                if (((bitmap.getPixel(x, y) >> 24) & 0xFF) > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap has no visible pixel
        // The +1 turns inclusive max coordinates into a width and height, so a single visible
        // pixel gives a 1x1 bitmap.
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Renders textScroll at the full size of its first child, not just its visible area, writes it
     * as a JPEG to "Folder/report.jpg" under external storage, and adds it to the system image
     * store. Each call overwrites the same file. Any exception is printed and ignored, and the
     * rendered bitmap is still returned. The JPEG holds no alpha, but the returned ARGB bitmap
     * keeps it for cropping.
     */
    public Bitmap captureAndSave(View v) {

        int totalHeight = textScroll.getChildAt(0).getHeight();
        int totalWidth = textScroll.getChildAt(0).getWidth();

        // Height is passed before width to match renderViewToBitmap's parameter order.
        Bitmap b = renderViewToBitmap(textScroll, totalHeight, totalWidth);


        final String dirPath = Environment.getExternalStorageDirectory() + "/Folder/";
        File file;

        file = new File(dirPath, "report.jpg");

        try (FileOutputStream fOut = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // Runs only when the file stream opened, because it sits inside the same try block.
            MediaStore.Images.Media.insertImage(getContentResolver(), b, "Screen", "screen");
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. Setting a transparent
     * background color first gives the view a color drawable, so the background draw leaves pixels
     * transparent. The white fill applies only when getBackground returns null. Then v.draw paints
     * the view and its children on top.
     */
    public Bitmap renderViewToBitmap(View v, int totalHeight, int totalWidth) {
        final Bitmap savedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        v.setBackgroundColor(Color.TRANSPARENT);
        final Canvas c = new Canvas(savedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return savedBitmap;
    }

    /**
     * Layout must be set before initViews looks up views. The cursor stays hidden until the field
     * is tapped, and the font tool starts highlighted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textdemolayout);
        initViews();
        editText.setCursorVisible(false);
        resetIconColors();
        fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Reads two color arrays into int arrays. An item that is not a color reads as 0, which is
     * transparent. Each TypedArray is recycled before the next one is obtained.
     */
    public void loadColorArrays() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            rainbowColors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        ta = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        textColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            textColors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
    }

    /**
     * Tints all seven tool icons white; callers then re-tint the active one.
     */
    public void resetIconColors() {
        fontIcon.setColorFilter(getResources().getColor(R.color.white));
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        shadowIcon.setColorFilter(getResources().getColor(R.color.white));
        bgIcon.setColorFilter(getResources().getColor(R.color.white));
        opacityIcon.setColorFilter(getResources().getColor(R.color.white));
        sizeIcon.setColorFilter(getResources().getColor(R.color.white));
        textureIcon.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * Builds the solid color list. A click clears any texture shader first, because the shader
     * would otherwise keep hiding the solid color, and it sets the hint color too so empty text
     * shows the same color.
     */
    private void setupColorList() {
        final ColorAdapter adapter = new ColorAdapter(this, textColors);
        colorList.setAdapter(adapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                resultText.getPaint().setShader(null);
                resultText.setTextColor(textColors[position]);
                resultText.setHintTextColor(textColors[position]);
                ColorAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
