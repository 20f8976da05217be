/*
 * Builds the picker's tabs, loads the device's documents once and broadcasts them, and tracks the
 * current selection. Tab names and extension groups come from two parallel string arrays matched
 * by index. Each pair becomes a tab entity and is also registered as a FileType with
 * PickerManager. The loaded documents are posted as a DocEventBus for each DocFileFragment to
 * filter. Page changes post ShowSearchEventBus so search appears on every tab except the first,
 * item selections refresh the count and total size, and the OK button posts every selected file
 * and photo path.
 */
package cn.zalritra.activity.tool.filepicker;

import android.text.format.Formatter;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.tab.BaseTabPagerFragment;
import cn.zalritra.core.util.FileHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.event.DocEventBus;
import cn.zalritra.event.FilePickEventBus;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.event.ShowSearchEventBus;
import cn.zalritra.module.adapter.FilePickerTabEntity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.publicvalue.IConst;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.common.collect.Lists;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;
import droidninja.filepicker.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePickerTabFragment extends BaseTabPagerFragment implements IRouterConst, IRouterKeyConst, IConst,
        BaseTabPagerFragment.OnPagerSelectedListener {

    @BindView(R.id.textViewCount)
    EwTextView mTextViewCount;

    @BindView(R.id.textViewOk)
    EwTextView mTextViewOk;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar mProgress;

    @Override
    protected ArrayList getTabEntityArray() {

        ArrayList<CustomTabEntity> customTabEntities = Lists.newArrayList();
        // fileTypes is read at each index of types, so it must be at least as long; an entry such
        // as "doc docx" splits on spaces into the group {"doc", "docx"}.
        String[] types = getResources().getStringArray(R.array.fileType);
        String[] fileTypes = getResources().getStringArray(R.array.fileTypes);
        for (int i = 0; i < types.length; i++) {
            String[] typeGroup = fileTypes[i].split(" ");
            customTabEntities.add(new FilePickerTabEntity(types[i], typeGroup));

            PickerManager.getInstance().addFileType(new FileType(types[i], typeGroup, R.drawable.bg_default_small_loading));
        }
        return customTabEntities;
    }

    @Override
    protected void initData() {
        // Sets up the shared PickerManager before documents load: at most 6 selections, images
        // shown, camera off, folder view off, documents enabled.
        PickerManager.getInstance().setMaxCount(6);
        PickerManager.getInstance().setShowImages(true);
        PickerManager.getInstance().setEnableCamera(false);
        PickerManager.getInstance().setShowFolderView(false);
        PickerManager.getInstance().setDocSupport(true);
        String[] types = getResources().getStringArray(R.array.fileType);
        String[] fileTypes = getResources().getStringArray(R.array.fileTypes);
        // icons has five entries, so icons[i] throws ArrayIndexOutOfBoundsException if the
        // fileType array has more than five items.
        int[] icons = {R.drawable.bg_default_small_loading, R.drawable.bg_default_small_loading, R.drawable.bg_default_small_loading, R.drawable.bg_default_small_loading, R.drawable.bg_default_small_loading};
        for (int i = 0; i < types.length; i++) {
            String[] typeGroup = fileTypes[i].split(" ");
            PickerManager.getInstance().addFileType(new FileType(types[i], typeGroup, icons[i]));
        }
        setData();
        registerEventBus();
    }

    @Override
    public void initView() {
        super.initView();

        setViewPagerAdapter(new FilePickerPagerAdapter(getChildFragmentManager(), getTabEntityArray()));
        // The button shows a count of 0 until the first ItemSelectEventBus updates it.
        mTextViewOk.setText(getString(R.string.pickerOkCount, 0));
        setOnPagerSelectedListener(this);
    }

    private void setData() {
        MediaStoreHelper.getDocs(getActivity(), new FileResultCallback<Document>() {
            @Override
            public void onResultCallback(List<Document> files) {
                // The result can arrive after the fragment is detached; it is then dropped and the
                // progress bar is left as it is.
                if (!isAdded()) {
                    return;
                }
                // A plain post is not sticky, so only DocFileFragments already registered at this
                // moment receive the documents.
                EventBus.getDefault().post(new DocEventBus(files));
                ViewHelper.goneView(mProgress);
            }
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_file_picker;
    }

    @Override
    public void stopLoadingView() {

    }

    @Override
    public void onPagerSelected(int position) {
        // Only the photo tab at position 0 hides search; selecting position 2, for example, posts
        // true.
        EventBus.getDefault().post(new ShowSearchEventBus(position != 0));
    }

    @OnClick(R.id.textViewOk)
    public void onClick() {
        // Builds a new list, file paths first and then photo paths, so PickerManager's own lists
        // are not changed by addAll.
        List<String> newPaths = Lists.newArrayList(PickerManager.getInstance().getSelectedFiles());
        newPaths.addAll(PickerManager.getInstance().getSelectedPhotos());
        EventBus.getDefault().post(new FilePickEventBus(newPaths));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ItemSelectEventBus eventBus) {
        // Adds up the on-disk size of every selected file and photo; for example, 1,000 plus 2,000
        // bytes gives 3,000, shown in short form next to the count.
        int count = PickerManager.getInstance().getCurrentCount();
        mTextViewOk.setText(getString(R.string.pickerOkCount, count));
        if (count > 0) {
            long size = 0;
            for (String item : PickerManager.getInstance().getSelectedFiles()) {
                size += FileHelper.getFileSize(item);
            }
            for (String item : PickerManager.getInstance().getSelectedPhotos()) {
                size += FileHelper.getFileSize(item);
            }
            String formatSize = Formatter.formatShortFileSize(getApplicationContext() , size);
            mTextViewCount.setText(getString(R.string.pickerOkCountSize, count, formatSize));
        } else if (count == 0) {
            mTextViewCount.setText(getString(R.string.maxPicker6));
        }
    }
}
