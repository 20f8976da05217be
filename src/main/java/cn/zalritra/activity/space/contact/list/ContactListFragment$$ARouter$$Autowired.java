/*
 * Copies the fragment's argument Bundle into its fields, one key per field, each key matching the
 * field's name.
 */
package cn.zalritra.activity.space.contact.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ContactListFragment with arguments set. A missing key reads as null, 0
    // or false and replaces the field's initial value, so departmentId becomes 0 rather than -1.
    ContactListFragment substitute = (ContactListFragment)target;
    substitute.keyword = substitute.getArguments().getString("keyword");
    substitute.departmentId = substitute.getArguments().getLong("departmentId");
    substitute.mSecondPage = substitute.getArguments().getBoolean("mSecondPage");
    substitute.mType = substitute.getArguments().getInt("mType");
    substitute.companyId = substitute.getArguments().getLong("companyId");
    substitute.mIsApproval = substitute.getArguments().getBoolean("mIsApproval");
  }
}
