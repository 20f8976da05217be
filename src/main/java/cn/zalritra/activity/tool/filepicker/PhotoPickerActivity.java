/*
 * Hosts the photo grid in mode 0 and takes the "mSize" intent extra, defaulting to one, as the
 * number of photos to pick.
 */
package cn.zalritra.activity.tool.filepicker;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 照片库（/file/filePickerPhotoActivity）：选中的照片经 PickerManager 交给打开它的表单，mSize 为可选张数
 */
public class PhotoPickerActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container check keeps a recreated activity from adding a second fragment on top of
        // the one the fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragmentToActivity(getSupportFragmentManager(), PhotoPickerFragment.newInstance(0, getIntent().getIntExtra("mSize", 1)), R.id.container);
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.photoPickerTitle);
    }
}
