/*
 * Lets ARouter pass objects as JSON by handing every conversion to one Gson instance.
 */
package com.brineno.riddlegenerator.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's object extras (withObject / @Autowired objects) as JSON, through Gson.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    /**
     * Built in init; the conversion methods need init to have run before them.
     */
    private Gson gson;

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a full Type, so generic types such as lists keep their element type.
        return gson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
        gson = new Gson();
    }
}
