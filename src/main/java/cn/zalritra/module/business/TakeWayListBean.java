package cn.zalritra.module.business;

import cn.zalritra.view.linkage.TitleBean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson-mapped group of TakeWayBean items under one dishType string. It extends TitleBean and
 * reports dishType as its title.
 */
public class TakeWayListBean extends TitleBean{
    @Expose
    String dishType;

    @Expose
    List<TakeWayBean> foodList;

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public List<TakeWayBean> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<TakeWayBean> foodList) {
        this.foodList = foodList;
    }

    /**
     * The title is always the current dishType, so a null dishType yields a null title.
     */
    @Override
    public String getTitle() {
        return dishType;
    }
}
