/*
 * Sets out the calls between the ingredient list view and its presenter. The presenter fetches
 * data, and the view receives the flattened header and ingredient rows plus the original type list
 * for the left column.
 */
package cn.zalritra.activity.find.takeway.material;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.SessionMultiBean;

import java.util.List;

public interface MaterialContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<SessionMultiBean<MaterialBean.IngredientListBean>> collect, List<MaterialBean> merchantList);
    }

    interface IPresenter extends BasePresenter {

        void fetchData();
    }
}
