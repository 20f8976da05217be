/*
 * Carries two lists of form-field entries, singleList and moreList, that Gson fills through their
 * @Expose fields. Each SingleBean entry holds a field's name, type, value, regular, textLength and
 * write flag. inputType is the one SingleBean field without @Expose. A Gson instance that honours
 * the annotation therefore never reads it from JSON or writes it out, and it stays local to the
 * app. The lists are null until set or filled from JSON.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApplyBean {
    @Expose
    List<SingleBean> singleList;

    @Expose
    List<SingleBean> moreList;

    public List<SingleBean> getSingleList() {
        return singleList;
    }

    public void setSingleList(List<SingleBean> singleList) {
        this.singleList = singleList;
    }

    public List<SingleBean> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<SingleBean> moreList) {
        this.moreList = moreList;
    }

    /**
     * Static nested class, so entries can be created and deserialized without an ApplyBean
     * instance.
     */
    public static class SingleBean {
        @Expose
        String name;
        @Expose
        String type;
        @Expose
        String value;
        @Expose
        String regular;
        @Expose
        int textLength;
        @Expose
        int write;

        int inputType = 1;

        /**
         * No-arg constructor used when entries are built from JSON; every field except inputType
         * keeps its Java default.
         */
        public SingleBean() {

        }

        public SingleBean(String name) {
            this.name = name;
        }

        /**
         * textLength is left at 0 here; only the three-argument constructor sets it.
         */
        public SingleBean(String name, int write) {
            this.name = name;
            this.write = write;
        }

        public SingleBean(String name, int write, int textLength) {
            this.name = name;
            this.write = write;
            this.textLength = textLength;
        }

        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public int getWrite() {
            return write;
        }

        public void setWrite(int write) {
            this.write = write;
        }

        public String getRegular() {
            return regular;
        }

        public void setRegular(String regular) {
            this.regular = regular;
        }

        public int getTextLength() {
            return textLength;
        }

        public void setTextLength(int textLength) {
            this.textLength = textLength;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
