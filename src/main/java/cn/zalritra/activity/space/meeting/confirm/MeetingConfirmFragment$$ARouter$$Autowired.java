/*
 * Restores MeetingConfirmFragment's mData from the fragment's arguments, where it is held as a
 * string under "mData". The string is parsed into a MeetingConfirm by ARouter's
 * SerializationService, which is looked up on every inject call.
 */
package cn.zalritra.activity.space.meeting.confirm;

import android.util.Log;

import cn.zalritra.module.arouter.MeetingConfirm;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeetingConfirmFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeetingConfirmFragment substitute = (MeetingConfirmFragment)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type available at runtime, so the
      // parser knows to build a MeetingConfirm.
      substitute.mData = serializationService.parseObject(substitute.getArguments().getString("mData"), new TypeWrapper<MeetingConfirm>(){}.getType());
    } else {
      // Without a serialization service mData is not assigned here, and initView then skips
      // filling the booking details.
      Log.e("ARouter::", "You want automatic inject the field 'mData' in class 'MeetingConfirmFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
