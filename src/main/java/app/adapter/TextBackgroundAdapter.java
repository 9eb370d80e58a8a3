/*
 * Builds one tinted swatch per color int for picking a text background, clipping each image to its
 * outline. The static selectedPosition marks the row at that index on the next render and then
 * drops back to -1, so callers must set it again before each refresh that should show the mark.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import vector.media.diwaliphotoframe.app.R;

public class TextBackgroundAdapter extends BaseAdapter {
Context context;
int[] colors ;
/**
 * Static, shared by every instance; -1 means no mark.
 */
public static int  selectedPosition= -1;

    public TextBackgroundAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        // Row count equals the color array length; an empty array yields no rows.
        return  colors.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")@Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.textbg_item, null);
        ImageView imageView = row.findViewById(R.id.bg_img);
        imageView.setColorFilter(colors[i]);
        imageView.setClipToOutline(true);
        ImageView selected =  row.findViewById(R.id.selected);
        if(selectedPosition!=-1&&(i==selectedPosition)){
            selected.setVisibility(View.VISIBLE);
            selectedPosition=-1;
        }else {
            selected.setVisibility(View.GONE);
        }
        return row;
    }
}
