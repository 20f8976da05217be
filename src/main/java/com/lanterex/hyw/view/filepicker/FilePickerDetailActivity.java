/*
 * Shows a list of attachment entries passed in under the "files" extra and lets the user open each
 * one. Tapping a row whose path text is empty checks its URL, downloads it on a worker thread into
 * the app's "fujian" folder and, through a main-looper Handler, opens the file, stores the local
 * path in the entry and refreshes the list. A row that already has a path opens that local file
 * directly. Leaving through the toolbar arrow or the back key returns the possibly updated list as
 * the "files" result, so the caller sees which entries are now local.
 */
package com.lanterex.hyw.view.filepicker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilePickerDetailActivity extends BaseActivity {
    private static final String TAG = FilePickerDetailActivity.class.getSimpleName();
    /**
     * Message codes that handler switches on; the download listener sends FAILED and SUCCESS.
     */
    private static final int FAILED = 200;
    private static final int NETWORK_ERROR = 100;
    private static final int SUCCESS = 300;

    private LinearLayout filepicker_ll;
    private ListView data_lv;
    private FrameLayout no_data_fl;

    private FilePickerDetailAdapter adapter;
    /**
     * Holds SwipeListLayout rows; when the user starts a touch scroll, each one is closed and
     * removed.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    /**
     * Entries from the launching intent. afterViewInit swaps null for an empty list, and a
     * successful download replaces an entry in place at its position.
     */
    private ArrayList<FilePickerBean> dataList;
    private ProgressDialog pd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filepicker;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataList = getIntent().getParcelableArrayListExtra("files");
    }

    @Override
    protected void initView() {
        // Not cancellable, so the user cannot dismiss it while a download runs; only the handler
        // dismisses it once SUCCESS or FAILED arrives.
        pd = new ProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在下载，请稍等...");
        pd.setCancelable(false);
        filepicker_ll = findViewById(R.id.filepicker_ll);
        no_data_fl = findViewById(R.id.no_data_fl);
        data_lv = findViewById(R.id.data_lv);

        filepicker_ll.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        // Replaces a missing extra with an empty list, so the adapter and back() never receive
        // null.
        if (dataList == null || dataList.size() == 0) {
            dataList = new ArrayList<>();
        }

        adapter = new FilePickerDetailAdapter(activity, dataList, sets, data_lv, no_data_fl);
        data_lv.setAdapter(adapter);

        data_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll closes the swipe rows; fling and idle states leave
                // them as they are.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (sets.size() > 0) {
                        for (SwipeListLayout s : sets) {
                            s.setStatus(SwipeListLayout.Status.Close, true);
                            sets.remove(s);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        data_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemClick(view, position);
            }
        });

        // Only a non-empty list makes the list view visible and hides the no-data frame; with an
        // empty list the layout's own visibility stays.
        if (dataList != null && dataList.size() > 0) {
            notifyAdapter();
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.fileList);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.grey_light));
        feToolbar.setNavigationIcon(R.drawable.vw_ic_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    /**
     * Hands dataList back as RESULT_OK under the same "files" key it arrived on, so paths filled
     * in by downloads reach the caller, then finishes through AppManager.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("files", dataList);
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }


    /**
     * Decides from the row's path text view, which the adapter fills from the entry's path. Empty
     * means the file is not on the device yet and must be downloaded; any other text is opened as
     * a local file.
     */
    private void ItemClick(View view, int position) {
        TextView path_tv = view.findViewById(R.id.filepicker_file_detail_item_path_tv);
        String path = path_tv.getText().toString();

        if (path.equals("")) {

            FilePickerBean filePickerBean = dataList.get(position);
            final String url = filePickerBean.getUrl();
            Logger.i(TAG, url);

            Pattern pattern = Pattern.compile("^[hH][tT][tT][pP]([sS]?):\\/\\/(\\S+\\.)+\\S{2,}$");
            Matcher matcher = pattern.matcher(url);

            if (!url.equals("") && matcher.matches()) {
                String n = filePickerBean.getName();
                downLoadFile(url, n, filePickerBean, position);

            } else {
                ToastUtil.getInstance(activity).showToast("此附件发生错误");
            }
        } else {
            File file = new File(path);
            AppUtils.openFile(activity, file);
        }
    }

    public void notifyAdapter() {
        data_lv.setVisibility(View.VISIBLE);
        no_data_fl.setVisibility(View.GONE);
        // Invalidating makes the list rebuild every row from dataList, including a path set after
        // a download.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Shows the progress dialog first, then downloads on a new thread. The captured name, entry
     * and position travel in the SUCCESS message so the main thread can update the same row.
     */
    private void downLoadFile(final String url, final String name, final FilePickerBean filePickerBean, final int position) {
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Target folder is AppConfig.AppFilePath plus "fujian" and a separator, so newPath
                // + name is the full file path used later.
                final String newPath = AppConfig.AppFilePath + "fujian" + File.separator;
                HttpUtils.getInstance(getApplicationContext()).downloadFile(url, newPath, name, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putString("newPath", newPath);
                        bundle.putString("name", name);
                        bundle.putParcelable("filePickerBean", filePickerBean);
                        bundle.putInt("position", position);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        handler.sendEmptyMessage(FAILED);
                    }
                });

            }
        }).start();
    }

    /**
     * Bound to the main looper, so the dialog, toast and list updates run on the UI thread
     * whatever thread the download listener calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;

                case FAILED:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast("下载错误");
                    break;

                case SUCCESS:
                    pd.dismiss();
                    Bundle bundle = msg.getData();
                    final String name = bundle.getString("name");
                    final String newPath = bundle.getString("newPath");
                    FilePickerBean filePickerBean = bundle.getParcelable("filePickerBean");
                    int position = bundle.getInt("position");

                    ToastUtil.getInstance(activity).showToast("下载成功");
                    // Opens the new file, records newPath + name as the entry's path and puts the
                    // entry back at its old position. The row then shows a path, and a later tap
                    // opens it without downloading again.
                    File file = new File(newPath, name);
                    AppUtils.openFile(activity, file);
                    filePickerBean.setPath(newPath + name);
                    dataList.remove(position);
                    dataList.add(position, filePickerBean);
                    notifyAdapter();

                    break;
            }
        }
    };


    @Override
    public void onKeyBackDown() {
        back();
    }
}
