/*
 * Shows one document category of the file picker as a list driven by events. When a DocEventBus
 * arrives, it keeps only the documents that match this tab's FileType extensions, stores them as
 * the full list and shows a copy. A SearchEventBus tagged for the picker activity then narrows
 * that stored list by title substring, or restores the full list when the key is empty. updateList
 * switches between the RecyclerView and the LoadTipView, creating the adapter once and reusing it
 * afterwards. Row selections are forwarded as an ItemSelectEventBus so the tab host can refresh
 * its counts.
 */
package cn.zalritra.activity.tool.filepicker;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.LoadTipView;
import cn.zalritra.event.DocEventBus;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.event.SearchEventBus;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

import com.android.internal.util.Predicate;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.adapters.FileAdapterListener;
import droidninja.filepicker.adapters.FileListAdapter;
import droidninja.filepicker.fragments.DocFragment;
import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;
import droidninja.filepicker.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocFileFragment extends BaseFragment implements FileAdapterListener
        , IRouterConst, IRouterKeyConst {
    private static final String TAG = DocFragment.class.getSimpleName();

    @BindView(R.id.loadTipView)
    LoadTipView mLoadTipView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private FileType fileType;
    private FileListAdapter fileListAdapter;
    /**
     * Full list for this tab, replaced on every DocEventBus; it stays null until the first one
     * arrives, so search events before that are ignored.
     */
    List<Document> mAllList;

    @Override
    protected void initData() {
        // Registration is what lets the @Subscribe handlers below receive search and document
        // events.
        registerEventBus();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_doc_file_picker;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The FileType is stored under "mType", the key that getFileType and initView read back, so
     * the fragment must be created through this method for fileType to be set.
     */
    public static DocFileFragment newInstance(FileType fileType){
        DocFileFragment photoPickerFragment = new DocFileFragment();
        Bundle bun = new Bundle();
        bun.putParcelable("mType", fileType);
        photoPickerFragment.setArguments(bun);
        return photoPickerFragment;
    }

    public FileType getFileType(){
        return getArguments().getParcelable("mType");
    }

    @Override
    public void onItemSelected() {
        sendOnItemClick();
    }

    @Override
    public void stopLoadingView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the private one-argument initView, not the empty no-argument override above.
        initView(view);
    }

    private void initView(View view) {
        mLoadTipView.setCanClick(false);

        fileType = getArguments().getParcelable("mType");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list stays hidden until updateList receives a non-empty list.
        mRecyclerView.setVisibility(View.GONE);
    }

    public void updateList(List<Document> dirs) {
        // Lists arriving while there is no view are dropped; onDocListData still stores mAllList
        // before this call, so later searches can use it.
        if (getView() == null) {
            return;
        }

        if (dirs.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLoadTipView.setVisibility(View.GONE);

            // The first non-empty list creates the adapter, passing PickerManager's selected files
            // along with the rows; later lists only swap the data and refresh every row.
            fileListAdapter = (FileListAdapter) mRecyclerView.getAdapter();
            if (fileListAdapter == null) {
                fileListAdapter = new FileListAdapter(getActivity(), dirs, PickerManager.getInstance().getSelectedFiles(), this);
                mRecyclerView.setAdapter(fileListAdapter);
            } else {
                fileListAdapter.setData(dirs);
                fileListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result, such as a search with no match, shows the tip view instead of the
            // list.
            mRecyclerView.setVisibility(View.GONE);
            mLoadTipView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchChange(SearchEventBus searchEventBus) {
        // Only events carrying the tag that FilePickerActivity gives its search bar are handled.
        if ("/file/filePickerActivity".equals(searchEventBus.getTag()) && mAllList != null) {
            if (StringHelper.isNotEmpty(searchEventBus.getKey())) {
                // The match is a case-sensitive substring test on the title: key "rep" keeps
                // "report.pdf" but not "Report.pdf".
                updateList(Stream.of(mAllList)
                        .filter(item -> item.getTitle().indexOf(searchEventBus.getKey()) >= 0)
                        .toList());
            } else {
                // A new ArrayList is passed, so the adapter never holds mAllList itself.
                updateList(Lists.newArrayList(mAllList));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocListData(DocEventBus eventBus) {
        // The filtered result becomes the full list, and a copy of it is displayed.
        updateList(Lists.newArrayList(mAllList = filterDocuments(fileType.extensions, eventBus.getDocuments())));
    }

    private ArrayList<Document> filterDocuments(final String[] type, List<Document> documents) {
        Predicate<Document> docType = new Predicate<Document>() {
            @Override
            public boolean apply(Document document) {
                return document.isThisType(type);
            }
        };

        // Going through a HashSet drops documents that Document's equals and hashCode treat as
        // duplicates, and the incoming order may not be kept.
        return new ArrayList<>(Utils.filter((new HashSet<>(documents)), docType));
    }

    private void sendOnItemClick() {
        // The event carries no data; FilePickerTabFragment reads the new counts from PickerManager
        // when it receives it.
        EventBus.getDefault().post(new ItemSelectEventBus());
    }
}
