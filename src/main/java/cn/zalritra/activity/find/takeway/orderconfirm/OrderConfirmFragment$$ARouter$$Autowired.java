/*
 * Copies the four route arguments of OrderConfirmFragment into its fields. Missing ints read as 0
 * and missing strings as null, following Bundle's defaults. The serialization service is looked up
 * but not needed.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderConfirmFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderConfirmFragment substitute = (OrderConfirmFragment)target;
    // mType later becomes the takeType argument of getPayInfo.
    substitute.mType = substitute.getArguments().getInt("mType");
    substitute.mBillNo = substitute.getArguments().getString("mBillNo");
    substitute.mRemarks = substitute.getArguments().getString("mRemarks");
    substitute.mCount = substitute.getArguments().getInt("mCount");
  }
}
