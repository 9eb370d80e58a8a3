/*
 * Shows a thumbnail for each sticker file under the stickers asset folder, passing the asset URI
 * through c_2 with an f_2 option chain and the launcher icon resource. The mark (imgSelecter)
 * reflects FrameEditor.selectedStickerIndex, read on each getView and never changed by the
 * adapter, so it persists across redraws until the editor updates it.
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

public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> stickerPaths;

    public StickerAdapter(Context context, ArrayList<String> stickerPaths) {
        this.context = context;
        this.stickerPaths = stickerPaths;
    }

    @Override
    public int getCount() {
        return stickerPaths.size();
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
        View row = inflater.inflate(R.layout.sticker_item, null);
        ImageView selected =  row.findViewById(R.id.imgSelecter);
        // A row index is never negative, so a value of -1 simply matches no row and all marks stay
        // hidden.
        if (i==FrameEditor.selectedStickerIndex){
            selected.setVisibility(View.VISIBLE);
        }else {
            selected.setVisibility(View.GONE);
        }

        ImageView sticker_img_item = row.findViewById(R.id.color_img);
        c_2.e(context).a("file:///android_asset/stickers/" + stickerPaths.get(i))
                .a(new f_2().h().a(R.mipmap.ic_launcher)).a(sticker_img_item);

        return row;
    }
}
