package beltaza.applock.photosafevault.encript.data;

/**
 * A Wi-Fi lock: its apps are locked on the network ssid.
 */
public class WifiLockManagerEntity {
    private Long id;
    private String name;
    private String ssid;
    private boolean enabled;

    private WifiLockManagerEntity() {
    }

    public WifiLockManagerEntity(Long id, String name, String ssid, boolean enabled) {
        this.id = id;
        this.name = name;
        this.ssid = ssid;
        this.enabled = enabled;
    }

    public Long getId() {
        return id;
    }
}
