/*
 * Event wrapping a list of Document entries; the same list reference is stored and returned, with
 * no copy made.
 */
package cn.zalritra.event;

import droidninja.filepicker.models.Document;

import java.util.List;

/**
 * 扫描到的文档列表，分发给各文档标签页
 */
public class DocEventBus {

    List<Document> documents;

    public DocEventBus(List<Document> documents) {
        this.documents = documents;
    }

    public List<Document> getDocuments() {
        return documents;
    }
}
