/*
 * Copies a StateFriend to and from database rows by reflection, matching each field name to a
 * column name. Both directions skip static and final fields and use the same encoding: booleans as
 * "1"/"0", Type as its sortOrder, int as decimal text, and String and byte[] as they are. A field
 * that cannot be copied is logged and skipped, and the rest of the copy still goes ahead.
 */
package com.dravalor.doctor.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.dravalor.doctor.component.client.model.StateFriend;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SqlUtil {

    /**
     * Only public fields, including inherited ones, are read. Null values and empty strings
     * produce no key. int and boolean fields always produce one, so false becomes "0". Field types
     * not listed below are left out.
     */
    public static ContentValues copyValueToContentValues(@NonNull StateFriend resource) {
        ContentValues target = new ContentValues();
        Class resClass = StateFriend.class;
        Field[] resFields = resClass.getFields();
        for (Field field : resFields) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                String fieldName = field.getName();
                Class fieldClass = field.getType();
                Object value = field.get(resource);
                if (value == null || "".equals(value)) continue;

                if (fieldClass == boolean.class) {
                    target.put(fieldName, (Boolean) value ? "1" : "0");
                } else if (fieldClass == String.class) {
                    target.put(fieldName, String.valueOf(value));
                } else if (fieldClass == byte[].class) {
                    target.put(fieldName, (byte[]) value);
                } else if (fieldClass == StateFriend.Type.class) {
                    target.put(fieldName, String.valueOf(((StateFriend.Type) value).sortOrder));
                } else if (fieldClass == int.class){
                    target.put(fieldName, String.valueOf(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A friend whose phone number is null or the text "null" yields null instead of values, so
        // callers must check for null before using the result.
        if (resource.phoneNumber == null||"null".equals(resource.phoneNumber)) {
            target = null;
        }

        return target;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be on a row. Fields come from
     * getDeclaredFields, so only fields declared in StateFriend itself are filled. A field with no
     * matching column keeps the value the constructor gave it.
     */
    public static StateFriend copyValueFromCursor(@NonNull Cursor resource) {
        StateFriend target = new StateFriend(null, true);
        Class tarClass = StateFriend.class;
        Field[] tarFields = tarClass.getDeclaredFields();
        for (Field field : tarFields) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                String fieldName = field.getName();
                Class fieldClass = field.getType();

                int index = resource.getColumnIndex(fieldName);
                if (index < 0) continue;

                if (fieldClass == boolean.class) {
                    // Any text other than "0" counts as true, so a NULL column, for which
                    // getString gives null, also reads as true.
                    field.set(target, !"0".equals(resource.getString(index)));
                } else if (fieldClass == String.class) {
                    field.set(target, resource.getString(index));
                } else if (fieldClass == byte[].class) {
                    field.set(target, resource.getBlob(index));
                } else if (fieldClass == StateFriend.Type.class) {
                    // A NULL or non-numeric column throws here, and the catch below leaves the
                    // field unchanged.
                    int order = Integer.valueOf(resource.getString(index));
                    StateFriend.Type type = StateFriend.Type.getTypeByOrder(order);
                    field.set(target, type);
                } else if (fieldClass == int.class){
                    field.set(target, Integer.valueOf(resource.getString(index)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /** 拼接cursor当前行的各列内容 */
    public static void printCursorDetail(Cursor cursor) {
        // Builds "name = value" pairs for every column of the current row, such as "cursor---->:
        // id = 3 name = x".
        StringBuilder sb = new StringBuilder("cursor---->:");
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            sb.append(" ").append(cursor.getColumnName(i)).append(" = ").append(cursor.getString(i));
        }
    }

}
