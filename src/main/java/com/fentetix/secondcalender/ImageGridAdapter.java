package com.fentetix.secondcalender;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.a.a.c_2;
import c.a.a.g;
import c.a.a.i;

import com.bumptech.glide.load.n.j;

import java.util.List;

/**
 * Adapter for listing image items in a grid.
 */

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageItem> items;
    private ItemClickListener listener;

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the grid
     * redraws.
     */
    ImageGridAdapter(Context context, List<ImageItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates only when no recycled view is given. The image and click listener are set again
        // on every bind.
        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.list_item, parent, false);
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.item_img);
        // The request is rebuilt on each bind from the item at this position, including when the
        // view is recycled.
        i<Drawable> Url = c_2.t(context)
                .q(items.get(position).getUrl())
                .e(j.a)
                .U(g.IMMEDIATE)
                .T(R.drawable.rotate)
                .i(R.drawable.error)
                .c0(60000);
       Url.t0(imageView);
        // A new listener is set on each bind, so a recycled view reports its current position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        return v;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
