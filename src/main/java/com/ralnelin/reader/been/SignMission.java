/*
 * One sign-in task: its mission id and status, both kept as strings.
 */
package com.ralnelin.reader.been;

/**
 * 签到任务
 */
public class SignMission {
    private String mission_id;
    private String status;

    public String getMission_id() {
        return mission_id;
    }

    public String getStatus() {
        return status;
    }
}
