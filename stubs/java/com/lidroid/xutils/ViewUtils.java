// Stand-in for the xUtils 2 library (not served by any registry): view injection. Sets the
// @ContentView layout of an activity, fills @ViewInject fields with findViewById results and
// binds @OnClick / @OnCompoundButtonCheckedChange / @OnRadioGroupCheckedChange methods as listeners.

package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the activity's @ContentView layout, then binds its fields and event methods from it.
     */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        injectObject(activity, activity);
    }

    /**
     * Binds the holder's @ViewInject fields and event methods to views found in view.
     */
    public static void inject(Object holder, View view) {
        injectObject(holder, view);
    }

    private static boolean isOwnClass(Class<?> c) {
        if (c == null) {
            return false;
        }
        String name = c.getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax."));
    }

    private static View find(Object source, int id) {
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        }
        return ((View) source).findViewById(id);
    }

    private static void injectObject(final Object holder, Object source) {
        for (Class<?> c = holder.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = find(source, viewInject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(holder, view);
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        throw new RuntimeException("ViewInject " + field + ": " + e.getMessage(), e);
                    }
                }
            }
            // Only OnClick, OnCompoundButtonCheckedChange and OnRadioGroupCheckedChange are bound
            // in this stub; xUtils also binds other event annotations, such as OnLongClick and
            // OnItemClick, which this loop never looks for.
            for (final Method method : c.getDeclaredMethods()) {
                method.setAccessible(true);
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = find(source, id);
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invoke(holder, method, v);
                                }
                            });
                        }
                    }
                }
                OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
                if (onChecked != null) {
                    for (int id : onChecked.value()) {
                        View view = find(source, id);
                        if (view != null) {
                            ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    invoke(holder, method, buttonView, isChecked);
                                }
                            });
                        }
                    }
                }
                OnRadioGroupCheckedChange onRadio = method.getAnnotation(OnRadioGroupCheckedChange.class);
                if (onRadio != null) {
                    for (int id : onRadio.value()) {
                        View view = find(source, id);
                        if (view != null) {
                            ((RadioGroup) view).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    invoke(holder, method, group, checkedId);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls the handler with as many of the listener's arguments as it declares (a click handler
     * may take the View or nothing).
     */
    private static void invoke(Object holder, Method method, Object... args) {
        Object[] passed = new Object[method.getParameterTypes().length];
        System.arraycopy(args, 0, passed, 0, passed.length);
        try {
            method.invoke(holder, passed);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
