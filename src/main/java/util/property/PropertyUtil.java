/*
 * Copies public fields between beans. copyProperties builds one new instance of the target class
 * per source element through its no-argument constructor and fills it through copyProperty.
 */
package util.property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的JavaBean属性复制
 */
public class PropertyUtil {

    /**
     * 多个属性copy
     *
     * @param  <T> the generic type
     * @param from the from
     * @param to   the to
     * @return the list
     */
    public static <T> List<T> copyProperties(List<?> from, Class<T> to) {

        if (from == null || to == null) {
            throw new NullPointerException("PropertyUtil NullPointerException!");
        }
        List<T> tos = new ArrayList<T>();
        for (int i = 0; i < from.size(); i++) {
            // An element that fails, including a null one, is printed and left out, so the result
            // can be shorter than the input.
            try {
                T t = to.newInstance();
                copyProperty(from.get(i), t);
                tos.add(t);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tos;
    }

    private static <T> void copyProperty(Object from, T t) throws IllegalAccessException, IllegalArgumentException {
        Field[] fromFields = from.getClass().getFields();
        Field[] toFields = t.getClass().getFields();
        for (Field fromField : fromFields) {
            for (Field toField : toFields) {
                // Both name and exact type must match. For example, int age is not copied to long
                // age, while String name is copied to String name.
                if (toField.getType() == fromField.getType() && toField.getName().equals(fromField.getName())) {
                    toField.set(t, fromField.get(from));
                }
            }
        }
    }
}
