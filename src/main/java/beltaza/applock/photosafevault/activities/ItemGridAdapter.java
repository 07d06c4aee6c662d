/*
 * Feeds a grid with at most six cells taken from a GridItem list, starting at an offset fixed at
 * construction. getCount sets the window size, and getView maps cell position i to entry offset +
 * i. It writes the entry's title into grid_text and has Picasso load its image URL into grid_image
 * in the grid_single layout. The adapter keeps the caller's list, so offset must stay at or below
 * the list size while the grid is shown.
 */
package beltaza.applock.photosafevault.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import beltaza.applock.photosafevault.R;

public class ItemGridAdapter extends BaseAdapter {
    ArrayList<GridItem> items;
    private Context context;
    /**
     * Index of the first list entry shown, so cell 0 shows items.get(offset).
     */
    int offset = 0;

    public ItemGridAdapter(Context context, ArrayList<GridItem> itemList, int offset) {
        this.context = context;
        items = itemList;
        this.offset = offset;
    }

    @Override
    public int getCount() {
        // Six at most: the list's entries from offset on.
        return Math.min(6, items.size() - offset);
    }

    @Override
    public Object getItem(int i) {
        // Always null, so getView reads entries straight from items.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;
        // A cell is inflated only when none is passed in; text and image are set on either.
        if (view == null) {
            gridView = layoutInflater.inflate(R.layout.grid_single, null);
        } else
            gridView = view;
        TextView textView = (TextView) gridView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);

        // With 10 items and offset 6, getCount gives min(6, 4) = 4, and cells 0 to 3 show entries
        // 6 to 9.
        textView.setText(items.get(offset + i).title);
        String url = items.get(offset + i).getImageUrl();
        Picasso.with(context).load(url).into(imageView);
        return gridView;
    }
}
