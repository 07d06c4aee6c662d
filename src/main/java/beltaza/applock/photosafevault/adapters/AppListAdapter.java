/*
 * Binds a list of installed packages to rows that show the app's icon, its label and a lock
 * switch. Each row reads its data from AppIcons and AppLockStore by package name. A tap anywhere
 * on the row flips the stored lock state in AppLockStore. The switch is then set from the store
 * again, so it shows what the store holds rather than a separate local toggle.
 */
package beltaza.applock.photosafevault.adapters;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.apps.AppIcons;
import beltaza.applock.photosafevault.prefs.AppLockStore;

/**
 * One row per app: icon, label and its lock; a tap on the row locks or unlocks the app.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Keeps the three child views of an app_item row so that binding does not search for them
     * again.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat lock;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            name = (TextView) itemView.findViewById(R.id.app_name);
            lock = (SwitchCompat) itemView.findViewById(R.id.app_lock);
        }
    }

    /**
     * The list is kept as given, and its order is the row order: position indexes straight into
     * it.
     */
    private final List<PackageInfo> apps;
    private final Activity activity;

    public AppListAdapter(List<PackageInfo> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new AppViewHolder(activity.getLayoutInflater().inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        // Each bind sets a new click listener, so a recycled row acts on the app it now shows;
        // packageName is final so that the listener can capture it.
        final String packageName = apps.get(position).packageName;
        holder.icon.setImageDrawable(AppIcons.getIcon(packageName));
        holder.name.setText(AppIcons.getAppName(packageName));
        holder.lock.setChecked(AppLockStore.isAppLocked(packageName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppLockStore.isAppLocked(packageName)) {
                    AppLockStore.unlockApp(packageName);
                } else {
                    AppLockStore.lockApp(packageName);
                }
                // The state is read back from the store rather than inverted, so the switch
                // matches whatever lockApp or unlockApp left behind.
                holder.lock.setChecked(AppLockStore.isAppLocked(packageName));
            }
        });
    }
}
