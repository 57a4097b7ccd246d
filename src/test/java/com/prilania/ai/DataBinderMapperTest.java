/*
 * Checks the generated data-binding mapper against every layout in R.layout. Each layout whose
 * "layout/<name>_0" tag the mapper knows must map back to the same id and bind to a class named
 * after the layout plus BindingImpl. The test then checks the number of bound layouts and each
 * failure path: a null or unknown tag, a layout with no binder, a view tagged for another layout,
 * and a view with no tag.
 */
package com.prilania.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void bindsEachLayoutByItsTagAndRejectsWrongMissingOrUnknown() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Themed with AppTheme so that layouts using theme attributes inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int known = 0;
        for (Field field : R.layout.class.getFields()) {
            // getLayoutId returns 0 for tags it does not know, which is how layouts without
            // binding are skipped.
            int id = mapper.getLayoutId("layout/" + field.getName() + "_0");
            if (id != 0) {
                known++;
                assertEquals(field.getInt(null), id);
                String type = "";
                // Capitalises each underscore-separated part, so fra_main_two gives
                // FraMainTwoBindingImpl.
                for (String part : field.getName().split("_")) {
                    type += Character.toUpperCase(part.charAt(0)) + part.substring(1);
                }
                assertEquals(type + "BindingImpl", mapper.getDataBinder(null, inflater.inflate(id, null), id).getClass().getSimpleName());
            }
        }
        // Exactly 20 layouts have bindings; adding or removing one changes this count.
        assertEquals(20, known);
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/item_wallpaper_0"));

        View wallpaper = inflater.inflate(R.layout.item_wallpaper, null);
        wallpaper.setTag("layout/item_wallpaper_0");
        // A view tagged with a layout that has no binder gives null rather than an exception.
        assertNull(mapper.getDataBinder(null, wallpaper, R.layout.item_wallpaper));
        View two = inflater.inflate(R.layout.fra_main_two, null);
        two.setTag("layout/fra_main_one_0");
        // A tag naming a different layout from the requested id is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, two, R.layout.fra_main_two));
        two.setTag(null);
        // With no tag, the thrown class must be exactly RuntimeException, which tells this case
        // apart from the IllegalArgumentException above.
        assertEquals(RuntimeException.class, assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, two, R.layout.fra_main_two)).getClass());
    }
}
