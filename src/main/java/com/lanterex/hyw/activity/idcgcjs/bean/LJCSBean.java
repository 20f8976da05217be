/*
 * Holds fifteen string fields for one record; the constructor sets all of them in one call, and
 * each field can then be read or replaced through its own getter and setter. No value is checked,
 * trimmed or converted, so nulls and empty strings are kept exactly as passed.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

public class LJCSBean {
    private String tzzt;
    private String xqdw;
    private String xjxj;
    private String xmglfs;
    private String yiji;
    private String erji;
    private String sanji;
    private String siji;
    private String xmj;
    private String tzxmbm;
    private String jsnr;
    private String ztz;
    /**
     * Like every field here this is a String; the class never parses it, so any numeric use has to
     * convert it first and handle text that is not a number.
     */
    private String nkz;
    private String tzxmjz;
    private String fkcs;

    /**
     * All fifteen parameters are Strings and are matched by position only, so passing two of them
     * in the wrong order still compiles and silently stores each value in the other's field; keep
     * call sites in the same order as the field list.
     */
    public LJCSBean(String tzzt, String xqdw, String xjxj, String xmglfs, String yiji, String erji, String sanji, String siji, String xmj, String tzxmbm, String jsnr, String ztz, String nkz, String tzxmjz, String fkcs) {
        this.tzzt = tzzt;
        this.xqdw = xqdw;
        this.xjxj = xjxj;
        this.xmglfs = xmglfs;
        this.yiji = yiji;
        this.erji = erji;
        this.sanji = sanji;
        this.siji = siji;
        this.xmj = xmj;
        this.tzxmbm = tzxmbm;
        this.jsnr = jsnr;
        this.ztz = ztz;
        this.nkz = nkz;
        this.tzxmjz = tzxmjz;
        this.fkcs = fkcs;
    }

    public String getTzzt() {
        return tzzt;
    }

    /**
     * Setters replace the value with no validation, so null is accepted here and is what the
     * matching getter returns afterwards.
     */
    public void setTzzt(String tzzt) {
        this.tzzt = tzzt;
    }

    public String getXqdw() {
        return xqdw;
    }

    public void setXqdw(String xqdw) {
        this.xqdw = xqdw;
    }

    public String getXjxj() {
        return xjxj;
    }

    public void setXjxj(String xjxj) {
        this.xjxj = xjxj;
    }

    public String getXmglfs() {
        return xmglfs;
    }

    public void setXmglfs(String xmglfs) {
        this.xmglfs = xmglfs;
    }

    public String getYiji() {
        return yiji;
    }

    public void setYiji(String yiji) {
        this.yiji = yiji;
    }

    public String getErji() {
        return erji;
    }

    public void setErji(String erji) {
        this.erji = erji;
    }

    public String getSanji() {
        return sanji;
    }

    public void setSanji(String sanji) {
        this.sanji = sanji;
    }

    public String getSiji() {
        return siji;
    }

    public void setSiji(String siji) {
        this.siji = siji;
    }

    public String getXmj() {
        return xmj;
    }

    public void setXmj(String xmj) {
        this.xmj = xmj;
    }

    public String getTzxmbm() {
        return tzxmbm;
    }

    public void setTzxmbm(String tzxmbm) {
        this.tzxmbm = tzxmbm;
    }

    public String getJsnr() {
        return jsnr;
    }

    public void setJsnr(String jsnr) {
        this.jsnr = jsnr;
    }

    public String getZtz() {
        return ztz;
    }

    public void setZtz(String ztz) {
        this.ztz = ztz;
    }

    public String getNkz() {
        return nkz;
    }

    public void setNkz(String nkz) {
        this.nkz = nkz;
    }

    public String getTzxmjz() {
        return tzxmjz;
    }

    public void setTzxmjz(String tzxmjz) {
        this.tzxmjz = tzxmjz;
    }

    public String getFkcs() {
        return fkcs;
    }

    public void setFkcs(String fkcs) {
        this.fkcs = fkcs;
    }
}
