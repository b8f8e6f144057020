/*
 * Reaches android.graphics.BitmapRegionDecoder only through reflection, so callers hold a decoder
 * as a plain Object. isRegioin checks that the class loads, the instance overloads call its static
 * newInstance, and the other helpers call decodeRegion, getWidth, getHeight, isRecycled and
 * recycle on the returned object. Every call goes through the reflect overloads, which print
 * reflection failures and return null instead of throwing, so the wrappers fall back to null, 0 or
 * true.
 */
package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

public class DecodeUtils {

    /**
     * Returns true only when Class.forName loads the class; any failure, whether
     * ClassNotFoundException or another Throwable, is printed and leaves the result false.
     */
    public static boolean isRegioin() {
        boolean isRegion = false;
        try {
            Class clazz = Class.forName("android.graphics.BitmapRegionDecoder");
            if (clazz != null) {
                L.i("isRegioin!!!");
                isRegion = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isRegion;
    }

    public static Object instance(String pathName, boolean isShareable) {
        // Parameter types are listed explicitly because the boxed value's getClass would be
        // Boolean, not the primitive boolean that newInstance declares, and getMethod would not
        // match it.
        Class<?>[] params = new Class[2];
        params[0] = String.class;
        params[1] = boolean.class;

        Object[] values = new Object[2];
        values[0] = pathName;
        values[1] = isShareable;

        return reflect("android.graphics.BitmapRegionDecoder",
                "newInstance", params, values);
    }

    public static Object instance(InputStream is, boolean isShareable) {
        Class<?>[] params = new Class[2];
        // InputStream.class is named directly, since the runtime class of a stream subclass would
        // not match the declared parameter type.
        params[0] = InputStream.class;
        params[1] = boolean.class;

        Object[] values = new Object[2];
        values[0] = is;
        values[1] = isShareable;

        return reflect("android.graphics.BitmapRegionDecoder",
                "newInstance", params, values);
    }

    public static Bitmap decodeRegion(Object object, Rect rect, BitmapFactory.Options options) {
        return (Bitmap) reflect(object,
                "decodeRegion", new Class[] { Rect.class, BitmapFactory.Options.class },
                new Object[] { rect, options });
    }

    public static int getWidth(Object object) {
        int width = 0;
        try {
            // A failed call gives null, and unboxing that null throws NullPointerException, which
            // is caught here so the width falls back to 0.
            width = ((Integer) reflect(object,
                    "getWidth", new Object[] { }));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    public static int getHeight(Object object) {
        int height = 0;
        try {
            height = ((Integer) reflect(object,
                    "getHeight", new Object[] { }));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static boolean isRecycled(Object object) {
        // Starts at true so that any failure reports the decoder as already recycled.
        boolean isR = true;
        try {
            isR = ((Boolean) reflect(object,
                    "isRecycled", new Object[] { }));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isR;
    }

    public static void recycle(Object object) {
        try {
            reflect(object, "recycle", new Object[] {});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Utils
    public static Object reflect(Object object, String methodName,
            Class<?>[] classes, Object[] values) {
        try {
            // getMethod matches only public methods whose parameter types equal classes exactly;
            // checked reflection failures are printed and become a null result.
            return object.getClass().getMethod(methodName, classes).invoke(
                    object, values);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object reflect(Object object, String methodName,
            Object[] values) {
        Class<?>[] classes = new Class<?>[values.length];
        int i = 0;
        for (int len = values.length; i < len; i++) {
            // Each parameter type is the argument's runtime class, so every element must be
            // non-null; an empty array looks up a no-argument method, as the getWidth, getHeight,
            // isRecycled and recycle wrappers need.
            classes[i] = values[i].getClass();
        }
        return reflect(object, methodName, classes, values);
    }

    public static Object reflect(String className, String methodName,
            Class<?>[] classes, Object[] values) {
        Object o = null;
        try {
            // Static call, so null is the target; for InvocationTargetException the exception
            // thrown by the method itself is printed.
            o = Class.forName(className).getMethod(methodName, classes).invoke(
                    null, values);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        }
        return o;
    }

    public static Object getValue(String className, String fieldName) {
        try {
            Class<?> clazz = Class.forName(className);
            // The object handed to get is ignored for a static field; an instance field or any
            // lookup failure ends in null.
            return clazz.getField(fieldName).get(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }
}
