/*
 * Picker for a car: the left wheel lists car models and the right wheel the cars of the chosen
 * model. setList stores each model's car list as the data of its left entry, and the left listener
 * turns that list into right-wheel entries titled by car number. The first model is selected
 * through setSelectionCallBack. The getters read the chosen CarBean, its id, or the model and car
 * number joined by a space.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.module.business.ApprovalCarBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class CarBottomWheelView extends BaseBottomWheelView {
    public CarBottomWheelView(Context context) {
        super(context);
    }

    @Override
    void initData() {

    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        setTitle(R.string.carZooChose);
    }

    public String getShowString() {
        return mWheelViewLeft.getSeletedItem().getTitle() + " " + mWheelViewRight.getSeletedItem().getTitle();
    }

    public ApprovalCarBean.CarBean getSelectItem() {
        if (mWheelViewRight.getSeletedItem() != null) {
            return (ApprovalCarBean.CarBean) mWheelViewRight.getSeletedItem().getData();
        }

        return null;
    }

    public void setList(List<ApprovalCarBean> list) {
        // A null list leaves both wheels as they were.
        if (list != null) {
            List<WheelView.Info> infos = Lists.newArrayList();

            Stream.of(list).forEach(t -> {
                infos.add(new WheelView.Info(t.getCarModel(),  t.getListCar()));
            });

            mWheelViewLeft.setItems(infos);

            mWheelViewLeft.setOnWheelViewListener((index, item) -> {
                List<WheelView.Info> cars = Lists.newArrayList();

                List<ApprovalCarBean.CarBean> beans = item.getData();
                if (ListHelper.isNotEmpty(beans)){
                    Stream.of(beans).forEach(t -> {
                        cars.add(new WheelView.Info(t.getCarNo(), t));
                    });
                }

                mWheelViewRight.setItems(cars);
                // Only selects when there is at least one car, since a model without cars leaves
                // nothing to select.
                if (ListHelper.isNotEmpty(cars)){
                    mWheelViewRight.setSeletion(0);
                }
            });

            mWheelViewLeft.setSelectionCallBack(0);
        }
    }

    public long getSelectCarId() {
        if (mWheelViewRight.getSeletedItem() != null && mWheelViewRight.getSeletedItem().getData() != null) {
            return ((ApprovalCarBean.CarBean) mWheelViewRight.getSeletedItem().getData()).getId();
        }

        // Here -1 marks no selected car, where the building picker returns 0.
        return -1;
    }
}
