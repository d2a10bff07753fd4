/*
 * Binds View fields by reflection, matching each field's name to an R.id name. initR caches every
 * R.id field name with its integer id. Each initContext overload then walks the target's declared
 * View-typed fields and assigns the view found under the id of the same name. initR must run
 * first: with an empty map the lookup returns null, unboxing it throws, and the exception is
 * swallowed, leaving the field unset.
 */
package com.elrivia.util;

import activity.BaseActivity;
import activity.BaseFragment;

import android.view.View;

import com.elrivia.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldManger{

	private static Map<String, Integer> idMap = new HashMap<String, Integer>();

	public static void initR() {
		// The map is filled only once, so later calls do nothing. A failure partway leaves the map
		// partly filled but non-empty, and it is not retried.
		if (idMap.isEmpty()) {
			Field[] fields = R.id.class.getFields();
			try {
				for (Field field : fields) {
					idMap.put(field.getName(), (Integer) field.get(null));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void initContext(BaseFragment mActivity) {
		// getDeclaredFields sees only fields of the runtime class itself, not those inherited from
		// its superclasses.
		Field[] fields = mActivity.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (View.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					// getView() must already return the fragment's view; before that the call
					// throws and the field is silently left as it was.
					field.set(mActivity, mActivity.getView().findViewById(
							idMap.get(field.getName())));
				}catch (Exception e){
					// 找不到对应id的字段忽略
				}
			}
		}
	}

	public static void initContext(BaseActivity mActivity) {
		Field[] fields = mActivity.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (View.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					field.set(mActivity, mActivity.findViewById(idMap
							.get(field.getName())));
				}catch (Exception e){
					// 找不到对应id的字段忽略
				}
			}
		}
	}
    /**
     * Same binding for a custom View's own fields, searching its child views by id.
     */
    public static void initContext(View view) {
        Field[] fields = view.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (View.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    field.set(view, view.findViewById(idMap
                            .get(field.getName())));
                }catch (Exception e){
                    // 找不到对应id的字段忽略
                }
            }
        }
    }

}
