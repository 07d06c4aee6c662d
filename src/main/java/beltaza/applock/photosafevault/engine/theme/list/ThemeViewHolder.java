/*
 * Looks up a theme row's name label, select button and two color swatch views once, so
 * ThemeAdapter can fill them on every bind without repeated lookups; fields are package-private
 * for the adapter.
 */
package beltaza.applock.photosafevault.engine.theme.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import beltaza.applock.photosafevault.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    Button selectButton;
    View accentPreview;
    View primaryPreview;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.theme_item_name);
        selectButton = (Button) itemView.findViewById(R.id.theme_item_select_button);
        accentPreview = itemView.findViewById(R.id.theme_item_preview_color_accent);
        primaryPreview = itemView.findViewById(R.id.theme_item_preview_color_primary);
    }
}
