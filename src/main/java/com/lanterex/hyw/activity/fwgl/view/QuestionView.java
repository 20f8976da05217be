/*
 * Shows a questionnaire as a ListView where each row holds a question title and one CheckBox per
 * option, and stores the user's choices straight into each question bean's answer list. Callers
 * load questions with setDatas, which fills the same data list the inner adapter reads, and later
 * call getAnswerResult to collect the results. Each click edits the bean's answer list in place,
 * and getView rebuilds the option boxes from that list, so ticks survive row recycling. Type 1
 * questions keep at most one answer id; type 2 questions keep any number of distinct ids.
 */
package com.lanterex.hyw.activity.fwgl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionView extends RelativeLayout {
    private ListView lv;
    /**
     * The adapter is given this exact list instance, so setDatas must change it in place;
     * assigning a new list to this field would leave the adapter showing the old one.
     */
    private List<QuestionBean> data = new ArrayList<>();
    private QAdapter adapter;

    public QuestionView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_question, this);
        lv = (ListView) view.findViewById(R.id.view_question_lv);
        afterInitView(context);
    }

    /**
     * 在初始化View之后进行操作
     *
     * @param context
     */
    private void afterInitView(Context context) {
        // The adapter is built once over the data field; later content changes reach it only
        // through setDatas and refresh.
        adapter = new QAdapter(context, data);
        lv.setAdapter(adapter);
    }

    /**
     * Returns the live data list, whose beans hold the answers ticked so far, or null as soon as
     * one question has an empty answer list; answers [3] and [] give null, and with no questions
     * loaded the result is an empty list. The loop calls size() on every answer, so a null answer
     * list would throw.
     */
    public List<QuestionBean> getAnswerResult() {
        //拿到答题结果
        List<QuestionBean> newList =
                adapter.getCheckedList();

        //检查每个问题是否都已作答
        for (QuestionBean qb : newList) {
            List<Integer> list = qb.getAnswer();
            if (list.size() == 0) return null;
        }
        return newList;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list, then
     * redraws; an empty argument clears the questionnaire.
     */
    public void setDatas(List<QuestionBean> datas) {
        data.clear();
        data.addAll(datas);
        refresh();
    }


    /**
     * 将指定位置以外全部CheckBox设为false
     * 只留position位置不改变
     *
     * @param position
     */
    protected void setOtherUnChecked(LinearLayout ll, int position) {
        // Every child is cast to CheckBox, so the layout must hold only option boxes; with three
        // boxes and position 1, boxes 0 and 2 are cleared and box 1 keeps its state.
        int count = ll.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i != position) ((CheckBox) ll.getChildAt(i)).setChecked(false);
        }
    }

    /**
     * Adapter over the shared question list that builds one row per bean and wires each option box
     * to that bean's answer list.
     */
    private class QAdapter extends BaseAdapter {
        private Context context;
        private List<QuestionBean> list;

        public QAdapter(Context context, List<QuestionBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null here and -1 from getItemId instead of throwing.
            return position < list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < list.size() ? position : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= list.size()) return null;

            MyHolder holder = null;

            // A recycled row brings its holder in the tag; a new row is inflated without a parent
            // and gets a fresh holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.
                        from(context).inflate(R.layout.view_question_item_one, null);
                holder = new MyHolder();
                holder.title = (TextView) convertView.findViewById(R.id.item_question_title);
                holder.options = (LinearLayout) convertView.findViewById(R.id.item_question_layout_option);
                convertView.setTag(holder);
            } else holder = (MyHolder) convertView.getTag();


            QuestionBean bean = list.get(position);
            final int type = bean.getType();
            String describe = bean.getDescribe();
            List<QuestionBean.OptionBean> optionList = bean.getOption();

            // Any type other than 1 is labelled as multiple choice, though clicks change answers
            // only for types 1 and 2; position 0 with describe "X" and type 1 reads "问题1: X?
            // (单选)".
            String oType = type == 1 ? "(单选)" : "(多选)";
            holder.title.setText("问题" + (position + 1) + ": " + describe + "? " + oType);

            // The anonymous listener may only capture effectively final locals, and holder is
            // assigned twice above, so the click code reaches the option layout through this copy.
            MyHolder holderCopy = holder;

            //设置问题的选项
            holder.options.removeAllViews();
            // A recycled row still holds the previous question's boxes, which the line above
            // removes; after that the child count is i on pass i, so the second condition ends the
            // loop at the same point as the first.
            for (int i = 0; i < optionList.size() && holder.options.getChildCount() != optionList.size(); i++) {
                final int optionIndex = i;
                QuestionBean.OptionBean optionBean = optionList.get(i);
                String optionContent = optionBean.getOptionContent();
                final int optionId = optionBean.getId();
                final CheckBox checkBox = new CheckBox(context);
                checkBox.setTextColor(context.getResources().getColor(R.color.grey1));
                checkBox.setText(optionContent);
                // Each box works on the bean's own answer list, so the initial tick mirrors the
                // stored ids and clicks edit the data directly.
                final List<Integer> answer = bean.getAnswer();
                checkBox.setChecked(answer.contains(optionId));
                checkBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox has already toggled when its click listener runs, so
                        // isChecked gives the new state; clicking an already ticked single-choice
                        // option therefore leaves the answer empty.
                        if (type == 1) {
                            //处理单选
                            answer.clear();//先清空
                            //将其他CheckBox变为未选中
                            setOtherUnChecked(holderCopy.options, optionIndex);
                            //检查当前选项是否为checked状态
                            if (checkBox.isChecked()) answer.add(optionId);
                        } else if (type == 2) {
                            //处理多选
                            //检查该答案是否已点击过
                            boolean contain = answer.contains(optionId);

                            //如果已点击过，检查当前是否为勾选状态
                            if (contain) {
                                // The add branch only stores ids not yet present, so each id
                                // occurs at most once and this index loop removes its single
                                // entry; get(i) is unboxed to int for the comparison.
                                if (!checkBox.isChecked()) {
                                    //不为勾选状态，去除相同id的选项
                                    for (int i = 0; i < answer.size(); i++) {
                                        if (answer.get(i) == optionId) answer.remove(i);
                                    }
                                }
                            } else {
                                //没有点击过该选项，如果当前为勾选状态则加入
                                if (checkBox.isChecked()) answer.add(optionId);
                            }
                        }
                    }
                });

                holder.options.addView(checkBox);
            }

            return convertView;
        }

        /**
         * Returns the list field itself, so callers see and can change the adapter's data.
         */
        public List<QuestionBean> getCheckedList() {
            return list;
        }


        /**
         * Keeps the row's title and option container so a recycled row needs no new findViewById
         * lookups.
         */
        class MyHolder {
            TextView title;
            LinearLayout options;
        }
    }
}
