/*
 * ARouter injector that copies route arguments into a WebViewFragment's fields by their key names.
 * inject expects target to be a WebViewFragment whose arguments bundle is set, because a null
 * getArguments() would throw here.
 */
package cn.zalritra.activity.tool.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewFragment substitute = (WebViewFragment)target;
    // Missing keys leave the String fields null, and mUseTitle falls back to getBoolean's default
    // of false.
    substitute.mUrl = substitute.getArguments().getString("mUrl");
    substitute.mShareBody = substitute.getArguments().getString("mShareBody");
    substitute.mShareLogoUrl = substitute.getArguments().getString("mShareLogoUrl");
    substitute.mShareTitle = substitute.getArguments().getString("mShareTitle");
    substitute.mUseTitle = substitute.getArguments().getBoolean("mUseTitle");
  }
}
