/*
 * Loads image paths off the main thread in initData, then shows them in a three-column grid whose
 * check marks read PickerManager's shared selection on every bind. Mode and limit come in as
 * fragment arguments and are read in initView; showPhotos needs the adapter created there. Every
 * tap goes through onPhotoClick, which changes the shared selection, refreshes the whole grid and
 * posts the event.
 */
package cn.zalritra.activity.tool.filepicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.view.LoadTipView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.ItemSelectEventBus;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import droidninja.filepicker.PickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The device's photos (media store images, newest first) in a grid. Mode 1 (the file picker's
 * photo tab): a tap toggles the photo in the shared selection, within its limit. Mode 0 (the photo
 * picker screen of the forms): a tap chooses the photo, and the screen closes once "size" photos
 * (at least one) are chosen or the form has taken them. Every change is announced with
 * ItemSelectEventBus.
 */
public class PhotoPickerFragment extends BaseFragment {

    @BindView(R.id.loadTipView)
    LoadTipView mLoadTipView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * 1 lets a tap remove a selected photo; any other value only adds, and only 0 can close the
     * activity.
     */
    int mMode;
    /**
     * Photos to collect in mode 0 before closing; values below 1 count as 1.
     */
    int mSize;
    PhotoAdapter mAdapter;

    public static PhotoPickerFragment newInstance(int mode, int size) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mMode", mode);
        bundle.putInt("mSize", size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_photo_picker;
    }

    @Override
    public void initView() {
        // The keys match newInstance; a missing key reads as 0, which means mode 0.
        mMode = getArguments().getInt("mMode");
        mSize = getArguments().getInt("mSize");
        mLoadTipView.setCanClick(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Assigned inline because showPhotos and the click listener both read mAdapter.
        mRecyclerView.setAdapter(mAdapter = new PhotoAdapter());
        // The item is fetched by position at tap time, so it comes from the current data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoClick(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        // The resolver and a main-looper handler are taken on the main thread before the worker
        // starts, so the worker itself only runs queryPhotos.
        final ContentResolver resolver = getActivity().getContentResolver();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<String> photos = queryPhotos(resolver);
            // The result goes back to the main thread, because views may only change there.
            mainHandler.post(() -> showPhotos(photos));
        }, "PhotoPicker").start();
    }

    void showPhotos(List<String> photos) {
        // The query can finish after the view is destroyed; a null getView then drops the result.
        if (getView() == null) {
            return;
        }
        mAdapter.setNewData(photos);
        // An empty result hides the grid and shows the tip view in its place.
        mRecyclerView.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        mLoadTipView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onPhotoClick(String path) {
        PickerManager manager = PickerManager.getInstance();
        // In mode 1 a tap on a selected photo removes it; otherwise add is tried, and a refused
        // add changes nothing.
        if (mMode == 1 && manager.getSelectedPhotos().contains(path)) {
            manager.remove(path, PickerManager.FILE_TYPE_MEDIA);
        } else if (!manager.add(path, PickerManager.FILE_TYPE_MEDIA)) {
            // A refused add of a photo already selected is silent; a refused add of a new one
            // shows the limit toast.
            if (!manager.getSelectedPhotos().contains(path)) {
                ToastHelper.getInstance().showShortToast(R.string.maxPicker6);
            }
            return;
        }
        // The whole grid is refreshed because convert reads the selection for every row.
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ItemSelectEventBus());
        // Mode 0 closes when the selection is empty or has reached max(mSize, 1). Example: with
        // mSize 3, two picks keep the screen open and the third closes it; with mSize 0 the first
        // pick closes it.
        if (mMode == 0 && (manager.getSelectedPhotos().isEmpty() || manager.getSelectedPhotos().size() >= Math.max(mSize, 1))) {
            getActivity().finish();
        }
    }

    private static List<String> queryPhotos(ContentResolver resolver) {
        List<String> photos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, newest first by DATE_ADDED; index 0 below is that
            // column.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose path is no longer a regular file, are skipped.
                if (path != null && new File(path).isFile()) {
                    photos.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store answering: no photos
        } finally {
            // The cursor is closed both after a normal read and after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    static class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        PhotoAdapter() {
            super(R.layout.item_photo_picker);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Glide loads the file into ivPhoto; the check overlay shows only while the path is in
            // the shared selection.
            Glide.with(helper.itemView.getContext()).load(new File(item)).into((ImageView) helper.getView(R.id.ivPhoto));
            helper.setVisible(R.id.ivPhotoChecked, PickerManager.getInstance().getSelectedPhotos().contains(item));
        }
    }
}
