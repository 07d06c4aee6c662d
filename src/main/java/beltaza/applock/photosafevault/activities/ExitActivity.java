/*
 * Shows the exit screen: a native ad at the top and a grid of other apps that the user can tap to
 * open in the store app or, failing that, on the web. onCreate builds the ad and, when online, a
 * grid from GridItem.getItems(), then starts AdLoadTask. The task runs fetchAppList on a worker
 * thread, which appends entries from a remote JSON list to appList, and then rebuilds the grid on
 * the main thread. goExit closes every task and ends the process, while goNext opens HomeActivity.
 * The pause, resume and destroy callbacks use adView, so loadNativeAd must have run in onCreate
 * first.
 */
package beltaza.applock.photosafevault.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.R;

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

public class ExitActivity extends AppCompatActivity
{
    private static final String TAG = ExitActivity.class.getSimpleName();

    /**
     * Set both in onCreate and in AdLoadTask.showAppGrid, so a later build replaces the adapter
     * and click listener of the earlier one.
     */
    GridView gridView;
    /**
     * Created only in loadNativeAd; onPause, onResume and onDestroy dereference it without a null
     * check.
     */
    private NativeExpressAdView adView;
    boolean adLoaded=false;
    private DisplayMetrics displayMetrics;
    /**
     * Builds the native ad view in code, adds it to the container and starts loading it; the
     * layout must contain native_ad_container.
     */
    public void loadNativeAd() {

        LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_container);
        nativeAdLayout.setOrientation(LinearLayout.VERTICAL);
        adView = new NativeExpressAdView(this);
        // Full screen width, with 298 as the height passed to AdSize.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 298));

        adView.setAdUnitId(getString(R.string.native_placement));
        AdRequest.Builder builder = new AdRequest.Builder();

        // Only the emulator is marked as a test device, so real devices receive normal ad
        // requests.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        nativeAdLayout.addView(adView);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Blocking network call, so it is only run from AdLoadTask's worker thread. It posts this
     * package name, reads the "app_list" array from the JSON reply and appends one GridItem per
     * element. Every exception is printed and swallowed, so a failure just leaves appList as it
     * was.
     */
    public void fetchAppList()
    {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost;
        try
        {
            httpPost = new HttpPost("https://apps.example/www/app_list.php");

            final List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(3);

            // The server receives this app's package name under the form field "pid".
            nameValuePairs.add(new BasicNameValuePair("pid",getPackageName()));

            try
            {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            HttpResponse httpResponse=null;

            try
            {
                httpResponse = httpClient.execute(httpPost);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // If execute failed above, httpResponse is still null, so this throws, the outer catch
            // (Exception) ends the method and nothing is added.
            String response = EntityUtils.toString(httpResponse.getEntity());
            Log.w("msg", response);
            JSONObject jsonObject=null;
            try
            {
                jsonObject = new JSONObject(response);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // A reply that failed to parse leaves jsonObject null; the same outer catch then stops
            // the loop before any item is added.
            JSONArray jsonArray = jsonObject.getJSONArray("app_list");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject c = jsonArray.getJSONObject(i);
                String title = c.getString("app_name");
                // The package name is stored as the description; the click handlers build store
                // links from it.
                String desc = c.getString("package_name");
                String imgurl = c.getString("infinity_icon");
                GridItem item = new GridItem();
                item.setTitle(title);
                item.setDescription(desc);
                item.setImageUrl(imgurl);
                // Appends to whatever list appList refers to at this moment, without clearing it
                // first.
                appList.add(item);
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on every caught failure, so the client's connections are always
            // released.
            httpClient.getConnectionManager().shutdown();
        }
    }
    /**
     * Shared by the main thread and AdLoadTask's worker thread; onCreate may replace the list
     * before the task starts.
     */
    ArrayList<GridItem> appList=new ArrayList<GridItem>();
    /**
     * Takes a View so it can serve as a click handler. The steps go from gentle to forceful:
     * finish this screen, remove the task where supported, hide the task, start Exiter in a new
     * cleared task, then kill the process.
     */
    public void goExit(View view)
    {
        finish();
        // finishAndRemoveTask exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            finishAndRemoveTask();
        }
        moveTaskToBack(true);
        Intent exitIntent = new Intent(this, Exiter.class).addFlags (
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(exitIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void goNext(View view) {
        startActivity(new Intent(ExitActivity.this,HomeActivity.class));
    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    protected boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    /**
     * The grid is built here only when online and the list already has entries; otherwise
     * AdLoadTask's result may build it later. With no network, the nointernet view is shown
     * instead.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        displayMetrics = new DisplayMetrics();
        loadNativeAd();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (isNetworkConnected()) {
            appList = GridItem.getItems();
            if (appList.size() > 0) {
                ItemGridAdapter adapter = new ItemGridAdapter(ExitActivity.this, appList,0);
                gridView = (GridView) findViewById(R.id.adGrid);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        if (appList.size() > 0) {
                            try {
                                // The market scheme opens the store app; if no app handles it,
                                // ActivityNotFoundException falls back to the https page for the
                                // same package name.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appList.get(position).getDescription()));
                                startActivity(intent);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).getDescription()));
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        } else
            findViewById(R.id.nointernet).setVisibility(View.VISIBLE);

        // App Wall
        AdLoadTask task = new AdLoadTask();
        // Started even when offline; loadInBackground checks the network again before fetching.
        task.execute(new String[]{"https://apps.example/www/app_list.php"});
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * For request code 112, if write storage is still not granted, it asks again under the same
     * code, so the next answer comes back here too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 112:
            {
                boolean hasPermission = (ContextCompat.checkSelfPermission(ExitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (!hasPermission)
                {
                    ActivityCompat.requestPermissions(ExitActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            112);
                }
            }
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, and onPostExecute runs on the main
     * thread, where the grid views may be touched.
     */
    class AdLoadTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Always returns null, so showAppGrid receives null data and works only from appList.
         */
        protected String loadInBackground(String... url)
        {
            if (isNetworkConnected())
            {
                fetchAppList();
            }

            return null;
        }

       /**
        * Same grid set-up as in onCreate, built from whatever appList holds after the fetch;
        * nothing is shown if the list is still empty.
        */
       protected void showAppGrid(String data)
       {
            if (appList.size() > 0) {
                ItemGridAdapter adapter = new ItemGridAdapter(ExitActivity.this, appList,0);
                gridView = (GridView) findViewById(R.id.adGrid);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        if (appList.size() > 0) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appList.get(position).getDescription()));
                                startActivity(intent);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).getDescription()));
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute was given a String[], which varargs passes on as the array itself, so this
            // cast succeeds.
            return loadInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object data) {
            showAppGrid((String) data);
        }
    }
}
