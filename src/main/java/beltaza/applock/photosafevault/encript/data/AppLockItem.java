/*
 * A row entity that links a package name to a TimeManagerInfo id, written and read by
 * AppLockItemDao.
 */
package beltaza.applock.photosafevault.encript.data;

/**
 * An app tied to a timer (TimeManagerInfo).
 */
public class AppLockItem {
    private Long id;
    private String packageName;
    private long timeManagerId;

    /**
     * EntityDao calls this no-argument constructor through reflection to create empty instances
     * when it reads rows.
     */
    private AppLockItem() {
    }

    public AppLockItem(Long id, String packageName, long timeManagerId) {
        this.id = id;
        this.packageName = packageName;
        this.timeManagerId = timeManagerId;
    }

    public String getPackageName() {
        return packageName;
    }
}
