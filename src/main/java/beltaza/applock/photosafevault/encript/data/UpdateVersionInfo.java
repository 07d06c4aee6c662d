package beltaza.applock.photosafevault.encript.data;

/**
 * A version the app was updated to.
 */
public class UpdateVersionInfo {
    private Long id;
    private String versionName;

    private UpdateVersionInfo() {
    }

    public UpdateVersionInfo(Long id, String versionName) {
        this.id = id;
        this.versionName = versionName;
    }
}
