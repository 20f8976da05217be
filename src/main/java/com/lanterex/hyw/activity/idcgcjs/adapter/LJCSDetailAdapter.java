/*
 * Binds a list of LJCSDetailBean records to list rows, where each row holds a nested list of
 * CshwdBean entries, and lets the user open and download the files attached to an entry.
 * LJCSDetailAdapter fills the outer row and gives its MeasureListView a fresh DetailListAdapter.
 * Tapping an entry's highlighted text opens a dialog whose list is driven by a FileAdapter.
 * FileAdapter runs each download on a worker thread and relays success, progress and failure
 * through its Handler to the UI thread. The Handler updates a ProgressDialog and finally calls
 * downloadOver, which offers to open the file and needs the context to be an Activity.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.bean.LJCSDetailBean;
import com.lanterex.hyw.activity.idcgcjs.view.MeasureListView;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The list is held by reference, so later changes to it show once the caller invokes
 * notifyDataSetChanged.
 */
public class LJCSDetailAdapter extends BaseAdapter {
    private List<LJCSDetailBean> list;
    /**
     * Shared by all three adapters for inflating layouts, reading colors and showing toasts and
     * dialogs; downloadOver casts it to Activity.
     */
    private Context context;

    public LJCSDetailAdapter(Context context, List<LJCSDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given; a recycled row
        // carries its ViewHolder in its tag, which saves the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ljcs_detail, parent, false);
            holder.tv_lchj = (TextView) convertView.findViewById(R.id.tv_lchj);
            holder.tv_fxdbh = (TextView) convertView.findViewById(R.id.tv_fxdbh);
            holder.tv_fxdmc = (TextView) convertView.findViewById(R.id.tv_fxdmc);
            holder.tv_fxms = (TextView) convertView.findViewById(R.id.tv_fxms);
            holder.tv_ljfxdj = (TextView) convertView.findViewById(R.id.tv_ljfxdj);
            holder.tv_jtcj = (TextView) convertView.findViewById(R.id.tv_jtcj);
            holder.ljcs_lv = (MeasureListView) convertView.findViewById(R.id.ljcs_detail_item_lv);
            holder.tv_glcj = (TextView) convertView.findViewById(R.id.tv_glcj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LJCSDetailBean bean = list.get(position);
        holder.tv_lchj.setText(bean.getFlowPoint());
        holder.tv_fxdbh.setText(bean.getFengxianCode());
        holder.tv_fxdmc.setText(bean.getFengxianName());
        holder.tv_fxms.setText(bean.getMiaoshu());
        holder.tv_jtcj.setText(bean.getChangjing());
        holder.tv_ljfxdj.setText(bean.getFengxianLevel());
        // A new DetailListAdapter is built on every bind, so a recycled row never shows the
        // previous record's entries; getCshwd must return a non-null list because getCount calls
        // size() on it.
        holder.ljcs_lv.setAdapter(new DetailListAdapter(bean.getCshwd()));
        holder.tv_glcj.setText(bean.getChengji());
        return convertView;
    }

    class ViewHolder {
        TextView tv_lchj, tv_fxdbh, tv_fxdmc, tv_fxms, tv_ljfxdj, tv_jtcj, tv_glcj;
        MeasureListView ljcs_lv;
    }

    class DetailListAdapter extends BaseAdapter {

        /**
         * Shadows the outer list: inside this class it holds the entries of one outer record.
         */
        private List<LJCSDetailBean.CshwdBean> list;

        public DetailListAdapter(List<LJCSDetailBean.CshwdBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // context here is the outer adapter's field, since this inner class has none of
                // its own.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ljcs_datail_lv, parent, false);
                holder.tv_fxkzcs = (TextView) convertView.findViewById(R.id.tv_fxkzcs);
                holder.tv_gjwd = (TextView) convertView.findViewById(R.id.tv_gjwd);
                holder.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            LJCSDetailBean.CshwdBean bean = list.get(position);
            holder.tv_fxkzcs.setText(bean.getCuoshi());
            holder.tv_gjwd.setText(bean.getWords());
            holder.tv_bz.setText(bean.getRemarks());
            List<LJCSDetailBean.CshwdBean.FileListBean> fileList = bean.getFileList();
            // size is effectively final so that the click listener below can capture it;
            // getFileList must not return null.
            int size = fileList.size();
            // Purple text marks an entry that has files and grey text marks one with none; for
            // example, two files give a size of 2 and purple text.
            if (size > 0) {
                holder.tv_gjwd.setTextColor(context.getResources().getColor(R.color.purple_submit));
            } else {
                holder.tv_gjwd.setTextColor(context.getResources().getColor(R.color.grey));
            }
            // A new listener is set on each bind, so a recycled row answers with this entry's
            // files and not with those of the row it showed before.
            holder.tv_gjwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size > 0) {
                        Dialog mDialog = new Dialog(context);
                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflated with a null parent because the dialog supplies the window the
                        // view goes into.
                        View dialogView = inflater.inflate(R.layout.file_dialog, null);

                        mDialog.setContentView(dialogView);

                        // Copies the dialog window's current attributes and changes only the size:
                        // full width, with height fitted to the content.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = mDialog.getWindow();
                        lp.copyFrom(window.getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        mDialog.show();
                        // The width and height overrides are applied once the dialog is showing.
                        window.setAttributes(lp);
                        ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
                        // Each tap builds a new Dialog and FileAdapter, so the progress dialog and
                        // handler in FileAdapter belong to that one file list.
                        listView.setAdapter(new FileAdapter(context, fileList));
                    } else {
                        // An empty file list only shows a toast; no dialog is built.
                        ToastUtil.getInstance(context).showToast("没有文档");
                    }
                }
            });
            return convertView;
        }

        class Holder {
            TextView tv_fxkzcs, tv_gjwd, tv_bz;
        }
    }

    /**
     * Lists the files of one entry with a name, a size and a download action, and owns the
     * download state: one ProgressDialog and one Handler shared by every download started from
     * this list.
     */
    private class FileAdapter extends BaseAdapter {

        private Context context;
        private List<LJCSDetailBean.CshwdBean.FileListBean> list;
        /**
         * Created lazily by downLoadFile and reused for later downloads; the handler dismisses it
         * on success or error.
         */
        private ProgressDialog dialog;

        /**
         * Message codes, carried in msg.what, that the download callbacks send to the handler.
         */
        private static final int DOWNLOAD_ERROR = 0;
        private static final int DOWNLOAD_SUCCESS = 1;
        private static final int DOWNLOAD_PROGRESS = 2;

        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_ERROR:
                        //下载失败，提示下载失败
                        dialog.dismiss();
                        // Reached both from onDownloadFailed and from downLoadFile when the file
                        // name is rejected; dialog is non-null in both cases because downLoadFile
                        // creates it first.
                        ToastUtil.getInstance(context).showToast("文件下载失败：网络异常或文件为空，请重试");
                        break;
                    case DOWNLOAD_SUCCESS:
                        dialog.dismiss();
                        //对需要下载的文件创建文件对象，
                        downloadOver(new File(msg.obj.toString()));
                        break;
                    case DOWNLOAD_PROGRESS:
                        // msg.obj holds the boxed int from onDownloading; ProgressDialog uses a
                        // range of 0 to 100 unless a max is set.
                        dialog.setProgress((Integer) msg.obj);
                        break;
                }
            }
        };

        public FileAdapter(Context context, List<LJCSDetailBean.CshwdBean.FileListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_file_dialog, parent, false);
                holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
                holder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
                holder.download = (TextView) convertView.findViewById(R.id.download);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final LJCSDetailBean.CshwdBean.FileListBean bean = list.get(position);
            holder.fileName.setText(bean.getFileName());
            // getFileSize is a string count of kilobytes. It is parsed as an int, so a non-numeric
            // value throws NumberFormatException, and then multiplied by 1024 to get bytes. For
            // example, "2048" gives 2097152 bytes, which is shown as 2.00MB.
            holder.fileSize.setText(FormetFileSize(Integer.valueOf(bean.getFileSize()) * 1024));
            // bean is final so the listener can capture this row's file; the listener is reset on
            // each bind so that recycled rows download the right file.
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadFile(bean.getFileUrl(), bean.getFileName());
                }
            });
            return convertView;
        }

        /**
         * Shows the progress dialog, checks the file name, and then starts a worker thread that
         * downloads into AppConfig.AppFilePath and reports back only through handler messages.
         */
        public void downLoadFile(final String fileUrl, final String fileName) {
            //显示下载对话框
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("文件下载中...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            // Shown before the name check so that the error path can dismiss it through the
            // handler, just as a failed download does.
            dialog.show();

            // Keeps only the last path segment of the given name, so "docs/a.pdf" becomes "a.pdf"
            // and the file lands directly in the app folder; a null name stays null and is passed
            // on as it is.
            final String localName = fileName == null ? null : new File(fileName).getName();
            // A name that is empty, "." or ".." names no file, so the download is refused and
            // reported as an error.
            if (localName != null && (localName.isEmpty() || ".".equals(localName) || "..".equals(localName))) {
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
                return;
            }

            //开启下载线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each callback only posts a Message to the handler, so UI work stays on the
                    // handler's thread whatever thread the callback runs on.
                    HttpUtils.getInstance(context).downloadFile(fileUrl, AppConfig.AppFilePath, localName, new OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            Message mes = Message.obtain();
                            mes.what = DOWNLOAD_SUCCESS;
                            // The path is AppConfig.AppFilePath followed directly by localName;
                            // the handler wraps it in a File for downloadOver.
                            mes.obj = AppConfig.AppFilePath + localName;
                            handler.sendMessage(mes);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Message mes = Message.obtain();
                            mes.what = DOWNLOAD_PROGRESS;
                            mes.obj = progress;
                            handler.sendMessage(mes);
                        }

                        @Override
                        public void onDownloadFailed() {
                            Message mes = Message.obtain();
                            mes.what = DOWNLOAD_ERROR;
                            handler.sendMessage(mes);
                        }
                    });
                }
            }).start();
        }

        class Holder {
            TextView fileName, fileSize, download;
        }
    }

    /**
     * Asks whether to open the downloaded file and shows its absolute path; the confirm button
     * calls AppUtils.openFile, and no listener is given for the other button. The cast means this
     * adapter must be built with an Activity as its context.
     */
    private void downloadOver(final File file) {
        DialogUtils.showTipDoubleBtnDialog((Activity) context, "文件下载完成，是否打开？\n\n文件目录：" + file.getAbsolutePath(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //打开文件
                AppUtils.openFile(context, file);
            }
        }, null);
    }

    /**
     * Formats a byte count with two decimals, choosing B, KB, MB or GB by the thresholds 1024,
     * 1048576 and 1073741824; for example, 1536 falls in the KB range and 1536 / 1024 = 1.5 gives
     * "1.50KB".
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String wrongSize = "0B";
        // Zero is returned early as "0B" instead of being formatted, because the "#.00" pattern
        // would print ".00" for it.
        if (fileS == 0) {
            return wrongSize;
        }
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
