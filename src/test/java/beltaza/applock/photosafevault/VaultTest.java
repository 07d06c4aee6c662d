/*
 * Robolectric tests that hide media files and bring them back, both through the home screen's
 * vault and through HideVideoService directly. Each file is written under the emulated external
 * storage and listed in a MediaStoreProvider registered before every test. Checks cover the file
 * on disk, its media store row and the service's record count. The four tests of one kind each
 * share hideAndUnhide, while the service tests pass type 3 to both hideVideo and loadByType.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import beltaza.applock.photosafevault.activities.HomeActivity;
import beltaza.applock.photosafevault.encript.PathUtils;
import beltaza.applock.photosafevault.encript.data.HideVideoEntity;
import beltaza.applock.photosafevault.encript.model.VideoItem;
import beltaza.applock.photosafevault.encript.service.HideVideoService;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * The videos collection, shared by the service tests that add, scan and count videos.
     */
    private static final Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void mediaStore() {
        // Binds the provider to the media store authority, so the resolver's insert in addMedia
        // and query in rows both reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A file of the external storage, listed in the media store under uri. */
    private static File addMedia(Uri uri, String path) throws IOException {
        // The path is relative to external storage, as in "Movies/clip.mp4".
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Folders such as Movies must exist before the stream can create the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own relative path as bytes, so a later read can tell two files
            // with the same name apart.
            out.write(path.getBytes());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // DATA holds the absolute path that the row points to on disk.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
        app().getContentResolver().insert(uri, values);
        return file;
    }

    private static int rows(Uri uri) {
        try (Cursor cursor = app().getContentResolver().query(uri, null, null, null, null)) {
            // The row count shows whether hiding removed the file's store entry and unhiding
            // restored it.
            return cursor.getCount();
        }
    }

    /** Opens the vault screen from its home tile, hides the file, then brings it back. */
    private static void hideAndUnhide(int tile, Uri uri, String path) throws Exception {
        File file = addMedia(uri, path);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(tile).performClick();
        Activity vault = next(home);
        ListView visible = vault.findViewById(R.id.hide_visible_list);
        ListView hidden = vault.findViewById(R.id.hide_hidden_list);
        // The file just added must be the only visible item.
        assertEquals(1, visible.getCount());

        visible.performItemClick(null, 0, 0);
        // Expected hidden location: the hidden folder plus the relative path plus the hidden
        // suffix, as in "Movies/clip.mp4" followed by the suffix.
        File hiddenFile = new File(PathUtils.getHiddenFolder(), path + PathUtils.getHiddenSuffix());
        assertFalse(file.exists());
        assertTrue(hiddenFile.exists());
        // Hiding must also drop the store row, not just move the file.
        assertEquals(0, rows(uri));
        assertEquals(0, visible.getCount());
        assertEquals(file.getName(), hidden.getItemAtPosition(0).toString());

        // Clicking the first hidden item unhides it, which must restore the file, its row and the
        // visible list.
        hidden.performItemClick(null, 0, 0);
        assertTrue(file.exists());
        assertFalse(hiddenFile.exists());
        assertEquals(1, rows(uri));
        assertEquals(1, visible.getCount());
        assertEquals(0, hidden.getCount());
    }

    @Test
    public void videosAreHiddenAndBroughtBack() throws Exception {
        hideAndUnhide(R.id.videoImg, videos, "Movies/clip.mp4");
    }

    @Test
    public void photosAreHiddenAndBroughtBack() throws Exception {
        hideAndUnhide(R.id.photoImg, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/beach.jpg");
    }

    @Test
    public void audioIsHiddenAndBroughtBack() throws Exception {
        hideAndUnhide(R.id.audioImg, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3");
    }

    @Test
    public void filesAreHiddenAndBroughtBack() throws Exception {
        hideAndUnhide(R.id.folderImg, MediaStore.Files.getContentUri("external"), "Documents/notes.pdf");
    }

    @Test
    public void onlyFilesOnTheStorageAreHiddenAndLostOnesAreCleaned() throws Exception {
        HideVideoService service = new HideVideoService(app());
        File missing = new File(Environment.getExternalStorageDirectory(), "gone.mp4");
        // A video whose file is absent from disk is refused.
        assertFalse(service.hideVideo(new VideoItem(1, "gone", null, null, "gone.mp4", "video/mp4",
                missing.getPath(), 0, 0), 3));
        // A temp file outside external storage is refused and left where it is.
        File outside = File.createTempFile("outside", ".mp4");
        assertFalse(service.hideVideo(new VideoItem(2, "outside", null, null, outside.getName(), "video/mp4",
                outside.getPath(), 0, 0), 3));
        assertTrue(outside.exists());
        assertEquals(0, service.count());

        File kept = addMedia(videos, "Movies/kept.mp4");
        addMedia(videos, "Movies/one.mp4");
        addMedia(videos, "Movies/two.mp4");
        // The "||" short-circuits, so kept is never passed to hideVideo while every other scanned
        // video must hide.
        for (Object video : service.scanVideos()) {
            assertTrue(((VideoItem) video).getPath().equals(kept.getPath()) || service.hideVideo((VideoItem) video, 3));
        }
        assertEquals(2, service.count());
        // Deleting a hidden entry drops its record. The store keeps only kept's row, so the
        // deleted video is not put back.
        assertTrue(service.deleteVideo(service.loadByType(3).get(0)));
        assertEquals(1, service.count());
        assertEquals(1, rows(videos));

        // Removing the hidden file directly leaves a record with nothing behind it, and loadByType
        // is then called to clean such records.
        new File(service.loadByType(3).get(0).getHiddenPath()).delete();
        service.loadByType(3);
        // Polls for up to 100 × 50 ms = 5 s, since the count may drop only after loadByType
        // returns.
        for (int wait = 0; service.count() > 0 && wait < 100; wait++) {
            Thread.sleep(50);
        }
        assertEquals(0, service.count());
    }

    @Test
    public void sameNamesFromTwoFoldersStayApartWhenHidden() throws Exception {
        HideVideoService service = new HideVideoService(app());
        // Both files are named clip.mp4, in different folders.
        File trip = addMedia(videos, "Movies/Trip/clip.mp4");
        File camera = addMedia(videos, "DCIM/Camera/clip.mp4");
        for (Object video : service.scanVideos()) {
            assertTrue(service.hideVideo((VideoItem) video, 3));
        }
        for (HideVideoEntity hidden : service.loadByType(3)) {
            assertTrue(service.unhideVideo(hidden));
        }
        // Each file must read back as its own path, proving neither was overwritten by the other.
        assertEquals("Movies/Trip/clip.mp4", new String(Files.readAllBytes(trip.toPath())));
        assertEquals("DCIM/Camera/clip.mp4", new String(Files.readAllBytes(camera.toPath())));
    }

    @Test
    public void aFailedUnhideKeepsTheVideoHiddenAndNamesNeedNoDot() throws Exception {
        HideVideoService service = new HideVideoService(app());
        // A name with no dot and no extension.
        File clip = addMedia(videos, "Trip/clip");
        assertTrue(service.hideVideo((VideoItem) service.scanVideos().get(0), 3));
        // Removing the folder, left empty by the hide, makes the unhide fail.
        clip.getParentFile().delete();
        assertFalse(service.unhideVideo(service.loadByType(3).get(0)));
        // After the failed unhide the record stays and no row comes back.
        assertEquals(1, service.count());
        assertEquals(0, rows(videos));

        // With the folder recreated, the same record unhides.
        clip.getParentFile().mkdirs();
        assertTrue(service.unhideVideo(service.loadByType(3).get(0)));
        assertEquals(0, service.count());
        assertEquals(1, rows(videos));
    }
}
