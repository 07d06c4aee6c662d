/*
 * Holds one row of the Wi-Fi app-lock table: a Long id for the _id key column, the package name
 * and an int wifiManagerId. Fields are set only through the constructor, and id has no getter.
 */
package beltaza.applock.photosafevault.encript.data;

/**
 * An app locked by a Wi-Fi lock manager.
 */
public class WifiLockEntity {
    private Long id;
    private String packageName;
    private int wifiManagerId;

    private WifiLockEntity() {
    }

    public WifiLockEntity(Long id, String packageName, int wifiManagerId) {
        this.id = id;
        this.packageName = packageName;
        this.wifiManagerId = wifiManagerId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getWifiManagerId() {
        return wifiManagerId;
    }
}
