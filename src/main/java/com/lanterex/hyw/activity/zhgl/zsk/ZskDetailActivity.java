/*
 * Shows the metadata of one knowledge-base file, chosen by the "id" extra, and downloads or opens
 * that file. afterViewInit shows a progress dialog and starts a worker thread that fetches the
 * detail JSON into fields. The worker then posts SUCCESS or NETWORK_ERROR to the handler, and
 * SUCCESS binds the fields to the views. The download button opens a copy already in the app's
 * "zsk" folder. Otherwise it checks the path and URL, downloads on another thread, and opens the
 * file when DOWNLOAD_SUCCESS arrives. One ProgressDialog is reused for both the loading step and
 * the download.
 */
package com.lanterex.hyw.activity.zhgl.zsk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.ZskHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ZskDetailActivity extends ZskBaseActivity {

    /**
     * These are message codes for the handler only and are separate from the server's result
     * codes.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int DOWNLOAD_SUCCESS = 200;
    private static final int SUCCESS = 300;
    private String userId;
    private int knowledgeId;
    private TextView fileNameTv, createUseTv, createTimeTv, fileSizeTv;
    private Button downloadBtn;
    private ProgressDialog pd;
    private String fileName;
    private String fileSize;
    private String createUser;
    private String createTime;
    private String fileUrl;
    private ImageView fileIconIv;
    private FEToolbar toolBar;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. That is the main
     * thread, where the activity is built, so the view updates below run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    String notice = (String) msg.obj;
                    ToastUtil.getInstance(activity).showToast(notice);
                    break;
                case DOWNLOAD_SUCCESS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // obj is newPath plus fileName, the same path that downLoadFile was given.
                    String fullPath = (String) msg.obj;
                    ToastUtil.getInstance(activity).showToast("文件下载到" + fullPath);
                    File file = new File(fullPath);
                    AppUtils.openFile(activity, file);
                    break;
                case SUCCESS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // By now the worker thread has set the file fields, before posting SUCCESS.
                    bindDataOnView();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zsk_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        // Defaults to -1 when the extra is missing, and that value is sent to the server as is.
        knowledgeId = getIntent().getIntExtra("id", -1);
    }

    @Override
    protected void initView() {
        fileNameTv = findViewById(R.id.file_name_tv);
        createUseTv = findViewById(R.id.create_user_tv);
        createTimeTv = findViewById(R.id.create_time_tv);
        fileSizeTv = findViewById(R.id.file_size_tv);
        fileIconIv = findViewById(R.id.file_icon_iv);
        downloadBtn = findViewById(R.id.download_btn);
        // Created once and reused. The download step changes its message before showing it again.
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");
    }

    @Override
    protected void afterViewInit() {
        pd.show();
        // The fetch is asynchronous, so the button can be tapped before the fields arrive. In that
        // case fileUrl is still null and the tap ends in the error toast, unless a local copy
        // already exists.
        getKnowledgeDetail();
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newPath = AppConfig.AppFilePath + "zsk" + File.separator;
                File newFile = new File(newPath + fileName);
                // This rejects a server fileName that resolves outside the zsk folder. For
                // example, "../x.pdf" canonicalises to the parent folder and is refused.
                if (!isInsideFolder(new File(newPath), newFile)) {
                    ToastUtil.getInstance(activity).showToast("此附件发生错误");
                    return;
                }
                // A non-empty local copy is opened without downloading again. A zero-length file
                // counts as missing and is downloaded again.
                if (newFile.exists() && newFile.length() > 0) {
                    AppUtils.openFile(activity, newFile);
                } else {
                    //下载文件
                    if (fileUrl == null) {
                        ToastUtil.getInstance(activity).showToast("此附件发生错误");
                        return;
                    }
                    // Any occurrence of the first literal is replaced by the second. The field
                    // itself is overwritten, so later taps reuse the rewritten URL.
                    fileUrl = fileUrl.replace("http://localhost:8084", "http://203.0.113.10:80");
                    Pattern pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
                    Matcher matcher = pattern.matcher(fileUrl);
                    if (!matcher.matches()) {
                        ToastUtil.getInstance(activity).showToast("此附件发生错误");
                        return;
                    }
                    pd.setMessage("正在下载,请稍后...");
                    pd.show();
                    downLoadFile(fileUrl, newPath, fileName);

                }
            }
        });
    }

    /**
     * Canonical paths resolve "..", so the prefix test checks the real location. The added
     * separator stops a sibling such as "zsk2" from passing as being inside "zsk". An IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文件
     */
    private void downLoadFile(final String fileUrl, final String newPath, final String fileName) {
        // Download results go back through the handler, so dismissing the dialog and opening the
        // file happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.getInstance(getApplicationContext()).downloadFile(fileUrl, newPath, fileName, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        Message msg = new Message();
                        msg.what = DOWNLOAD_SUCCESS;
                        msg.obj = newPath + fileName;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        // Any failure reported by HttpUtils becomes the same "下载失败" toast.
                        Message msg = new Message();
                        msg.what = NETWORK_ERROR;
                        msg.obj = "下载失败";
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    private void getKnowledgeDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZskHttp.getKnowledgeDetail(getApplicationContext(), userId, knowledgeId);
                Message msg = new Message();
                // As in the list screen, the message starts out as an error, so a parse failure or
                // an unhandled result code gives a "网络错误" toast.
                msg.what = NETWORK_ERROR;
                msg.obj = "网络错误";
                try {
                    JSONObject json = new JSONObject(result);
                    int res = json.getInt("result");
                    switch (res) {
                        case 1:
                            // Fields are set one at a time. If a later key is missing, getString
                            // throws after earlier fields have changed, and the result is shown as
                            // an error.
                            fileName = json.getString("fileName");
                            fileSize = json.getString("fileSize");
                            createUser = json.getString("createUser");
                            createTime = json.getString("createTime");
                            fileUrl = json.getString("fileUrl");
                            msg.what = SUCCESS;
                            msg.obj = "";
                            break;
                        // Here code 100 means the id names a folder, not a missing record.
                        case 100:
                            msg.obj = "此文件为文件夹";
                            break;
                        case 200:
                            msg.obj = "缺少参数";
                            break;
                        case 201:
                            msg.obj = "服务器报错";
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void bindDataOnView() {
        fileNameTv.setText(fileName);
        createUseTv.setText(createUser);
        createTimeTv.setText(createTime);
        fileSizeTv.setText(fileSize);

        // The extension is the text after the last dot, matched case-sensitively. "report.docx"
        // gives "docx" and the Word icon. A name with no dot, such as "README", gives the whole
        // name and the default icon, and so does "A.PDF".
        String last = fileName.substring(fileName.lastIndexOf(".") + 1);
        if (TextUtils.equals("doc", last) || TextUtils.equals("docx", last)) {
            fileIconIv.setImageResource(R.mipmap.word_big_icon);
        } else if (TextUtils.equals("xls", last) || TextUtils.equals("xlsx", last) || TextUtils.equals("xlsm", last)) {
            fileIconIv.setImageResource(R.mipmap.excel_big_icon);
        } else if (TextUtils.equals("pdf", last)) {
            fileIconIv.setImageResource(R.mipmap.pdf_big_icon);
        } else if (TextUtils.equals("txt", last)) {
            fileIconIv.setImageResource(R.mipmap.txt_big_icon);
        } else {
            fileIconIv.setImageResource(R.mipmap.knowledge_list_icon);
        }
        // The toolBar field is set only in the toolBar override, so that must have run before
        // SUCCESS is handled.
        toolBar.setTitle(fileName);
    }

    /**
     * This does not call super, so the base exit icon, title and SubAppManager back action are not
     * applied. The back button here finishes the activity through AppManager.
     */
    @Override
    protected void toolBar(FEToolbar fuerteToolbar) {
        this.toolBar = fuerteToolbar;
        fuerteToolbar.setLineVisibility(View.VISIBLE);
        fuerteToolbar.setNavigationIcon(R.mipmap.icon_back);
        fuerteToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
