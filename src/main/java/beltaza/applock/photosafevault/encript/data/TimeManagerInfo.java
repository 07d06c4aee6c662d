package beltaza.applock.photosafevault.encript.data;

/**
 * A timer that locks its apps from startTime to endTime.
 */
public class TimeManagerInfo {
    private Long id;
    private String startTime;
    private String endTime;

    private TimeManagerInfo() {
    }

    public TimeManagerInfo(Long id, String startTime, String endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }
}
