/*
 * Supplies one swatch row per color int to an Android adapter view, tinting each row's image with
 * its color. The static selectedPosition is the only link to callers: set it before a redraw and
 * getView marks the row at that index, while -1 or an index matching no row leaves every mark
 * hidden.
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

public class ColorAdapter extends BaseAdapter {
    /**
     * Static, so every ColorAdapter shares it; -1 means there is no row to mark.
     */
    public static int selectedPosition= -1;

    Context context;
    int[] colors ;
    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;

    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the color value.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")@Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the passed-in view is ignored, so no state
        // carries over between rows.
        View row = inflater.inflate(R.layout.color_item2, null);
        ImageView color_img = row.findViewById(R.id.color_img);
        ImageView selected = row.findViewById(R.id.selected);
        color_img.setColorFilter(colors[i]);
        color_img.setClipToOutline(true);
        // the selection mark is shown once, then cleared
        if(selectedPosition!=-1&&(i==selectedPosition)){
            selected.setVisibility(View.VISIBLE);
            selectedPosition=-1;
        }else {
            selected.setVisibility(View.GONE);
        }

        return row;
    }
}
