/*
 * Queries PackageManager for activities that answer ACTION_MAIN with CATEGORY_LAUNCHER and turns
 * them into SelectableItem entries of package name and label. getItems returns an empty list until
 * loadItems runs. Each load replaces the list rather than appending to it, and getItems hands out
 * the live list, not a copy.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import beltaza.applock.photosafevault.encript.data.SelectableItem;

/**
 * Loads the launchable installed apps, one item per app.
 */
public class ItemLoader {
    private final Context context;
    private List<SelectableItem> items = new ArrayList<>();

    public ItemLoader(Context context) {
        this.context = context;
    }

    public void loadItems() {
        PackageManager pm = context.getPackageManager();
        Set<String> packages = new HashSet<>();
        items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // An app with several launcher activities appears once, because add returns false for
            // a package already seen. The label comes from the application, not the activity.
            if (packages.add(info.activityInfo.packageName)) {
                items.add(new SelectableItem(info.activityInfo.packageName,
                        info.activityInfo.applicationInfo.loadLabel(pm).toString()));
            }
        }
    }

    public List<SelectableItem> getItems() {
        return items;
    }
}
