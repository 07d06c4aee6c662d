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

/**
 * Shows a fixed window of three items from the shared list, starting at offset.
 */
public class CompactItemGridAdapter extends BaseAdapter {

    private Context context;
    ArrayList<GridItem> items;
    int offset = 0;

    public CompactItemGridAdapter(Context context, ArrayList<GridItem> itemList, int i) {
        this.context = context;
        items = itemList;
        offset = i;
    }

    @Override
    public int getCount() {
        // Always three, so the list must hold at least offset + 3 items. With offset 3 that is 6
        // items, or get throws IndexOutOfBoundsException.
        return 3;
    }

    @Override
    public Object getItem(int i) {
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
        // Text and image are set only when a new cell is inflated. A view passed in is returned as
        // it is.
        if (view == null) {

            gridView = new View(context);
            gridView = layoutInflater.inflate(R.layout.grid_single1, null);
            TextView textView = (TextView) gridView.findViewById(R.id.grid_text);
            ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);

            // Grid position i reads list index offset + i; offset 3 and i 1 give index 4.
            textView.setText(items.get(offset + i).title);
            String url = items.get(offset + i).getImageUrl();
            Picasso.with(context).load(url).into(imageView);
        } else
            gridView = view;
        return gridView;

    }
}
