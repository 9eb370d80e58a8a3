/*
 * Builds one text row per asset font path, loading each font from the app's assets and applying it
 * to that row's text. The static selectedPosition picks one row to draw in the accent color.
 * getView resets it to -1 after coloring that row, so a later redraw shows no highlight unless
 * callers set it again.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vector.media.diwaliphotoframe.app.R;

public class FontAdapter extends BaseAdapter {
    Context context;
  String[]fontPaths;
  /**
   * Shared by all instances because it is static; -1 means no highlight.
   */
  public static int selectedPosition=-1;


    public FontAdapter(Context context, String[]fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.font_item2, null);

        TextView fonttv = row.findViewById(R.id.font_tv);
        // The font file is read from assets each time a row is built; nothing is cached here.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[i]);
        fonttv.setTypeface(typeface);
        if (selectedPosition!=-1){
            if (selectedPosition==i){
                fonttv.setTextColor(context.getResources().getColor(R.color.colorAccent));
                selectedPosition=-1;
            }
        }

        return row;
    }
}
