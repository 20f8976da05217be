/**
 * Stand-in for indexablerv (me.yokeyword.indexablerv, not served): an entry of an IndexableLayout.
 * getFieldIndexBy names the text it is indexed by; the layout hands back that text and its pinyin
 * initials.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
