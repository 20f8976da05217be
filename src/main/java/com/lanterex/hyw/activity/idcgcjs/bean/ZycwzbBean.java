/*
 * Holds three strings for one entry in LxxxBean's list and can be written to and read back from an
 * Android Parcel. writeToParcel writes investment, money and instuction in that order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. LxxxBean reads
 * its list of these entries through this CREATOR.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZycwzbBean implements Parcelable {
    /**
     * investment : 投资比例
     * money : 投资额
     * instuction : 投资说明
     */

    private String investment;
    private String money;
    private String instuction;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public ZycwzbBean() {
    }

    public ZycwzbBean(String investment, String money, String instuction) {
        this.investment = investment;
        this.money = money;
        this.instuction = instuction;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other swaps values silently.
     */
    protected ZycwzbBean(Parcel in) {
        investment = in.readString();
        money = in.readString();
        instuction = in.readString();
    }

    public static final Creator<ZycwzbBean> CREATOR = new Creator<ZycwzbBean>() {
        @Override
        public ZycwzbBean createFromParcel(Parcel in) {
            return new ZycwzbBean(in);
        }

        @Override
        public ZycwzbBean[] newArray(int size) {
            return new ZycwzbBean[size];
        }
    };

    public String getInvestment() {
        return investment;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInstuction() {
        return instuction;
    }

    public void setInstuction(String instuction) {
        this.instuction = instuction;
    }

    @Override
    public String toString() {
        // A field that is null prints as the text null inside the quotes, for example
        // investment='null'.
        return "ZycwzbBean{" +
                "investment='" + investment + '\'' +
                ", money='" + money + '\'' +
                ", instuction='" + instuction + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(investment);
        dest.writeString(money);
        dest.writeString(instuction);
    }
}
