/*
 * Builds a fixed menu of schedule application types as a three-column grid, with nothing loaded
 * from the network. Each entry carries an icon, a label and a type number. Tapping a labelled
 * entry opens the apply screen with that entry's type and label text.
 */
package cn.zalritra.activity.space.schedule.schedulehome;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.zalritra.R;
import cn.zalritra.activity.space.report.GridAdapter;
import cn.zalritra.frame.RecyclerViewFragment;
import cn.zalritra.module.adapter.GridBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Lists;

import java.util.List;

public class ScheduleHomeFragment extends RecyclerViewFragment implements IBusinessConst {
    @Override
    protected void onLoadMore() {
    }


    @Override
    protected void onRefresh() {

    }

    @Override
    protected void initData() {
        List<GridBean> gridBeans = Lists.newArrayList();
        // The third argument, 1 to 5, is the type that is later passed to FindRouter.openApply.
        gridBeans.add(new GridBean(R.drawable.ic_svg_schedule_zero_car,R.string.scheduleZeroCar,1));
        gridBeans.add(new GridBean(R.drawable.ic_svg_schedule_car,R.string.scheduleCar,2));
        gridBeans.add(new GridBean(R.drawable.ic_svg_schedule_card,R.string.scheduleCard,3));
        gridBeans.add(new GridBean(R.drawable.ic_svg_schedule_car_card,R.string.scheduleCarCard,4));
        gridBeans.add(new GridBean(R.drawable.ic_svg_schedule_eat,R.string.scheduleEat,5));
        // Empty cell that fills up the last grid row
        gridBeans.add(new GridBean(0,0,0));

        GridAdapter gridAdapter = new GridAdapter();
        // With three columns, the five entries plus the blank cell make exactly two full rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            GridBean bean = gridAdapter.getItem(position);
            // The blank cell has string id 0, so tapping it does nothing and getString is never
            // called with 0.
            if (bean.getStrResId() != 0) {
                FindRouter.openApply(bean.getType(),getString(bean.getStrResId()));
            }
        });
        gridAdapter.setNewData(gridBeans);

        // The grid is complete after this single fill, so load-more is ended at once.
        loadMoreEnd();
    }
}
