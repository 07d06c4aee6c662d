/*
 * Hides videos by moving them out of the system media library and brings them back, keeping one
 * database row per hidden video. hideVideo renames the file to a hidden location, saves a row with
 * the original and hidden paths, then deletes the MediaStore rows. unhideVideo renames the file
 * back, drops the row and inserts a new MediaStore row. scanVideos lists what the MediaStore
 * currently shows. loadByType reads the saved rows and purges the ones FileListUtils flags. The
 * constructor opens the database through initDao, and every database method first checks that dao
 * is non-null.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import beltaza.applock.photosafevault.encript.PathUtils;
import beltaza.applock.photosafevault.encript.model.VideoItem;
import beltaza.applock.photosafevault.encript.util.AppLogger;
import beltaza.applock.photosafevault.encript.util.StringUtils;
import beltaza.applock.photosafevault.encript.data.HideVideoDao.HideVideoDao;
import beltaza.applock.photosafevault.encript.data.HideVideoDao.HideVideoDaoFactory;
import beltaza.applock.photosafevault.encript.data.HideVideoDao.HideVideoDaoSession;
import beltaza.applock.photosafevault.encript.data.HideVideoEntity;
import beltaza.applock.photosafevault.encript.files.util.FileListUtils;
import beltaza.applock.photosafevault.encript.files.util.StorageUtils;

public class HideVideoService {
    private String status = "";
    private  HideVideoDao dao = null;
    private  HideVideoDaoSession session = null;
    private Context context;
    /**
     * The collection that scanVideos queries and that deleteFromMediaStore and
     * insertIntoMediaStore write to; the video thumbnail table is always the video one.
     */
    private Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public HideVideoService(Context context) {
        this.context = context;
        // Opens the database during construction, so creating the service does disk work on the
        // calling thread.
        this.initDao();
        AppLogger.log("video_debug", this.status);
    }

    /** Works on the media of mediaUri (photos, audio or files) instead of the videos. */
    public HideVideoService(Context context, Uri mediaUri) {
        // Runs first, so the database is opened before mediaUri is replaced; only the MediaStore
        // calls see the new collection.
        this(context);
        this.mediaUri = mediaUri;
    }

    /**
     * createVideoThumbnail decodes a frame at the size that kind selects, and extractThumbnail
     * then scales and centre-crops it to width by height. Returns null when no frame can be
     * decoded.
     */
    public static Bitmap createThumbnail (String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail( path, kind );
        if( bitmap == null ) {
            return null;
        }
        AppLogger.log("video_debug", "w" + bitmap.getWidth());
        AppLogger.log("video_debug", "h" + bitmap.getHeight());
        // OPTIONS_RECYCLE_INPUT recycles the intermediate frame, so only the returned bitmap stays
        // usable.
        bitmap = ThumbnailUtils.extractThumbnail( bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT );
        return bitmap;
    }

    /**
     * Only the item's id is read; when no row has that id, both deletes match nothing and the
     * counts they return are ignored.
     */
    private void deleteFromMediaStore(VideoItem videoItem) {
        ContentResolver cr = this.context.getContentResolver();
        // Removes both the media row and every video thumbnail row keyed by the same id, so the gallery
        // shows neither.
        String selection = MediaStore.Video.Media._ID + "=?";
        cr.delete(mediaUri, selection,
                new String[]{String.valueOf(videoItem.getId())});
        cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[] {String.valueOf(videoItem.getId())});
    }

    /**
     * Size and modified time are read from the file now at the original path, so the file must
     * already be moved back before this call.
     */
    private void insertIntoMediaStore(HideVideoEntity hideVideoEntity) {
        ContentResolver cr = this.context.getContentResolver();
        File file = new File(hideVideoEntity.getOriginalPath());
        ContentValues values = new ContentValues();
        // The title is the display name up to its last dot ("clip.mp4" gives "clip"), or the whole
        // name when it has none.
        int dot = hideVideoEntity.getDisplayName().lastIndexOf(".");
        values.put(MediaStore.MediaColumns.TITLE,
                dot < 0 ? hideVideoEntity.getDisplayName() : hideVideoEntity.getDisplayName().substring(0, dot));
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, hideVideoEntity.getDisplayName());
        values.put(MediaStore.MediaColumns.DATA, hideVideoEntity.getOriginalPath());
        // The column is in seconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, hideVideoEntity.getMimeType());
        // 获取插入的Uri
        Uri uri = cr.insert(mediaUri, values);
        // A null uri means the insert failed, and the entity keeps its old id. unhideVideo has
        // already deleted the row, so a new id lives only on this object.
        if(null != uri) {
            //获取id
            hideVideoEntity.setId(ContentUris.parseId(uri));
        }
    }



    /**
     * Returns every row of the given type, including invalid ones; those are deleted after the
     * list is returned. Returns an empty list when dao is null.
     */
    public List<HideVideoEntity> loadByType(int type) {
        List<HideVideoEntity> lis = new ArrayList<>();
        if (this.dao == null) {
            return lis;
        }
        lis = this.dao.queryBuilder().where(HideVideoDao.Properties.typeProperty.eq(type)).list();
        // For example, three rows with one flagged give a returned list of three, and one
        // background deletion.
        final List<HideVideoEntity> files = FileListUtils.findInvalidFiles(lis);
        //异常文件每次都刷新去删除
        if (files.size() > 0) {
            // The thread uses the same dao and MediaStore resolver as the caller, while the caller
            // already holds the list.
            Thread thread = new Thread(){
                @Override
                public void run() {
                    for (HideVideoEntity entity : files) {
                        deleteVideo(entity);
                    }
                }
            };
            thread.start();
        }

        return lis;
    }

    /**
     * The null check makes repeat calls reuse the open session. The database file lives at the
     * path PathUtils resolves for "hidevideo".
     */
    public void initDao() {
        if (dao == null) {
            HideVideoDaoFactory.HideVideoOpenHelper helper = new HideVideoDaoFactory.HideVideoOpenHelper(this.context,
                    PathUtils.resolveDatabasePath(this.context, "hidevideo"), null);
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            HideVideoDaoFactory master = new HideVideoDaoFactory(sqLiteDatabase);
            session = master.newSession();
            dao = session.getHideVideoDao();
        }
    }

    /**
     * 隐藏视频
     * @param m 视频model
     * @return  如果为true 说明隐藏成功
     */
    public boolean hideVideo(VideoItem m, int type) {
        if ( m == null) {
            return false;
        }

        File srcFile = new File(m.getPath());
        if (!srcFile.exists()) {
            return false;
        }

        // An empty root path stops the hide before anything is touched.
        String newPath = PathUtils.getRootPath(m.getPath()); //获取根目录的路径

        if (newPath.isEmpty()) {
            return false;
        }
        // The hidden name is the root path, then the display name, then the hidden suffix, joined
        // with no separator added.
        File destinationFile = new File(newPath + m.getDisplayName() + PathUtils.getHiddenSuffix());
        // A failed rename returns false before any row is written, so the video stays in the
        // library.
        if (srcFile.renameTo(destinationFile)) {
            if (dao != null) {
                // The id is the video's MediaStore id, which deleteVideo hands back to the
                // MediaStore. The last argument records the hide time in epoch milliseconds.
                HideVideoEntity saveVideoDisplay = new HideVideoEntity((long) m.getId(),
                        type, m.getTitle(),
                        m.getAlbum(), m.getArtist(),
                        m.getPath(), m.getDisplayName(),
                        m.getMimeType(), m.getDuration(),
                        destinationFile.getPath(), m.getSize(), (new Date()).getTime());
                // The MediaStore rows are removed only after the row is stored, so a failed insert
                // leaves the video listed.
                if (dao.insertOrReplace(saveVideoDisplay) >= 0) {
                    this.deleteFromMediaStore(m);
                    return true;
                }
                return false;
            }
            return false;
        }else {
            return false;
        }
    }

    /**
     * 取消隐藏视频
     * @param m 视频model
     * @return 如果为true
     */
    public boolean unhideVideo(HideVideoEntity m) {
        if (m == null) {
            return false;
        }
        File srcFile = new File(m.getHiddenPath());
        File destinationFile = new File(m.getOriginalPath());
        // The file is renamed back first. Only then are the row deleted and the MediaStore entry
        // re-added, so a failed rename leaves the video hidden and listed, and returns false.
        if (srcFile.renameTo(destinationFile)) {
            if (dao != null) {
                dao.delete(m);
                // Reinserts using the entity's display name, MIME type and original path, under a
                // new MediaStore id.
                insertIntoMediaStore(m);
            }
            return true;
        }
        return false;
    }

    /**
     * 从视频库中获取视频
     * @return  返回扫描好的VideosList
     */
    public List<?> scanVideos() {
        boolean storageAvailable = StorageUtils.isExternalStorageAvailable();
        String notVisitableParent = StorageUtils.getExcludedParentPath();
        // The excluded-parent filter applies only when storage is available and an excluded path
        // exists.
        boolean isExternalStorageAvailable = notVisitableParent != null && storageAvailable;
        Cursor cursor = null;
        if (this.context != null) {
            // A null projection returns every column; getColumnIndexOrThrow throws if a needed
            // column is absent.
            cursor = this.context.getContentResolver().query(mediaUri,
                    null, null, null, null);
            if (cursor != null){
                List<VideoItem> videoData = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String album = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                    String artist = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    String displayName = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String mimeType = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    String path = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long duration = cursor
                            .getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // Rows with an empty display name are skipped, and so are rows whose path
                    // contains the excluded parent path.
                    if (!StringUtils.isEmpty(displayName)) { // 过滤掉显示名无效的视频
                        if (isExternalStorageAvailable && path.contains(notVisitableParent)) {
                            //this is special file to be filtered out
                        } else {
                            videoData.add(new VideoItem(id, title, album, artist, displayName, mimeType, path, size,
                                    duration));
                        }

                    }
                }
                cursor.close();
                return videoData;
            }else {
                // The method returns null, not an empty list, when the query returns no cursor or
                // there is no context.
                return null;
            }
        }
        return null;
    }


    /**
     * Returns false with nothing changed when the hidden path is null or empty. Otherwise the row
     * is deleted first, even if the file delete that follows fails.
     */
    public boolean deleteVideo(HideVideoEntity mdel) {
        if (mdel.getHiddenPath() != null && !mdel.getHiddenPath().isEmpty()) {
            File file = new File(mdel.getHiddenPath());
            if (file != null) {
                if (dao != null) {
                    dao.delete(mdel);
                }
                if (file.delete()) {
                    // The VideoItem only carries the stored id, which is the only field
                    // deleteFromMediaStore reads.
                    this.deleteFromMediaStore(new VideoItem(mdel.getId().intValue(), mdel.getTitle(),
                            mdel.getAlbum(), mdel.getArtist(), mdel.getDisplayName(),
                            mdel.getMimeType(), mdel.getHiddenPath(),
                            mdel.getSize(), mdel.getDuration()));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads every row of all types just to count them, so the cost grows with the number of hidden
     * videos; 0 when dao is null.
     */
    public int count() {
        int result = 0;
        if (dao != null) {
            List<HideVideoEntity> lis = dao.loadAll();

            result = lis.size();
        }

        return result;
    }
}
