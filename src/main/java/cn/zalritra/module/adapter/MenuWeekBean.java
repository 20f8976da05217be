/*
 * One day of a weekly menu that also serves as a tab. Gson fills week and the two meal lists.
 * groupSession lacks @Expose, so it is only filled through setGroupSession when the Gson instance
 * requires that annotation. The tab title is the week string, and no icons are given.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

/**
 * 一周菜单中的一天（也是菜单页的标签）：breakfast/lunch 来自服务器，groupSession 为拼好的右侧列表
 */
public class MenuWeekBean implements CustomTabEntity {
    @Expose
    String week;
    @Expose
    List<LunchBean> breakfast;
    @Expose
    List<LunchBean> lunch;
    /**
     * Null until setGroupSession is called, so readers must handle a missing list.
     */
    List<SessionMultiBean<LunchBean>> groupSession;

    /**
     * Only week is set here; both meal lists stay null, so a tab made through this constructor
     * alone has no dishes.
     */
    public MenuWeekBean(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public List<LunchBean> getBreakfast() {
        return breakfast;
    }

    public List<LunchBean> getLunch() {
        return lunch;
    }

    public List<SessionMultiBean<LunchBean>> getGroupSession() {
        return groupSession;
    }

    public void setGroupSession(List<SessionMultiBean<LunchBean>> groupSession) {
        this.groupSession = groupSession;
    }

    @Override
    public String getTabTitle() {
        return week;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    /**
     * 菜品：parameter 为说明文字
     */
    public static class LunchBean {
        @Expose
        String name;
        @Expose
        String image;
        @Expose
        String parameter;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getParameter() {
            return parameter;
        }
    }
}
