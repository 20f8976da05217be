/*
 * Event storing the picked paths list as given; it has no getter.
 */
package cn.zalritra.event;

import java.util.List;

/**
 * 选中的文件与图片路径
 */
public class FilePickEventBus {

    List<String> paths;

    public FilePickEventBus(List<String> paths) {
        this.paths = paths;
    }
}
