/*
 * Shows two lists for one media collection: the items that HideVideoService.scanVideos finds under
 * the subclass's URI, and the entries that loadByType returns for its type code. After each tap,
 * refresh rebuilds both adapters from fresh queries. onCreate has to create the service and find
 * both lists before the first refresh.
 */
package beltaza.applock.photosafevault.encript.files.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.encript.data.HideVideoEntity;
import beltaza.applock.photosafevault.encript.model.VideoItem;
import beltaza.applock.photosafevault.encript.service.HideVideoService;

/**
 * The vault screen of one kind of media: the media that can be hidden (a tap hides one) above the
 * hidden ones (a tap brings one back).
 */
public abstract class HideActivity extends AppCompatActivity {

    private final Uri mediaUri;
    /**
     * The same code goes to hideVideo and to loadByType, so both sides of the screen use one type.
     */
    private final int type;
    private HideVideoService hideService;
    private ListView visibleList;
    private ListView hiddenList;

    protected HideActivity(Uri mediaUri, int type) {
        this.mediaUri = mediaUri;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide);
        hideService = new HideVideoService(this, mediaUri);
        visibleList = (ListView) findViewById(R.id.hide_visible_list);
        hiddenList = (ListView) findViewById(R.id.hide_hidden_list);
        visibleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds whatever scanVideos returned, and this cast expects VideoItem;
                // the hidden list holds HideVideoEntity instead.
                hideService.hideVideo((VideoItem) parent.getItemAtPosition(position), type);
                refresh();
            }
        });
        hiddenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideService.unhideVideo((HideVideoEntity) parent.getItemAtPosition(position));
                refresh();
            }
        });
        // Without this first fill, neither list would have an adapter or anything to tap.
        refresh();
    }

    private void refresh() {
        List<?> visible = hideService.scanVideos();
        // simple_list_item_1 shows each item's toString, which for VideoItem is its display name.
        visibleList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                visible == null ? new ArrayList<>() : visible));
        hiddenList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                hideService.loadByType(type)));
    }
}
