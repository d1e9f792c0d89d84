package com.allara.superc.service.api.deserializer;

import com.allara.superc.model.Config;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the config that GET config and the assets json/config_<lang>.json hold: one flat object
 * whose keys are Config's field names. A missing key leaves its field null or 0.
 */
public class ConfigDeserializer implements JsonDeserializer<Config> {

    @Override
    public Config deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Gson().fromJson(json, Config.class);
    }
}
