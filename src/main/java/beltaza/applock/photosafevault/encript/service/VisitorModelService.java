/*
 * Keeps a set of names in the "visitorModel" database and builds an app selection list from them.
 * listVisitors marks each installed item whose package name equals a stored name, so each name
 * acts as a selected package. insertVisitor and deleteVisitor add and remove names, and
 * hasVisitors tests whether any are stored.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beltaza.applock.photosafevault.encript.AppLockApplication;
import beltaza.applock.photosafevault.encript.data.SelectableItem;
import beltaza.applock.photosafevault.encript.data.VisitorEntity;
import beltaza.applock.photosafevault.encript.data.VisitorModelDao.VisitorModelDao;
import beltaza.applock.photosafevault.encript.data.VisitorModelDao.VisitorModelDaoMaster;
import beltaza.applock.photosafevault.encript.data.VisitorModelDao.VisitorModelDaoSession;

public class VisitorModelService {
    private Context context = null;
    private VisitorModelDaoSession session = null ;
    private VisitorModelDao dao = null;

    public VisitorModelService(Context context) {
        this.context = context;
        this.initDao();
    }

    /**
     * Has no null check, so each call builds a new helper and replaces session and dao.
     */
    public void initDao() {
        VisitorModelDaoMaster.VisitorModelDaoDevOpenHelper helper = new
                VisitorModelDaoMaster.VisitorModelDaoDevOpenHelper(this.context, "visitorModel", null);
        SQLiteDatabase database = helper.getWritableDatabase();
        //创建最外层的框架
        VisitorModelDaoMaster master = new VisitorModelDaoMaster(database);
        //创建会话层
        this.session = master.newSession();
        //使用会话层创建Dao
        this.dao = session.getVisitorModelDao();
    }

    /**
     * 添加一个访客
     * @param name 访客名字
     * @return true成功
     */
    public boolean insertVisitor(String name) {
        if (this.dao != null) {
            // Nothing stops the same name being stored twice; deleteVisitor later removes every
            // row with that name.
            VisitorEntity visitor = new VisitorEntity(null, name);
            this.dao.insert(visitor);
            return true;
        }
        return false;
    }

    /**
     *
     * @return the select list
     */
    public List<SelectableItem> listVisitors() {
        // When dao is null, an empty list is sorted and returned.
        List<SelectableItem> selectableItemList = new ArrayList<>();
        if (this.dao != null) {
            List<VisitorEntity> visitorEntityList = this.dao.loadAll();
            ItemLoader loader = new ItemLoader(this.context);
            loader.loadItems();
            selectableItemList = loader.getItems();
            boolean haselected;

            for (SelectableItem item : selectableItemList
                    ) {
                haselected = false;
                for (VisitorEntity visitorEntity : visitorEntityList
                        ) {
                    // Matching is exact and case-sensitive through equals.
                    if (visitorEntity.getName().equals(item.getPackageName())) {
                        haselected = true;
                        break;
                    }
                }
                item.setSelected(haselected);
            }
        }
        Collections.sort(selectableItemList, AppLockApplication.selectableItemComparator);
        return selectableItemList;
    }

    /**
     * 根据Name删除一个访客
     * @return true成功
     */
    public boolean deleteVisitor(String name) {
        if (this.dao != null) {
            // Deletes every row whose name matches, in SQL, without detaching loaded entities.
            // Returns true even when nothing matched.
            this.dao.queryBuilder().where(VisitorModelDao.Properties.nameProperty.eq(name))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    /**
     * 判断是否存在访客
     */
    public boolean hasVisitors() {
        // Loads every row only to test whether there is at least one.
        return this.dao != null && this.dao.loadAll().size() > 0;
    }
}
