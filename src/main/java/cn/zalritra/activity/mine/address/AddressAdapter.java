/*
 * Binds each AddressBean into an item_address row, filling three text views with the recipient,
 * the mobile number and the address.
 */
package cn.zalritra.activity.mine.address;

import cn.zalritra.R;
import cn.zalritra.module.business.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 地址列表adapter：收货人、电话、详细地址
 */
public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter() {
        // Every row uses this one layout.
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.textViewAddressName, item.getRecipients());
        helper.setText(R.id.textViewAddressPhone, item.getMobile());
        helper.setText(R.id.textViewAddressDetail, item.getAddress());
    }
}
