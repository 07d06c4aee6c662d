package beltaza.applock.photosafevault.encript.data;

/**
 * A visitor-mode entry: name holds an app's package name.
 */
public class VisitorEntity {
    private Long id;
    private String name;

    private VisitorEntity() {
    }

    public VisitorEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
