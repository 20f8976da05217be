/*
 * Loads ingredient types and flattens them into rows for the linked list, then passes both the
 * rows and the original types to the view.
 */
package cn.zalritra.activity.find.takeway.material;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.net.SpaceModel;

import com.google.common.collect.Lists;

import java.util.List;

public class MaterialPresenter extends EwPresenter implements MaterialContract.IPresenter {

    MaterialContract.IView mIView;

    public MaterialPresenter(MaterialContract.IView iView) {
        super(iView);
        this.mIView = iView;
    }

    @Override
    public void fetchData() {
        addDisposable(SpaceModel.getInstance().getMaterialList()
                .compose(request())
                .subscribe(result -> {
                    List<MaterialBean> list = getResponseList(result);
                    List<SessionMultiBean<MaterialBean.IngredientListBean>> datas = Lists.newArrayList();
                    // Each type adds one header row and then its ingredients, all tagged with the
                    // type's index i. For two types with 2 and 1 ingredients, the rows are
                    // header0, a, b, header1, c with tags 0, 0, 0, 1, 1.
                    for (int i = 0; i < ListHelper.getListSize(list); i++) {
                        MaterialBean typeBean = list.get(i);
                        datas.add(new SessionMultiBean(typeBean.getType(), i));
                        for (int j = 0; j < ListHelper.getListSize(typeBean.getIngredientList()); j++) {
                            datas.add(new SessionMultiBean(typeBean.getIngredientList().get(j), i));
                        }
                    }
                    mIView.showList(datas, list);
                    // The number of types, not rows, goes to handleLoadMoreStatus.
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }
}
