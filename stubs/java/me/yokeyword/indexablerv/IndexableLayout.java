/**
 * Stand-in for indexablerv (me.yokeyword.indexablerv, not served): a RecyclerView listing an
 * IndexableAdapter's entries grouped under the upper-case first letter of their index text (for a
 * Chinese character, the initial of its pinyin; anything else goes under "#", listed last), with
 * a title row per letter and an index bar of the letters on the right; tapping a letter scrolls to
 * its group. Compare mode 0 keeps the given order inside a letter; any other mode sorts it by
 * pinyin initials. The initials are found from the GB2312 code of the character: the first level
 * of GB2312 is ordered by pinyin, so the first character of each initial marks where it starts.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An index letter here reacts to a click only, and title rows scroll away with the list; the
 * library's index bar also follows a finger dragged along it, and the library keeps the current
 * title stuck at the top.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The first GB2312 level-one character of each initial in INITIALS. */
    private static final String INITIAL_MARKS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /** The last GB2312 level-one character; level two is ordered by radical, not pinyin. */
    private static final int LEVEL_ONE_END = 0xD7F9;
    private static int[] sMarkCodes;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private TextView mCenterOverlay;
    private IndexableAdapter mAdapter;
    private int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setChangeObserver(this::refresh);
        mRecyclerView.setAdapter(mRowAdapter);
        refresh();
    }

    /**
     * A large letter shows in the middle while the index bar is used.
     */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay == null) {
            mCenterOverlay = new TextView(getContext());
            mCenterOverlay.setTextSize(36);
            mCenterOverlay.setTextColor(Color.WHITE);
            mCenterOverlay.setBackgroundColor(0x99000000);
            mCenterOverlay.setGravity(Gravity.CENTER);
            mCenterOverlay.setVisibility(GONE);
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            addView(mCenterOverlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        List<Row> contents = new ArrayList<>();
        List<IndexableEntity> items = mAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity entity = items.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            String pinyin = initialsOf(field);
            entity.setFieldIndexBy(field);
            // Only the initials are passed here, while the library hands the entity the full
            // pinyin of its text.
            entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            contents.add(new Row(letter, entity, i, pinyin));
        }
        // A stable sort keeps the given order inside a letter in mode 0.
        Collections.sort(contents, (a, b) -> {
            int byLetter = letterOrder(a.title) - letterOrder(b.title);
            if (byLetter != 0 || mCompareMode == 0) {
                return byLetter;
            }
            return a.pinyin.compareTo(b.pinyin);
        });

        List<Row> rows = new ArrayList<>();
        mIndexBar.removeAllViews();
        String lastLetter = null;
        for (Row row : contents) {
            if (!row.title.equals(lastLetter)) {
                lastLetter = row.title;
                rows.add(new Row(lastLetter, null, -1, null));
                addIndexLetter(lastLetter, rows.size() - 1);
            }
            rows.add(row);
        }
        mRowAdapter.rows = rows;
        mRowAdapter.notifyDataSetChanged();
    }

    private static int letterOrder(String letter) {
        return "#".equals(letter) ? 'Z' + 1 : letter.charAt(0);
    }

    private void addIndexLetter(final String letter, final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(letter);
        textView.setTextSize(12);
        textView.setPadding(12, 2, 12, 2);
        textView.setOnClickListener(v -> {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
            if (mCenterOverlay != null) {
                mCenterOverlay.setText(letter);
                mCenterOverlay.setVisibility(VISIBLE);
                mCenterOverlay.removeCallbacks(mHideOverlay);
                mCenterOverlay.postDelayed(mHideOverlay, 500);
            }
        });
        mIndexBar.addView(textView);
    }

    private final Runnable mHideOverlay = () -> mCenterOverlay.setVisibility(GONE);

    /**
     * Lower-case initials: a letter or digit stays as it is, a first-level Chinese character
     * gives its pinyin initial, anything else is left out.
     */
    static String initialsOf(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                if (Character.isLetterOrDigit(c)) {
                    builder.append(Character.toLowerCase(c));
                }
                continue;
            }
            char initial = chineseInitial(c);
            if (initial != 0) {
                builder.append(Character.toLowerCase(initial));
            }
        }
        return builder.toString();
    }

    private static char chineseInitial(char c) {
        int[] marks = markCodes();
        int code = gb2312Code(c);
        // A character outside the first GB2312 level gets no initial here and is dropped, so text
        // made only of such characters lands under "#"; the library's pinyin conversion is not
        // limited to that level.
        if (marks == null || code < marks[0] || code > LEVEL_ONE_END) {
            return 0;
        }
        for (int i = marks.length - 1; i >= 0; i--) {
            if (code >= marks[i]) {
                return INITIALS.charAt(i);
            }
        }
        return 0;
    }

    private static synchronized int[] markCodes() {
        if (sMarkCodes == null && Charset.isSupported("GB2312")) {
            int[] codes = new int[INITIAL_MARKS.length()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = gb2312Code(INITIAL_MARKS.charAt(i));
            }
            sMarkCodes = codes;
        }
        return sMarkCodes;
    }

    private static int gb2312Code(char c) {
        if (!Charset.isSupported("GB2312")) {
            return -1;
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    private static class Row {
        final String title;
        final IndexableEntity entity;
        final int originalPosition;
        final String pinyin;

        Row(String title, IndexableEntity entity, int originalPosition, String pinyin) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Row> rows = new ArrayList<>();

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Row row = rows.get(position);
                    listener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
