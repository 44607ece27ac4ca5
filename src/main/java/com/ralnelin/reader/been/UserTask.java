/*
 * Serializable task-center model with a featured banner and two lists of task entries, one for new
 * users and one for dated missions. Each part is reached through plain accessors.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

public class UserTask implements Serializable{

    private Featured banner;
    /**
     * Both lists stay null until they are set, so callers must check them before iterating.
     */
    private List<TaskCenterBean> newUserMission;
    private List<TaskCenterBean> dateMission;

    public Featured getBanner() {
        return banner;
    }

    public void setBanner(Featured banner) {
        this.banner = banner;
    }

    public List<TaskCenterBean> getNewUserMission() {
        return newUserMission;
    }

    public void setNewUserMission(List<TaskCenterBean> newUserMission) {
        this.newUserMission = newUserMission;
    }

    public List<TaskCenterBean> getDateMission() {
        return dateMission;
    }

    public void setDateMission(List<TaskCenterBean> dateMission) {
        this.dateMission = dateMission;
    }
}
