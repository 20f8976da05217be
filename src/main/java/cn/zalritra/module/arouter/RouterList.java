/*
 * Wraps one list so it can travel as a single object; setList returns this so calls can chain.
 */
package cn.zalritra.module.arouter;

import java.util.List;

public class RouterList<T> {
    List<T> list;

    /**
     * The list parameter is a raw List, so its elements are not checked against T here.
     */
    public RouterList(List list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public RouterList setList(List<T> list) {
        this.list = list;
        return this;
    }
}
