package com.fentetix.lawallyester;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.a.a.g;

import com.bumptech.glide.load.n.j;

import java.util.List;

/**
 * Grid adapter over a list it does not copy. The caller's list is read on every getCount and
 * getView.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<ArtItem> items;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener listener;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A recycled view is reused when given. Inflating with attachToRoot false leaves adding
        // the view to the GridView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }


        ImageView thumbImageView = convertView.findViewById(R.id.item_img);

        c.a.a.c_2.t(context)
                .q(items.get(position).getUrl())
                .e(j.a)
                .W(g.IMMEDIATE)
                .V(R.drawable.rotate)
                .g(R.drawable.error)
                .e0(60000)
                .v0(thumbImageView);

        // A new listener is set on every bind so a recycled view reports the position it now
        // shows, not its old one.
        thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        return convertView;

    }
}
