package cn.zalritra.module.business;

/**
 * Holds one push-content string in a public field, readable directly or through the getter.
 */
public class IMApnsExt {
    public String em_push_content;

    public String getEm_push_content() {
        return em_push_content;
    }

    public void setEm_push_content(String em_push_content) {
        this.em_push_content = em_push_content;
    }
}
