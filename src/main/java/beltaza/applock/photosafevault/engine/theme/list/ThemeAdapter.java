/*
 * Shows each Theme as a row with its name, primary and accent swatches and a select button.
 * Binding compares each row's key with the stored selection so the current theme's button is
 * disabled. Tapping another row saves all of that theme's fields through ThemeStorage, sets the
 * open-themes flag and returns to the main activity through AppUtils.
 */
package beltaza.applock.photosafevault.engine.theme.list;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.engine.theme.ThemeStorage;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.util.AppUtils;

public class ThemeAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Theme> themes;

    public ThemeAdapter(Activity activity, List<Theme> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is kept by reference, not copied.
        return themes.size();
    }

    /**
     * Reached through onCreateViewHolder; inflating with attachToRoot false lets the RecyclerView
     * attach the row itself.
     */
    public ThemeViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_item, viewGroup, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ThemeViewHolder) viewHolder, i);
    }

    /**
     * The click listener captures position, so a tap reads the theme at that index.
     */
    public void bindItem(ThemeViewHolder themeViewHolder, final int position) {
        themeViewHolder.nameView.setText(themes.get(position).name);
        themeViewHolder.primaryPreview.setBackgroundColor(Color.parseColor(themes.get(position).primaryColor));
        themeViewHolder.accentPreview.setBackgroundColor(Color.parseColor(themes.get(position).accentColor));
        // Both branches set text and enabled state because holders are reused, so a recycled row
        // never keeps a previous row's "selected" state.
        if (AppLockStore.getSelectedTheme().equals(themes.get(position).key)) {
            themeViewHolder.selectButton.setText(R.string.selected);
            themeViewHolder.selectButton.setEnabled(false);
        } else {
            themeViewHolder.selectButton.setText(R.string.select);
            themeViewHolder.selectButton.setEnabled(true);
        }
        themeViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeStorage.saveTheme(
                        themes.get(position).key,
                        themes.get(position).primaryColor,
                        themes.get(position).primaryDarkColor,
                        themes.get(position).accentColor,
                        themes.get(position).isDark);
                AppLockStore.setOpenThemes(true);
                AppUtils.returnToMainActivity(activity);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }
}
