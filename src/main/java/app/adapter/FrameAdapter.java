/*
 * Shows a thumbnail row for each frame file name, building an asset URI under frames/ and handing
 * it to c_2 with an f_2 option chain and the launcher icon resource. The selection mark comes from
 * FrameEditor.selectedFrameIndex and is never reset here, so it stays on every redraw while that
 * index is unchanged.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import h1.f_2;
import l0.c_2;

import vector.media.diwaliphotoframe.app.AppCont.Activity.FrameEditor;
import vector.media.diwaliphotoframe.app.R;

public class FrameAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> framePaths;

    public FrameAdapter(Context context, ArrayList<String> framePaths) {
        this.context = context;
        this.framePaths = framePaths;
    }

    @Override
    public int getCount() {
        return framePaths.size();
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
        View row = inflater.inflate(R.layout.overlay_item, null);

        ImageView frame_img_item = row.findViewById(R.id.color_img);
        ImageView selected = row.findViewById(R.id.selected);

        c_2.e(context).a("file:///android_asset/frames/" + framePaths.get(i))
                .a(new f_2().h().a(R.mipmap.ic_launcher)).a(frame_img_item);

        // -1 hides every mark; any other index marks just the row at that position.
        if (FrameEditor.selectedFrameIndex==-1||i!=FrameEditor.selectedFrameIndex) {
            selected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
