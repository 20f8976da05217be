/*
 * Fills a weather card from one Weather record. The type code chooses a small icon and a
 * background image by drawable name, and the other fields fill the text views through formatted
 * string resources. setData also stores the record's URL and a success flag, which callers read
 * back through getWebUrl and isIsSuccess.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ResourceHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.module.business.Weather;

public class WeatherView extends BaseCustomViewHelper {


    @BindView(R.id.imageViewBig)
    ImageView mImageBackGround;


    @BindView(R.id.imageViewSmall)
    ImageView mImageViewSmallType;


    @BindView(R.id.textViewBigTmp)
    TextView mTextViewBigTmp;


    @BindView(R.id.textViewType)
    TextView mTextViewType;


    @BindView(R.id.textViewTmp)
    TextView mTextViewTmp;


    @BindView(R.id.textViewSpd)
    TextView mTextViewSpd;


    @BindView(R.id.textViewHum)
    TextView mTextViewHum;


    @BindView(R.id.textViewPad)
    TextView mTextViewPad;

    private String mWebUrl;
    /**
     * Starts as true, so a view that never received data reports success; setData overwrites it.
     */
    private boolean mIsSuccess = true;

    public WeatherView(Context context) {
        super(context);
    }

    public WeatherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeatherView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_weather;
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
        setCustomDetached();
    }


    public void setData(Weather weather) {
        // Only a positive type code counts as success. A code of 0 or below clears the flag, but
        // the rest of the card is still filled in.
        mIsSuccess = weather.getWeatherTypeCode() > 0;
        // The drawable is looked up by name: code 7 gives ic_svg_weather_type_7. A zero id means
        // no such drawable, so the previous icon stays.
        int smallIcon = ResourceHelper.getResourceId(R.drawable.class, "ic_svg_weather_type_".concat(StringHelper.valeOfString(weather.getWeatherTypeCode())));
        if (smallIcon != 0)
            mImageViewSmallType.setImageResource(smallIcon);
        // The background uses the same scheme, for example ic_bg_weather_7, and also keeps the
        // previous image when the id is zero.
        int resIdBg = ResourceHelper.getResourceId(R.drawable.class, "ic_bg_weather_".concat(StringHelper.valeOfString(weather.getWeatherTypeCode())));
        if (resIdBg != 0)
            mImageBackGround.setImageResource(resIdBg);
        mTextViewBigTmp.setText(weather.getTmp());
        mTextViewType.setText(weather.getWeatherType());
        // The range string receives the maximum first and the minimum second.
        mTextViewTmp.setText(getContext().getString(R.string.weatherTmpRange, weather.getTmp_max(), weather.getTmp_min()));
        mTextViewSpd.setText(getContext().getString(R.string.weatherTmpJi, weather.getWind_spd()));
        mTextViewHum.setText(weather.getHum().concat("%"));
        mTextViewPad.setText(getContext().getString(R.string.weatherTmpHPA, weather.getPres()));
        // The URL is stored only for getWebUrl; nothing in this view uses it.
        mWebUrl = weather.getUrl();

    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public boolean isIsSuccess() {
        return mIsSuccess;
    }
}
