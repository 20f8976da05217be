/*
 * Holds one chart row, a project name and the list of its stage beans; the list is stored and
 * returned as the same reference, so changes made through the getter reach the bean.
 */
package com.lanterex.hyw.bean;

import java.util.List;

/**
 * One project row of the project-progress chart: its name ("proName") and one line bean per stage
 * ("stepGather").
 */
public class ProjectProcessBean {
    private String proName;
    private List<ProjectProcessLineBean> lineBeanList;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public List<ProjectProcessLineBean> getLineBeanList() {
        return lineBeanList;
    }

    public void setLineBeanList(List<ProjectProcessLineBean> lineBeanList) {
        this.lineBeanList = lineBeanList;
    }
}
