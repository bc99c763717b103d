/*
 * Checks that each resource ID declared in this package's R class names an entry of the same name
 * and type in the loaded resources, using reflection over R's nested classes. The fixed total of
 * 15 also catches an ID being added or removed without the test being updated.
 */
package com.solronor.androidepubreader;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application is used, so no app start-up code runs before the resources are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void everyPinnedIdResolvesToItsNameAndType() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        // Each nested class of R is one resource type, and its simple name has to equal the type
        // name the resources report, for example id.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getFields()) {
                // The fields are static, so getInt is passed null instead of an instance.
                int id = f.getInt(null);
                // If a field's value points at another entry, the entry name differs from the
                // field name and the test fails there.
                assertEquals(f.getName(), res.getResourceEntryName(id));
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                checked++;
            }
        }
        // Counts the fields in every nested class together; 15 checked fields is the only count
        // that passes.
        assertEquals(15, checked);
    }
}
