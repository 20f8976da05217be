/*
 * Implements ARouter's SerializationService with Gson, so the router can turn objects into JSON
 * and back. Each call creates a new Gson instance. Both parse methods log their input text before
 * parsing, and init does nothing.
 */
package cn.zalritra.frame;

import android.content.Context;

import cn.zalritra.core.android.LogHelper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        LogHelper.debug("GsonServiceImpl json2Object",text);
        return new Gson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        LogHelper.debug("GsonServiceImpl parseObject",input);
        return new Gson().fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {

    }
}
