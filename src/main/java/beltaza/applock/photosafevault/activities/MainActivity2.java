/*
 * Lists the launchable apps with lock state and lets the user switch between all apps and locked
 * apps only. LoadAppsTask fills installedApps off the UI thread, then sets the adapter and
 * registers a broadcast receiver that keeps the locked-app count label current. On first use, a
 * dialog offers to lock a fixed set of packages and then reloads the list. A second task posts
 * this app's package name to a server, parses a JSON list of recommended apps into
 * recommendedApps, and binds it to a ListView whose items open the app's store page. Both tasks
 * are started from onCreate.
 */
package beltaza.applock.photosafevault.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.adapters.AppListAdapter;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.data.InstalledApps;
import beltaza.applock.photosafevault.engine.theme.ThemeStorage;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SearchView callbacks return false and do no filtering; the only click handled is the back
 * button.
 */
public class MainActivity2 extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    private CircleProgressBar loadingBar;

    private RecyclerView recyclerView;
    private AppListAdapter appAdapter;
    private LoadAppsTask appLoadTask;

    private LinearLayout sortingTab;

    private TextView lockedAppsText;
    private TextView allAppsText;

    private RelativeLayout lockedAppsTab;
    private RelativeLayout allAppsTab;
    /**
     * Replaced wholesale by the background load. The tab handlers build their lists from whatever
     * it holds at that moment, which is the initial empty list if a tab is tapped before loading
     * finishes.
     */
    private List<PackageInfo> installedApps = new ArrayList<>();

    /**
     * 0 while the all-apps tab is selected, 1 while the locked-apps tab is selected.
     */
    private int filterMode = 0;
    private int lockedCount = 0;

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Returning false leaves the query change to the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Builds a new list and keeps the input order. Each package is checked against AppLockStore
     * when called, so the result reflects the current locks.
     */
    private List<PackageInfo> getLockedApps(List<PackageInfo> apps) {
        List<PackageInfo> list = new ArrayList<>();
        for (PackageInfo pi : apps) {
            if (AppLockStore.isAppLocked(pi.packageName)) {
                list.add(pi);
            }
        }
        return list;
    }

    /**
     * Matches a case-insensitive substring of the package name, not of the app label. For example
     * "Mail" becomes "mail", which matches "org.sample.mailer". An empty name matches every entry,
     * so the result is a full copy of the list.
     */
    private List<PackageInfo> filterByName(List<PackageInfo> names, String name) {
        name = name.toLowerCase();

        List<PackageInfo> list = new ArrayList<PackageInfo>();

        for (PackageInfo pi : names) {
            if (pi.packageName.toLowerCase().contains(name)) {
                list.add(pi);
            }
        }

        return list;
    }

    String signatureHash = "";
    /**
     * Filled by fetchRecommendedApps on the background thread and read by showRecommended and the
     * item click handler on the UI thread once the task finishes.
     */
    ArrayList<GridItem> recommendedApps = new ArrayList<>();

    /**
     * Hashes each signing certificate with MD5 and Base64-encodes it. Each pass overwrites the
     * previous value, so with several signatures only the last one's hash is returned.
     * Base64.DEFAULT ends the output with a line break, which trim removes. Any exception leaves
     * the result as the empty string.
     */
    private String getSignatureHash() {
        String signatureHash = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signature.toByteArray());
                signatureHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }
            signatureHash = signatureHash.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureHash;
    }

    /**
     * Must run before LoadAppsTask executes, because its onPreExecute touches the list, tab and
     * progress views on the calling thread.
     */
    private void bindViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.app_recyclerview);
        recyclerView.setLayoutManager(layoutManager);

        loadingBar = (CircleProgressBar) findViewById(R.id.AppLoadingProgressBar);
        loadingBar.setColorSchemeColors(ThemeStorage.getColorAccent());

        allAppsTab = (RelativeLayout) findViewById(R.id.filter_tab_allapps);
        lockedAppsTab = (RelativeLayout) findViewById(R.id.filter_tab_lockedapps);

        allAppsText = (TextView) findViewById(R.id.filter_tab_allapps_text);
        lockedAppsText = (TextView) findViewById(R.id.filter_tab_lockedapps_text);

        sortingTab = (LinearLayout) findViewById(R.id.filter_tab);
    }

    private void bindTabListeners() {

        allAppsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllApps();
            }
        });


        lockedAppsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLockedApps();
            }
        });
    }

    /**
     * Passing "" to filterByName keeps every app, so the list shown is a copy of installedApps.
     * The selected tab gets the accent text color and the other a grey one.
     */
    private void showAllApps() {
        filterMode = 0;

        allAppsTab.setBackgroundColor(Color.parseColor("#202020"));
        lockedAppsTab.setBackgroundColor(Color.parseColor("#FF262626"));

        allAppsText.setTextColor(ThemeStorage.getColorAccent());
        lockedAppsText.setTextColor(Color.parseColor("#A0A0A0"));

        List<PackageInfo> current = filterByName(installedApps, "");

        appAdapter.notifyDataSetChanged();
        // A fresh adapter is set, rather than the old one updated, so the RecyclerView rebinds to
        // the new list.
        appAdapter = new AppListAdapter(current, this);
        recyclerView.setAdapter(appAdapter);
    }

    /**
     * Shows only locked apps, worked out from installedApps at the moment of the tap. The list is
     * not recomputed when the lock broadcasts arrive; only the count label is.
     */
    private void showLockedApps() {
        filterMode = 1;

        lockedAppsTab.setBackgroundColor(Color.parseColor("#202020"));
        allAppsTab.setBackgroundColor(Color.parseColor("#FF262626"));

        lockedAppsText.setTextColor(ThemeStorage.getColorAccent());
        allAppsText.setTextColor(Color.parseColor("#A0A0A0"));

        appAdapter = new AppListAdapter(getLockedApps(installedApps), this);
        recyclerView.setAdapter(appAdapter);
    }

    /**
     * onPreExecute hides the list and shows the spinner; doInBackground loads the apps off the UI
     * thread; onPostExecute on the UI thread shows the list and wires up lock-count updates.
     */
    class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the background thread and assigns installedApps, which the UI thread reads only
         * after onPostExecute.
         */
        protected Void loadInstalledApps(Void... objects) {
            installedApps = InstalledApps.getLaunchableApps();
            return null;
        }

        /**
         * Always opens on the all-apps list, whichever tab was selected before a reload.
         */
        protected void onLoadFinished(Void v) {
            super.onPostExecute(v);

            recyclerView.setVisibility(View.VISIBLE);
            sortingTab.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);

            appAdapter = new AppListAdapter(installedApps, MainActivity2.this);
            recyclerView.setAdapter(appAdapter);

            // Registers before the count is first read, so a lock change after this point also
            // updates the label. The receiver's null check means a reload does not register a
            // second one.
            registerLockReceiver();
            refreshLockedCount();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //set UI. Hide the RecyclerView and show Progress Loader.
            recyclerView.setVisibility(View.GONE);
            sortingTab.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadFinished(result);
        }
    }

    /**
     * Both buttons record that the dialog was shown, and setCancelable(false) stops it being
     * dismissed any other way, so the prompt does not come back on the next onCreate.
     */
    private void showRecommendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.lock_recommended_apps);
        builder.setMessage(R.string.lock_recommended_apps_detail);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                ArrayList<String> ids = new ArrayList<>();

                ids.add("com.facebook.katana");
                ids.add("com.instagram.android");
                ids.add("com.snapchat.android");
                ids.add("com.facebook.orca");
                ids.add("com.whatsapp");
                ids.add("com.google.android.talk");
                ids.add("com.viber.voip");
                ids.add("com.skype.raider");
                ids.add("com.turkcell.bip");
                ids.add("com.twitter.android");
                ids.add("com.google.android.apps.photos");
                ids.add("com.android.settings");
                ids.add("com.turkcell.bip");
                ids.add("com.estrongs.android.pop");
                ids.add("com.google.android.apps.plus");
                ids.add("tv.periscope.android");
                ids.add("com.google.android.apps.messaging");
                ids.add("com.tencent.mm");
                ids.add("jp.naver.line.android");
                ids.add("com.android.mms");
                ids.add("com.sec.android.gallery3d");
                ids.add("com.sec.android.app.myfiles");
                // Locks each listed package id, whether or not that app is installed.
                for (String id : ids) {
                    AppLockStore.lockApp(id);
                }

                // The current load is stopped and a new one started, so the list and count are
                // rebuilt with the new locks. onCreate starts appLoadTask before it shows this
                // dialog, so it is set here.
                appLoadTask.cancel(true);
                appLoadTask = new LoadAppsTask();
                appLoadTask.execute();

                Toast.makeText(MainActivity2.this, R.string.recommended_apps_locked, Toast.LENGTH_SHORT).show();
                AppLockStore.setRecommendedDialogShown();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppLockStore.setRecommendedDialogShown();
            }
        });
        builder.setIcon(R.drawable.mic_warning);
        builder.show();
    }

    private BroadcastReceiver lockReceiver;

    /**
     * Any lock or unlock broadcast updates the locked count. A failure to register is swallowed.
     * One receiver serves every reload of the list; onDestroy unregisters it.
     */
    private void registerLockReceiver() {
        if (lockReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("APP_LOCKED");
        filter.addAction("APP_UNLOCKED");

        lockReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                refreshLockedCount();
            }
        };

        try {
            registerReceiver(lockReceiver, filter);
        } catch (Exception ex) {
        }
    }

    ListView listView;

    /**
     * Runs on RecommendedAppsTask's background thread. It posts a form with the field pid set to
     * this app's package name, expects a JSON object with an app_list array, and appends one
     * GridItem per entry. Any exception is printed and stops the parsing, which keeps the items
     * already added. The finally block shuts down the client's connections on every path.
     */
    public void fetchRecommendedApps() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;

        try {
            HttpPost httppost = new HttpPost("https://recommendations.example/www/app_beauty.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("pid", getPackageName()));
            try {
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Execute HTTP Post Request
            try {
                response = httpclient.execute(httppost);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String myResult = EntityUtils.toString(response.getEntity());
            Log.w("msg", myResult);
            JSONObject jsonresult = null;
            try {
                jsonresult = new JSONObject(myResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each entry must have app_name, package_name and infinity_icon. A missing key throws
            // and ends the loop at that entry.
            JSONArray jArray = jsonresult.getJSONArray("app_list");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);
                String appName = obj.getString("app_name");
                String packageName = obj.getString("package_name");
                String iconUrl = obj.getString("infinity_icon");
                GridItem gridItem = new GridItem();
                gridItem.setTitle(appName);
                // The package name is stored as the description; the click handler in
                // showRecommended reads it back to build the store link.
                gridItem.setDescription(packageName);
                gridItem.setImageUrl(iconUrl);
                recommendedApps.add(gridItem);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Takes a string argument it does not use and always returns null; its only output is what
     * fetchRecommendedApps adds to recommendedApps.
     */
    class RecommendedAppsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The connectivity check runs on the background thread. With no active connection
            // nothing is fetched and recommendedApps stays empty.
            if (isNetworkAvailable()) {
                fetchRecommendedApps();
            }
            return null;
        }

        /**
         * Runs on the UI thread from onPostExecute. With an empty list the ListView is not looked
         * up or bound.
         */
        protected void showRecommended(String result) {

            if (recommendedApps.size() > 0) {
                CompactItemGridAdapter adapter = new CompactItemGridAdapter(MainActivity2.this, recommendedApps, 0);
                listView = (ListView) findViewById(R.id.Listdata);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (recommendedApps.size() > 0) {
                            try {
                                // Opens the store app through a market: link built from the stored
                                // package name. If no app handles that link, the catch opens the
                                // web store page for the same id.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + recommendedApps.get(position).getDescription())));
                            } catch (ActivityNotFoundException ex) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + recommendedApps.get(position).getDescription())));
                            }
                        }
                    }
                });
            }
        }

        @Override
        protected void onPostExecute(String s) {
            showRecommended(s);
        }
    }

    /**
     * True only when there is an active network and it reports itself as connected; no network at
     * all counts as unavailable.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void refreshLockedCount() {
        lockedCount = AppLockStore.getLockedAppCount();
        // The label is the locked_apps string followed by the count in parentheses, e.g. a count
        // of 3 gives the string's text plus " (3)".
        lockedAppsText.setText(getResources().getText(R.string.locked_apps) + " (" + lockedCount + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is set only once registerLockReceiver has run, which happens after the
        // first load finishes; before that there is nothing to unregister.
        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * setContentView comes first so that bindViews can find the views. The recommendations task is
     * started before bindViews; this works because its onPreExecute touches no views and its
     * result is handled later on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The hash is kept in the field; nothing else in this class reads it.
        signatureHash = getSignatureHash();
        new RecommendedAppsTask().execute("");

        bindViews();
        bindTabListeners();

        appLoadTask = new LoadAppsTask();
        appLoadTask.execute();

        // The dialog is shown after appLoadTask has been created and started, because its OK
        // button cancels and replaces that task.
        if (!AppLockStore.isRecommendedDialogShown()) {
            showRecommendedDialog();
        }

    }
}
