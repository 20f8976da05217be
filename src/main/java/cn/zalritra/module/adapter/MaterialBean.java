/*
 * A Gson-mapped ingredient group that is also a TitleBean, so linkage views get its title through
 * getTitle. The @Expose marks matter only when the Gson instance is built to skip unannotated
 * fields.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

import cn.zalritra.view.linkage.TitleBean;

import java.util.List;

/**
 * 食材分组：type 为分组名（左侧标题），ingredientList 为该组食材
 */
public class MaterialBean extends TitleBean {
    @Expose
    String type;
    @Expose
    List<IngredientListBean> ingredientList;

    public String getType() {
        return type;
    }

    public List<IngredientListBean> getIngredientList() {
        return ingredientList;
    }

    /**
     * Forwards to type, so the title shown and getType always agree; a null type gives a null
     * title.
     */
    @Override
    public String getTitle() {
        return type;
    }

    /**
     * 食材：source 为产地/来源
     */
    public static class IngredientListBean {
        @Expose
        String name;
        @Expose
        String image;
        @Expose
        String source;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getSource() {
            return source;
        }
    }
}
