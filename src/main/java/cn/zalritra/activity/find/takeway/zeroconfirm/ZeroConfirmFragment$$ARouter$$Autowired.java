/*
 * ARouter injector that copies ZeroConfirmFragment's launch arguments into its @Autowired fields,
 * using each field's own name as the bundle key.
 */
package cn.zalritra.activity.find.takeway.zeroconfirm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZeroConfirmFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZeroConfirmFragment substitute = (ZeroConfirmFragment)target;
    // getArguments must not be null here. Bundle returns 0 for a missing int key and null for a
    // missing string, so a launch without mTakeOut leaves takeout off and one without mBillNo
    // makes the fragment create a new order.
    substitute.mType = substitute.getArguments().getInt("mType");
    substitute.mBillNo = substitute.getArguments().getString("mBillNo");
    substitute.mTakeOut = substitute.getArguments().getInt("mTakeOut");
    substitute.mRemarks = substitute.getArguments().getString("mRemarks");
    substitute.mCount = substitute.getArguments().getInt("mCount");
  }
}
