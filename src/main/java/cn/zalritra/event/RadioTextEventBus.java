/*
 * Immutable event pairing the selected title with its group name; both are stored as given and may
 * be null.
 */
package cn.zalritra.event;

/**
 * 单选文字组中被选中的一项：同一 groupName 内只保留 title 对应的一项为选中
 */
public class RadioTextEventBus {

    String title;

    String groupName;

    public RadioTextEventBus(String title, String groupName) {
        this.title = title;
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }
}
