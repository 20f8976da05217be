/*
 * Parsed form of an approval's json: process is an ordered map of the step entries, and group is a
 * list of ordered string maps for copy recipients. ApprovalDetailBean builds it, and Gson fills
 * only group, from the wrapped group text.
 */
package cn.zalritra.module.business.approval;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;
import java.util.List;

public class ApprovalJsonBean {
    @Expose
    List<LinkedHashMap<String, String>> group; //抄送人信息
    @Expose
    LinkedHashMap<String, String> process; //流程信息

    public LinkedHashMap<String, String> getProcess() {
        return process;
    }

    public void setProcess(LinkedHashMap<String, String> process) {
        this.process = process;
    }

    public List<LinkedHashMap<String, String>> getGroup() {
        return group;
    }

    public void setGroup(List<LinkedHashMap<String, String>> group) {
        this.group = group;
    }
}
