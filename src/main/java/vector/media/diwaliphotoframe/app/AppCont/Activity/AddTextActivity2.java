/*
 * Lets the user type a line of text, style it on a preview TextView (resultTextview), and hand the
 * finished look back as a bitmap. Typed text stays in edittext until done2 copies it to the
 * preview. Each of seven tab buttons hides the keyboard and highlights its icon; six of them also
 * swap in one tool panel, whose lists and seek bars change the preview's typeface, color, texture
 * shader, background, alpha or text size, and the seventh toggles a shadow. The done button
 * renders the preview through getViewBitmap, stores the picture and the opacity progress in
 * TextStyleStore, resets the preview and finishes with RESULT_OK, while close resets and finishes
 * with RESULT_CANCELED.
 */
package vector.media.diwaliphotoframe.app.AppCont.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.adapter.PatternAdapter;
import app.adapter.TextBackgroundAdapter;

import vector.media.diwaliphotoframe.app.HorizontalListView;
import vector.media.diwaliphotoframe.app.R;
import vector.media.diwaliphotoframe.app.TextDemo.TextStyleStore;

@SuppressLint("Range")
public class AddTextActivity2 extends AppCompatActivity {
    /**
     * Asset paths of the bundled fonts, each prefixed with "font/" by initialfontlist. The font
     * list's click handler looks up the chosen path here by position. The field is static, so
     * every instance of this screen shares one array.
     */
    public static String[] FONTS;
    /**
     * Set to true when done accepts non-empty text. It is static and nothing here sets it back to
     * false, so it stays true for later instances in the same process.
     */
    public static boolean isTextFinished;
    /**
     * Colors read from the rainbow array resource by loadcolor.
     */
    public int[] rainbow;
    /**
     * The opacity bar's progress is read on done as the stored alpha, and the size bar's progress
     * becomes the preview's text size in pixels.
     */
    private SeekBar opacity, size;
    /**
     * Filled by loadcolor and shared by the color list and the background list, so a tapped
     * position in either list indexes this same array.
     */
    public int[] textcolorarr;
    LinearLayout edittextLL;
    EditText edittext;
    LinearLayout sizeLL;
    HorizontalListView colorGV;
    /**
     * The preview that every tool styles and that done renders into the returned bitmap.
     */
    TextView resultTextview;

    /**
     * Tab buttons. Each one's click handler tints its own icon and shows its panel.
     */
    LinearLayout stext_font;
    LinearLayout stext_color;
    LinearLayout stext_shadow;
    LinearLayout stext_bg;
    LinearLayout stext_opacity;
    LinearLayout stext_bg_texture;
    LinearLayout stext_size;
    HorizontalListView textureGv;
    HorizontalListView fontGV,bgGV;

    ImageView stext_shadow_img;


    private TextView title;

    /**
     * Tool panels. A tab handler shows its own panel only when that panel is gone, and then hides
     * the other five.
     */
    LinearLayout fontLL;
    LinearLayout colorLL;
    LinearLayout textopacityLL;
    LinearLayout textbgLL;


    /**
     * Tab icons. resetallicon tints them white, and the active tab's handler tints its icon with
     * the accent color.
     */
    ImageView fontIcon, colorIcon, bgIcon, opacityIcon, sizeIcon, textureIcon;


    private ImageView close;
    private ImageView done;


    /**
     * Confirms typed input. It is hidden after copying the text and shown again when edittext is
     * tapped.
     */
    ImageView done2;

    /**
     * initials must run before resetallicon, because it assigns the icon views that resetallicon
     * tints. The edittext cursor stays hidden until the box is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textdemolayout);


        initials();
        edittext.setCursorVisible(false);

        resetallicon();
        fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));


    }


    /**
     * Copies two color array resources into int arrays; a 12-entry array gives an int[12].
     * getColor(i, 0) yields 0 for any entry that cannot be read as a color. recycle releases each
     * TypedArray once its colors are copied. This must run before initialcolorlist and
     * initialbglist, which hand textcolorarr to their adapters.
     */
    public void loadcolor() {
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        rainbow = new int[rainbowArray.length()];
        for (int i = 0; i < rainbowArray.length(); i++) {
            rainbow[i] = rainbowArray.getColor(i, 0);
        }
        rainbowArray.recycle();
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        textcolorarr = new int[textColorArray.length()];
        for (int i = 0; i < textColorArray.length(); i++) {
            textcolorarr[i] = textColorArray.getColor(i, 0);
        }
        textColorArray.recycle();
    }


    /**
     * Binds the text color swatches. Tapping one removes any texture shader so the plain color
     * shows, sets both the text color and the hint color, and redraws the list so the highlight
     * moves to the tapped swatch.
     */
    private void initialcolorlist() {

        ColorAdapter colorAdapter = new ColorAdapter(this, textcolorarr);
        colorGV.setAdapter(colorAdapter);
        colorGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (resultTextview.getText().toString() != null) {
                    resultTextview.getPaint().setShader(null);
                    resultTextview.setTextColor(0);
                    resultTextview.setTextColor(textcolorarr[position]);
                    resultTextview.setHintTextColor(textcolorarr[position]);

                    // selectedPosition is a static field of the adapter, so the highlighted swatch
                    // carries over to new instances of this screen in the same process.
                    ColorAdapter.selectedPosition = position;
                    colorAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size, background first and then the
     * view itself. The view must already be laid out: with a width or height of 0,
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Binds ten pattern drawables. Tapping one decodes it and wraps it in a BitmapShader that
     * repeats on both axes, so the pattern tiles across the glyphs however large the text is.
     */
    private void initialtexturelist() {
        int[] textPatterns = {
                R.drawable.pattern_01,
                R.drawable.pattern_02,
                R.drawable.pattern_03,
                R.drawable.pattern_04,
                R.drawable.pattern_05,
                R.drawable.pattern_06,
                R.drawable.pattern_07,
                R.drawable.pattern_08,
                R.drawable.pattern_09,
                R.drawable.pattern_10
        };

        PatternAdapter patternAdapter = new PatternAdapter(this, textPatterns);
        textureGv.setAdapter(patternAdapter);
        textureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), textPatterns[position]);
                BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                resultTextview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // While a Paint has a shader, the shader supplies the pixel colors, until a color
                // picked from colorGV clears it.
                resultTextview.getPaint().setShader(bitmapShader);

                // Static selection, kept across instances like the color list's.
                PatternAdapter.selectedPosition = position;
                patternAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus. When nothing has
     * focus, it falls back to a freshly made View so that the call still has a view to read a
     * token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up every view and wires its listeners. Near the end it builds the four lists (colors
     * first, since two of them read textcolorarr) and leaves only the font panel open.
     */
    private void initials() {

        fontIcon = findViewById(R.id.i1);
        colorIcon = findViewById(R.id.i2);
        bgIcon = findViewById(R.id.i4);
        opacityIcon = findViewById(R.id.i5);
        sizeIcon = findViewById(R.id.i6);
        textureIcon = findViewById(R.id.i7);

        edittextLL = findViewById(R.id.edittextLL);
        edittextLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the keyboard to toggle against the preview's window and moves focus to
                // the preview.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(resultTextview.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                resultTextview.requestFocus();
            }
        });

        edittext = findViewById(R.id.edittext);
        resultTextview = findViewById(R.id.resultTextview);

        stext_font = findViewById(R.id.text_font);
        stext_color = findViewById(R.id.text_color);
        stext_shadow = findViewById(R.id.text_shadow);
        stext_shadow_img = findViewById(R.id.ic_shadow);
        stext_bg = findViewById(R.id.text_bg);
        stext_size = findViewById(R.id.text_size);
        stext_opacity = findViewById(R.id.text_opacity);
        stext_bg_texture = findViewById(R.id.text_bg_texture);


        fontLL = findViewById(R.id.textfontLL);
        colorLL = findViewById(R.id.textcolorLL);
        textbgLL = findViewById(R.id.textbgLL);
        textureLL = findViewById(R.id.textureLL);
        textopacityLL = findViewById(R.id.textopacityLL);
        sizeLL = findViewById(R.id.textsizeLL);

        fontGV = findViewById(R.id.fontGV);
        colorGV = findViewById(R.id.colorGV);
        bgGV = findViewById(R.id.bgGV);
        textureGv = findViewById(R.id.textureGv);


        opacity = findViewById(R.id.seek_opacity);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Maps progress to an alpha between 0 and 1. At progress 255, the value that done
                // and close reset the bar to, alpha is 1.0; at 128 it is about 0.502; at 0 the
                // preview is invisible.
                float alpha = i / 255f;
                resultTextview.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        size = findViewById(R.id.seek_size);

        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Uses progress directly as pixels, so a progress of 40 gives 40 px text whatever
                // the screen density, and 0 gives a zero size.
                resultTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        close = findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the preview's text, opacity, background and color before cancelling.
                resultTextview.setText("");
                resultTextview.clearFocus();
                resultTextview.setAlpha(255.0F);
                opacity.setProgress(255);

                resultTextview.setBackgroundColor(Color.TRANSPARENT);
                resultTextview.setTextColor(Color.BLACK);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        title = findViewById(R.id.titleAddText);
        // The title uses the typeface that SharedAssets.loadFont returns.
        title.setTypeface(SharedAssets.loadFont(this));

        done2 = findViewById(R.id.editDone);
        done2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the typed text to the preview, then empties the input, hides done2 and
                // closes the keyboard.
                resultTextview.setText(edittext.getText().toString());
                edittext.setCursorVisible(false);
                edittext.setText("");
                done2.setVisibility(View.GONE);
                AddTextActivity2.hideKeyboard(AddTextActivity2.this);
            }
        });

        // Tapping the input reveals done2 and the cursor, which stay hidden until the user starts
        // editing.
        edittext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                done2.setVisibility(View.VISIBLE);
                edittext.setCursorVisible(true);
            }
        });

        done = findViewById(R.id.done);
        done.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("Range")
            public void onClick(View v) {
                // Checks the preview's text, not the input box. If nothing has been copied over
                // with done2, the toast shows and the screen stays open.
                if (resultTextview.length() != 0) {

                    isTextFinished = true;

                    // Read before the reset below sets the bar back to 255, so the stored alpha is
                    // the user's choice. For example, a bar left at 128 stores 128.
                    int opc = opacity.getProgress();

                    // Hides the cursor so that it is not drawn into the captured bitmap.
                    resultTextview.setCursorVisible(false);
                    // The capture must happen before the text and styling are cleared on the
                    // following lines.
                    Bitmap bitmap = getViewBitmap(resultTextview);
                    // The caller reads the picture and its opacity from TextStyleStore.
                    TextStyleStore.textBitmap = bitmap;
                    TextStyleStore.alpha = opc;
                    // Puts the preview back to default black text on a transparent background,
                    // with the bar at 255.
                    resultTextview.setText("");
                    resultTextview.clearFocus();
                    resultTextview.setAlpha(255.0F);
                    opacity.setProgress(255);
                    resultTextview.setBackgroundColor(Color.TRANSPARENT);
                    resultTextview.setTextColor(Color.BLACK);
                    resultTextview.setHintTextColor(Color.BLACK);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddTextActivity2.this, "Please Enter Something !!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // loadcolor must come first, because initialcolorlist and initialbglist index
        // textcolorarr.
        loadcolor();
        initialcolorlist();
        initialfontlist();
        initialbglist();
        initialtexturelist();

        // Only fontLL stays visible at start, which matches the fontIcon highlight set in onCreate.
        colorLL.setVisibility(View.GONE);
        textbgLL.setVisibility(View.GONE);
        textopacityLL.setVisibility(View.GONE);
        sizeLL.setVisibility(View.GONE);
        textureLL.setVisibility(View.GONE);


        // The icon highlight moves on every tap, but panels change only when this panel is gone.
        // Tapping the tab that is already active keeps its panel open.
        stext_font.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                fontIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (fontLL.getVisibility() == View.GONE) {
                    fontLL.setVisibility(View.VISIBLE);
                    colorLL.setVisibility(View.GONE);
                    textbgLL.setVisibility(View.GONE);
                    textopacityLL.setVisibility(View.GONE);
                    sizeLL.setVisibility(View.GONE);
                    textureLL.setVisibility(View.GONE);

                }
            }
        });
        stext_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                colorIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (colorLL.getVisibility() == View.GONE) {
                    colorGV.setVisibility(View.GONE);
                    colorGV.setVisibility(View.VISIBLE);
                    colorLL.setVisibility(View.VISIBLE);
                    fontLL.setVisibility(View.GONE);
                    textbgLL.setVisibility(View.GONE);
                    sizeLL.setVisibility(View.GONE);
                    textopacityLL.setVisibility(View.GONE);
                    textureLL.setVisibility(View.GONE);

                }
            }
        });
        stext_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                bgIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (textbgLL.getVisibility() == View.GONE) {
                    textbgLL.setVisibility(View.VISIBLE);
                    fontLL.setVisibility(View.GONE);
                    sizeLL.setVisibility(View.GONE);
                    colorLL.setVisibility(View.GONE);
                    textopacityLL.setVisibility(View.GONE);
                    textureLL.setVisibility(View.GONE);

                }
            }
        });
        // The shadow tab toggles a shadow and has no panel of its own. Because noShadow starts as
        // true, the first tap adds the shadow.
        stext_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                stext_shadow_img.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Adds a black shadow with radius 5, offset 1 px left and 1 px down. The else
                // branch uses radius 0, which removes the shadow layer. noShadow records which
                // state the preview is in.
                if (noShadow) {
                    resultTextview.setShadowLayer(5, -1, 1, Color.BLACK);
                    stext_shadow_img.setImageResource(R.drawable.ic_shdow2);
                    noShadow = false;
                } else {
                    stext_shadow_img.setImageResource(R.drawable.ic_shadow_fill);
                    resultTextview.setShadowLayer(0, 0, 0, Color.WHITE);
                    noShadow = true;
                }

            }
        });


        stext_opacity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                opacityIcon.setColorFilter(getResources().getColor(R.color.colorAccent));

                if (textopacityLL.getVisibility() == View.GONE) {
                    textopacityLL.setVisibility(View.VISIBLE);
                    fontLL.setVisibility(View.GONE);
                    colorLL.setVisibility(View.GONE);
                    textbgLL.setVisibility(View.GONE);
                    sizeLL.setVisibility(View.GONE);
                    textureLL.setVisibility(View.GONE);

                }
            }
        });

        stext_size.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                sizeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));

                if (sizeLL.getVisibility() == View.GONE) {
                    sizeLL.setVisibility(View.VISIBLE);
                    fontLL.setVisibility(View.GONE);
                    colorLL.setVisibility(View.GONE);
                    textbgLL.setVisibility(View.GONE);
                    textureLL.setVisibility(View.GONE);
                    textopacityLL.setVisibility(View.GONE);

                }
            }
        });
        stext_bg_texture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(AddTextActivity2.this);

                resetallicon();
                textureIcon.setColorFilter(getResources().getColor(R.color.colorAccent));

                if (textureLL.getVisibility() == View.GONE) {
                    textureLL.setVisibility(View.VISIBLE);
                    fontLL.setVisibility(View.GONE);
                    colorLL.setVisibility(View.GONE);
                    textbgLL.setVisibility(View.GONE);
                    textopacityLL.setVisibility(View.GONE);
                    sizeLL.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * Tints all seven tab icons white, including the shadow image. Callers then tint the one
     * active icon with the accent color.
     */
    public void resetallicon() {
        fontIcon.setColorFilter(getResources().getColor(R.color.white));
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        stext_shadow_img.setColorFilter(getResources().getColor(R.color.white));
        bgIcon.setColorFilter(getResources().getColor(R.color.white));
        opacityIcon.setColorFilter(getResources().getColor(R.color.white));
        sizeIcon.setColorFilter(getResources().getColor(R.color.white));
        textureIcon.setColorFilter(getResources().getColor(R.color.white));
    }

    /**
     * Uses the same color array as the text colors. The chosen color fills the whole preview's
     * bounds and ends up as the background of the captured bitmap.
     */
    private void initialbglist() {

        TextBackgroundAdapter textBackgroundAdapter = new TextBackgroundAdapter(this, textcolorarr);
        bgGV.setAdapter(textBackgroundAdapter);
        bgGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultTextview.setBackgroundColor(textcolorarr[position]);
                TextBackgroundAdapter.selectedPosition = position;
                textBackgroundAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Lists the files in the "font" asset folder and prefixes each name so that
     * Typeface.createFromAsset can open it, for example "a.ttf" becomes "font/a.ttf". If the
     * listing throws, FONTS keeps its previous value. If that value is null, no font list is set
     * up.
     */
    private void initialfontlist() {
        try {
            FONTS = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (FONTS != null) {
            for (int i = 0; i < FONTS.length; i++) {
                FONTS[i] = "font/" + FONTS[i];
            }

            FontAdapter    fontAdapter = new FontAdapter(this, FONTS);
            fontGV.setAdapter(fontAdapter);
            fontGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    resultTextview.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
                    // Records that a font was picked, and its index.
                    fontChanged = true;
                    fontValue = position;
                    FontAdapter.selectedPosition = position;
                    fontAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Set by the font list's click handler.
     */
    boolean fontChanged;
    int fontValue;

    /**
     * True while the preview has no shadow. The shadow tab flips it on each tap.
     */
    boolean noShadow = true;

    /**
     * The texture panel, assigned in initials and shown by the texture tab.
     */
    LinearLayout textureLL;


}
