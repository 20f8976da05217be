/*
 * Declares the view and presenter pair for the picker: the presenter receives a search key with
 * the full list, and the view shows a list of strings.
 */
package cn.zalritra.activity.tool.filepicker;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

import java.util.List;

public interface FilePickerContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<String> list);
    }

    interface IPresenter extends BasePresenter {

        void search(String searchKey, List<String> allList);
    }
}
