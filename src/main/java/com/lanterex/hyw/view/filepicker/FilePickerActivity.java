/*
 * Keeps the attachment list in dataList for the whole screen: initData loads it from the intent,
 * afterViewInit binds it to the list view, the add button and the long-press dialog change it, and
 * back returns it. Each change to dataList is followed by showList, which switches between the
 * list and the empty placeholder and refreshes the adapter. Browsing storage is a chain of
 * AlertDialogs, one per folder, built by browse; a chosen file goes through addFile, which skips
 * paths already in the list.
 */
package com.lanterex.hyw.view.filepicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Attachment picker of the forms. It starts from the files passed in the "files" extra (a
 * ParcelableArrayList of FilePickerBean), adds files chosen by browsing the device storage, drops
 * a file on a long press, and opens one on a tap. Leaving the screen (toolbar back, "完成" or the
 * back key) returns the list, under "files" again, with RESULT_OK.
 */
public class FilePickerActivity extends BaseActivity {
    /**
     * Request code of startThisActivity, which the calling fragments check in onActivityResult.
     */
    private static final int REQUEST_CODE = 1111;

    private LinearLayout filepicker_ll;
    private ListView data_lv;
    private FrameLayout no_data_fl;

    /**
     * The one list read, changed and returned by this screen; never null after initData.
     */
    private ArrayList<FilePickerBean> dataList;
    private FilePickerDetailAdapter adapter;

    /**
     * Opens the picker from a fragment with the files chosen so far; the result comes back to the
     * fragment's onActivityResult with request code 1111.
     */
    public static void startThisActivity(Fragment fragment, ArrayList<FilePickerBean> files) {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putParcelableArrayListExtra("files", files);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filepicker;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives null, so the screen then starts with an empty list instead.
        dataList = getIntent().getParcelableArrayListExtra("files");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        filepicker_ll = findViewById(R.id.filepicker_ll);
        data_lv = findViewById(R.id.data_lv);
        no_data_fl = findViewById(R.id.no_data_fl);

        // The add button is built in code and appended to filepicker_ll, which is then shown;
        // browsing always starts at the external storage root.
        Button addBtn = new Button(activity);
        addBtn.setText(R.string.file_picker_add);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse(Environment.getExternalStorageDirectory());
            }
        });
        filepicker_ll.addView(addBtn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        filepicker_ll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void afterViewInit() {
        // The adapter is created only here, so showList must not run before afterViewInit.
        adapter = new FilePickerDetailAdapter(activity, dataList, new HashSet<SwipeListLayout>(), data_lv, no_data_fl);
        data_lv.setAdapter(adapter);
        data_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row with a path to an existing regular file opens; a row with a null
                // path, such as a server file known only by url, or a file deleted since it was
                // picked does nothing.
                String path = dataList.get(position).getPath();
                if (path != null && new File(path).isFile()) {
                    AppUtils.openFile(activity, new File(path));
                }
            }
        });
        data_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.file_picker_remove, dataList.get(position).getName()))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dataList.remove(position);
                                showList();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            }
        });
        showList();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.file_picker_title);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        feToolbar.setRightText(R.string.file_picker_done);
        feToolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onKeyBackDown() {
        back();
    }

    /**
     * Toolbar back, the done text and the back key all end here, so the result is always RESULT_OK
     * with the current list, even when nothing changed; callers take "files" as the whole new
     * list.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("files", dataList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty list: the list view is hidden and no_data_fl shown; otherwise the reverse. The adapter
     * is told of the change either way.
     */
    private void showList() {
        boolean empty = dataList.isEmpty();
        data_lv.setVisibility(empty ? View.GONE : View.VISIBLE);
        no_data_fl.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists dir (folders first, then files, by name, hidden ones left out); a folder opens its
     * list, a file is added. Above the storage root nothing is shown.
     */
    private void browse(final File dir) {
        // listFiles gives null for a folder that cannot be read, which leaves the dialog with only
        // the up row, or with no rows.
        File[] children = dir.listFiles();
        final List<File> entries = new ArrayList<>();
        if (children != null) {
            for (File child : children) {
                if (!child.isHidden()) {
                    entries.add(child);
                }
            }
        }
        File[] sorted = entries.toArray(new File[0]);
        // Folders sort before files, then names compare ignoring case: for a file a.txt and
        // folders B and a, the order is a, B, a.txt.
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        // entries is refilled in sorted order so its indexes match the labels, shifted by one when
        // the up row comes first.
        entries.clear();
        // No up row at the storage root, nor at a folder that has no parent.
        final boolean hasParent = !dir.equals(Environment.getExternalStorageDirectory()) && dir.getParentFile() != null;
        List<String> labels = new ArrayList<>();
        if (hasParent) {
            labels.add(getString(R.string.file_picker_up));
        }
        for (File file : sorted) {
            entries.add(file);
            labels.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        new AlertDialog.Builder(activity)
                .setTitle(dir.getName())
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item closes this dialog; each folder, the parent included,
                        // opens in a new one.
                        if (hasParent && which == 0) {
                            browse(dir.getParentFile());
                            return;
                        }
                        // With the up row, which = 3 picks entries.get(2); without it,
                        // entries.get(3).
                        File chosen = entries.get(hasParent ? which - 1 : which);
                        if (chosen.isDirectory()) {
                            browse(chosen);
                        } else {
                            addFile(chosen);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Duplicates are found by comparing the absolute path with each bean's path; beans without a
     * path never match.
     */
    private void addFile(File file) {
        for (FilePickerBean bean : dataList) {
            if (file.getAbsolutePath().equals(bean.getPath())) {
                ToastUtil.getInstance(activity).showToast(R.string.file_picker_added);
                return;
            }
        }
        // The size is truncated to whole KB: 1500 bytes gives 1, anything under 1024 bytes gives
        // 0.
        FilePickerBean bean = new FilePickerBean();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        // In KB, the unit FilePickerDetailAdapter shows.
        bean.setSize(file.length() / 1024);
        dataList.add(bean);
        showList();
    }
}
