/*
 * One radio program in a schedule: name, start time, end time and status, all kept as strings. The
 * status codes are listed in the class comment; the id has a setter but no getter.
 */
package com.velvelia.app2.model.tv;

/**
 * 电台节目: 状态 "1" 已播放, "2" 正在播放, "3" 可预约, "4" 已预约
 */
public class TvRadioProgram {
    private String id;
    // 节目名称
    private String name;
    // 开始时间
    private String radioProgramTimeStrat;
    // 结束时间
    private String radioProgramTimeEnd;
    // 状态
    private String radioProgramStatus;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRadioProgramTimeStrat() {
        return radioProgramTimeStrat;
    }

    public void setRadioProgramTimeStrat(String radioProgramTimeStrat) {
        this.radioProgramTimeStrat = radioProgramTimeStrat;
    }

    public String getRadioProgramTimeEnd() {
        return radioProgramTimeEnd;
    }

    public void setRadioProgramTimeEnd(String radioProgramTimeEnd) {
        this.radioProgramTimeEnd = radioProgramTimeEnd;
    }

    /**
     * Status is a string, so compare it with equals against "1" to "4", not with ==.
     */
    public String getRadioProgramStatus() {
        return radioProgramStatus;
    }

    public void setRadioProgramStatus(String radioProgramStatus) {
        this.radioProgramStatus = radioProgramStatus;
    }
}
