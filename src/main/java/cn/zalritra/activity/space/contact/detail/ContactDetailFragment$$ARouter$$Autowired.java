/*
 * Fills ContactDetailFragment's routed fields from its arguments. inject reads mId as a long and
 * mImUserId as a string from the fragment's Bundle, each under its own field name. initData later
 * passes these values to the presenter, so inject has to run before it.
 */
package cn.zalritra.activity.space.contact.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactDetailFragment substitute = (ContactDetailFragment)target;
    substitute.mId = substitute.getArguments().getLong("mId");
    substitute.mImUserId = substitute.getArguments().getString("mImUserId");
  }
}
