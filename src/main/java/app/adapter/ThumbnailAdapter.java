/*
 * Displays a filter thumbnail for each name under the thumbs asset folder, passing the asset URI
 * to c_2.a(activity) and calling b(0.1f) before binding the image. The owning MainActivity doubles
 * as the ItemSelectListener, so a click on a row's mark calls back into the activity with that
 * position. MainActivity.selectedFilterIndex decides the marked row, and row 0 is never marked.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import l0.c_2;
import l0.j_2;

import app.listener.ItemSelectListener;
import vector.media.diwaliphotoframe.app.AppCont.Activity.MainActivity;
import vector.media.diwaliphotoframe.app.R;

public class ThumbnailAdapter extends BaseAdapter {
    MainActivity activity;
    ArrayList<String> items;
    ItemSelectListener listener;

    public ThumbnailAdapter(MainActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        // This assignment compiles only because MainActivity implements ItemSelectListener, so the
        // activity itself receives the callbacks.
        listener = activity;

    }

    @Override
    public int getCount() {
        return this.items.size();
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
    @SuppressLint({"ViewHolder"})
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.color_item2, null);
        ImageView image = row.findViewById(R.id.color_img);
        ImageView selected = row.findViewById(R.id.selected);
        j_2<Drawable> thumbnail = c_2.a(activity).a("file:///android_asset/thumbs/"+ items.get(i));
        thumbnail.b(0.1f);
        thumbnail.a(image);

        // The listener sits on the mark view, which is GONE on every unmarked row; a GONE view
        // receives no clicks, so only the marked row can fire it.
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(i);
            }
        });
        int selectedFilterIndex = MainActivity.selectedFilterIndex;

        // For example, with selectedFilterIndex 2 only row 2 shows the mark; with 0 or -1 no row
        // does.
        if (selectedFilterIndex == -1 || i != selectedFilterIndex ||  i==0) {
            selected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
