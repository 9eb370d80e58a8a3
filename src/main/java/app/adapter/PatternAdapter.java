/*
 * Displays each drawable resource id from patterns as an image row, with an optional check mark.
 * It holds an AppCompatActivity rather than a plain Context, used only to reach the inflater
 * service. The static selectedPosition marks one row on the next render and is set back to -1 once
 * that row is drawn.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import vector.media.diwaliphotoframe.app.R;

public class PatternAdapter extends BaseAdapter {

    int[] patterns ;

    /**
     * Static and shared by every instance; -1 means nothing to mark.
     */
    public static int selectedPosition= -1;

    AppCompatActivity activity;
    public PatternAdapter(AppCompatActivity activity, int[] patterns) {
        this.activity = activity;
        this.patterns = patterns;

    }

    @Override
    public int getCount() {
        return patterns.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view_pattern = inflater.inflate(R.layout.patturn_item, null);
        ImageView imageView= (ImageView) view_pattern.findViewById(R.id.patturnimg);
        // patterns holds resource ids, so setImageResource loads each drawable directly, with no
        // tint applied.
        imageView.setImageResource(patterns[i]);
        ImageView selected = (ImageView) view_pattern.findViewById(R.id.selected);
        if(selectedPosition!=-1&&(i==selectedPosition)){
            selected.setVisibility(View.VISIBLE);
            selectedPosition=-1;
        }else {
            selected.setVisibility(View.GONE);
        }
        return view_pattern;
    }
}
