/*
 * Holds a question's text, kind and options with getters and setters, plus a list of chosen option
 * ids that starts empty.
 */
package com.lanterex.hyw.activity.fwgl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey question ("id", "type" 1 single / 2 multiple choice, "describe", "option") and the
 * option ids the user picked, which QuestionView fills in and submitBallot sends.
 */
public class QuestionBean {
    private String id;
    private int type;
    private String describe;
    private List<OptionBean> option;
    /**
     * Created empty with the bean and never replaced, since there is no setter. Callers add and
     * remove ids in the list that getAnswer returns.
     */
    private List<Integer> answer = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are what the bean holds.
     */
    public List<Integer> getAnswer() {
        return answer;
    }

    /**
     * One choice of a question ("id", "optionContent").
     */
    public static class OptionBean {
        /**
         * The int id of the option, the same type as the entries of answer.
         */
        private int id;
        private String optionContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }
    }
}
