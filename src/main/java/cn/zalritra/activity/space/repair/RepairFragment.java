/*
 * Shows the repair request page in a web view and supplies photos for its file inputs. When the
 * page asks for a file, openFileChooser opens the photo picker. The picker's selection then
 * arrives as an ItemSelectEventBus event on the main thread, and the chosen photo is handed back
 * to the web view as a file URI.
 */
package cn.zalritra.activity.space.repair;

import android.net.Uri;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.BitmapHelper;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.util.FileHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.path.AppRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.webview.BaseWebViewFragment;

import droidninja.filepicker.PickerManager;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:报修页面
 */
public class RepairFragment extends BaseWebViewFragment implements IAppUrlConst,IConst {

    @Override
    public String loadURl() {
        String url = StringHelper.getNotNullString(ConstantHelper.getString("repairHomeUrl"),
                getString(R.string.repair_base_url) + "sr?routertype=createsr&authtype=FMC&token=ZGYD;HYQ;;[phone];1#!/createsr");
        // Uses the same placeholder rule as the history page: [phone] in the configured
        // repairHomeUrl, or in the fallback address, is swapped for the user's mobile number.
        return url.replace("[phone]", AppInfo.getInstance().getUserInfo().getMobile());
    }

    @Override
    public void openFileChooser() {
        AppRouter.openPhotoPicker();
    }

    @Override
    public void initData() {
        super.initData();
        // Registration happens here so the handler below is subscribed before the picker can post
        // a selection.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ItemSelectEventBus eventBus) {
        if (ListHelper.getListSize(PickerManager.getInstance().getSelectedPhotos()) > 0) {
            File file = new File(BaseApplication.getApplication().getExternalCacheDir(),
                    System.currentTimeMillis() + "tmp.jpg");
            String src = PickerManager.getInstance().getSelectedPhotos().get(0);
            // The first selected photo is scaled to fit within 800 by 800 into a timestamped cache
            // file. If compression fails, the original path is sent instead.
            if (BitmapHelper.compressImage(src, 800, 800, file.getPath())) {
                src = file.getAbsolutePath();
            }
            getWebViewFragment().onReceiveValue(Uri.parse(FileHelper.addFileHead(src)));
        } else {
            getWebViewFragment().onReceiveValue(Uri.parse(""));
        }
        // Selections are cleared after every event, including the empty case, so the next pick
        // does not resend this photo.
        PickerManager.getInstance().clearSelections();
    }
}
