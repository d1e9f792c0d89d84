/*
 * Reads JSON assets stored under "json/<name>.json" and binds them with Gson, either to a single
 * object or to a List of a given element class. openJsonAsset does the reading and parsing for
 * both paths. ParameterizedListType supplies the List<T> type Gson needs, because a Class can't
 * carry a generic argument. The getLong, getString and getInt helpers read one field each from a
 * JsonObject and fall back to a default value.
 */
package com.allara.superc.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonAssetLoader {

    private JsonAssetLoader() {
        //utility class
    }

    public static <T> T loadObject(Class<T> type, Context context, @NonNull Gson loader, String fileName) {
        JsonElement jsonElement = openJsonAsset(context, fileName);
        // When the asset can't be opened, openJsonAsset returns null, and Gson returns null for a
        // null element.
        return loader.fromJson(jsonElement, type);
    }

    public static <T> List<T> loadList(Class<T> elementClass, Context context, String fileName) {
        // Builds a default Gson on each call. Use loadListWithGson when custom adapters are
        // needed.
        return loadListWithGson(elementClass, context, new Gson(), fileName);
    }

    public static <T> List<T> loadListWithGson(Class<T> elementClass, Context context, @NonNull Gson loader, String fileName) {
        JsonElement jsonElement = openJsonAsset(context, fileName);
        // For example, Store.class gives the type List<Store>, so each array element is bound as a
        // Store.
        return loader.fromJson(jsonElement, new ParameterizedListType<>(elementClass));
    }

    private static JsonElement openJsonAsset(Context context, String fileName) {
        JsonElement jsonElement = null;
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            // For example, fileName "stores" opens "json/stores.json". The ".json" suffix is added
            // here, so callers pass the bare name.
            inputStream = assetManager.open("json" + File.separator + fileName + ".json", AssetManager.ACCESS_BUFFER);
            // Only IOException is caught. A syntax error from the parser propagates to the caller,
            // though the finally block still closes the stream.
            jsonElement = new JsonParser().parse(new BufferedReader(new InputStreamReader(inputStream)));
        } catch (IOException e) {
            // unreadable asset: fall through and return null
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignored on close
                }
            }
        }
        return jsonElement;
    }

    /**
     * Returns -1 both when the key is absent (logged) and when it is JSON null, so -1 can't be told
     * apart from a stored -1.
     */
    public static Long getLong(JsonObject jsonObject, String valuePath) {
        JsonElement jsonElement = jsonObject.get(valuePath);
        Long json = -1L;
        if (jsonElement == null)
            Log.e(JsonAssetLoader.class.getSimpleName(), "no element with " + valuePath);
        else if (!jsonElement.isJsonNull())
            json = jsonElement.getAsLong();
        return json;
    }

    /**
     * Returns null both for an absent key (logged) and for a JSON null.
     */
    public static String getString(JsonObject jsonObject, String valuePath) {
        JsonElement jsonElement = jsonObject.get(valuePath);
        String json = null;
        if (jsonElement == null)
            Log.e(JsonAssetLoader.class.getSimpleName(), "no element with " + valuePath);
        else if (!jsonElement.isJsonNull())
            json = jsonElement.getAsString();
        return json;
    }

    /**
     * Uses -1 as the default, like getLong. getAsInt throws when the value isn't numeric.
     */
    public static int getInt(JsonObject jsonObject, String valuePath) {
        JsonElement jsonElement = jsonObject.get(valuePath);
        int json = -1;
        if (jsonElement == null)
            Log.e(JsonAssetLoader.class.getSimpleName(), "no element with " + valuePath);
        else if (!jsonElement.isJsonNull())
            json = jsonElement.getAsInt();
        return json;
    }

    /**
     * A hand-made List<T> type with no owner type, because List is a top-level interface.
     */
    public static class ParameterizedListType<T> implements ParameterizedType {

        private Class<T> elementClass;

        public ParameterizedListType(Class<T> type) {
            elementClass = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {elementClass};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
