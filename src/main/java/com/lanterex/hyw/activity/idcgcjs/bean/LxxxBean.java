/*
 * Carries eight public string fields and a list of ZycwzbBean entries, and can be flattened into
 * an Android Parcel and rebuilt from one. writeToParcel writes the eight strings and then the
 * typed list, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. Since the fields are public, callers set them directly rather than through accessors.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LxxxBean implements Parcelable {

    /**
     * bgAnalysis : 现状分析
     * contactNumber : 联系电话
     * contacts : 联系人
     * jsfajs : 技术方案介绍
     * planItem : 立项计划
     * projectCg : 项目初稿
     * xyms : 项目详细描述
     * zyfxhydcs : 主要风险和应对措施
     * zycwzbList : [{"investment":"投资比例","money":"投资额","instuction":"投资说明"},{"investment":"投资比例","money":"投资额","instuction":"投资说明"},{"investment":"投资比例","money":"投资额","instuction":"投资说明"},{"investment":"投资比例","money":"投资额","instuction":"投资说明"}]
     */

    public String bgAnalysis;
    public String contactNumber;
    public String contacts;
    public String jsfajs;
    public String planItem;
    public String projectCg;
    public String xyms;
    public String zyfxhydcs;
    public ArrayList<ZycwzbBean> zycwzbList;

    public LxxxBean() {
    }

    /**
     * The reads must follow the same order as the writes in writeToParcel; moving or adding a
     * field in one place alone makes every later value land in the wrong field without any error.
     */
    public LxxxBean(Parcel in) {
        bgAnalysis = in.readString();
        contactNumber = in.readString();
        contacts = in.readString();
        jsfajs = in.readString();
        planItem = in.readString();
        projectCg = in.readString();
        xyms = in.readString();
        zyfxhydcs = in.readString();
        // Each element is rebuilt through ZycwzbBean.CREATOR; a list written as null comes back as
        // null, not as an empty list.
        zycwzbList = in.createTypedArrayList(ZycwzbBean.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild the object, so it
     * cannot be renamed or removed.
     */
    public static final Creator<LxxxBean> CREATOR = new Creator<LxxxBean>() {
        @Override
        public LxxxBean createFromParcel(Parcel in) {
            return new LxxxBean(in);
        }

        @Override
        public LxxxBean[] newArray(int size) {
            return new LxxxBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgAnalysis);
        dest.writeString(contactNumber);
        dest.writeString(contacts);
        dest.writeString(jsfajs);
        dest.writeString(planItem);
        dest.writeString(projectCg);
        dest.writeString(xyms);
        dest.writeString(zyfxhydcs);
        // Writes a length prefix and then each element through its own writeToParcel.
        dest.writeTypedList(zycwzbList);
    }
}
