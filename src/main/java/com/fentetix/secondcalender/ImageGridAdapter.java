/*
 * Feeds a GridView: each cell inflates list_item when needed, loads its item's URL into item_img
 * with Glide, and reports taps on that image by position to the listener passed in. The list is
 * held by reference, so count and contents follow the caller's list.
 */
package com.fentetix.secondcalender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Adapter for listing image items in a grid.
 */

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageItem> items;
    private ItemClickListener listener;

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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates only when the grid offers no recycled view.
        if (null == v) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.list_item, parent, false);
        }

        ImageView imageView = v.findViewById(R.id.item_img);
        // Caches source and transformed data on disk, shows the rotate placeholder while loading
        // and the error drawable on failure, and times out after 60000 ms.
        Glide.with(context)
                .load(items.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.rotate)
                .error(R.drawable.error)
                .timeout(60000)
                .into(imageView);
        // Set again on every bind, so a recycled view reports its current position.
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
