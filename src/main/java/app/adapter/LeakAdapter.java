/*
 * Lists the overlay files under the leaks asset folder, one row each, passing each asset URI to
 * c_2 and calling b(0.1f) on the result before binding it to the row's image. The mark follows
 * MainActivity.selectedLeakIndex, read fresh on every getView and never cleared by the adapter.
 * Position 0 never shows a mark, even when it is the selected index.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import l0.c_2;
import l0.j_2;

import vector.media.diwaliphotoframe.app.AppCont.Activity.MainActivity;
import vector.media.diwaliphotoframe.app.R;

public class LeakAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> leakPaths;

    public LeakAdapter(Context context, ArrayList<String> leakPaths) {
        this.context = context;
        this.leakPaths = leakPaths;
    }

    @Override
    public int getCount() {
        return leakPaths.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.overlay_item, null);

        ImageView leak_img_item = row.findViewById(R.id.color_img);
        ImageView selected = row.findViewById(R.id.selected);
        // Logs each row's path at error level on every bind.
        Log.e("mjmjmj"," paths of leak= " +leakPaths.get(i));
        j_2<Drawable> leakThumb =  c_2.e(context).a("file:///android_asset/leaks/" + leakPaths.get(i));
        leakThumb.b(0.1f);
        leakThumb.a(leak_img_item);


        int selectedOverlayIndex = MainActivity.selectedLeakIndex;

        // Three cases hide the mark: no selection (-1), a different row, or row 0; for example
        // with selectedLeakIndex 3 only row 3 shows it, but with 0 no row does.
        if (selectedOverlayIndex == -1 || i != selectedOverlayIndex ||  i==0) {
            selected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
