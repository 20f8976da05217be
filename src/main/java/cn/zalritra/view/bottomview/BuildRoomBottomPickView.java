/*
 * Picker for a building on the left wheel and one of its rooms on the right. setData wraps each
 * BuildingBean in a WheelView.Info, shows the first building's rooms and installs a listener that
 * reloads the room wheel whenever the building changes. The getters read the selected entries back
 * as beans, ids or a combined name, and the id getters return 0 when nothing usable is selected.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.module.business.BuildingBean;
import cn.zalritra.module.business.RoomlistBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class BuildRoomBottomPickView extends BaseBottomWheelView {

    List<WheelView.Info> mBuildingList;

    public void setData(List<BuildingBean> list) {
        // A fresh list on each call, so earlier buildings are replaced rather than appended to.
        mBuildingList = Lists.newArrayList();

        Stream.of(list).forEach(t ->
                mBuildingList.add(new WheelView.Info(t.getName(), t))
        );

        mWheelViewLeft.setItems(mBuildingList);

        List<WheelView.Info> tmpRoomList = Lists.newArrayList();
        // The room wheel starts empty when there are no buildings or the first building has no
        // rooms.
        if (ListHelper.isNotEmpty(list) && ListHelper.isNotEmpty(list.get(0).getRoomList())){
            Stream.of(list.get(0).getRoomList()).forEach(v ->{
                tmpRoomList.add(new WheelView.Info(v.getName(), v));
            });
        }

        mWheelViewRight.setItems(tmpRoomList);

        //设置监听
        mWheelViewLeft.setOnWheelViewListener((selectedIndex, item) -> {
            // The data of every left entry is the BuildingBean added by setData.
            BuildingBean infos = item.getData();
            List<WheelView.Info> roomList = Lists.newArrayList();

            if (ListHelper.isNotEmpty(infos.getRoomList())) {
                Stream.of(infos.getRoomList()).forEach(t -> {
                    roomList.add(new WheelView.Info(t.getName(), t));
                });

                mWheelViewRight.setItems(roomList);
                mWheelViewRight.setSeletion(0);
            }else {
                mWheelViewRight.setItems(Lists.newArrayList());
            }
        });

        mWheelViewLeft.setSeletion(0);
        mWheelViewRight.setSeletion(0);
    }



    @Override
    void initData() {
    }

    public BuildRoomBottomPickView(Context context) {
        super(context);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        setTitle(R.string.pickPark);
    }

    public BuildingBean getBuildingBean(){
        // Unlike getSelectBuildingId, this does not check for a missing selection before casting.
        return (BuildingBean) mWheelViewLeft.getSeletedItem().getData();
    }

    public RoomlistBean getRoomlistBean(){
        return (RoomlistBean) mWheelViewRight.getSeletedItem().getData();
    }

    public long getSelectBuildingId() {
        if (mWheelViewLeft != null
                && mWheelViewLeft.getSeletedItem() != null
                && mWheelViewLeft.getSeletedItem().getData() != null) {
            return ((BuildingBean)mWheelViewLeft.getSeletedItem().getData()).getId();
        }

        return 0;
    }

    public long getSelectRoomId(){
        if (mWheelViewRight != null
                && mWheelViewRight.getSeletedItem() != null
                && mWheelViewRight.getSeletedItem().getData() != null) {
            return ((RoomlistBean)mWheelViewRight.getSeletedItem().getData()).getId();
        }

        return 0;
    }

    public String getBuildingRoomName() {
        // Joins the two titles with a hyphen, so a building titled A and a room titled 101 give
        // A-101.
        return mWheelViewLeft.getSeletedItem().getTitle() + "-" + mWheelViewRight.getSeletedItem().getTitle();
    }
}
