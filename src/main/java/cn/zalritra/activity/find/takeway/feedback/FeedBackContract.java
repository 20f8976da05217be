/*
 * Sets out the calls between the feedback view and its presenter. The presenter uploads an image
 * or sends text with a picture id, and the view receives the upload result and the final success.
 */
package cn.zalritra.activity.find.takeway.feedback;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.view.TextProgress;

public interface FeedBackContract {

    interface IView extends BaseView<IPresenter> {

        void setRightView(TextProgress textProgress);

        void sendFeedSuccess();

        /**
         * Receives the uploaded image's id, which the fragment then sends along with the text.
         */
        void upLoadSuccess(String picId);
    }

    interface IPresenter extends BasePresenter {

        void sendFeedInfo(String content, String picId);

        void sendFeedImg(String path);

    }
}
