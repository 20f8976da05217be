/*
 * A dish model filled by Gson in which every field also has a setter, so any part can be edited
 * after loading. count defaults to 0 when the JSON omits it.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 外卖菜品：fee 为单价（文字），count 为点菜数量
 */
public class TakeWayBean {
    @Expose
    long id;
    @Expose
    String name;
    @Expose
    String image;
    /**
     * The fee is text, so any total must parse it first. For example, a fee of "12.5" with count 2
     * must be parsed to 12.5 before the multiply gives 25.
     */
    @Expose
    String fee;
    @Expose
    int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
