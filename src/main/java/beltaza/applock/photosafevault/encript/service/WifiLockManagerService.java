/*
 * Stores Wi-Fi lock entries in the "wifiLockManager" database, reads saved network names from
 * WifiManager, and builds the app selection list for one entry. listWithSelection joins
 * ItemLoader's items with the app rows that WifiLockInfoService holds for the entry id. The
 * constructor opens the database through initDao, and the database methods fall back to -1, null,
 * an empty list or false when dao is null.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beltaza.applock.photosafevault.encript.AppLockApplication;
import beltaza.applock.photosafevault.encript.data.SelectableItem;
import beltaza.applock.photosafevault.encript.data.WifiLockEntity;
import beltaza.applock.photosafevault.encript.data.WifiLockManagerEntity;
import beltaza.applock.photosafevault.encript.data.WIFILockManagerDao.WIFILockManagerDao;
import beltaza.applock.photosafevault.encript.data.WIFILockManagerDao.WifiLockManagerDaoFactory;
import beltaza.applock.photosafevault.encript.data.WIFILockManagerDao.WifiLockManagerDaoSession;

public class WifiLockManagerService {
    private WIFILockManagerDao dao = null;
    private Context context = null;
    private WifiLockManagerDaoSession session = null;
    /** Opened on the first listWithSelection and kept, so each call reuses its database. */
    private WifiLockInfoService wifiLockInfoService = null;
    public WifiLockManagerService(Context context) {
        this.context = context;
        this.initDao(context);
    }

    /**
     * 插入一条Wi-Fi锁定的信息
     */
    public long insert(WifiLockManagerEntity entity) {
        // Returns the new row id, or -1 when dao is null.
        if (dao != null) {
            return dao.insert(entity);
        }
        return -1;
    }

    public List<WifiLockManagerEntity> loadAll() {
        List<WifiLockManagerEntity> list = new ArrayList<>();
        if (dao != null) {
            return dao.loadAll();
        }
        return list;
    }

    public void initDao(Context context) {
        if (dao == null) {
            WifiLockManagerDaoFactory.WifiLockManagerOpenHelper helper = new WifiLockManagerDaoFactory.WifiLockManagerOpenHelper(context,
                    "wifiLockManager", null);
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            WifiLockManagerDaoFactory master = new WifiLockManagerDaoFactory(sqLiteDatabase);
            this.session = master.newSession();
            this.dao = session.getWifiLockManagerDao();
        }
    }

    /**
     * Returns the first match only; null when no row has the id.
     */
    public WifiLockManagerEntity findById(long id) {
        if (dao != null) {
            List<WifiLockManagerEntity> managerList = dao
                    .queryBuilder()
                    .where(WIFILockManagerDao.Properties.idProperty.eq(id))
                    .list();
            for (WifiLockManagerEntity info : managerList) {
                return info;
            }
            return null;
        }
        return null;
    }

    /**
     * 获取Wi-Fi Configured SSIDS
     * 如果Wi-Fi 打开这直接获取
     * 否则先开启,获取后再关闭
     */
    public List<String> getConfiguredSsids() {
        // Strips every double quote, so a stored "HomeNet" with quotes comes back as HomeNet.
        // Blocks the calling thread while waiting for the radio.
        List<String> lis = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int state = wifiManager.getWifiState();
        // WIFI_STATE_ENABLING is not in this list, so it takes the else branch and reads the
        // networks without waiting.
        if (state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_DISABLING || state == WifiManager.WIFI_STATE_UNKNOWN){
            wifiManager.setWifiEnabled(true);
            // Enabling is asynchronous: the networks are read once the radio is on, after five
            // seconds at the most.
            for (int wait = 0; wait < 50 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED; wait++) {
                SystemClock.sleep(100);
            }
            // Reads even when the wait ran out; a null or empty result gives an empty list.
            List<WifiConfiguration> confiList = wifiManager.getConfiguredNetworks();
            if(confiList != null && confiList.size() > 0){
                for (WifiConfiguration confi : confiList){
                    lis.add(confi.SSID.replace("\"",""));
                }
            }
            // Turns Wi-Fi off again whether or not enabling finished, returning the radio to its
            // earlier off state.
            wifiManager.setWifiEnabled(false);
        } else {
            List<WifiConfiguration> confiList = wifiManager.getConfiguredNetworks();
            if (confiList != null && confiList.size() > 0) {
                for (WifiConfiguration confi : confiList) {
                    lis.add(confi.SSID.replace("\"", ""));
                }
            }
        }
        return lis;
    }

    /**
     * 列出SelectableItem
     */
    public List<SelectableItem> listWithSelection(long wifiLockId) {
        List<SelectableItem> selectableItemList = new ArrayList<>();
        if (dao != null) {
            ItemLoader loader = new ItemLoader(this.context);
            loader.loadItems(); // 加载AppList
            selectableItemList = loader.getItems(); // 再次赋值
            if (wifiLockInfoService == null) {
                wifiLockInfoService = new WifiLockInfoService(this.context);
            }
            // 用SelectId 查询已经被锁定的接口
            List<WifiLockEntity> selectedList = wifiLockInfoService.listWifiLocks(
                    new WifiLockManagerEntity(wifiLockId, "", "", false));
            boolean haselected = false; // default
            for (SelectableItem item : selectableItemList
                    ) {
                // Reset for each item, so one match does not carry over to the next.
                haselected = false;
                for (WifiLockEntity wifiLockEntity : selectedList
                        ) {
                    if (item.getPackageName().equals(wifiLockEntity.getPackageName())) {
                        haselected = true;
                        break;
                    }
                }
                item.setSelected(haselected);
            }
        }
        // 排序
        Collections.sort(selectableItemList, AppLockApplication.selectableItemComparator);
        return selectableItemList;
    }

    /**
     * 根据对象删除对象
     * @param entity
     * @return true为删除成功
     */
    public boolean delete(WifiLockManagerEntity entity) {
        // Removes only the entry row. Its app rows live in the other database, and
        // WifiLockInfoService.deleteByManager removes them. The entity's id must be non-null.
        if (dao != null) {
            dao
                    .queryBuilder()
                    .where(WIFILockManagerDao.Properties.idProperty.eq(entity.getId().intValue()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    /**
     * Wi-Fi是否打开
     */
    public boolean isWifiEnabled() {
        // True only in the ENABLED state; an enabling radio counts as off.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 存储一个WifiLockManager
     * @return 总是返回false
     */
    public boolean save(WifiLockManagerEntity wifiLockManagerEntity) {
        if (dao != null) {
            // Inserts, or overwrites a row with the same key; the result is discarded.
            this.dao.insertOrReplace(wifiLockManagerEntity);
        }
        return false;
    }
}
