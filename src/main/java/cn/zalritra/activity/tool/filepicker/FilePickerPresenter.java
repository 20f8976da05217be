/*
 * Presenter for the picker contract; it passes the view to EwPresenter and also keeps it typed as
 * the contract's view.
 */
package cn.zalritra.activity.tool.filepicker;

import cn.zalritra.frame.EwPresenter;

import java.util.List;

public class FilePickerPresenter extends EwPresenter implements FilePickerContract.IPresenter{

    FilePickerContract.IView mIView;

    public FilePickerPresenter(FilePickerContract.IView baseView) {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void search(String key, List<String> list) {
    }
}
