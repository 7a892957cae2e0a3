/*
 * Reads a named field from an object by reflection, including private fields and fields inherited
 * from superclasses. The search starts at the object's runtime class, walks up through
 * superclasses and stops before java.lang.Object. It returns the first match, so a subclass field
 * hides a superclass field of the same name. Access is opened only for the read and then restored.
 * If nothing matches, or the read throws, null comes back.
 */
package com.bralanor.tracker.utils;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */

public class ReflectUtil {
    public static Object getObjAttr(String attrName, Object originObj) {

        Object targetValue = null;


        // A null originObj throws NullPointerException here, before the search starts.
        Class<?> tmpClass = originObj.getClass();


        while (tmpClass != null && !tmpClass.getName().toLowerCase().equals("java.lang.object")) {


            Field[] fields = tmpClass.getDeclaredFields();


            boolean isHit = false;


            for (Field field : fields) {


                String varName = field.getName();


                if (varName.equals(attrName)) {


                    try {


                        boolean accessFlag = field.isAccessible();


                        if (!accessFlag) {


                            field.setAccessible(true);


                        }


                        targetValue = field.get(originObj);


                        // Restores the accessible flag only when this method changed it, so fields
                        // that were already accessible stay that way.
                        if (!accessFlag) {


                            field.setAccessible(false);


                        }

                    } catch (Exception e) {
                        // A failed read is printed, not thrown, and the search still counts as a
                        // hit, so the caller gets null and superclasses are not searched.
                        e.printStackTrace();

                    }


                    isHit = true;


                    break;


                }


            }


            if (isHit) {


                break;


            }


            // Moves one level up; getSuperclass returns null for an interface, and the loop
            // condition ends the walk there.
            tmpClass = tmpClass.getSuperclass();


        }


        return targetValue;


    }
}
