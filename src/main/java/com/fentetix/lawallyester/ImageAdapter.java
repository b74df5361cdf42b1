/*
 * Feeds a list of ArtItem objects to a grid, loading each item's URL into a recycled cell with
 * Glide and reporting taps back by position through ItemClickListener. The caller's list is held
 * by reference and read on every getCount and getView call, so the grid reflects whatever that
 * list holds when it next redraws.
 */
package com.fentetix.lawallyester;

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

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<ArtItem> items;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener listener;

    /**
     * Holds all three references as given, without copying the list.
     */
    ImageAdapter(Context context, List<ArtItem> items, ItemClickListener listener) {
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
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A recycled cell is reused as it is; only a null convertView inflates a new list_item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }


        ImageView thumbImageView = convertView.findViewById(R.id.item_img);

        // Caches both the source and the decoded result on disk, shows the rotate drawable while
        // loading and the error drawable on failure, and gives up after 60000 ms.
        Glide.with(context)
                .load(items.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.rotate)
                .error(R.drawable.error)
                .timeout(60000)
                .into(thumbImageView);

        // A new listener is set on every bind, so a recycled cell reports the position it was last
        // bound to rather than its earlier one.
        thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        return convertView;

    }
}
