package com.kx.meetingsummary.entity;

/** One item of a meeting: type 1 text, 2 photo, 3 video, 4 audio. */
public class DataEntity {
    private int id;
    private int type;
    private String path;
    private String text;
    private long time;
    private String endTime;
    private String taskId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }

    /** Stamps the item with the current time. */
    public void initTime() {
        time = System.currentTimeMillis();
    }

    /** A text item, or one whose text has been recognised. */
    public boolean isText() {
        return type == 1 || text != null;
    }

    /** Sent for recognition. */
    public boolean isTaskId() {
        return taskId != null;
    }
}
