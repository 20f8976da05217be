/*
 * Fills MenuWeekPagerFragment.mData from its arguments. It takes the string stored under "mData"
 * and parses it into a MenuWeekBean through ARouter's SerializationService, using a TypeWrapper so
 * the generic type is kept. The service is looked up again on every inject call.
 */
package cn.zalritra.activity.find.takeway.menu;

import android.util.Log;

import cn.zalritra.module.adapter.MenuWeekBean;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MenuWeekPagerFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MenuWeekPagerFragment substitute = (MenuWeekPagerFragment)target;
    // Without a registered SerializationService, mData is left untouched.
    if (null != serializationService) {
      substitute.mData = (cn.zalritra.module.adapter.MenuWeekBean)serializationService.parseObject(substitute.getArguments().getString("mData"), new TypeWrapper<cn.zalritra.module.adapter.MenuWeekBean>(){}.getType());
    } else {
        // In that case only an error is logged, and the page later dereferences mData in initView.
        Log.e("ARouter::", "You want automatic inject the field 'mData' in class 'MenuWeekPagerFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
