/*
 * Models a three-level tree: a detail record of seven string fields owns a list of CshwdBean
 * entries, and each entry owns a list of FileListBean entries describing attached files. Every
 * level is filled through its constructor and then read or changed with plain getters and setters.
 * The lists are kept as the same objects the caller passed in, so later changes to those lists
 * also show through this record. Nothing here checks for null lists or empty values.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

import java.util.List;

public class LJCSDetailBean {

    /**
     * flowPoint : 需求分析
     * fengxianCode : 1
     * fengxianName : dsf
     * miaoshu : fd
     * changjing : fds
     * fengxianLevel : 1
     * chengji : 1
     */
    private String flowPoint;
    /**
     * Held as text even where the sample above shows a number such as 1, so comparisons between
     * codes are string comparisons, not numeric ones.
     */
    private String fengxianCode;
    private String fengxianName;
    private String miaoshu;
    private String changjing;
    /**
     * Kept as a String as well: sorting or comparing levels as text puts "10" before "2".
     */
    private String fengxianLevel;
    private String chengji;
    /**
     * May be null if the constructor got null; getCshwd then returns null, so callers that iterate
     * must check it first.
     */
    private List<CshwdBean> cshwd;

    public LJCSDetailBean(String flowPoint, String fengxianCode, String fengxianName, String miaoshu, String changjing, String fengxianLevel, String chengji, List<CshwdBean> cshwd) {
        this.flowPoint = flowPoint;
        this.fengxianCode = fengxianCode;
        this.fengxianName = fengxianName;
        this.miaoshu = miaoshu;
        this.changjing = changjing;
        this.fengxianLevel = fengxianLevel;
        this.chengji = chengji;
        this.cshwd = cshwd;
    }

    public String getFlowPoint() {
        return flowPoint;
    }

    public void setFlowPoint(String flowPoint) {
        this.flowPoint = flowPoint;
    }

    public String getChangjing() {
        return changjing;
    }

    public void setChangjing(String changjing) {
        this.changjing = changjing;
    }

    public String getFengxianLevel() {
        return fengxianLevel;
    }

    public void setFengxianLevel(String fengxianLevel) {
        this.fengxianLevel = fengxianLevel;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getFengxianCode() {
        return fengxianCode;
    }

    public void setFengxianCode(String fengxianCode) {
        this.fengxianCode = fengxianCode;
    }

    public String getChengji() {
        return chengji;
    }

    public void setChengji(String chengji) {
        this.chengji = chengji;
    }

    public String getFengxianName() {
        return fengxianName;
    }

    public void setFengxianName(String fengxianName) {
        this.fengxianName = fengxianName;
    }

    public List<CshwdBean> getCshwd() {
        return cshwd;
    }

    public void setCshwd(List<CshwdBean> cshwd) {
        this.cshwd = cshwd;
    }

    /**
     * Declared static, so instances can be built without an enclosing LJCSDetailBean.
     */
    public static class CshwdBean {
        /**
         * cuoshi : coast
         * words : ddd
         * remarks : ddcc
         */

        private int wordsId;
        private String cuoshi;//措施
        private String words;//文档
        private String remarks;//备注
        private List<FileListBean> fileList;

        /**
         * wordsId is not a constructor parameter, so it stays at the int default of 0 until
         * setWordsId is called.
         */
        public CshwdBean(String cuoshi, String words, String remarks, List<FileListBean> fileList) {
            this.cuoshi = cuoshi;
            this.words = words;
            this.remarks = remarks;
            this.fileList = fileList;
        }

        /**
         * Returns 0 for any entry whose id was never set, which cannot be told apart from an id
         * that really is 0.
         */
        public int getWordsId() {
            return wordsId;
        }

        public void setWordsId(int wordsId) {
            this.wordsId = wordsId;
        }

        public String getCuoshi() {
            return cuoshi;
        }

        public void setCuoshi(String cuoshi) {
            this.cuoshi = cuoshi;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        /**
         * The list is stored by reference, so adding to it after this call changes what
         * getFileList returns.
         */
        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        /**
         * Describes one file by display strings only; the sample shows fileSize as text such as
         * 12KB, so it is not a byte count.
         */
        public static class FileListBean {
            /**
             * fileName : 文件
             * fileSize : 12KB
             */

            private String fileName;
            private String fileSize;
            /**
             * Not listed in the sample comment above, but it is a required constructor argument
             * and is stored the same way as the other two strings.
             */
            private String fileUrl;

            public FileListBean(String fileName, String fileSize, String fileUrl) {
                this.fileName = fileName;
                this.fileSize = fileSize;
                this.fileUrl = fileUrl;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
