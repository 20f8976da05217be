/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): lists documents, one
 * row each with its name, size and a check box showing whether its path is chosen. Tapping a row
 * chooses it in PickerManager (within its most-allowed count) or un-chooses it, then tells the
 * listener.
 */
package droidninja.filepicker.adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.models.Document;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private final Context mContext;
    private List<Document> mData;
    private final List<String> mSelectedPaths;
    private final FileAdapterListener mListener;

    public FileListAdapter(Context context, List<Document> items, List<String> selectedPaths, FileAdapterListener listener) {
        mContext = context;
        mData = items;
        mSelectedPaths = selectedPaths;
        mListener = listener;
    }

    public void setData(List<Document> items) {
        mData = items;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FileViewHolder holder = new FileViewHolder(parent.getContext());
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                toggle(mData.get(position));
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Document document = mData.get(position);
        holder.title.setText(document.getTitle());
        holder.size.setText(Formatter.formatShortFileSize(mContext, document.getSize()));
        holder.checkBox.setChecked(mSelectedPaths.contains(document.getPath()));
    }

    private void toggle(Document document) {
        PickerManager manager = PickerManager.getInstance();
        if (mSelectedPaths.contains(document.getPath())) {
            manager.remove(document.getPath(), PickerManager.FILE_TYPE_DOCUMENT);
            mSelectedPaths.remove(document.getPath());
        } else if (manager.add(document.getPath(), PickerManager.FILE_TYPE_DOCUMENT)
                && !mSelectedPaths.contains(document.getPath())) {
            mSelectedPaths.add(document.getPath());
        }
        if (mListener != null) {
            mListener.onItemSelected();
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView size;
        final CheckBox checkBox;

        FileViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            size = new TextView(context);
            texts.addView(title);
            texts.addView(size);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            checkBox = new CheckBox(context);
            checkBox.setClickable(false);
            row.addView(checkBox);
        }
    }
}
