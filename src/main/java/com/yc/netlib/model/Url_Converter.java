/*
 * Turns a list of EncryptUrlModel into a JSON string with Gson and back again. The Object-typed
 * entry points cast their argument and pass it to the typed overloads.
 */
package com.yc.netlib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Url_Converter {

    //通用入口，转交给List类型的方法
    public Object convertToDatabaseValue(Object entityProperty) {
        // An argument that is not a List throws ClassCastException here; a null casts without
        // error and gives back null.
        return convertToDatabaseValue((List<EncryptUrlModel>) entityProperty);
    }

    //通用入口，转交给String类型的方法
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    //类型转类能够赋值的类型
    public List<EncryptUrlModel> convertToEntityProperty(String databaseValue) {
        // Null stays null. Otherwise the TypeToken keeps the element type, so Gson builds
        // EncryptUrlModel objects.
        if (databaseValue == null) {
            return null;
        }
        Type listType = new TypeToken<List<EncryptUrlModel>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, listType);
    }

    //类型转String
    public String convertToDatabaseValue(List<EncryptUrlModel> entityProperty) {
        // An empty list is stored as null, so it reads back as null, not as an empty list.
        if(entityProperty == null || entityProperty.size() == 0){
            return null;
        }else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }
}
